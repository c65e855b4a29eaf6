/*
 * Confirm button of a dialog shown by DianboCourseDetailActivity: it starts the download for the
 * position captured when the dialog was built.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 移动网络提示框的继续下载
 */
class NotifyDownloadClickListener implements View.OnClickListener {
    final DianboCourseDetailActivity activity;
    final int position;
    final Dialog dialog;

    NotifyDownloadClickListener(DianboCourseDetailActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before download runs, so it is gone even if download fails.
        this.dialog.dismiss();
        this.activity.download(position);
    }
}
