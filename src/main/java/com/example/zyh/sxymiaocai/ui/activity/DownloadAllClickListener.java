/*
 * Forwards a tap on the download-all button to notifyUser with -1, a value no row position can
 * take, unlike the positions DownloadOneClickListener passes.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

/**
 * 下载弹窗的全部下载按钮
 */
class DownloadAllClickListener implements View.OnClickListener {
    final DianboCourseDetailActivity activity;

    DownloadAllClickListener(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.notifyUser(-1);
    }
}
