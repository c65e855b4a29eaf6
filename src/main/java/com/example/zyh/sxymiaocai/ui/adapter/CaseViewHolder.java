/*
 * Holds the views of one case list row, each looked up once by id from the inflated row, so an
 * adapter built on CommonAdapter can bind data to recycled rows without searching the layout
 * again.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * 案例列表条目的ViewHolder
 */

class CaseViewHolder extends CommonAdapter.ViewHolder {
    ImageView coverView;
    ImageView iconView;
    TextView courseNameView;
    TextView timeView;
    TextView teacherView;
    TextView signUpView;

    /**
     * findViewById gives null for an id that the inflated layout lacks, so the row layout must
     * contain all six ids or binding code will fail on the missing view.
     */
    public CaseViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.imgv_course_anli_acti);
        iconView = (ImageView) itemView.findViewById(R.id.imgv_tubiao_anli_acti);
        courseNameView = (TextView) itemView.findViewById(R.id.tv_course_name_anli_acti);
        timeView = (TextView) itemView.findViewById(R.id.tv_time_anli_acti);
        teacherView = (TextView) itemView.findViewById(R.id.tv_laoshi_anli_acti);
        signUpView = (TextView) itemView.findViewById(R.id.tv_baoming_anli_acti);
    }
}
