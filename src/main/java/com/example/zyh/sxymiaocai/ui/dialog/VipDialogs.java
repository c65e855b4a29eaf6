/*
 * Shows the dialog_vip prompt; its tv_go button closes the dialog and opens HuiyuanActivity
 * through DialogGoClickListener.
 */
package com.example.zyh.sxymiaocai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.activity.HuiyuanActivity;

/**
 * 非会员观看VIP内容时的提示对话框
 */
public class VipDialogs {

    public static void showVipDialog(Context context) {
        // Any Context is accepted, but showing a Dialog needs a context backed by an Activity.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_vip);
        Intent intent = new Intent(context, HuiyuanActivity.class);
        dialog.findViewById(R.id.tv_go_dialog_vip).setOnClickListener(new DialogGoClickListener(dialog, intent));
        dialog.show();
    }
}
