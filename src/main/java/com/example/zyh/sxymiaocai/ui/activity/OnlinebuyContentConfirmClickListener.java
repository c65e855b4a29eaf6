/*
 * Writes the picker result into OnlinebuyActivity's invoiceContentView and invoiceApplyType, then
 * closes the dialog it was built with.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Confirms the content wheel: shows the chosen text, then looks up its id by matching that text.
 */
class OnlinebuyContentConfirmClickListener implements View.OnClickListener{

    final OnlinebuyActivity activity;
    final Dialog dialog;

    OnlinebuyContentConfirmClickListener(OnlinebuyActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // The label is set first because the loop below compares against the view's text, not
        // directly against the wheel.
        this.activity.invoiceContentView.setText(this.activity.contentWheel.getSeletedItem() );
        // contentItems and contentItemData must line up by index. With no match, invoiceApplyType
        // keeps its old value; if text repeats, the last match wins.
        for (int i = 0; i < this.activity.contentItems.size(); i++) {
            if (this.activity.invoiceContentView.getText().equals(this.activity.contentItems.get(i)))
                this.activity.invoiceApplyType = this.activity.contentItemData.get(i).getId();
        }
        // The dialog closes after the id lookup, including when no text matched.
        this.dialog.dismiss();
    }
}
