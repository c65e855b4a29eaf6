/*
 * Holds the views of one video list row, each found by id once when the row is created, so
 * CommonAdapter subclasses can rebind recycled rows directly.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

class VideoListViewHolder extends CommonAdapter.ViewHolder{
    ImageView coverView;
    ImageView iconView;
    TextView nameView;
    TextView teacherView;
    TextView watchView;

    /**
     * findViewById gives null for an id that the inflated layout lacks, so the row layout must
     * contain all five ids.
     */
    public VideoListViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.imgv_course_dianbo_list_frag);
        iconView= (ImageView) itemView.findViewById(R.id.imgv_tubiao_dianbo_list_frag);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_dianbo_list_frag);
        teacherView = (TextView) itemView.findViewById(R.id.tv_laoshi_dianbo_list_frag);
        watchView = (TextView) itemView.findViewById(R.id.tv_guankan_dianbo_list_frag);
    }
}
