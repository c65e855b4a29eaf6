/*
 * Dismisses the given dialog, then starts the intent from the dialog's own context, so one click
 * both closes the prompt and opens the target screen.
 */
package com.example.zyh.sxymiaocai.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the dialog and starts the screen of its intent.
 */
class DialogGoClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Intent intent;

    DialogGoClickListener(Dialog dialog, Intent intent) {
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.getContext().startActivity(this.intent);
    }
}
