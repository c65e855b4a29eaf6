/*
 * Dismisses MainActivity's netDialog when clicked; the dialog is read from the activity at click
 * time, so it must be set by then.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

class MainDialogCloseClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainDialogCloseClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.netDialog.dismiss();
    }
}
