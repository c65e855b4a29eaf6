/*
 * Back button inside DianboCourseDetailActivity's produceWindow: a tap dismisses that window.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

class ProduceBackClickListener implements View.OnClickListener {

    final DianboCourseDetailActivity activity;

    ProduceBackClickListener(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.produceWindow.dismiss();
    }
}
