/*
 * Caches the avatar, name, content, time and rating views of a comment row. They are found once at
 * inflation, so a binding adapter only sets their values. The RatingBar keeps its own type so a
 * rating can be set directly.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the views of one comment row (item_lv_pingjia).
 */
class EvaluationViewHolder extends CommonAdapter.ViewHolder {
    ImageView avatar;
    TextView nameText;
    TextView contentText;
    TextView timeText;
    RatingBar ratingBar;

    EvaluationViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.imgv_head_pingjia);
        nameText = (TextView) itemView.findViewById(R.id.tv_name_pingjia);
        contentText = (TextView) itemView.findViewById(R.id.tv_content_pingjia);
        timeText = (TextView) itemView.findViewById(R.id.tv_time_pingjia);
        ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_pingjia);
    }
}
