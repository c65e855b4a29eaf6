/*
 * Drives the favorites list with a multi-select edit mode and a batch delete. A row's checked
 * state comes from its item's selected flag, while selectedMap records chosen positions.
 * setSelectAll and deleSelected use these, and DeleteFavoriteCallback clears them after a
 * successful delete. setCBshow toggles the checkboxes and unselects everything on leaving edit
 * mode, and each getCount call also shows or hides the activity's empty view and edit button.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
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
import com.example.zyh.sxymiaocai.ui.activity.MyshoucangActivity;
import com.example.zyh.sxymiaocai.ui.entity.MyShoucangListEntity.DataBean.PageBean;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FavoriteAdapter extends BaseAdapter {
    private float screenWidth;
    private LayoutInflater inflater;
    private PreferenceHelper prefs;
    /**
     * Package-private so DeleteFavoriteCallback can show toasts through this context.
     */
    Context context;
    List<PageBean> items ;
    //cb是否显示，多选与全选状态
    private boolean checkMode = false;
    private boolean selectAll = false;
    /**
     * Keys are positions of selected rows, and only a key's presence matters. deleSelected turns
     * each key into a course id, so every key must be a valid index into items.
     */
    Map<Integer,Boolean> selectedMap = new HashMap<>();

    public FavoriteAdapter (List<PageBean> items, Context context){
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        prefs = new PreferenceHelper(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    //全选或者取消全选
    public void setSelectAll(boolean allSelected){

        this.selectAll = allSelected;

        // With no list there is nothing to mark, so the map is left as it was.
        if (items == null){
            return;
        }
        // Brings every item's flag and the map into line. Selecting all maps each position from 0
        // to size-1 to true, so three items give keys 0, 1 and 2, while deselecting empties the
        // map.
        for (int i = 0;i < items.size();i++){
            items.get(i).setSelected(this.selectAll);
        }
        if (this.selectAll){
            for (int i = 0;i < items.size();i++){
                selectedMap.put(i,true);
            }
        }else {
            selectedMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Runs from getCount on every size query, so the empty view and edit button track the list
     * without callers invoking this.
     */
    public void shownotices(){
        if(items == null||items.size() == 0){
            MyshoucangActivity.emptyView.setVisibility(View.VISIBLE);
            MyshoucangActivity.editButton.setVisibility(View.GONE);
        }else {
            MyshoucangActivity.emptyView.setVisibility(View.GONE);
            MyshoucangActivity.editButton.setVisibility(View.VISIBLE);
        }
    }

    public void setCBshow(boolean show){
        this.checkMode = show;
        // Leaving edit mode unselects every row, while entering it keeps the current selections.
        if (!this.checkMode){
            setSelectAll(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list by reference and requests a redraw.
     */
    public void setData(List<PageBean> course) {
        this.items= course;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        shownotices();
        return items == null? 0 : items.size();
    }

    @Override
    public PageBean getItem(int i) {
        // An in-range position returns its item. A position past the end requests a redraw and
        // returns the last item instead.
        if (i <= items.size() -1){
            return items.get(i);
        }else {
            notifyDataSetChanged();
            return items.get(items.size() -1);
        }
    }

    public void deleSelected(){
        // With nothing selected, only a toast is shown and no request is sent.
        if (selectedMap.size() == 0){
            Toast.makeText(context,"请选择要删除的课程",Toast.LENGTH_SHORT).show();
            return;
        }else {
            StringBuffer sb = new StringBuffer();
            Set<Integer> keys = selectedMap.keySet();
            // Each key position is mapped to its item's course id and joined with commas, then the
            // trailing comma is cut. Positions 0 and 2 with ids 5 and 9 give "5,9", in the map's
            // iteration order.
            for (Integer i :keys){
                sb.append(items.get(i).getCourseId() + ",");
            }
            String courseids = sb.substring(0,sb.length()-1);
            RequestParams params = new RequestParams();
            params.addParam("course_id",courseids);
            params.addParam("user_id",prefs.getData("uid"));
            // The reply handling, including leaving edit mode, happens in DeleteFavoriteCallback.
            new NetRequest(true, "https://app.lessons.example/api/delAppCourseFavorites", params, new DeleteFavoriteCallback(this)).doNet();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FavoriteViewHolder holder ;
        if (view == null){
            view = inflater.inflate(R.layout.item_lv_shoucang,viewGroup,false);
            holder = new FavoriteViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (FavoriteViewHolder) view.getTag();
        }
         //设置cb select属性
        if (checkMode){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else {
            holder.checkBox.setVisibility(View.GONE);
            selectedMap.clear();
        }
        PageBean course = getItem(i);
        bindView(course,holder,i);

        return view;
    }

    private void bindView(PageBean course, FavoriteViewHolder holder, final int position){
        // Uses the same rule as the search list: one third of the screen width with a 3:2 ratio.
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        float width = screenWidth / 3;
        params.width = (int) width;
        params.height = (int)(width * 2 / 3);
        holder.cover.setLayoutParams(params);

        final boolean isCheck = course.isSelected();
        holder.checkBox.setChecked(isCheck);
        String  sellType = course.getEduCourse().getSellType();
        holder.nameText.setText(course.getEduCourse().getName());


        // The start time is set on every row. Live types make it visible, recorded types hide it
        // with INVISIBLE and keep its space, and other types keep the recycled row's visibility.
        holder.timeText.setText(course.getEduCourse().getLiveBeginTime()+" 开播");
        holder.teacherText.setText(course.getEduTeacher().getTeacherName());

        if ("LECTURELIVE".equals(sellType) || "LIVE".equals(sellType)){
            holder.timeText.setVisibility(View.VISIBLE);
            holder.enrollText.setText(CountFormatter.wanjiLive(course.getEduCourse().getLookCount()));
        }else if ("COURSE".equals(sellType) || "LECTURECOURSE".equals(sellType)){
            holder.timeText.setVisibility(View.INVISIBLE);
            holder.enrollText.setText(CountFormatter.wanji(course.getEduCourse().getPagePlaycount()));
        }

        // Here an isPay of 1 selects one icon and every other value the other.
        if (1 == course.getEduCourse().getIsPay()){
            holder.tagIcon.setImageResource(R.drawable.mianfeihome);
        }else {
            holder.tagIcon.setImageResource(R.drawable.viphome);
        }
        ImageLoader.getInstance().displayImage("https://app.lessons.example" + course.getEduCourse().getLogo(), holder.cover, SXYApplication.imageOptions);
        // The checkbox tag carries the row position. A new listener bound to this row's item
        // replaces the old one on each bind, so a recycled checkbox acts on its current item.
        holder.checkBox.setTag(position);

        //复选框监听
        holder.checkBox.setOnClickListener(new FavoriteCheckListener(this,course) );

    }

    /**
     * Holds the row's checkbox and content views, looked up once per inflated row.
     */
    protected class FavoriteViewHolder{
        private CheckBox checkBox;  //复选框
        private ImageView cover;    //封面
        private ImageView tagIcon;  //是否会员
        private TextView nameText;
        private TextView timeText;
        private TextView teacherText;
        private TextView enrollText;

        public FavoriteViewHolder(View v) {
            checkBox = (CheckBox) v.findViewById(R.id.cb_lv_shoucang);
            cover = (ImageView) v.findViewById(R.id.imgv_course_shoucang_acti);
            tagIcon = (ImageView) v.findViewById(R.id.imgv_tubiao_shoucang_acti);
            nameText = (TextView) v.findViewById(R.id.tv_course_name_shoucang_acti);
            timeText = (TextView) v.findViewById(R.id.tv_time_shoucang_acti);
            teacherText = (TextView) v.findViewById(R.id.tv_laoshi_shoucang_acti);
            enrollText = (TextView) v.findViewById(R.id.tv_baoming_shoucang_acti);
        }
    }
}
