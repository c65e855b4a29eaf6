/*
 * Caches the image and name views of one member rights item, found once by id, so an adapter can
 * bind each item without looking the views up again.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * 会员权益条目的ViewHolder
 */
class MemberRightsViewHolder extends CommonAdapter.ViewHolder {
    ImageView imageView;
    TextView nameView;

    public MemberRightsViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.imgv_quanyi_huiyuan);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_quanyi_huiyuan);
    }
}
