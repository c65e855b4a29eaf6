/*
 * Dismisses the activity's download popup from that popup's back button. Unlike
 * CheckLoginCallback, it does not check downloadWindow for null first.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

/**
 * 下载弹窗的返回按钮: 关闭弹窗
 */
class DownloadBackClickListener implements View.OnClickListener {
    final DianboCourseDetailActivity activity;

    DownloadBackClickListener(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.downloadWindow.dismiss();
    }
}
