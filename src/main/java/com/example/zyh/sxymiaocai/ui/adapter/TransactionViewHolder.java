/*
 * Keeps the title, amount and time TextViews of one spending record row, found once by id, so an
 * adapter can fill them for each record.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * 资产中心消费记录条目的ViewHolder
 */
class TransactionViewHolder extends CommonAdapter.ViewHolder {
    TextView titleView;
    TextView amountView;
    TextView timeView;

    public TransactionViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title_zichan_acti);
        amountView = (TextView) itemView.findViewById(R.id.tv_amount_zichan_acti);
        timeView = (TextView) itemView.findViewById(R.id.tv_time_zichan_acti);
    }
}
