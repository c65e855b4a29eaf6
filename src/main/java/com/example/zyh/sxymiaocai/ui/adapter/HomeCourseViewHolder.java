/*
 * Caches the cover, icon, name and info views of one home course cell. They are found once at
 * inflation, so the binding adapter only sets values on them.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the child views of a home course cell (item_gv_course_home_frag).
 */
class HomeCourseViewHolder extends CommonAdapter.ViewHolder {
    ImageView coverView;
    ImageView iconView;
    TextView nameView;
    TextView infoView;

    public HomeCourseViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.imgv_course_home_frag);
        // A second ImageView, held apart from the cover so each can receive its own image.
        iconView = (ImageView) itemView.findViewById(R.id.imgv_tubiao_home_frag);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_home_frag);
        infoView = (TextView) itemView.findViewById(R.id.tv_info_home_frag);
    }
}
