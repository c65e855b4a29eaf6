/*
 * Shows the token expired dialog. Its login button closes the dialog and opens LoginActivity
 * through DialogGoClickListener.
 */
package com.example.zyh.sxymiaocai.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;

/**
 * 登录过期对话框
 */
public class Dialogs {

    public static void popDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_token_expired);
        Intent intent = new Intent(activity, LoginActivity.class);
        // The extra fromDialog is set to true for LoginActivity to read.
        intent.putExtra("fromDialog", true);
        dialog.findViewById(R.id.tv_login_dialog_token).setOnClickListener(new DialogGoClickListener(dialog, intent));
        dialog.show();
    }
}
