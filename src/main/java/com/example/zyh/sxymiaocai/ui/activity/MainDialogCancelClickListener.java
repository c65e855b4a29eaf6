/*
 * Cancels the dialog passed in at construction whenever the bound view is clicked, with no other
 * effect.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.view.View;

class MainDialogCancelClickListener implements View.OnClickListener{

    final MainActivity activity;
    final Dialog dialog;

    MainDialogCancelClickListener(MainActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
