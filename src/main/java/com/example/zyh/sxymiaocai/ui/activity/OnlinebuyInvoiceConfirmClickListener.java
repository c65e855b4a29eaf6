/*
 * Confirms a choice from the invoice-type wheel. It shows the chosen label, records the matching
 * type id, adjusts the address hint and label for that type, then dismisses the dialog.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.view.View;

class OnlinebuyInvoiceConfirmClickListener implements View.OnClickListener {

    final OnlinebuyActivity activity;
    final Dialog dialog;

    OnlinebuyInvoiceConfirmClickListener(OnlinebuyActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.typeView.setText(this.activity.typeWheel.getSeletedItem());
        // Indexes of typeItems and typeItemData must line up. If several items match, the last
        // match wins, and with no match invoiceType keeps its old value.
        for (int i = 0; i < this.activity.typeItems.size(); i++) {
            if (this.activity.typeView.getText().equals(this.activity.typeItems.get(i)))
                this.activity.invoiceType = this.activity.typeItemData.get(i).getId();
        }
        // Only these two labels change the hint and label; any other label leaves them as they
        // were.
        if("电子发票".equals(this.activity.typeView.getText().toString().trim())){
            this.activity.addressEdit.setHint("请准确填写收取发票的电子邮箱");
            this.activity.addressLabelView.setText("电子邮箱");
        }else if("纸质发票".equals(this.activity.typeView.getText().toString().trim())){
            this.activity.addressEdit.setHint("请准确填写收取发票的地址");
            this.activity.addressLabelView.setText("邮寄地址");
        }
        this.dialog.dismiss();
    }
}
