/*
 * Backs the watch-history screen. Each row shows a course cover sized from the screen width, a
 * name, a formatted play time and a free or VIP icon, with a checkbox shown in edit mode.
 * Selection is kept both as a flag on each PageBean and as position keys in selectedMap;
 * HistoryCheckClickListener, selectAll and setIsShow update both. removeData posts the selected
 * course ids, and DeleteHistoryCallback leaves edit mode when the delete succeeds.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.activity.GuankanjlActivity;
import com.example.zyh.sxymiaocai.ui.entity.GuankanjlEntity;
import com.example.zyh.sxymiaocai.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WatchHistoryAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy; setDatas replaces it.
     */
    List<GuankanjlEntity.DataBean.PageBean> pages;
    /**
     * Keys are the row positions of selected items. removeData uses only the keys, never the
     * values.
     */
    Map<Integer,Boolean> selectedMap = new HashMap<>();

    Context context;
    private float screenWidth;
    private LayoutInflater inflater;
    private boolean editMode = false;
    private boolean allSelected = false;
    private PreferenceHelper preferences;

    public WatchHistoryAdapter(Context context, List<GuankanjlEntity.DataBean.PageBean> objects) {
        this.pages = objects;
        preferences=new PreferenceHelper(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Leaving edit mode also unselects every item through selectAll(false).
     */
    public void setIsShow(boolean edit) {
        this.editMode = edit;
        if (!edit) {// 如果不是编辑状态
            selectAll(false);// 取消全选
        }
        notifyDataSetChanged();
    }

    public void shownotices(){
        if (pages==null||pages.size()==0){
            GuankanjlActivity.emptyView.setVisibility(View.VISIBLE);
            GuankanjlActivity.editButton.setVisibility(View.GONE);
        }else {
            GuankanjlActivity.emptyView.setVisibility(View.GONE);
            GuankanjlActivity.editButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * selectedMap is not cleared here, so positions chosen in the old list stay in it.
     */
    public void setDatas(List<GuankanjlEntity.DataBean.PageBean> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    /**
     * 控制是否全选
     *
     * @param allSelected
     */
    public void selectAll(boolean allSelected) {
        this.allSelected = allSelected;
        // With a null list only the flag is stored, and no redraw happens.
        if (pages == null) {
            return;
        }

        // 给内部的所有Items设置选中状态
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setSelected(this.allSelected);
        }
        // For example, 4 items fill keys 0 to 3, so the map size matches the list size.
        if (allSelected) {
            for (int i = 0; i < pages.size(); i++) {
                selectedMap.put(i,true);
            }
        } else {
            selectedMap.clear();
        }
        // 通知Adapter重绘
        notifyDataSetChanged();
    }

    /**
     * 删除选择的子条目
     */
    public void removeData() {
        // Checks the map, not the item flags, to decide whether anything is selected.
        if (selectedMap.size()==0){
            Toast.makeText(context, "请选择要删除的课程!", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer buffer = new StringBuffer();
        if (pages!=null){
            // HashMap key order need not follow row order, so the ids may be sent in any order.
            Set<Integer> set = selectedMap.keySet();
            for (Integer index : set) {
                buffer.append(pages.get(index).getCourseId() + ",");
            }
            // Drops the trailing comma. The map is not empty at this point, so the buffer holds at
            // least one id.
            String ids=buffer.substring(0,buffer.length()-1);

            RequestParams requestParams=new RequestParams();
            requestParams.addParam("course_id",ids);
            requestParams.addParam("user_id",preferences.getData("uid"));
            new NetRequest(true,"https://app.learning.example/app/delStudyHistory",requestParams,
                    new DeleteHistoryCallback(this)).doNet();

        }
        // Redraws at once; the list itself is not changed here.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        shownotices();
        return pages == null ? 0 : pages.size();
    }

    @Override
    public GuankanjlEntity.DataBean.PageBean getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        shownotices();
        WatchHistoryViewHolder viewHolder=null;
        if (convertView==null){
            convertView= inflater.inflate(R.layout.item_lv_guankanjl,parent,false);
            viewHolder=new WatchHistoryViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (WatchHistoryViewHolder) convertView.getTag();
        }
        if (editMode) {// 如果是编辑模式
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {// 如果不是编辑状态
            viewHolder.checkBox.setVisibility(View.GONE);
            // Outside edit mode every bind empties selectedMap, while the flags on the items keep
            // their values.
            selectedMap.clear();
        }
        ViewGroup.LayoutParams layoutParams=viewHolder.coverView.getLayoutParams();
        // For example, a 1080px wide screen gives a cover 360px wide and 240px high: 1080/3 = 360,
        // and 360*2/3 = 240.
        layoutParams.width= (int) (screenWidth/3);
        layoutParams.height=(int) (screenWidth/3*2/3);
        viewHolder.coverView.setLayoutParams(layoutParams);

        GuankanjlEntity.DataBean.PageBean page=getItem(position);
        boolean selected = page.isSelected();
        // The checkbox uses a click listener, which setChecked does not call, so restoring the
        // state here changes neither the flags nor selectedMap.
        viewHolder.checkBox.setChecked(selected);
        viewHolder.checkBox.setTag(position);
        // A new listener is made on every bind. It finds the item through the tag set just above.
        viewHolder.checkBox.setOnClickListener(new HistoryCheckClickListener(this));
        viewHolder.titleView.setText(page.getEduCourse().getName());
        viewHolder.timeView.setText(DateUtil.format(page.getPlayTime()));
        // An isPay value of 1 shows the mianfeihome drawable, and any other value shows viphome.
        if (page.getEduCourse().getIsPay()==1){
            viewHolder.iconView.setImageResource(R.drawable.mianfeihome);
        }else {
            viewHolder.iconView.setImageResource(R.drawable.viphome);
        }
        // The logo path is appended to a fixed host and loaded with the shared display options
        // from SXYApplication.
        ImageLoader.getInstance().displayImage("https://app.learning.example"+page.getEduCourse().getLogo(),viewHolder.coverView,SXYApplication.imageOptions);


        return convertView;
    }

    class WatchHistoryViewHolder {
        ImageView coverView;
        ImageView iconView;
        TextView titleView;
        TextView timeView;
        CheckBox checkBox;

        public WatchHistoryViewHolder(View convertView) {
            checkBox= (CheckBox) convertView.findViewById(R.id.cb_check_gkjl_acti);
            coverView= (ImageView) convertView.findViewById(R.id.imgv_course_gkjl_acti);
            iconView= (ImageView) convertView.findViewById(R.id.imgv_tubiao_gkjl_acti);
            titleView= (TextView) convertView.findViewById(R.id.tv_timu_gkjl_acti);
            timeView= (TextView) convertView.findViewById(R.id.tv_totalsj_gkjl_acti);
        }
    }
}
