/*
 * Caches the nine child views of a 未开播 row, found once by id, so an adapter can bind each item to
 * them. Unlike the 已开播 holder it has no ended, live or rebroadcast views, and it adds
 * selectTingkeButton.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the child views of a 未开播 row (item_lv_myzhibo_frag).
 */
class ZhiboViewHolder extends CommonAdapter.ViewHolder {
    ImageView coverView;
    ImageView iconView;
    TextView nameView;
    TextView teacherView;
    TextView beginTimeView;
    TextView courtsView;
    View noCourtsView;
    TextView getCodeButton;
    View selectTingkeButton;

    public ZhiboViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.imgv_course_myzhibo_frag);
        iconView = (ImageView) itemView.findViewById(R.id.imgv_tubiao_myzhibo_frag);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_myzhibo_frag);
        teacherView = (TextView) itemView.findViewById(R.id.tv_teacher_myzhibo_frag);
        beginTimeView = (TextView) itemView.findViewById(R.id.tv_time_myzhibo_frag);
        courtsView = (TextView) itemView.findViewById(R.id.tv_courts_myzhibo_frag);
        // noCourtsView and selectTingkeButton are plain View fields, which is enough for
        // setVisibility or setOnClickListener without a cast.
        noCourtsView = itemView.findViewById(R.id.tv_nocourts_myzhibo_frag);
        // A TextView, so its text can change as well as taking clicks.
        getCodeButton = (TextView) itemView.findViewById(R.id.tv_huoqu_tingkema_myzhibo_frag);
        selectTingkeButton = itemView.findViewById(R.id.tv_select_tingke_myzhibo_frag);
    }
}
