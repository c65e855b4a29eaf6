/*
 * Handler callback that ends the splash on a message whose what is 0. It asks QiDongActivity
 * whether this is the first run, starts the matching screen and finishes the splash.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Ends the splash: the first run goes to the guide, every later run to MainActivity.
 */
class SplashDelayCallback implements Handler.Callback {

    final QiDongActivity activity;

    SplashDelayCallback(QiDongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            Class<?> next = activity.isFirstRun() ? GuideActivity.class : MainActivity.class;
            activity.startActivity(new Intent(activity, next));
            activity.finish();
        }
        // Returning true marks every message as handled, including other what values, so the
        // Handler's own handleMessage never runs.
        return true;
    }
}
