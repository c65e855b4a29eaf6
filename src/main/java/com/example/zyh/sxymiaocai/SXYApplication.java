/*
 * Sets up process-wide state when the app starts. This covers the static context used by
 * NetRequest and the membership timer, the download folder path, shared image display options, and
 * the image and xUtils libraries. MembershipTimer schedules membership expiry on the main thread
 * and records the running timer in expiryThread.
 */
package com.example.zyh.sxymiaocai;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

import java.io.File;

public class SXYApplication extends Application {

    public static Context context;
    public static DisplayImageOptions imageOptions;
    public static String downloadPath;
    public static boolean checkUpdate = true;//本次启动是否检查更新
    public static boolean showVersionTip = true;
    public static MembershipTimer expiryThread;//会员到期倒计时

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so static readers of context work once onCreate returns.
        context = this;
        // A "download" folder inside the app's internal storage.
        downloadPath = new File(getFilesDir(), "download").getAbsolutePath();
        // The same placeholder shows while loading, for an empty URI and on failure; images are
        // cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.course_sp)
                .showImageForEmptyUri(R.drawable.course_sp)
                .showImageOnFail(R.drawable.course_sp)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 会员到期倒计时：到期时把 vip 置为 "1"（非会员）并通知我的界面刷新。
     */
    public static class MembershipTimer implements Runnable {

        private final long millis;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean alive;

        /**
         * millis is the delay from start until expiry.
         */
        public MembershipTimer(long millis) {
            this.millis = millis;
        }

        public void start() {
            // Makes this the timer that other code can find and stop through expiryThread.
            expiryThread = this;
            alive = true;
            // run executes on the main thread after millis, unless stop removes it first.
            handler.postDelayed(this, millis);
        }

        public boolean isAlive() {
            return alive;
        }

        public void stop() {
            alive = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Cleared first, so isAlive reads false once the timer has fired, just as after stop.
            alive = false;
            new PreferenceHelper(context).saveData("vip", "1");
            // Subscribers on the default EventBus receive the Integer 16.
            EventBus.getDefault().post(Integer.valueOf(16));
        }
    }
}
