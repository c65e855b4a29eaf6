/*
 * Pass-through Handler callback that holds the splash activity but handles no message itself.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of the splash's second handler, to which nothing is sent; it leaves every message to
 * the handler itself.
 */
class SplashMessageCallback implements Handler.Callback {

    final QiDongActivity activity;

    SplashMessageCallback(QiDongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false makes the Handler fall through to its own handleMessage for every
        // message.
        return false;
    }
}
