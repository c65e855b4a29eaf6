/*
 * The dialog is closed before the next screen starts. HuiyuanActivity is started through the
 * activity's startActvity helper with a null Bundle.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the members-only download dialog and opens the membership screen.
 */
class VipGoClickListener implements View.OnClickListener {

    final DianboCourseDetailActivity activity;
    final Dialog dialog;

    VipGoClickListener(DianboCourseDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActvity(HuiyuanActivity.class, null);
    }
}
