package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.example.zyh.sxymiaocai.R;

/**
 * app第一个启动界面, app的闪屏界面
 */
public class QiDongActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qidong);
        new Handler(new SplashMessageCallback(this));
        // The 2 s delay keeps the splash layout on screen before SplashDelayCallback gets message
        // 0.
        Handler  handler = new Handler(new SplashDelayCallback(this));
        // 2秒后发送消息
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Checks if the app is running first time
     *
     * @return boolean - true if running first time, false otherwise
     */
    final boolean isFirstRun() {
        // The flag is cleared on the first call, so only that call returns true. Every later call
        // returns false, even within the same run.
        SharedPreferences preferences = getSharedPreferences("ppppppppp", MODE_PRIVATE);
        // 默认为true
        boolean firstRun = preferences.getBoolean("first_run", true);
        // 如果是第一次执行,执行后就把标记设置为false
        if (firstRun) {
            preferences.edit().putBoolean("first_run", false).commit();
        }
        return firstRun;
    }
}
