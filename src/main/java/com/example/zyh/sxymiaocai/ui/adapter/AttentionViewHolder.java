/*
 * Caches the views of one followed-teacher row: cancel control, star grade, career, name and
 * avatar. They are found once, when the row is inflated.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * 我的关注条目的ViewHolder (item_lv_myguanzhu_acti)
 */
class AttentionViewHolder extends CommonAdapter.ViewHolder {
    View cancelView;
    TextView starView;
    TextView careerView;
    TextView nameView;
    ImageView avatarView;

    public AttentionViewHolder(View itemView) {
        super(itemView);
        // Not cast, so the cancel control may be any View type in the layout.
        cancelView = itemView.findViewById(R.id.tv_cancel_myguanzhu_acti);
        starView = (TextView) itemView.findViewById(R.id.tv_star_myguanzhu_acti);
        careerView = (TextView) itemView.findViewById(R.id.tv_career_myguanzhu_acti);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_myguanzhu_acti);
        avatarView = (ImageView) itemView.findViewById(R.id.imgv_head_myguanzhu_acti);
    }
}
