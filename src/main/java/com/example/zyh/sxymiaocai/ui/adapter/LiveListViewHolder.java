/*
 * Resolves the six child views of a live list row once by id, so LiveListAdapter can fill them on
 * each bind. findViewById gives null for an id missing from the inflated layout, and the casts
 * assume the ImageView and TextView types.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the child views of a live list row (item_lv_zhibo_list_frag).
 */
class LiveListViewHolder extends CommonAdapter.ViewHolder {
    ImageView coverView;
    ImageView iconView;
    TextView nameView;
    TextView teacherView;
    TextView beginTimeView;
    TextView watchView;

    public LiveListViewHolder(View itemView) {
        super(itemView);
        // Cover and icon are ImageViews; the four views after them are TextViews filled by
        // LiveListAdapter.
        coverView = (ImageView) itemView.findViewById(R.id.imgv_course_zhibo_list_frag);
        iconView = (ImageView) itemView.findViewById(R.id.imgv_tubiao_zhibo_list_frag);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_zhibo_list_frag);
        teacherView = (TextView) itemView.findViewById(R.id.tv_laoshi_zhibo_list_frag);
        beginTimeView = (TextView) itemView.findViewById(R.id.tv_time_zhibo_list_frag);
        watchView = (TextView) itemView.findViewById(R.id.tv_guankan_zhibo_list_frag);
    }
}
