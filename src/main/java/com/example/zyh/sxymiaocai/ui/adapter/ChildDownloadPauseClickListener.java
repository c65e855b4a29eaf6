/*
 * Toggles one lesson's download by its current state: a paused task is restarted and any other
 * task is paused. The rows are then redrawn so the button label follows the new state.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.download.DownloadConfig;

/**
 * 暂停下载中的课时,或继续已暂停的课时
 */
class ChildDownloadPauseClickListener implements View.OnClickListener {
    final ChildDownloadAdapter adapter;
    final DownLoadTask task;

    ChildDownloadPauseClickListener(ChildDownloadAdapter adapter, DownLoadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // A finished task would take the pause branch, but ChildDownloadAdapter hides its button.
        if (task.getState() == DownloadConfig.STATE_PAUSED) {
            adapter.downloadManager.restartTask(task);
        } else {
            adapter.downloadManager.pauseTask(task);
        }
        adapter.notifyDataSetChanged();
    }
}
