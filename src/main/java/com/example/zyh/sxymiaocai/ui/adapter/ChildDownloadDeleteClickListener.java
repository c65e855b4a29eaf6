/*
 * Delete handler for one lesson row. The manager drops the task, with true passed, and then the
 * same task object is removed from the adapter's list. The rows are then redrawn.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

import com.example.zyh.sxymiaocai.download.DownLoadTask;

/**
 * 删除一个课时及其视频文件
 */
class ChildDownloadDeleteClickListener implements View.OnClickListener {
    final ChildDownloadAdapter adapter;
    final DownLoadTask task;

    ChildDownloadDeleteClickListener(ChildDownloadAdapter adapter, DownLoadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadManager.removeTask(task, true);
        adapter.tasks.remove(task);
        adapter.notifyDataSetChanged();
    }
}
