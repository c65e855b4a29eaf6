/*
 * Shows one live course: initDatas sends three requests, and their callbacks fill in the course
 * details, a paged list of student comments and a list of recommended courses. LiveDetailCallback
 * and EventBus messages set the state flags isLiveEnded, isEnrolled, isOnlineStudy, isEnrollEnded
 * and isLiveStarted. onClick reads these flags to decide whether the play button may start the
 * TXLivePlayer stream. Playback always goes through startPlayback, which checks the URL and sets
 * playType through isValidPlayUrl, and stopPlayer; isPlayingLive records which of the two ran
 * last. initViews must run before initDatas, because initDatas uses userStore and the views that
 * initViews looks up. onConfigurationChanged and the lifecycle methods resize the video area and
 * pause, stop or release the player.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxylibrary.util.TimeUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.dialog.VipDialogs;
import com.example.zyh.sxymiaocai.ui.adapter.DianboListAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.EvaluationAdapter;
import com.example.zyh.sxymiaocai.ui.entity.AssessListResponse;
import com.example.zyh.sxymiaocai.ui.entity.CommentResponse;
import com.example.zyh.sxymiaocai.ui.entity.LiveDetailMoreResponse;
import com.example.zyh.sxymiaocai.ui.entity.LiveDetailResponse;
import com.example.zyh.sxymiaocai.ui.views.MeasureListView;
import com.example.zyh.sxymiaocai.ui.views.TimerTextView;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 直播详情
public class LiveCourseDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, ITXLivePlayListener {

    /**
     * Top of detailLayout within its parent, captured in onWindowFocusChanged once the window has
     * focus; it stays 0 until then.
     */
    private int detailTop;
    /**
     * Recomputed at the start of every onClick as the status bar height plus detailTop.
     */
    private int topOffset;

    /**
     * Outer video area; onConfigurationChanged stretches it to the whole screen in landscape and
     * restores it in portrait.
     */
    private RelativeLayout videoContainer;
    /**
     * Box that holds the player, kept at a 16:9 ratio; tapping it shows or hides the overlay bars.
     */
    private RelativeLayout playerContainer;
    /**
     * Shown and hidden together with infoLayout when the player box is tapped, and hidden by
     * handler message 1 five seconds after being shown.
     */
    LinearLayout controlLayout;
    LinearLayout infoLayout;

    /**
     * Its drawable is cast to AnimationDrawable in showLoading and hideLoading, so the layout must
     * give it an animation-list drawable or those casts fail.
     */
    private ImageView loadingImage;

    private ImageView backImage;
    // 课程详情中要使用到的控件
    private TextView enrollButton;

    private ImageView coverImage;
    private View commentDivider;
    private TextView courseTitleView;
    private TextView subjectView;
    private TextView countdownHint;
    private MeasureListView commentList;
    private MeasureListView recommendList;
    private ScrollView scrollView;
    private FrameLayout commentContainer;
    private LinearLayout detailLayout;
    private TextView commentButton;
    private TextView commentCountView;
    private TextView startTimeView;
    private TextView durationView;
    private TextView titleView;
    private TextView payStatusView;
    private TextView enrollCountView;
    private TextView teacherNameView;
    private WebView introWebView;

    private ImageView teacherAvatar;
    private ImageView userAvatar;

    /**
     * Counts down to the live start time set by LiveDetailCallback; onDestroy stops it if it is
     * still running.
     */
    private TimerTextView countdownView;
    /**
     * Selected state mirrors whether the course is a favorite: set from the comment-list response
     * and from the add/remove callbacks, and read by onClick to choose add or remove.
     */
    private ImageView favoriteButton;

    private Button playButton;
    private Button orientationButton;
    private TextView commentTab;
    /**
     * Set in initDatas from the stored "vip" value: true unless that value is exactly "1".
     */
    private boolean isNotVip = false;

    /**
     * Created once in initViews and reused for every start and stop; released in onDestroy.
     */
    private TXLivePlayer player = null;
    /**
     * Stays 0 until isValidPlayUrl sets it to the RTMP or FLV live type; onStop compares it with
     * the on-demand types to choose between pausing and stopping.
     */
    private int playType = 0;
    private TXCloudVideoView playerView;
    /**
     * True after startPlayback succeeds and false after the matching stopPlayer; the play button
     * uses it to toggle between the two.
     */
    private boolean isPlayingLive;


    /**
     * Captured once in initViews in the orientation the activity started in;
     * onConfigurationChanged swaps width and height for landscape instead of measuring again.
     */
    private float screenWidth;
    private float screenHeight;
    private SwipeToLoadLayout swipeLayout;

    /**
     * Stays empty until LiveDetailCallback finds a course video, and an empty URL fails
     * isValidPlayUrl, so playback cannot start before the detail response arrives.
     */
    private String videoUrl = "";
    /**
     * Set when onStop pauses playerView, so onRestart calls playerView.onResume only once for each
     * pause.
     */
    private boolean resumePlayPending = false;

    // 评论列表相关变量
    private EvaluationAdapter commentAdapter;
    /**
     * Accumulates comments across pages; it is cleared only when needReloadComments is set.
     */
    private List<AssessListResponse.AssessListData.CommentEntity> comments = new ArrayList<>();
    /**
     * pageIndex is the page last requested and lastPageIndex the last page that returned items;
     * AssessListCallback rolls pageIndex back to lastPageIndex on an empty page or an error.
     */
    private int pageIndex = 1;
    private int lastPageIndex = 1;

    private TextView teacherTitleView;
    private int teacherId = 0;
    private String coverUrl = "";
    /**
     * Values from TimeUtils.getTimeZhiDing, compared only with each other and with the server's
     * current time, to decide between countdown, live and ended.
     */
    private long startTime;
    private long endTime;
    // 倒计时与直播播放
    private boolean isLiveEnded = false;
    private boolean isEnrolled = false;
    /**
     * Together with isEnrolled, decides whether this user may watch the stream: online enrollment
     * allows it, branch enrollment shows a toast instead.
     */
    private boolean isOnlineStudy = false;
    /**
     * Only chooses which toast an unenrolled user sees after tapping play.
     */
    private boolean isEnrollEnded = false;
    /**
     * Set when the server time is at or past the start time, or when the action 13 event arrives;
     * play is refused until it is true.
     */
    private boolean isLiveStarted = false;

    // 推荐列表相关变量
    private DianboListAdapter recommendAdapter;

    /**
     * Read from the "course_id" entry of the launch bundle; every request in this screen sends it.
     */
    private int courseId;
    /**
     * Stored "uid" preference; null or empty means nobody is logged in, and that check gates
     * favorites, enrollment and commenting.
     */
    private String userId;
    private int reservedCounter = 0;
    PreferenceHelper userStore;
    /**
     * Makes the next comment response clear the list before appending, so a reload does not
     * duplicate entries.
     */
    private boolean needReloadComments = false;

    private LinearLayout commentLayout;

    // 网络请求相关
    private NetRequest liveDetailRequest;
    /**
     * Rebuilt on every favorite click, each with a fresh parameter set.
     */
    private NetRequest favoriteAddRequest;
    private NetRequest favoriteRemoveRequest;
    /**
     * Created once and reused for paging; onLoadMore and event 18 change only its "start"
     * parameter before sending it again.
     */
    private NetRequest assessListRequest;
    private NetRequest liveDetailMoreRequest;



    @Override
    public int setRootView() {
        // Wakes the screen and keeps it on while this window is shown, so the display does not
        // sleep during a stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_livedetail;
    }

    /**
     * Looks up every view, creates the player, registers for EventBus and sets up
     * pull-to-load-more. It must run before initDatas, which uses userStore and these views.
     */
    @Override
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.imgv_back_livedetail_acti);
        enrollButton = (TextView) findViewById(R.id.tv_gobaoming_live_acti);
        playerView = (TXCloudVideoView) findViewById(R.id.video_liveplay);
        loadingImage = (ImageView) findViewById(R.id.imgv_loading);
        playButton = (Button) findViewById(R.id.bt_play);
        orientationButton = (Button) findViewById(R.id.bt_oritation);
        playerContainer = (RelativeLayout) findViewById(R.id.rl);
        controlLayout = (LinearLayout) findViewById(R.id.ll);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_livevideo);
        countdownView = (TimerTextView) findViewById(R.id.tv_timer_djs_live_acti);
        commentList = (MeasureListView) findViewById(R.id.lv_pingjia_live_acti);
        commentTab = (TextView) findViewById(R.id.tv_pingjia_live_acti);
        commentContainer = (FrameLayout) findViewById(R.id.fl_pingjia_live_acti);
        scrollView = (ScrollView) findViewById(R.id.swipe_target);
        favoriteButton = (ImageView) findViewById(R.id.imgv_shoucang_live_acti);
        countdownHint = (TextView) findViewById(R.id.tv_julitime_live);
        commentButton = (TextView) findViewById(R.id.tv_pj_live_acti);
        detailLayout = (LinearLayout) findViewById(R.id.fl_guging_live);
        coverImage = (ImageView) findViewById(R.id.imgv_live_detail);
        startTimeView = (TextView) findViewById(R.id.tv_zhidingtime_live);
        durationView = (TextView) findViewById(R.id.tv_shichang_live_detail_acti);
        titleView = (TextView) findViewById(R.id.tv_timu_live_detail_acti);
        payStatusView = (TextView) findViewById(R.id.tv_ispay_live_detail_acti);
        enrollCountView = (TextView) findViewById(R.id.tv_baoming_count_live_detail_acti);
        teacherAvatar = (ImageView) findViewById(R.id.imgv_teacher_live_detail_acti);
        teacherNameView = (TextView) findViewById(R.id.tv_teacher_name_live_detail_acti);
        userAvatar = (ImageView) findViewById(R.id.imgv_user_live_detail_acti);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.loadmore_comment_live_detail_acti);
        commentLayout = (LinearLayout) findViewById(R.id.ll_isPingjia_live_detail_acti);
        commentDivider = findViewById(R.id.view_live_detail_acti);
        commentCountView = (TextView) findViewById(R.id.tv_pingjia_num_dianbo);
        infoLayout = (LinearLayout) findViewById(R.id.ll_livedetail_acti);
        courseTitleView = (TextView) findViewById(R.id.tv_biaoti_livedetail_acti);
        subjectView = (TextView) findViewById(R.id.tv_field_livedetail_acti);
        introWebView = (WebView) findViewById(R.id.wv_jianjie_live_detail_acti);
        teacherTitleView = (TextView) findViewById(R.id.tv_teacher_quanwei_live_detail_acti);
        recommendList = (MeasureListView) findViewById(R.id.lv_course_tuijian_live_acti);
        // Read once here; later layout code reuses these numbers whatever the current orientation
        // is.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Guarded so an existing player is kept rather than replaced.
        if (player == null) {
            player = new TXLivePlayer(this);
        }
        // Registers onEvent, which receives MessageEvent on the main thread.
        EventBus.getDefault().register(this);
        userStore = new PreferenceHelper(context);
        swipeLayout.useDefaultHeaderAndFooter();
        // Pulling up at the bottom calls onLoadMore, which requests the next comment page.
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setRefreshing(false);
        // Keeps the embedded lists from taking focus inside the ScrollView.
        commentList.setFocusable(false);
        recommendList.setFocusable(false);
    }

    /**
     * Loads the user's avatar, sizes the player box, wires the click listeners, reads the course
     * id, then builds and sends the detail, comment and recommendation requests, and finally
     * records VIP status.
     */
    @Override
    public void initDatas() {
        // 获得用户id
        userId = userStore.getData("uid");

        // Loads the avatar only when a user is logged in; otherwise the layout's own image stays.
        if (!(userId == null || "".equals(userId))) {
            // 获得图像
            String logoUrl = userStore.getData("img");
            // Memory and disk caching are both off, so the avatar is fetched again each time and a
            // changed picture shows at once.
            Glide.with(context).load(logoUrl)
                    .placeholder(R.drawable.head)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    //显示Bitmap圆角
                    .transform(new GlideCircleTransform(context))
                    .into(userAvatar);
        }


        //播放器的容器的大小根据屏幕宽度设置
        ViewGroup.LayoutParams playerContainerLayout = playerContainer.getLayoutParams();
        // 16:9 height from the width, truncated by the int cast; for a 1080-pixel-wide screen,
        // 1080 * 9 / 16 = 607.5, which gives 607.
        playerContainerLayout.height = (int) (screenWidth * 9 / 16);
        playerContainer.setLayoutParams(playerContainerLayout);


        isPlayingLive = false;

        // 各个控件点击事件添加
        playButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        enrollButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        // Taps on the video box go to the "rl" case in onClick, which toggles the overlay bars.
        playerContainer.setOnClickListener(this);
        // 获取课程id
        courseId = this.getData().getInt("course_id");

        // 构建网络请求
        RequestParams liveDetailRequestParams = new RequestParams();
        RequestParams assessListRequestParams = new RequestParams();
        // Without a logged-in user, both requests go out with only the course id and, for
        // comments, the page.
        if (!(userId == null || "".equals(userId))) {
            liveDetailRequestParams.addParam("user_id", userId);
            assessListRequestParams.addParam("user_id", userId);
        }
        liveDetailRequestParams.addParam("course_id", courseId);
        assessListRequestParams.addParam("course_id", courseId);
        // The first comment page is 1; later pages are requested by replacing this parameter.
        assessListRequestParams.addParam("start", pageIndex);
        liveDetailRequest = new NetRequest(true, "https://app.liveclass.example/api/getLiveDetail", liveDetailRequestParams, new LiveDetailCallback());
        assessListRequest = new NetRequest(true, "https://app.liveclass.example/api/getAssessList", assessListRequestParams, new AssessListCallback());
        // The recommendation request sends no parameters.
        liveDetailMoreRequest = new NetRequest(true, "https://app.liveclass.example/api/getLiveDetailMore", new LiveDetailMoreCallback());
        // 请求数据
        liveDetailRequest.doNet();
        assessListRequest.doNet();
        liveDetailMoreRequest.doNet();

        // Any stored value other than "1", including a missing one, counts as not VIP.
        String vip = userStore.getData("vip");
        if (!"1".equals(vip)) {
            isNotVip = true;
        } else {
            isNotVip = false;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        //监听在5.0版本以下播放视频的情况
        if (SXYApplication.getAndroidSDKVersion() < 21 && SXYApplication.showVersionTip) {
            Toast.makeText(context, "您当前系统低于5.0,播放视频可能会存在问题,建议您升级系统", Toast.LENGTH_SHORT).show();
            SXYApplication.showVersionTip = false;
        }
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        // Sends user_id only when logged in, although onClick calls this only for logged-in users;
        // the result is handled in FavoriteAddCallback.
        RequestParams requestParams=new RequestParams();
        if (!(userId==null||"".equals(userId))){
            requestParams.addParam("user_id",userId);
        }
        requestParams.addParam("course_id",courseId);
        favoriteAddRequest=new NetRequest(true,"https://app.liveclass.example/api/insertAppCourseFavorites",requestParams,new FavoriteAddCallback());
        favoriteAddRequest.doNet();
    }

    /**
     * 取消收藏
     */
    private void removeFavorite(){
        // Same parameters as addFavorite but sent to the delete endpoint; FavoriteRemoveCallback
        // clears the selected state on success.
        RequestParams requestParams=new RequestParams();
        requestParams.addParam("course_id",courseId);
        if (!(userId==null||"".equals(userId))){
            requestParams.addParam("user_id",userId);
        }
        favoriteRemoveRequest=new NetRequest(true,"https://app.liveclass.example/api/delAppCourseFavorites",requestParams,new FavoriteRemoveCallback());
        favoriteRemoveRequest.doNet();
    }


    //加载更多->评论加载
    @Override
    public void onLoadMore() {
        // The page count moves ahead before the response arrives; AssessListCallback moves it back
        // if the page is empty or the request fails.
        pageIndex++;
        assessListRequest.replaceParam("start", pageIndex);
        assessListRequest.doNet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Action codes: 14 and 15 mark online or branch enrollment, 18 reloads comments from page
        // 1, and 13 marks the live as started and begins playback for online enrollees. Other
        // codes are ignored.
        switch (event.getAction()) {
            // 报名成功刷新课程详情界面
            case 14:
                isEnrolled = true;
                isOnlineStudy = true;
                enrollButton.setText("您已报名在线学习!");
                enrollButton.setBackgroundResource(R.drawable.bt_yuanjiao_hui_shape);
                enrollButton.setEnabled(false);
                enrollButton.setClickable(false);
                break;
            // Branch enrollment: the button is disabled the same way, but isOnlineStudy stays
            // false, so play shows a toast instead of streaming.
            case 15:
                isEnrolled = true;
                isOnlineStudy = false;
                enrollButton.setText("您已报名分院学习!");
                enrollButton.setBackgroundResource(R.drawable.bt_yuanjiao_hui_shape);
                enrollButton.setEnabled(false);
                enrollButton.setClickable(false);
                break;
            case 18:
                // The flag makes the next comment response clear the list first; paging restarts at 1.
                needReloadComments = true;
                pageIndex = lastPageIndex = 1;
                // The reused request must have its "start" reset as well, or it would ask for the
                // page reached by earlier load-mores.
                assessListRequest.replaceParam("start", pageIndex);
                assessListRequest.doNet();
                break;
            // Hides the countdown and starts the stream straight away for online enrollees. Any
            // stream already playing is stopped first, so the player is not started twice.
            case 13:
                countdownView.setVisibility(View.GONE);
                countdownHint.setVisibility(View.GONE);
                isLiveStarted = true;
                if (isEnrolled && isOnlineStudy) {
                    if (isPlayingLive) {
                        stopPlayer();
                        isPlayingLive = !isPlayingLive;
                    }
                    if (startPlayback(videoUrl)) {
                        isPlayingLive = true;
                        coverImage.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * 点击事件所有响应
     *
     * @param v
     */
    @Override
    public void onClick(final View v) {
        // Computed on every click whatever view was tapped, using the detailTop captured at focus
        // time.
        topOffset = getStatusBarHeight() + detailTop;
        switch (v.getId()) {
            // 点击播放按钮
            case R.id.bt_play:
                //直播结束时
                if (isLiveEnded) {
                    Toast.makeText(context, "直播已结束", Toast.LENGTH_SHORT).show();
                    playButton.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.VISIBLE);
                    return;
                }
                // 点击播放按钮按钮以判断是否报名以及播放时机
                if (isEnrolled) {//报名成功
                    if (isOnlineStudy) {//在线学习
                        if (isLiveStarted) {
                            playButton.setVisibility(View.GONE);
                            coverImage.setVisibility(View.GONE);
                            // The same button stops a playing stream and starts a stopped one;
                            // stopPlayer shows the cover and button again, so the visibility set
                            // above lasts only while playing.
                            if (isPlayingLive) {
                                stopPlayer();
                                isPlayingLive = !isPlayingLive;
                            } else {
                                // isPlayingLive flips only when startPlayback reports success, so
                                // a failed start leaves the state as stopped.
                                if (startPlayback(videoUrl)) {
                                    isPlayingLive = !isPlayingLive;
                                }
                            }
                        } else {//未到直播时间
                            Toast.makeText(context, "直播未开始,请耐心等待", Toast.LENGTH_SHORT).show();
                            playButton.setVisibility(View.VISIBLE);
                            coverImage.setVisibility(View.VISIBLE);
                        }
                    } else {//分院学习
                        Toast.makeText(context, "您报名的是分院学习,无法观看在线直播", Toast.LENGTH_SHORT).show();
                        playButton.setVisibility(View.VISIBLE);
                        coverImage.setVisibility(View.VISIBLE);
                    }
                } else {//未报名
                    playButton.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.VISIBLE);
                    if (isEnrollEnded) {
                        Toast.makeText(context, "报名已截止,无法观看直播", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, "报名即可观看直播", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // 点击旋转按钮按钮以切换横竖屏
            case R.id.bt_oritation:
                // Only requests the new orientation; the view resizing happens in
                // onConfigurationChanged.
                if (player != null) {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            // 点击视频的范围，显示控制layout和标题栏信息
            case R.id.rl:
                // Both bars must be hidden to count as hidden. Showing them posts message 1, which
                // hides them again after 5000 ms.
                if ((controlLayout.getVisibility() == View.GONE) && (infoLayout.getVisibility() == View.GONE)) {
                    controlLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    controlLayout.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);
                }
                break;
            // 点击返回键须判定横竖屏,进行相应的处理
            case R.id.imgv_back_livedetail_acti:
                // In landscape the back arrow first returns to portrait; only in portrait does it
                // close the screen.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    killSelf();
                }
                break;
            // 点击学员评价跳转到评论栏
            case R.id.tv_pingjia_live_acti:
                // Scrolls to the comment block's top edge within the scroll content.
                scrollView.smoothScrollTo(0, commentContainer.getTop());

                break;
            // 点击收藏按钮以实现收藏和取消收藏,收藏时需要用户是登录状态
            case R.id.imgv_shoucang_live_acti:
                // The button's selected state decides the action: selected removes the favorite,
                // unselected adds it. Logged-out users are sent to login.
                if (!(userId == null || "".equals(userId))) {//用户已登陆
                    if (favoriteButton.isSelected()) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_gobaoming_live_acti:
                // 点击进入报名界面
                if (!(userId == null || "".equals(userId))) {//用户已登录
                    // Compares against the label LiveDetailCallback wrote from getIsPay, so both
                    // places must use the same "VIP专享" text. Non-VIP users go on to enrollment;
                    // VIP users get the VIP dialog.
                    if ("VIP专享".equals(payStatusView.getText())) {
                        //用户不是vip,进入报名界面
                        if (!"1".equals(userStore.getData("vip"))) {
                            // The enrollment screen is handed its context through preferences;
                            // onStop sets "dian_baoming" back to "no" once this screen closes.
                            userStore.saveData("dian_baoming", "yes");
                            userStore.saveData("live_courseId", courseId + "");
                            Intent intent = new Intent(context, SelectTingkeActivity.class);
                            startActivity(intent);
                        } else {//用户是vip,弹出vip对话框
                            VipDialogs.showVipDialog(context);
                        }
                    } else {
                        userStore.saveData("dian_baoming", "yes");
                        userStore.saveData("live_courseId", courseId + "");
                        Intent intent = new Intent(context, SelectTingkeActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_pj_live_acti:
                // 点击进入评论页面
                if (!(userId == null || "".equals(userId))) {
                    // Sets the "live_pj" preference before opening the comment screen, and passes
                    // the course id under "courseId".
                    userStore.saveData("live_pj", "yes");
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", courseId);
                    startActvity(CommentDianboActivity.class, bundle);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Layout has finished once the window gains focus, so getTop returns a real position here;
     * called in onCreate it would still be 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            detailTop = detailLayout.getTop();
        }
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 if that resource is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //系统操作UI部分,横竖屏判断处理
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Uses the sizes captured in initViews. For a 1080 x 1920 portrait start, landscape makes
        // the video area 1920 x 1080 and the player 1920 x 1080 (1920 * 9 / 16). Portrait restores
        // the area to 1080 by 1920 minus the status bar, and the player to 1080 x 607.
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams videoContainerParams;
        ViewGroup.LayoutParams playerContainerParams;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Full-screen mode hides the status bar in landscape; the portrait branch clears it
            // again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 横屏
            videoContainerParams = videoContainer.getLayoutParams();
            playerContainerParams = playerContainer.getLayoutParams();
            videoContainerParams.width = (int) screenHeight;
            videoContainerParams.height = (int) screenWidth;
            videoContainer.setLayoutParams(videoContainerParams);
            playerContainerParams.width = videoContainerParams.width;
            playerContainerParams.height = (int) (videoContainerParams.width * 9.0F / 16.0F);
            playerContainer.setLayoutParams(playerContainerParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 竖屏
            videoContainerParams = videoContainer.getLayoutParams();
            playerContainerParams = playerContainer.getLayoutParams();
            videoContainerParams.width = (int) screenWidth;
            videoContainerParams.height = (int) screenHeight - getStatusBarHeight();
            playerContainerParams.width = (int) screenWidth;
            playerContainerParams.height = (int) (screenWidth / 16.0f * 9f);
            videoContainer.setLayoutParams(videoContainerParams);
            playerContainer.setLayoutParams(playerContainerParams);
        }
    }

    /**
     * onStop's stopPlayer leaves isPlayingLive true, so this check clears it, stops the player
     * once more and brings back the cover and play button. The user has to tap play again after
     * returning.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isPlayingLive) {
            stopPlayer();
            isPlayingLive = !isPlayingLive;
        }
        if (resumePlayPending) {
            playerView.onResume();
            // Resumes the view paused in onStop, then clears the flag so the next restart does not
            // resume twice.
            resumePlayPending = false;        }
    }

    /**
     * On-demand play types are only paused. Live streams are fully stopped on API 23 and above and
     * left running below that. The video view is paused in both cases.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (player != null) {
                player.pause();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                stopPlayer();
            }
        }
        if (playerView != null) {
            resumePlayPending = true;
            playerView.onPause();
        }
        // When the screen is closing for good, the "dian_baoming" preference set before opening
        // enrollment goes back to "no".
        if (isFinishing()) {
            userStore.saveData("dian_baoming", "no");
        }
    }

    // 如果成功开始了播放,会返回true
    private boolean startPlayback(String videoUrl) {
        boolean isPlaying = false;
        if (!isValidPlayUrl(videoUrl)) {
            return isPlaying;
        }
        // Re-attached on every start because stopPlayer removes the listener.
        player.setPlayerView(playerView);
        player.setPlayListener(this);
        // 关闭硬件解码
        player.enableHardwareDecode(false);
        player.setRenderRotation(0);
        // 设置填充模式
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // playType was set by isValidPlayUrl just above, so it matches this URL's protocol.
        int result = player.startPlay(videoUrl, playType); // result返回-2时表示地址无效
        if (result == -2) {
            Toast.makeText(this, "直播地址有误,请观看其他直播", Toast.LENGTH_SHORT).show();
        }
        switch (result) {
            case 0:
                isPlaying = true;
                showLoading();
                break;
            default:
                playButton.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                break;
        }
        return isPlaying;
    }


    /**
     * Brings back the cover and play button and stops the loading animation. The listener is
     * removed before stopPlay, so events from the stopped stream no longer reach onPlayEvent.
     */
    private void stopPlayer() {
        playButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        hideLoading();
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }

    private boolean isValidPlayUrl(String playUrl) {
        boolean result = true;
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            Toast.makeText(this, "直播地址有误,请观看其他直播", Toast.LENGTH_SHORT).show();
            return result = false;
        }
        if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            Toast.makeText(this, "直播地址有误,请观看其他直播", Toast.LENGTH_SHORT).show();
            return result = false;
        }
        return result;
    }

    /**
     * Start of playback hides the loading animation, buffering shows it, and a network disconnect
     * or end of stream stops the player and clears isPlayingLive. Negative event codes also show
     * the address-error toast.
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) { // 视频播放开始
            hideLoading();
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // 网络断开或播放结束时停止播放
            stopPlayer();
            isPlayingLive = false;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            showLoading();
        }
        if (event < 0) {
            if (this != null) {
                Toast.makeText(this, "直播地址有误,请观看其他直播", Toast.LENGTH_SHORT).show();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            hideLoading();
        }
    }

    /**
     * Network status reports from the player are not used.
     */
    @Override
    public void onNetStatus(Bundle status) {
    }


    /**
     * Shows the spinner image and starts its frame animation; it is stopped by hideLoading, which
     * stopPlayer and the play-begin event both call.
     */
    private void showLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.start();
        }
    }

    private void hideLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     * Stops the stream, releases the video view, stops a running countdown and unregisters from
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stopPlay(true);
        }
        if (playerView != null) {
            playerView.onDestroy();
        }
        if (countdownView.isRun()) {
            countdownView.stopRun();
        }
        EventBus.getDefault().unregister(context);
    }

    /**
     * Same rule as the back arrow: landscape returns to portrait, portrait closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            killSelf();
        }
    }

    // 延时隐藏控制栏和标题栏
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    controlLayout.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };


    // 直播详情回调
    class LiveDetailCallback extends ResponseCallback<LiveDetailResponse> {

        @Override
        public void onSuccess(LiveDetailResponse liveDetailResponse) {
            if ("true".equals(liveDetailResponse.getResult())) {
                if (liveDetailResponse.getData().getPage().size() != 0) {
                    // 设置观看视频的videoUrl
                    if (liveDetailResponse.getData().getPage().get(0).getEduCourseVideo() != null) {
                        // Without a course video the URL stays empty, and every later play attempt
                        // fails validation.
                        videoUrl = liveDetailResponse.getData().getPage().get(0).getEduCourseVideo().getCourseUrl();
                    }
                        teacherId = liveDetailResponse.getData().getPage().get(0).getEduTeacher().getId();
                    // The logo path is relative, so the host is put in front of it; the teacher
                    // picture below is built the same way.
                    coverUrl = "https://app.liveclass.example".trim() + liveDetailResponse.getData().getPage().get(0).getLogo().trim();

                    ImageLoader.getInstance().displayImage(coverUrl, coverImage, SXYApplication.imageOptions);
                    // 开播时间
                    startTimeView.setText(liveDetailResponse.getData().getPage().get(0).getLiveBeginTime() + "开播");
                    // 观看人数
                    enrollCountView.setText(CountFormatter.wanjiLive(liveDetailResponse.getData().getPage().get(0).getLookCount()));
                    // 设置是否免费
                    if (1 == liveDetailResponse.getData().getPage().get(0).getIsPay()) {
                        payStatusView.setText("免费");
                        payStatusView.setTextColor(Color.rgb(255, 130, 86));
                    } else {
                        payStatusView.setText("VIP专享");
                        payStatusView.setTextColor(Color.rgb(153, 204, 51));
                    }
                    // 科目与课程名称
                    subjectView.setText(liveDetailResponse.getData().getPage().get(0).getSysSubject().getSubjectName());
                    courseTitleView.setText(liveDetailResponse.getData().getPage().get(0).getName());
                    titleView.setText(liveDetailResponse.getData().getPage().get(0).getName().trim());
                    // webView初始化
                    String description = liveDetailResponse.getData().getPage().get(0).getTitle();
                    introWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    introWebView.setHorizontalScrollBarEnabled(false);
                    introWebView.setVerticalScrollBarEnabled(false);
                    // The description is loaded as an HTML string with no base URL.
                    introWebView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                    // 老师信息
                        teacherNameView.setText(liveDetailResponse.getData().getPage().get(0).getEduTeacher().getTeacherName());
                        // 确定权威导师还是优秀导师
                        if (1 == liveDetailResponse.getData().getPage().get(0).getEduTeacher().getIsStar()) {
                            teacherTitleView.setText(" / 权威导师");
                        } else {
                            teacherTitleView.setText(" / 优秀讲师");
                        }
                        // 教师头像
                        String url = "https://app.liveclass.example".trim() + liveDetailResponse.getData().getPage().get(0).getEduTeacher().getPicPath().trim();
                        Glide.with(context).load(url)
                                .placeholder(R.drawable.head)
                                //显示Bitmap圆角
                                .transform(new GlideCircleTransform(context))
                                .into(teacherAvatar);

                    // 预计时长单位为天，时，分钟
                    if (1 == liveDetailResponse.getData().getPage().get(0).getTimeType()) {
                        durationView.setText("预计时长" + liveDetailResponse.getData().getPage().get(0).getLessionnum() + "分钟");
                    } else if (2 == liveDetailResponse.getData().getPage().get(0).getTimeType()) {
                        durationView.setText("预计时长" + liveDetailResponse.getData().getPage().get(0).getLessionnum() + "小时");
                    } else {
                        durationView.setText("预计时长" + liveDetailResponse.getData().getPage().get(0).getLessionnum() + "天");
                    }
                    // 时间戳转换
                    startTime = TimeUtils.getTimeZhiDing(liveDetailResponse.getData().getPage().get(0).getLiveBeginTime());
                    endTime = TimeUtils.getTimeZhiDing(liveDetailResponse.getData().getPage().get(0).getLiveEndTime());
                    long currentTime = TimeUtils.getTimeZhiDing(liveDetailResponse.getData().getPage().get(0).getCurrentTime());
                    long diffStart = startTime - currentTime;
                    long diffEnd = endTime - currentTime;
                    if (diffEnd > 0) {//直播未结束
                        isLiveEnded = false;
                        // 是否报名
                        if ("true".equals(liveDetailResponse.getData().getPage().get(0).getIsEnroll())) {

                            isEnrolled = true;//报名成功
                            enrollButton.setBackgroundResource(R.drawable.bt_yuanjiao_hui_shape);
                            enrollButton.setEnabled(false);
                            enrollButton.setClickable(false);
                            if ("0".equals(liveDetailResponse.getData().getPage().get(0).getLiveRegType())) {//注册类型为在线学习
                                enrollButton.setText("您已报名在线学习!");
                                isOnlineStudy = true;
                            } else {
                                enrollButton.setText("您已报名分院学习!");
                                isOnlineStudy = false;
                            }
                        } else {//未报名
                            isEnrolled = false;
                            //判断是否报名已结束
                            if("true".equals(liveDetailResponse.getData().getPage().get(0).getIsEnd())) {
                                isEnrollEnded = true;
                                enrollButton.setText("报名已结束!");
                                enrollButton.setBackgroundResource(R.drawable.bt_yuanjiao_hui_shape);
                                enrollButton.setEnabled(false);
                                enrollButton.setClickable(false);
                            }

                            else{
                                isEnrollEnded = false;
                                enrollButton.setText("立即报名");
                                enrollButton.setBackgroundResource(R.drawable.bt_yuanjiao_shape);
                                enrollButton.setEnabled(true);
                                enrollButton.setClickable(true);

                            }

                        }

                        // A difference of exactly 0 still counts as not started, so the countdown
                        // starts at all zeros.
                        if (diffStart >= 0) {//直播还未开始
                            isLiveStarted = false;

                            // formatDuring's text is split on spaces, and tokens 0, 2, 4 and 6 are
                            // parsed as numbers. For example, the tokens 1, label, 2, label, 30,
                            // label, 0 give {1, 2, 30, 0}. A different format would make parseLong
                            // throw or read the wrong token.
                            String diffT = TimeUtils.formatDuring(diffStart);
                            String[] parts = diffT.split(" ");
                            long[] diffTime = new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[2]), Long.parseLong(parts[4]), Long.parseLong(parts[6])};
                            countdownView.setTimes(diffTime);
                            if (countdownView != null) {
                                countdownView.beginRun();
                            }

                        } else {//直播已经开始
                            isLiveStarted = true;
                            // 隐藏倒计时
                            countdownView.setVisibility(View.GONE);
                            countdownHint.setVisibility(View.GONE);
                            // 开始直播
                            if (isEnrolled && isOnlineStudy){
                                // Any running stream is stopped first so the player is never
                                // started twice; the cover and play button hide only when
                                // startPlayback succeeds.
                                if (isPlayingLive) {
                                    stopPlayer();
                                    isPlayingLive = !isPlayingLive;
                                }
                                if (startPlayback(videoUrl)) {
                                    isPlayingLive = true;
                                    coverImage.setVisibility(View.GONE);
                                    playButton.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {//直播已结束
                        isLiveEnded = true;
                        enrollButton.setText("直播已结束!");
                        enrollButton.setBackgroundResource(R.drawable.bt_yuanjiao_hui_shape);
                        enrollButton.setEnabled(false);
                        enrollButton.setClickable(false);
                        countdownView.setVisibility(View.GONE);
                        countdownHint.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Failures leave every view and flag in its earlier state.
         */
        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }

    // 评论列表回调
    class AssessListCallback extends ResponseCallback<AssessListResponse> {

        @Override
        public void onSuccess(AssessListResponse assessListResponse) {
            // For a logged-in user, the expired-token message opens the dialog and clears all
            // stored preferences, and the rest of the response is skipped.
            if (!(userId == null || "".equals(userId)) && "token无效或已过期".equals(assessListResponse.getMessage())) {
                Dialogs.popDialog(context);
                userStore.clearData();
            } else {
                if ("true".equals(assessListResponse.getResult())) {
                    // 评论条数
                    commentCountView.setText("学员评价 " + assessListResponse.getAssessSum());
                    commentTab.setText("学员评价 " + assessListResponse.getAssessSum());
                    // 用户是否评论
                    if ("false".equals(assessListResponse.getIsNotAssess())) {
                        commentLayout.setVisibility(View.VISIBLE);
                        commentDivider.setVisibility(View.VISIBLE);
                    } else {
                        commentLayout.setVisibility(View.GONE);
                        commentDivider.setVisibility(View.GONE);
                    }
                    // 是否收藏
                    if ("false".equals(assessListResponse.getIsNotFavorites())) {
                        favoriteButton.setSelected(false);
                    } else {
                        favoriteButton.setSelected(true);
                    }

                    //判断是否需要重新加载评论列表
                    if(needReloadComments) {
                        comments.clear();
                        needReloadComments=false;
                    }
                    // An empty page undoes onLoadMore's increment. If page 3 comes back empty,
                    // pageIndex returns to 2, so the next pull asks for page 3 again.
                    if (assessListResponse.getData().getPage().size() == 0) {
                        pageIndex = lastPageIndex;
                    } else {
                        lastPageIndex = pageIndex;
                        for (int i = 0; i < assessListResponse.getData().getPage().size(); i++) {
                            comments.add(assessListResponse.getData().getPage().get(i));
                        }
                    }
                    // A new adapter is bound on every response and rebuilds the whole list from
                    // comments.
                    commentAdapter=new EvaluationAdapter(context,comments);
                    commentList.setAdapter(commentAdapter);
                }
            }
        }

        @Override
        public void onError() {
            // A failed request undoes the increment the same way as an empty page.
            pageIndex = lastPageIndex;
        }

        @Override
        public void onFinish() {
            // Ends the load-more spinner that the pull started.
            swipeLayout.setLoadingMore(false);
        }
    }
    //收藏课程响应回调
    class FavoriteAddCallback extends ResponseCallback<CommentResponse> {

        @Override
        public void onSuccess(CommentResponse commentResponse) {
            if("token无效或已过期".equals(commentResponse.getMessage())) {
                Dialogs.popDialog(context);
                userStore.clearData();
            }else{
                if("true".equals(commentResponse.getResult())){
                    favoriteButton.setSelected(true);
                    Toast.makeText(context,"收藏成功",Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }

    //取消收藏课程响应回调
    class FavoriteRemoveCallback extends ResponseCallback<CommentResponse>{

        @Override
        public void onSuccess(CommentResponse commentResponse) {
            if(("token无效或已过期").equals(commentResponse.getMessage())) {
                Dialogs.popDialog(context);
                userStore.clearData();
            }else{
                if("true".equals(commentResponse.getResult())){
                    favoriteButton.setSelected(false);
                    Toast.makeText(context,"取消收藏成功",Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }
    // 推荐课程回调
    class LiveDetailMoreCallback extends ResponseCallback<LiveDetailMoreResponse> {
        final LiveCourseDetailActivity activity = LiveCourseDetailActivity.this;

        @Override
        public void onSuccess(final LiveDetailMoreResponse liveDetailMoreResponse) {
            if ("true".equals(liveDetailMoreResponse.getResult())) {
                if (recommendAdapter == null) {
                    recommendAdapter = new DianboListAdapter(context, liveDetailMoreResponse.getData().getPage());
                    recommendList.setAdapter(recommendAdapter);
                } else {
                    recommendAdapter.setData(liveDetailMoreResponse.getData().getPage());
                }
                // The listener is set again for each response, so positions index into the list
                // from the latest response.
                recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // Opens another instance of this screen for the chosen course, using the
                        // same "course_id" key that initDatas reads.
                        bundle.putInt("course_id", liveDetailMoreResponse.getData().getPage().get(position).getId());
                        startActvity(LiveCourseDetailActivity.class, bundle);
                    }
                });
            }
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }
}
