/*
 * Binds home teachers to grid cells through BaseListAdapter. Each cell is wrapped in a
 * HomeTeacherViewHolder and filled in initViews.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;

import java.util.List;

/**
 * 首页名师: round avatar, name and title per cell.
 */
public class HomeTeacherAdapter extends BaseListAdapter<HomeEntity.TeacherDataBean.PageBean, HomeTeacherViewHolder> {

    /**
     * Kept for Glide, which takes a context on every load.
     */
    private final Context context;

    public HomeTeacherAdapter(Context context, List<HomeEntity.TeacherDataBean.PageBean> teachers) {
        super(context, teachers);
        this.context = context;
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_gv_teacher_home_frag;
    }

    @Override
    protected HomeTeacherViewHolder newViewHolder(View view) {
        return new HomeTeacherViewHolder(view);
    }

    @Override
    public void initViews(int position, HomeEntity.TeacherDataBean.PageBean teacher, HomeTeacherViewHolder holder) {
        // The picture path is appended to a fixed host. Glide shows the head drawable until the
        // image arrives and draws the image round with GlideCircleTransform.
        Glide.with(context).load("https://app.lessons.example" + teacher.getPicPath()).placeholder(R.drawable.head).transform(new GlideCircleTransform(context)).into(holder.avatarView);
        holder.nameView.setText(teacher.getTeacherName());
        // The star name comes from a nested object, so getEduTeacherStar() must be non-null for
        // every teacher.
        holder.starView.setText(teacher.getEduTeacherStar().getIsStarName());
    }
}
