/*
 * Click handler for one row that passes the cancel to MyAttentionAdapter.cancelAttention. The
 * position is fixed when the listener is created.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

/**
 * 取消关注按钮: cancels the follow of the row's teacher.
 */
class DeleteAttentionClickListener implements View.OnClickListener {
    final MyAttentionAdapter adapter;
    final int position;

    DeleteAttentionClickListener(MyAttentionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.cancelAttention(position);
    }
}
