/*
 * Cancel button of a dialog shown by DianboCourseDetailActivity: it closes the dialog and may
 * reset one row of the activity's downloadAdapter.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 移动网络提示框的取消: 不下载,取消该课时的下载标记
 */
class NotifyCancelClickListener implements View.OnClickListener {
    final DianboCourseDetailActivity activity;
    final Dialog dialog;
    final int position;

    NotifyCancelClickListener(DianboCourseDetailActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // A position of -1 skips the adapter, so only the dialog closes. Any other value is passed
        // to setPositionState.
        if (position != -1) {
            this.activity.downloadAdapter.setPositionState(position);
        }
    }
}
