/*
 * Hands the update to MainActivity's handler as a message with what 2, then cancels the dialog;
 * the handler in turn calls downloadApk.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.example.zyh.sxymiaocai.ui.entity.VersionInfoResponse;

class MainUpdateClickListener implements View.OnClickListener {

    final MainActivity activity;
    final VersionInfoResponse entity;
    final Dialog dialog;

    MainUpdateClickListener(MainActivity activity,VersionInfoResponse entity,Dialog dialog){
        this.activity=activity;
        this.entity=entity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        Message msg = this.activity.handler.obtainMessage();
        // Only the first page entry's install url is used, trimmed of surrounding spaces, and the
        // page list must be non-empty or get(0) throws.
        msg.obj = this.entity.getData().getPage().get(0).getPinstallurl().trim();
        msg.what = 2;
        this.activity.handler.sendMessage(msg);
        this.dialog.cancel();
    }
}
