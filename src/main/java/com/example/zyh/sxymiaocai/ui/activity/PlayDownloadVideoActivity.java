/*
 * Plays downloaded course videos from local files with the Tencent TXLivePlayer and lets the user
 * switch to another one from a list. initDatas takes the serialized task list and the start index
 * from the intent, fills the catalog and calls startPlay at once. After that, started and isPaused
 * drive the play button, the lifecycle pause and resume, and list switching. Player events arrive
 * in onPlayEvent, which updates the seek bar and times, toggles the loading animation and resets
 * state when playback ends. Rotation resizes the player to 16:9 in both orientations, and back or
 * the close icon leave landscape before closing the screen.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.ui.adapter.CatalogAdapter;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.List;

/**
 * 播放已下载的视频
 */
public class PlayDownloadVideoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ITXLivePlayListener {
    private RelativeLayout         rootLayout;                              //顶级父布局
    private RelativeLayout         playerContainer;                              //父布局
    LinearLayout           controlLayout;                           //放置控制 - 开始、进度、时间的线性布局
    private ImageView backImage;                         //关闭按钮
    private Button    orientationButton;                       //屏幕方向切换按钮

    /**
     * Messages that onClick queues go to PlayEventHandler, which is given this activity.
     */
    private Handler controlsHandler = new PlayEventHandler(this); //处理事件的handler

    private int           position;                                //当前视频在列表中的位置
    private String        videoPath = "";                            //视频的本地路径
    TXLivePlayer  livePlayer = null;                         //播放器
    private TXCloudVideoView videoView;                              //视频显示容器
    private Button    playButton;               //开始按钮
    private SeekBar progressBar;               //进度条
    TextView    startTimeView;             //开始时间
    private TextView          durationView;                     //总时间
    private ImageView loadingImage;                      //加载中显示的图片
    private ListView          playlistView;                         //目录列表
    private CatalogAdapter    adapter;                               //目录的适配器
    private List<DownLoadTask> videos;                               //已下载的视频列表

    /**
     * Captured once in initViews from the display metrics and reused by onConfigurationChanged to
     * size both orientations.
     */
    private float             screenWidth;                          //屏幕宽度
    private float             screenHeight;                         //屏幕高度
    private ImageView coverImage;                     //该页面显示的背景图片

    /**
     * started means the player has a source loaded; isPaused only matters while started is true.
     * Both go back to false when playback ends or is interrupted, or when the list switches away
     * from a paused video.
     */
    private boolean  isPaused  = false;           //是否暂停
    private boolean  started;                      //是否开始
    /**
     * playType is assigned only here, so the VOD branches in onStop and onResume are the ones
     * taken.
     */
    private int      playType  = TXLivePlayer.PLAY_TYPE_VOD_MP4;                         //播放类型
    private long     playStartMillis = 0;                  //类成员变量，用于记录播放起始时间
    /**
     * Time of the last progress update that was applied. onPlayEvent skips events that arrive less
     * than 500 ms after it.
     */
    long lastProgressTime = 0;                    //记录最后一次更新进度的时间
    /**
     * While true, progress events are dropped so the player does not move the seek bar while the
     * user is dragging it.
     */
    boolean progressLocked = false;              //进度条拖动点击锁-按下的时候设置该变量

