/*
 * Holds the checkbox, name, address and move text of one branch row, looked up once per row view
 * so binding can skip findViewById.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;

/**
 * 分院列表条目的ViewHolder
 */
class SeatViewHolder extends CommonAdapter.ViewHolder {
    CheckBox checkBox;
    TextView nameText;
    TextView addressText;
    TextView moveText;

    SeatViewHolder(View rootView) {
        super(rootView);
        // Each id must exist in the inflated row layout; an id missing from it leaves that field
        // null.
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_fenyuan_select);
        nameText = (TextView) rootView.findViewById(R.id.tv_name_fenyuan_select);
        addressText = (TextView) rootView.findViewById(R.id.tv_address_fenyuan_select);
        moveText = (TextView) rootView.findViewById(R.id.tv_move_fenyuan_select);
    }
}
