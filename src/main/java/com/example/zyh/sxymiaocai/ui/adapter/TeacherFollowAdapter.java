/*
 * Binds teacher rows with a follow toggle through the ItemAdapter base hooks. initViews stores the
 * row position in the follow button's tag. When a GuanzhuClickListener is set, it also attaches a
 * FollowClickListener that reads that tag on click and forwards it. The toggle's checked state
 * comes from parsing the teacher's isNotAttention string.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.zyh.sxylibrary.adapter.ItemAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.entity.TeacherListResponse.TeacherListData.TeacherFollowEntity;

import java.util.List;

/**老师列表页面
 */

public class TeacherFollowAdapter extends ItemAdapter<TeacherViewHolder, TeacherFollowEntity> {

    private Context context;
    /**
     * Package-private so FollowClickListener can reach it. It stays null until
     * setOnGuanzhuClickListener is called.
     */
    GuanzhuClickListener listener;
    public TeacherFollowAdapter (Context context, List<TeacherFollowEntity> teachers){
        super(context,teachers);
        this.context = context;
    }

    /**
     * Rows bound before this is called get no click handler, so it must be set before the list
     * binds its rows.
     */
    public void setOnGuanzhuClickListener(GuanzhuClickListener listener){
        this.listener = listener;
    }

    @Override
    protected TeacherViewHolder createViewHolder(View rootView) {
        return new TeacherViewHolder(rootView);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_teacher_frag_all;
    }

    @Override
    public void initViews(final int position, TeacherFollowEntity teacher, TeacherViewHolder viewHolder) {
        viewHolder.followButton.setTag(position);

        Glide.with(context).load("https://app.lessons.example" + teacher.getPicPath().trim()).placeholder(R.drawable.head).transform(new GlideCircleTransform(context)).into(viewHolder.avatar);

        if (listener != null){
            viewHolder.followButton.setOnClickListener(new FollowClickListener(this,viewHolder));
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case, so null or any other
        // text leaves the toggle unchecked.
        boolean flag = Boolean.parseBoolean(teacher.getIsNotAttention());
        viewHolder.followButton.setChecked(flag);
        viewHolder.nameText.setText(teacher.getTeacherName());
        viewHolder.gradeText.setText(teacher.getEduTeacherStar().getIsStarName());
        viewHolder.careerText.setText(teacher.getCareer().trim());
    }

    /**
     * Receives the follow button and the row position taken from its tag.
     */
    public interface GuanzhuClickListener{
        void onGuanzhuClick(View view, int position);
    }
}