    @Override
    public int setRootView() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        return R.layout.activity_play_download_video;
    }

    @Override
    public void initViews() {
        new TXLivePlayer(this).setConfig(new TXLivePlayConfig());
        rootLayout = (RelativeLayout) findViewById(R.id.relativelayout_parent);

        playerContainer = (RelativeLayout) findViewById(R.id.rl_downvideo);              //父布局
        loadingImage = (ImageView) findViewById(R.id.imgv_loading_downvideo);          //加载页面
        videoView = (TXCloudVideoView) findViewById(R.id.video_view_down_video);                           //播放视频
        controlLayout = (LinearLayout) findViewById(R.id.ll_downvideo);              //播放控制区域
        playButton = (Button) findViewById(R.id.bt_play_downvideo);               //播放按钮
        startTimeView = (TextView) findViewById(R.id.tv_start_downvideo);             //视频的开始播放时间
        progressBar = (SeekBar) findViewById(R.id.seekBar_downvideo);                            //进度条
        // 视频播放的总时间
        durationView = (TextView) findViewById(R.id.tv_duration_downvideo);                //总时间
        // 屏幕切换
        orientationButton = (Button) findViewById(R.id.bt_oritation_downvideo);                      //屏幕切换
        // 关闭按钮
        backImage = (ImageView) findViewById(R.id.imgv_back_downvideodetail_acti);                      //关闭按钮
        //  封面图片
        coverImage = (ImageView) findViewById(R.id.imgv_downvideo_detail);                        //封面图片(视频开始播放之前显示的图片)
        //  列表
        playlistView = (ListView) findViewById(R.id.lv_playvideo);                           //课程列表

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // The player is created once and reused for every video picked from the list.
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(this);
        }
        ViewGroup.LayoutParams playerParams = playerContainer.getLayoutParams();
        // The height is set to 16:9 of the width. For example, a screen 1080 px wide gives
        // 1080*9/16 = 607 px.
        playerParams.height = (int) (screenWidth * 9 / 16);
        playerContainer.setLayoutParams(playerParams);
        //视频的状态
        started = false;
        orientationButton.setOnClickListener(this);           //设置按下事件
        playButton.setOnClickListener(this);                  //开始按钮
        videoView.setOnClickListener(this);                   //视频区域
        backImage.setOnClickListener(this);                   //关闭按钮

        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    @Override
    public void initDatas() {
        //从别的activity传过来的内容
        Bundle bundle = getIntent().getBundleExtra("datas");
        if (bundle != null) {
            // The list and index come from the caller's bundle. videoPath is the file at that
            // index, and onItemClick compares against it to tell which entry is current.
            videos = (List<DownLoadTask>) bundle.getSerializable("videos");
            position = bundle.getInt("pos");
            // 得到视频路径
            videoPath = videos.get(position).getVideoPath();
        }
        adapter = new CatalogAdapter(videos, context);
        playlistView.setAdapter(adapter);
        playlistView.setOnItemClickListener(this);
        // Highlights the current entry in the catalog.
        adapter.resetTextColors(position);
        // 如果已经开始播放,停止当前课时的播放,播放用户选择的课时
        if (started) {
            resetPlayback();
            started = false;
            isPaused = false;
            if (startTimeView != null) {
                startTimeView.setText("00:00");
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
        }
        // Playback starts right away. The cover is hidden only when startPlay accepts the file, so
        // a missing file leaves the cover up and shows a toast.
        started = startPlay(videoPath);
        if (started) {
            coverImage.setVisibility(View.GONE);
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮,如果是横屏播放,再重新设置为竖屏
            case R.id.imgv_back_downvideodetail_acti:
                // In landscape the close icon first rotates back to portrait; only a press in
                // portrait closes the screen.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    killSelf();
                }
                break;
            // 点击视频区域,显示或隐藏控制栏
            case R.id.video_view_down_video:
                if (controlLayout.getVisibility() == View.GONE) {
                    controlLayout.setVisibility(View.VISIBLE);
                    // Showing the bar also queues message 1 for five seconds later; hiding the bar
                    // queues nothing.
                    controlsHandler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    controlLayout.setVisibility(View.GONE);
                }
                break;
            // 开始播放/暂停
            case R.id.bt_play_downvideo:
                // If paused, the player resumes and the play drawable is shown; if playing, it
                // pauses and the pause drawable is shown. isPaused flips after the call so it
                // matches the new player state.
                if (started) { //如果视频已经开始播放
                    if (isPaused) {
                        livePlayer.resume();
                        playButton.setBackgroundResource(R.drawable.play);
                    } else {
                        livePlayer.pause();
                        playButton.setBackgroundResource(R.drawable.pause);
                    }
                    isPaused = !isPaused;
                } else {// 视频没有开始播放
                    // Not started covers a failed first try or a finished video. started turns
                    // true only if startPlay accepts the file.
                    if(startPlay(videoPath)){
                        started = !started;
                    }
                }
                // The cover is hidden on every press of this button, even when startPlay fails.
                coverImage.setVisibility(View.GONE);
                break;
            //切换屏幕方向
            case R.id.bt_oritation_downvideo:
                if (livePlayer != null) {
                    int orientation = this.getResources().getConfiguration().orientation;
                    // The button's selected state marks landscape, and it is cleared again on the
                    // way back to portrait.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {   //竖屏
                        orientationButton.setSelected(true);
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        orientationButton.setSelected(false);
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
        }
    }

    /**
     * 当屏幕旋转时
     * 调整 rootLayout 和 playerContainer 的尺寸
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape swaps the stored portrait sizes. On a 1080x1920 screen, the root becomes 1920
        // wide and 1080 high, and the player becomes 1080 high and 1080*16/9 = 1920 wide.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 切换为横屏显示
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
            ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
            ViewGroup.LayoutParams playerContainerParams = playerContainer.getLayoutParams();
            // 宽度
            rootLayoutParams.width = (int) screenHeight;   //高度
            rootLayoutParams.height = (int) screenWidth;  //宽度
            rootLayout.setLayoutParams(rootLayoutParams);
            playerContainerParams.height = rootLayoutParams.height;
            playerContainerParams.width = (int) (rootLayoutParams.height * 16.0f / 9);  //宽度/高度 =16/9
            playerContainer.setLayoutParams(playerContainerParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  // 切换为竖屏显示
            // Portrait restores the full width and a 16:9 player height: 1080 wide gives 1080/16*9
            // = 607 px. Fullscreen is cleared here, so the root height leaves out the status bar.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
            ViewGroup.LayoutParams playerContainerParams = playerContainer.getLayoutParams();
            rootLayoutParams.width = (int) screenWidth;
            rootLayoutParams.height = (int) screenHeight - getStatusBarHeight();
            playerContainerParams.width = (int) screenWidth;
            playerContainerParams.height = (int) (screenWidth / 16.0f * 9); //宽度 / 高度 =16 / 9;
            rootLayout.setLayoutParams(rootLayoutParams);
            playerContainer.setLayoutParams(playerContainerParams);
        }
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        // Stays 0 when the system dimension is not found, and the portrait root height then uses
        // the full screen height.
        int result = 0;
        // 获取系统属性
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 返回以像素为单位的大小（如果属性定义了一个资源）。值类型必须是DIMENSION
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // For VOD types the player is only paused, so onResume can continue at the same spot.
        // Other play types are torn down instead on API 23 and up.
        if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (livePlayer != null){
                livePlayer.pause();
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resetPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (videoView!=null){
            videoView.onResume();
        }

        // Resumes only when a video was started and the user had not paused it, so a manual pause
        // survives leaving the screen and coming back.
        if (started) {
            if (!isPaused) {
                if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                    if (livePlayer != null) {
                        livePlayer.resume();
                    }
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startPlay(videoPath);
                }
            }
        }
    }

    /**
     * 开始播放
     * @param url  文件的路径
     * @return 是否成功开始播放
     */
    private boolean startPlay(String url) {
        // The path must exist and be a regular file; otherwise the user gets a toast and the
        // player is left untouched.
        if (!fileExists(url)) {
            Toast.makeText(context,"视频地址有误,请观看其他视频课程",Toast.LENGTH_SHORT).show();
            return false;
        }
        playButton.setBackgroundResource(R.drawable.play);
        // The listener is set again here because resetPlayback removes it.
        livePlayer.enableHardwareDecode(false);            //关闭硬件解码
        livePlayer.setPlayerView(videoView);   //视频播放显示容器
        livePlayer.setPlayListener(this);      //设置播放回调, 监听回调接口
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);   //设置渲染模式
        int result = livePlayer.startPlay("file:///"+url, playType); // 返回 0 表示成功
        if (result == -2) { //地址无效
            Toast.makeText(this, "视频地址有误,请观看其他视频课程", Toast.LENGTH_SHORT).show();
        }

        if (result != 0) {              //视频播放无效
            playButton.setBackgroundResource(R.drawable.pause);
            return false;
        }else {
            //显示进度圈
            showLoading();
            //重置播放时间点
            playStartMillis = System.currentTimeMillis();
        }
        return true;
    }

    private boolean fileExists (String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * 重置视频播放效果
     */
    private void resetPlayback() {
        // Stops playback and detaches the listener so no further events reach onPlayEvent. Callers
        // clear started and isPaused themselves.
        playButton.setBackgroundResource(R.drawable.pause);
        hideLoading();
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView!=null){
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before the video view is released.
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        if (videoView!=null){
            videoView.onDestroy();
        }
    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            // The loading image's drawable has to be an AnimationDrawable, or this cast throws.
            AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getDrawable();
            animationDrawable.start();
        }
    }
    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     *
     * @param event 事件Id,详见 常用错误码
     * @param param 参数,参见播放事件里具体参数
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {                  //播放事件的事件码，详见常用事件码
        // PLAY_BEGIN means frames are showing, so the loading animation is hidden.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {                        // 视频播放开始,隐藏加载动画
            hideLoading();
        }else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {                    //视频播放进度事件
            if (progressLocked){
                return;
            }

            // Both values are formatted as seconds: 125 becomes 02:05, from 125/60 = 2 and 125%60
            // = 5.
            int progress      = param.getInt("EVT_PLAY_PROGRESS");        //当前的播放时间
            int duration      = param.getInt("EVT_PLAY_DURATION");        //视频总时长

            long    curTime = System.currentTimeMillis();
            // Limits UI updates to one per 500 ms. Math.abs means a clock set backwards by more
            // than 500 ms still lets an update through.
            if (Math.abs(curTime - lastProgressTime) < 500){
                return;
            }

            lastProgressTime = curTime;
            //更新进度
            if (progressBar!=null){
                progressBar.setProgress(progress);
            }
            //时间更新
            if (startTimeView!=null){
                startTimeView.setText(String.format("%02d:%02d",progress/60 ,progress%60));
            }
            //视频播放总时间更新
            if (durationView!=null){
                durationView.setText(String.format("%02d:%02d",duration/60 ,duration%60));
            }
            //进度最大值
            if (progressBar!=null){
                // The bar's maximum is the duration, so its scale matches the progress values set
                // above.
                progressBar.setMax(duration);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) { //播放中断或播放结束
            // End of playback or a network disconnect returns to the not-started state, with the
            // time at 00:00 and the bar at 0. The next play press calls startPlay again from the
            // beginning.
            resetPlayback();
            started = false;
            isPaused = false;
            if (startTimeView!=null){
                startTimeView.setText("00:00");
            }
            if (progressBar!=null){
                progressBar.setProgress(0);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING){             //视频加载中,显示加载动画
            showLoading();
        }
        // Negative codes are errors, and the player's own text from EVT_DESCRIPTION is shown as a
        // toast.
        if (event < 0) {
            if (this != null) {
                Toast.makeText(this, param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            hideLoading();
        }
    }

    /**
     * Network status bundles are received but not used.
     */
    @Override
    public void onNetStatus(Bundle param) {
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close icon: leave landscape first, then close.
        if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {     //横向
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖向显示
        } else {
            killSelf();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownLoadTask course = videos.get(position);
        // Clicking the entry already loaded does nothing. While playing, the old file stops and
        // the new one starts at once. While paused, state is cleared so the next play press starts
        // the new file. When not started, only videoPath changes, and the next play press uses it.
        if (!videoPath.equals(course.getVideoPath())) {
            videoPath = course.getVideoPath();
            if (started && !isPaused){
                livePlayer.stopPlay(true);
                startPlay(videoPath);
            } else if (started) {
                resetPlayback();
                started = false;
                isPaused = false;
            }
            adapter.resetTextColors(position);
        }
    }
}
