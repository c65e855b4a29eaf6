/*
 * Classifies the current connection on each broadcast it receives into one of three codes kept in
 * a static field. It posts an EventBus event on loss of connection only when created with notify
 * set.
 */
package com.example.zyh.sxymiaocai.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.zyh.sxymiaocai.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态监听：netType 110 无网络，111 WiFi，112 移动网络
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * This field is static, so every instance writes the same value and any class can read it. It
     * stays 0 until the first broadcast arrives.
     */
    public static int netType;

    private final boolean notify;//断网时是否发送 MessageEvent 20

    private NetStateReceiver(boolean notify) {
        this.notify = notify;
    }

    /**
     * Each call creates a new receiver; no instance is cached or reused.
     */
    public static NetStateReceiver getReceiver(boolean notify) {
        return new NetStateReceiver(notify);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check covers
        // the no-network case.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            netType = 110;
            if (notify) {
                EventBus.getDefault().post(new MessageEvent(20, "no network"));
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 111;
        } else {
            netType = 112;
        }
    }
}
