/*
 * Steps run in this order: the position joins chosen, the rows redraw to show 已加入下载, and then the
 * adapter's DownOneListener receives the position.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

/**
 * 下载弹窗中某一课时的下载按钮: 标记该课时并通知页面下载
 */
class DownloadRowClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final int position;

    DownloadRowClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.chosen.add(position);
        adapter.notifyDataSetChanged();
        adapter.listener.onDownOne(position);
    }
}
