/*
 * Binds a teacher's courses into the shared case row layout and chooses, per item, between a live
 * display and a video display by sellType. Live courses show a viewer count from lookCount and the
 * start time; all other courses show a play count from pagePlaycount and an empty time.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.TeacherCourseResponse.DataBean.PageBean;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 老师详情的课程列表: cover, name, teacher, member icon; live courses show viewers and start time,
 * video courses their play count.
 */
public class TeacherCourseAdapter extends BaseListAdapter<PageBean, CaseViewHolder> {

    public TeacherCourseAdapter(Context context, List<PageBean> courses) {
        super(context, courses);
    }

    @Override
    protected CaseViewHolder newViewHolder(View view) {
        return new CaseViewHolder(view);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_anli_acti;
    }

    @Override
    public void initViews(int position, PageBean course, CaseViewHolder holder) {
        // The logo is trimmed before it is joined to the fixed host, so spaces around it do not
        // end up inside the image address.
        ImageLoader.getInstance().displayImage("https://app.learning.example" + course.getLogo().trim(), holder.coverView, SXYApplication.imageOptions);
        holder.iconView.setImageResource(1 == course.getIsPay() ? R.drawable.mianfeihome : R.drawable.viphome);
        holder.courseNameView.setText(course.getName());
        holder.teacherView.setText(course.getEduTeacher().getTeacherName());
        // Only the exact strings LIVE or LECTURELIVE take the live branch; a null or any other
        // sellType takes the video branch.
        if ("LIVE".equals(course.getSellType()) || "LECTURELIVE".equals(course.getSellType())) {
            holder.signUpView.setText(CountFormatter.wanjiLive(course.getLookCount()));
            holder.timeView.setText(course.getLiveBeginTime() + " 开播");
        } else {
            holder.signUpView.setText(CountFormatter.wanji(course.getPagePlaycount()));
            // The time is cleared so a reused row does not keep the start time of a live course it
            // showed before.
            holder.timeView.setText("");
        }
    }
}
