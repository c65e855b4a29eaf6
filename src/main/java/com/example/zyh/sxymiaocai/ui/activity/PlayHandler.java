/*
 * Handler owned by DianboCourseDetailActivity that hides the player's control bar and title bar on
 * message 1 and ignores other values.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the player's control bar and title bar on message 1.
 */
class PlayHandler extends Handler {

    final DianboCourseDetailActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is
     * where handleMessage runs.
     */
    PlayHandler(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.ll_dianbo.setVisibility(View.GONE);
            activity.ll_dianbo_biaoti_acti.setVisibility(View.GONE);
        }
    }
}
