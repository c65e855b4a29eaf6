/*
 * Handler owned by PlayDownloadVideoActivity that hides its controlLayout when a message with what
 * 1 arrives.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the control bar of PlayDownloadVideoActivity on message 1.
 */
class PlayEventHandler extends Handler {

    final PlayDownloadVideoActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so
     * handleMessage runs there and may touch views when created on the main thread.
     */
    PlayEventHandler(PlayDownloadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        if (msg.what == 1) {
            this.activity.controlLayout.setVisibility(View.GONE);
        }
    }
}
