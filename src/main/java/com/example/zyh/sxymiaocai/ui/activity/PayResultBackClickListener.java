/*
 * Back button handler for PayResultWxActivity: a tap closes that screen through its killSelf.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

class PayResultBackClickListener implements View.OnClickListener {
    final PayResultWxActivity activity;

    PayResultBackClickListener(PayResultWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.killSelf();
    }
}
