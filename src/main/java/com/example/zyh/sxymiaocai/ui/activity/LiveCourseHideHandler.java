/*
 * Handler for LiveCourseDetailActivity that hides both its control and info layouts when it
 * receives a message whose what is 1; messages with other codes are ignored.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LiveCourseHideHandler extends Handler {

    final LiveCourseDetailActivity activity;

    LiveCourseHideHandler(LiveCourseDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            this.activity.controlLayout.setVisibility(View.GONE);
            this.activity.infoLayout.setVisibility(View.GONE);
        }
    }
}
