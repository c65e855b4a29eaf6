/*
 * Passes the row position of the lesson whose download button was tapped in the popup list to
 * notifyUser, the same method the download-all button calls with -1.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.example.zyh.sxymiaocai.ui.adapter.DownloadAdapter;

/**
 * 下载弹窗中单个课时的下载
 */
class DownloadOneClickListener implements DownloadAdapter.DownOneListener {
    final DianboCourseDetailActivity activity;

    DownloadOneClickListener(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownOne(int position) {
        this.activity.notifyUser(position);
    }
}
