/*
 * Shows teacher search results in a ListView, recycling rows through a holder kept in each view's
 * tag. getView inflates or reuses a row, and bindView fills the star name, the trimmed career
 * text, a circular avatar and the name. setDataBean swaps the list and redraws, and a null list
 * gives no rows.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.entity.SearchTeacherEntity.TeacherSearchData.SearchTeacherItem;

import java.util.List;

public class TeacherAdapter extends BaseAdapter {

    private List<SearchTeacherItem> teachers;
    private LayoutInflater inflater;
    private Context context;
    public TeacherAdapter (List<SearchTeacherItem> teachers, Context context){
        this.teachers = teachers;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setDataBean(List<SearchTeacherItem> dataBean) {
        this.teachers = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn.
        return teachers == null? 0 : teachers.size();
    }

    @Override
    public SearchTeacherItem getItem(int i) {
        // Relies on i being below getCount, which is the only range the list view asks for.
        return teachers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchTeacherViewHolder holder;
        // On first use the row is inflated without being attached to the parent, and the holder is
        // kept in the tag for reuse.
        if (view == null){
            view = inflater.inflate(R.layout.item_lv_search_teacher,viewGroup,false);
            holder = new SearchTeacherViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (SearchTeacherViewHolder) view.getTag();
        }
        SearchTeacherItem teacher = getItem(i);
        bindView(teacher,holder,i);
        return view;
    }

    private void bindView(SearchTeacherItem teacher, SearchTeacherViewHolder holder, int position){
        holder.gradeText.setText(teacher.getEduTeacherStar().getIsStarName());
        holder.introText.setText(teacher.getCareer().trim());
        // Glide shows the head drawable until the image loads, then crops it to a circle. The
        // picture path is trimmed and joined to the fixed server base.
        Glide.with(context).load("https://app.lessons.example" + teacher.getPicPath().trim()).placeholder(R.drawable.head).transform(new GlideCircleTransform(context)).into(holder.avatar);
        holder.nameText.setText(teacher.getTeacherName());
    }

    /**
     * Holds the row's avatar and text views, looked up once per inflated row.
     */
    protected class SearchTeacherViewHolder{
        private ImageView avatar;
        private TextView nameText;
        private TextView gradeText;
        private TextView introText;

        public SearchTeacherViewHolder(View v) {
            avatar = (ImageView) v.findViewById(R.id.imgv_head_frag_all);
            nameText = (TextView) v.findViewById(R.id.tv_teacher_name_frag_all);
            gradeText = (TextView) v.findViewById(R.id.tv_teacher_grade_frag_all);
            introText = (TextView) v.findViewById(R.id.tv_teacher_shanchang_frag_all);
        }
    }
}
