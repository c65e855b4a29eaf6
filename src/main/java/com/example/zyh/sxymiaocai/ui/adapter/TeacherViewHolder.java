/*
 * Caches the follow toggle, avatar, name, grade and career views of one teacher row, found once by
 * id, so binding does not search the row each time.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * 名师列表条目的ViewHolder (item_teacher_frag_all)
 */
class TeacherViewHolder extends CommonAdapter.ViewHolder {
    CompoundButton followButton;
    ImageView avatar;
    TextView nameText;
    TextView gradeText;
    TextView careerText;

    public TeacherViewHolder(View rootView) {
        super(rootView);
        // The field is typed as CompoundButton, so the layout may use any checkable button
        // subclass here and code can still read or set its checked state.
        followButton = (CompoundButton) rootView.findViewById(R.id.cb_guanzhu_frag_all);
        avatar = (ImageView) rootView.findViewById(R.id.imgv_head_frag_all);
        nameText = (TextView) rootView.findViewById(R.id.tv_teacher_name_frag_all);
        gradeText = (TextView) rootView.findViewById(R.id.tv_teacher_grade_frag_all);
        careerText = (TextView) rootView.findViewById(R.id.tv_teacher_shanchang_frag_all);
    }
}
