/*
 * Runs messages sent to MainActivity's handler and passes the String in obj to downloadApk for
 * code 2. MainUpdateClickListener is what posts that message.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2 carries the install url of the new version
        if (msg.what == 2) {
            String url = (String) msg.obj;
            this.activity.downloadApk(url);
        }
    }
}
