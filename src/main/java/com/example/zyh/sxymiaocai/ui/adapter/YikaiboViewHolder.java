/*
 * Looks up all eleven child views of a 已开播 row once, so an adapter can fill them and show or hide
 * them for each item. The four plain View fields, noCourtsView, endedView, liveView and
 * rebroadcastView, only allow View methods such as setVisibility without a cast.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the child views of a 已开播 row (item_lv_myyibo_frag).
 */
class YikaiboViewHolder extends CommonAdapter.ViewHolder {
    ImageView coverView;
    ImageView iconView;
    TextView nameView;
    TextView teacherView;
    TextView beginTimeView;
    TextView courtsView;
    View noCourtsView;
    View endedView;
    View liveView;
    View rebroadcastView;
    /**
     * Kept as a TextView so its label can change as well as its click listener.
     */
    TextView getCodeButton;

    public YikaiboViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.imgv_course_myyibo_frag);
        iconView = (ImageView) itemView.findViewById(R.id.imgv_tubiao_myyibo_frag);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_myyibo_frag);
        teacherView = (TextView) itemView.findViewById(R.id.tv_teacher_myyibo_frag);
        beginTimeView = (TextView) itemView.findViewById(R.id.tv_time_myyibo_frag);
        courtsView = (TextView) itemView.findViewById(R.id.tv_courts_myyibo_frag);
        noCourtsView = itemView.findViewById(R.id.tv_nocourts_myyibo_frag);
        endedView = itemView.findViewById(R.id.tv_ended_myyibo_frag);
        liveView = itemView.findViewById(R.id.tv_live_myyibo_frag);
        rebroadcastView = itemView.findViewById(R.id.tv_rebroadcast_myyibo_frag);
        getCodeButton = (TextView) itemView.findViewById(R.id.tv_huoqu_tingkema_myyibo_frag);
    }
}
