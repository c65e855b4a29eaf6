/*
 * Dismisses the dialog it was given and does nothing else, so the user stays on the course detail
 * screen.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.view.View;

class VipCancelClickListener implements View.OnClickListener {

    final DianboCourseDetailActivity activity;
    final Dialog dialog;

    VipCancelClickListener(DianboCourseDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
