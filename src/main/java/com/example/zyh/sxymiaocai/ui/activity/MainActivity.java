/*
 * Main tabbed screen: home, live, course and my fragments share one container, alongside an
 * app-update flow and a network-settings dialog. Tab taps, intent flags stored by onNewIntent and
 * applied in onResume, and state restore all lead to switchFragment, which hides every other added
 * fragment and then shows or adds the target. initDatas registers for EventBus events and, while
 * SXYApplication.checkUpdate is set, requests install details, handing the reply to
 * MainVersionCallback. updateDialog receives MessageEvents that open the network dialog or drive
 * the download dialog built by downloadApk, ending with the package installer.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.download.ApkDownloadThread;
import com.example.zyh.sxymiaocai.ui.entity.VersionInfoResponse;
import com.example.zyh.sxymiaocai.ui.fragment.CourseFragment;
import com.example.zyh.sxymiaocai.ui.fragment.HomeFragment;
import com.example.zyh.sxymiaocai.ui.fragment.MyFragment;
import com.example.zyh.sxymiaocai.ui.fragment.ZhiboFragment;
import com.example.zyh.sxymiaocai.ui.receiver.NetStateReceiver;
import com.example.zyh.sxymiaocai.util.ByteSizeFormatter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout homeContainer, courseContainer, myContainer, liveContainer;

    private ImageView homeIcon, courseIcon, myIcon,liveIcon, searchIcon;
    private TextView tvTitle, tvNavHome, tvNavCourse, tvNavMy,tvNavLive;

    private TextView tvDownloaded, tvTotalSize;

    private LinearLayout titleBar;

    private PreferenceHelper prefs;

    private HomeFragment homeFragment = new HomeFragment();
    private CourseFragment courseFragment = new CourseFragment();
    private MyFragment myFragment = new MyFragment();

    private ZhiboFragment liveFragment = new ZhiboFragment();


    /**
     * switchFragment hides only fragments listed here, so any fragment it can show must be in this
     * array; the order does not matter.
     */
    BaseFragment[] fragments = {homeFragment,liveFragment,courseFragment, myFragment};

    /**
     * Set by onNewIntent, acted on in onResume and emptied in onStop, so a tab jump requested by
     * one intent happens on the next resume only, not on every later resume.
     */
    private String exitFlag = "", courseFlag = "",liveFlag="";

    private BaseFragment currentFragment = null;

    private String apkPath;


    private NumberProgressBar progressBar;

    private TextView tvGoUpdate, tvCancelUpdate;

    private Dialog downloadDialog;

    Dialog netDialog;

    private NetStateReceiver netReceiver;

    private NetRequest installDetailTask;

    private boolean forceUpdate=false;

    /**
     * Time of the last Back press that only showed the exit toast; it starts at 0, so the first
     * press never exits.
     */
    private long lastBackPressTime;

    Handler handler = new MainMessageHandler(this);

    /**
     * Set by event action 111 and used as the divisor for the progress percentage in action 222.
     */
    long totalSize = 0;

    /**
     * Computed once when the class loads, from the external storage root; downloadApk passes it to
     * ApkDownloadThread as the target directory.
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XingHai";



    /**
     * 下载新版应用程序
     *
     * @param installUrl
     *            下载的URL
     */
    void downloadApk(String installUrl) {
        // A new dialog is built on every call. It cannot be cancelled by the user and is closed
        // only when action 444 arrives.
        downloadDialog = new Dialog(context, R.style.dialog);
        downloadDialog.setContentView(R.layout.dialog_xiazai_zuixin_banben);
        downloadDialog.setCancelable(false);
        progressBar = (NumberProgressBar) downloadDialog.findViewById(R.id.pb_xiazai_jindu_dialog);
        tvDownloaded = (TextView) downloadDialog.findViewById(R.id.tv_yixiazai_jindu_dialog);
        tvTotalSize = (TextView) downloadDialog.findViewById(R.id.tv_totalxiazai_jindu_dialog);
        // The maximum of 100 matches the whole-number percentage that updateDialog computes for
        // action 222.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        tvDownloaded.setText("0k");
        tvTotalSize.setText("0k");
        downloadDialog.show();
        // The thread starts only after the dialog and its views exist, because the size and
        // progress events write into those views.
        new ApkDownloadThread(installUrl, appDir).start();
    }

    /**
     * 安装新版本应用的对话框
     *
     * @param versionInfo
     *            新版本应用信息
     */
    void showUpdateDialog(final VersionInfoResponse versionInfo) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_banbengengxin);
        tvCancelUpdate = (TextView) dialog.findViewById(R.id.tv_cancle_gengxin_dialog);
        tvGoUpdate = (TextView) dialog.findViewById(R.id.tv_go_gengxin_dialog);
        // Only the first page entry's pforcetype is read. After trimming, Boolean.parseBoolean is
        // true only for "true" in any letter case, so " TRUE " forces the update while "1" or
        // "yes" leaves it optional.
        forceUpdate = Boolean
                .parseBoolean(versionInfo.getData().getPage().get(0).getPforcetype().trim());
        // A forced update cannot be dismissed by back, by an outside touch or by a cancel button,
        // so the go button is the only way out.
        if(forceUpdate) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tvCancelUpdate.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            tvCancelUpdate.setVisibility(View.VISIBLE);
            tvCancelUpdate.setOnClickListener(new MainDialogCancelClickListener(this,dialog));
        }
        tvGoUpdate.setOnClickListener(new MainUpdateClickListener(this, versionInfo, dialog));
        dialog.show();
        // The flag is cleared once the dialog is shown, so later calls to initDatas in the same
        // process skip the version request.
        SXYApplication.checkUpdate = false;
    }




    @Override
    public int setRootView() {
        return R.layout.activity_main;
    }


    @Override
    public void initViews() {
        titleBar = (LinearLayout) findViewById(R.id.ll_title_bar_mian);
        tvTitle = (TextView) findViewById(R.id.tv_name_title_main);
        searchIcon = (ImageView) findViewById(R.id.imgv_search_title_main);
        homeContainer = (FrameLayout) findViewById(R.id.fl_home);
        homeIcon = (ImageView) findViewById(R.id.imgv_nav_home);
        courseContainer = (FrameLayout) findViewById(R.id.fl_course);
        courseIcon = (ImageView) findViewById(R.id.imgv_nav_course);
        myContainer = (FrameLayout) findViewById(R.id.fl_my);
        myIcon = (ImageView) findViewById(R.id.imgv_nav_my);
        tvNavHome = (TextView) findViewById(R.id.tv_nav_home);
        tvNavCourse = (TextView) findViewById(R.id.tv_nav_course);
        tvNavMy = (TextView) findViewById(R.id.tv_nav_my);
        liveContainer = (FrameLayout) findViewById(R.id.fl_zbcourse);
        liveIcon = (ImageView) findViewById(R.id.imgv_nav_zbcourse);
        tvNavLive = (TextView) findViewById(R.id.tv_nav_zbcourse);

        // Only home is added at start. The other fragments are added the first time switchFragment
        // is asked for them.
        addFragment(R.id.fl_main_act, homeFragment);
        tvTitle.setText("首页");
        searchIcon.setVisibility(View.VISIBLE);
        prefs = new PreferenceHelper(context);
        homeIcon.setSelected(true);
        homeContainer.setOnClickListener(this);
        courseContainer.setOnClickListener(this);
        liveContainer.setOnClickListener(this);
        myContainer.setOnClickListener(this);

        searchIcon.setOnClickListener(new MainSearchClickListener(this));
        //创建网络改变事件的接收广播
        registerNetReceiver();
    }

    @Override
    public void onClick(View v) {
        // Each branch sets one tab's icon as selected and its label orange, greys the others, sets
        // the title bar and search icon visibility and title, then calls switchFragment.
        switch (v.getId()) {
            case R.id.fl_home:
                currentFragment = homeFragment;
                homeIcon.setSelected(true);
                courseIcon.setSelected(false);
                myIcon.setSelected(false);
                liveIcon.setSelected(false);
                tvNavHome.setTextColor(Color.rgb(255, 130, 86));
                tvNavCourse.setTextColor(Color.rgb(153, 153, 153));
                tvNavMy.setTextColor(Color.rgb(153, 153, 153));
                tvNavLive.setTextColor(Color.rgb(153, 153, 153));
                titleBar.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                tvTitle.setText("首页");
                switchFragment(currentFragment);
                break;
            case R.id.fl_zbcourse:
                currentFragment = liveFragment;
                homeIcon.setSelected(false);
                liveIcon.setSelected(true);
                courseIcon.setSelected(false);
                myIcon.setSelected(false);
                tvNavHome.setTextColor(Color.rgb(153, 153, 153));
                tvNavLive.setTextColor(Color.rgb(255, 130, 86));
                tvNavMy.setTextColor(Color.rgb(153, 153, 153));
                tvNavCourse.setTextColor(Color.rgb(153, 153, 153));
                titleBar.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                tvTitle.setText("精品直播");
                switchFragment(currentFragment);
                break;
            case R.id.fl_course:
                currentFragment = courseFragment;
                homeIcon.setSelected(false);
                courseIcon.setSelected(true);
                liveIcon.setSelected(false);
                myIcon.setSelected(false);
                tvNavHome.setTextColor(Color.rgb(153, 153, 153));
                tvNavCourse.setTextColor(Color.rgb(255, 130, 86));
                tvNavMy.setTextColor(Color.rgb(153, 153, 153));
                tvNavLive.setTextColor(Color.rgb(153, 153, 153));
                titleBar.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                tvTitle.setText("视频课程");
                switchFragment(currentFragment);
                break;
            case R.id.fl_my:
                //判断是否已经登录过
                String phone = prefs.getData("phone");
                // Login check: a missing or empty stored phone opens LoginActivity and leaves the
                // current tab and fragment unchanged.
                if(phone == null || "".equals(phone)){
                    startActivity(new Intent(context ,LoginActivity.class));
                }else{
                    currentFragment = myFragment;
                    homeIcon.setSelected(false);
                    liveIcon.setSelected(false);
                    courseIcon.setSelected(false);
                    myIcon.setSelected(true);
                    tvNavHome.setTextColor(Color.rgb(153, 153, 153));
                    tvNavCourse.setTextColor(Color.rgb(153, 153, 153));
                    tvNavLive.setTextColor(Color.rgb(153, 153, 153));
                    tvNavMy.setTextColor(Color.rgb(255, 130, 86));
                    // The my tab hides the whole title bar; every other tab makes it visible
                    // again.
                    titleBar.setVisibility(View.GONE);
                    switchFragment(currentFragment);
                }
                break;
        }
    }

    /**
     * For example, a first visit to the course tab while home is showing hides home and then adds
     * course. A second visit finds course already added and only shows it.
     */
    private void switchFragment(BaseFragment fragment){
        for (int i=0; i<fragments.length;i++){
            BaseFragment childFragment = fragments[i];
            // Fragments are compared by identity, and ones never added are skipped, because only
            // attached fragments can be hidden.
            if(childFragment.isAdded() && fragment != childFragment){
                hideFragment(childFragment);
            }
        }
       if(fragment.isAdded()){
           showFragment(fragment);
       }else{
           addFragment(R.id.fl_main_act, fragment);
       }
    }


    @Override
    public void initDatas() {
        //注册
        EventBus.getDefault().register(this);
        if (SXYApplication.checkUpdate){
            // Any exception while building or starting the request is caught and ignored, so the
            // screen still opens without an update check.
            try {

                String url = "https://app.xinghai.example/XingHai/getSysAppInstallDetail";
                installDetailTask = new NetRequest(true,url,new MainVersionCallback(this));
                installDetailTask.doNet();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing extra yields null, which the equals checks in onResume treat as no request.
        exitFlag = getIntent().getStringExtra("tuichu");
        courseFlag = getIntent().getStringExtra("course");
        liveFlag = getIntent().getStringExtra("zbcourse");
    }

    @Override
    protected void onResume() {
        // The literal sits on the left of equals, so null flags are handled. The three checks run
        // in order, so if the course and live flags are both set, the screen ends on the live tab.
        if ("yes".equals(exitFlag)) {
            currentFragment = homeFragment;
            homeIcon.setSelected(true);
            courseIcon.setSelected(false);
            myIcon.setSelected(false);
            liveIcon.setSelected(false);
            tvNavHome.setTextColor(Color.rgb(255, 130, 86));
            tvNavCourse.setTextColor(Color.rgb(153, 153, 153));
            tvNavMy.setTextColor(Color.rgb(153, 153, 153));
            tvNavLive.setTextColor(Color.rgb(153, 153, 153));
            titleBar.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            tvTitle.setText("首页");
            switchFragment(currentFragment);
        }
        if ("go_course".equals(courseFlag)) {
            currentFragment = courseFragment;
            homeIcon.setSelected(false);
            courseIcon.setSelected(true);
            liveIcon.setSelected(false);
            myIcon.setSelected(false);
            tvNavHome.setTextColor(Color.rgb(153, 153, 153));
            tvNavCourse.setTextColor(Color.rgb(255, 130, 86));
            tvNavMy.setTextColor(Color.rgb(153, 153, 153));
            tvNavLive.setTextColor(Color.rgb(153, 153, 153));
            titleBar.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            tvTitle.setText("视频课程");
            switchFragment(currentFragment);
        }
        if ("go_zbcourse".equals(liveFlag)) {
            currentFragment = liveFragment;
            homeIcon.setSelected(false);
            liveIcon.setSelected(true);
            courseIcon.setSelected(false);
            myIcon.setSelected(false);
            tvNavHome.setTextColor(Color.rgb(153, 153, 153));
            tvNavLive.setTextColor(Color.rgb(255, 130, 86));
            tvNavMy.setTextColor(Color.rgb(153, 153, 153));
            tvNavCourse.setTextColor(Color.rgb(153, 153, 153));
            titleBar.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            tvTitle.setText("精品直播");
            switchFragment(currentFragment);
        }
        // The tab switches are applied before super.onResume.
        super.onResume();
    }

    @Override
    protected void onStop() {
        exitFlag = "";
        courseFlag = "";
        liveFlag = "";
        super.onStop();
    }

    /**
     * 点击返回按钮时，询问是否要退出
     */
    @Override
    public void onBackPressed() {
        long secondPressedTime = System.currentTimeMillis();
        // Two presses less than 2000 ms apart exit. A press at 10000 ms shows the toast, a press
        // at 11500 ms exits, but a press at 12500 ms would only show the toast again and restart
        // the window.
        if (secondPressedTime - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = secondPressedTime;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true once per stored preferences file and writes false at the same time; commit
     * writes synchronously, so the flag is stored before the method returns.
     */
    private boolean isFirstRun() {
        SharedPreferences appPreferences = getSharedPreferences("app",
                MODE_PRIVATE);
        boolean firstRun = appPreferences.getBoolean("first_run", true);
        if (firstRun) {
            appPreferences.edit().putBoolean("first_run", false).commit();
        }
        return firstRun;
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the view updates below are allowed
     * whichever thread posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDialog(MessageEvent event) {
        switch (event.getAction()) {
            case 20:
                // 网络状态变化，提示设置网络
                showNetDialog();
                break;
            case 111:
                // 安装包总大小
                totalSize = event.getSize();
                // tvTotalSize exists only after downloadApk has built the dialog, so this action
                // assumes a download dialog is open.
                tvTotalSize.setText(ByteSizeFormatter.format(totalSize));
                break;
            case 222:
                // 下载进度
                long currentSize = event.getSize();
                tvDownloaded.setText(ByteSizeFormatter.format(currentSize));
                // The product is computed in long before dividing, which keeps precision and room
                // for large files; 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. This
                // needs action 111 to have set totalSize first.
                int percent = (int) (currentSize * 100 / totalSize);
                progressBar.setProgress(percent);
                break;
            case 444:
                // 下载完成，安装
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.cancel();
                }
                apkPath = event.getData();
                installApk(new File(apkPath));
                break;
        }
    }

    private void installApk(File file){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file Uri with the package-archive MIME type hands the downloaded file to the system
        // installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        // The app's own process ends right after the installer is launched, so nothing after this
        // point runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Nothing is written to outState, and super is not called.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Restoring always resets the UI to the home tab and shows homeFragment, whatever tab was
     * showing before, and does this before calling super.
     */
    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState) {
        homeIcon.setSelected(true);
        courseIcon.setSelected(false);
        myIcon.setSelected(false);
        liveIcon.setSelected(false);
        tvNavHome.setTextColor(Color.rgb(255, 130, 86));
        tvNavCourse.setTextColor(Color.rgb(153, 153, 153));
        tvNavMy.setTextColor(Color.rgb(153, 153, 153));
        tvNavLive.setTextColor(Color.rgb(153, 153, 153));
        titleBar.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        tvTitle.setText("首页");
        switchFragment(homeFragment);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册
        EventBus.getDefault().unregister(this);
        unregisterNetReceiver();
    }


    /**
     * 显示设置网络的对话框
     */
    private void showNetDialog() {
        // A dialog that is still showing is dismissed before a new one is built, so repeated
        // network events do not stack dialogs.
        if (netDialog != null) {
            if (netDialog.isShowing()) {
                netDialog.dismiss();
            }
        }
        netDialog = new Dialog(context, R.style.dialog);
        netDialog.setContentView(R.layout.net_setting_dialog);
        TextView tvSettings = (TextView) netDialog.findViewById(R.id.now);
        TextView tvLater = (TextView) netDialog.findViewById(R.id.wait);
        tvSettings.setOnClickListener(new MainSettingsClickListener(this));
        tvLater.setOnClickListener(new MainDialogCloseClickListener(this));
        netDialog.show();
    }

    private void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver instance is stored so unregisterNetReceiver can remove the same object
        // later.
        netReceiver = NetStateReceiver.getReceiver(true);
        registerReceiver(netReceiver, intentFilter);
    }

    private void unregisterNetReceiver() {
        unregisterReceiver(netReceiver);
    }


}
