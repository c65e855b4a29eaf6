/*
 * Caches the avatar, name and grade views of one home teacher cell, so
 * HomeTeacherAdapter.initViews can set them on each bind without new lookups.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the child views of a home teacher cell (item_gv_teacher_home_frag).
 */
class HomeTeacherViewHolder extends CommonAdapter.ViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView starView;

    public HomeTeacherViewHolder(View itemView) {
        super(itemView);
        // This ImageView is the target of the round Glide load.
        avatarView = (ImageView) itemView.findViewById(R.id.imgv_head_home_frag);
        nameView = (TextView) itemView.findViewById(R.id.tv_teacher_name_home_frag);
        starView = (TextView) itemView.findViewById(R.id.tv_teacher_grade_home_frag);
    }
}
