/*
 * Feeds a ListView with course rows from a search result, reusing row views through a holder kept
 * in each view's tag. getView inflates or recycles a row, fetches the course by position and hands
 * it to bindView. bindView sizes the cover from the screen width read at construction, then fills
 * the icon, image, name, teacher and count fields. setDatas swaps the list and asks for a redraw,
 * and a null list yields zero rows.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.SearchCourseEntity.SearchCourseData;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CaseAdapter extends BaseAdapter {

    private List<SearchCourseData.CoursePageBean> datas ;
    /**
     * Pixel width read once in the constructor, so a width change after construction is not seen
     * by bindView.
     */
    private float screenWidth;
    private LayoutInflater inflater;

    /**
     * Replaces the backing list by reference and requests a redraw. Passing null makes getCount
     * report an empty list.
     */
    public void setDatas(List<SearchCourseData.CoursePageBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public CaseAdapter(List<SearchCourseData.CoursePageBean> datas, Context context){
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws nothing instead of dereferencing
        // null.
        return datas == null? 0 : datas.size();
    }

    @Override
    public SearchCourseData.CoursePageBean getItem(int i) {
        // Relies on i being below getCount, which is the only range the list view asks for.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows its row, not its course, across data
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchCourseViewHolder holder;
        // On first use the row is inflated without being attached to the parent, as AdapterView
        // requires. The holder is stored in the tag so recycled rows skip the findViewById
        // lookups.
        if (view == null){
            view = inflater.inflate(R.layout.item_lv_anli_acti,viewGroup,false);
            holder = new SearchCourseViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (SearchCourseViewHolder) view.getTag();
        }
        SearchCourseData.CoursePageBean course = getItem(i);
        bindView(course,holder,i);
        return view;
    }

    private void bindView(SearchCourseData.CoursePageBean course, SearchCourseViewHolder holder, int position){
        // The cover is one third of the screen width with a 3:2 ratio: a 1080 px screen gives 360
        // by 240.
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        float width = screenWidth / 3;
        params.width = (int) width;
        params.height = (int)(width * 2 / 3);
        holder.cover.setLayoutParams(params);

        // An isPay of 2 selects one icon, and every other value selects the other.
        if (2 == course.getIsPay()){
            holder.tagIcon.setImageResource(R.drawable.viphome);
        }else {
            holder.tagIcon.setImageResource(R.drawable.mianfeihome);
        }
        // The logo is a path relative to the fixed server base, trimmed of surrounding whitespace
        // before joining.
        ImageLoader.getInstance().displayImage("https://app.lessons.example" + course.getLogo().trim(),holder.cover, SXYApplication.imageOptions);
        holder.nameText.setText(course.getName());
        holder.teacherText.setText(course.getEduTeacher().getTeacherName());
        // Live types show viewer count and start time, and recorded types show play count and no
        // time. Other types leave these fields as the recycled row had them.
        if ("LECTURELIVE".equals(course.getSellType()) || "LIVE".equals(course.getSellType())){

            holder.enrollText.setText(CountFormatter.wanjiLive(course.getLookCount()));
            holder.timeText.setText(course.getLiveBeginTime() + " 开播");
        }else if ("COURSE".equals(course.getSellType()) || "LECTURECOURSE".equals(course.getSellType())){
            holder.enrollText.setText(CountFormatter.wanji(course.getPagePlaycount()));
            holder.timeText.setText("");
        }
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    protected class SearchCourseViewHolder{
        private ImageView cover;//封面
        private ImageView tagIcon;//是否会员图标
        private TextView nameText;
        private TextView timeText;
        private TextView teacherText;
        private TextView enrollText;

        public SearchCourseViewHolder(View itemView) {
            cover = (ImageView) itemView.findViewById(R.id.imgv_course_anli_acti);
            tagIcon = (ImageView) itemView.findViewById(R.id.imgv_tubiao_anli_acti);
            nameText = (TextView) itemView.findViewById(R.id.tv_course_name_anli_acti);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_anli_acti);
            teacherText = (TextView) itemView.findViewById(R.id.tv_laoshi_anli_acti);
            enrollText = (TextView) itemView.findViewById(R.id.tv_baoming_anli_acti);
        }
    }

}
