/*
 * Looks up the single name TextView of a hot search row once, by id, so an adapter can set its
 * text on each bind without searching the row again.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * Holds the name of a hot search row (item_lv_search_remen_acti).
 */
class HotSearchViewHolder extends CommonAdapter.ViewHolder {
    TextView nameText;

    public HotSearchViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.tv_name_remen_acti);
    }
}
