/*
 * Handles each countdown message on the looper it was created on by refreshing the whole
 * MyZhiboAdapter; the message contents are ignored.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.os.Handler;
import android.os.Message;

class ZhiboHandler extends Handler {
    final MyZhiboAdapter adapter;

    ZhiboHandler(MyZhiboAdapter myZhiboAdapter) {
        this.adapter = myZhiboAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.notifyDataSetChanged();
    }
}
