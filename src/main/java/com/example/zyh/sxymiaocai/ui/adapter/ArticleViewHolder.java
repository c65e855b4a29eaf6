/*
 * Looks up the title and time TextViews once for each inflated row. ArticleAdapter.initViews can
 * then fill them on every bind without searching the view tree again.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the child views of a notice row (item_lv_gonggao_acti).
 */
class ArticleViewHolder extends CommonAdapter.ViewHolder {
    TextView titleView;
    TextView timeView;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title_gonggao_acti);
        timeView = (TextView) itemView.findViewById(R.id.tv_time_gonggao_acti);
    }
}
