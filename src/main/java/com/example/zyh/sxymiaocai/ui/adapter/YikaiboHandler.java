/*
 * Handles each countdown message on the looper it was created on by refreshing the whole
 * MyYikaiboAdapter; the message contents are ignored.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.os.Handler;
import android.os.Message;

class YikaiboHandler extends Handler {
    final MyYikaiboAdapter adapter;

    YikaiboHandler(MyYikaiboAdapter myYikaiboAdapter) {
        this.adapter = myYikaiboAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.notifyDataSetChanged();
    }
}
