/*
 * Shows one on-demand course: it plays the course's sections through a TXLivePlayer in a 16:9
 * area, and fills the course header, section catalog, recommended courses and paged learner
 * comments from four network requests sent in initDatas. The section callback builds kpointList
 * and a parallel qualityList with one playable URL per section, and picks the section to resume
 * from. The play button, the play-end event and the catalog then move through that pair via
 * currentIndex and currentUrl. Playback state is held in the started and paused flags, plus a
 * pending seek that the first throttled progress event applies. When isFree is false, each section
 * is capped at trialMinutes, both during playback and when onStop posts the study history. The
 * requests are kept in fields so that switchCourse and load-more can change their parameters and
 * send them again.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.download.DownloadManager;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.adapter.CourseCatalogAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.DownloadAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.EvaluationAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.RecommendAdapter;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.dialog.VipDialogs;
import com.example.zyh.sxymiaocai.ui.entity.AssessListResponse;
import com.example.zyh.sxymiaocai.ui.entity.CommentResponse;
import com.example.zyh.sxymiaocai.ui.entity.CourseDetailResponse;
import com.example.zyh.sxymiaocai.ui.entity.DianboCourseTuijianEntity;
import com.example.zyh.sxymiaocai.ui.entity.KpointResponse;
import com.example.zyh.sxymiaocai.ui.receiver.NetStateReceiver;
import com.example.zyh.sxymiaocai.ui.views.MeasureListView;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.example.zyh.sxymiaocai.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every control (dispatched by view id in onClick), as the
 * load-more listener that pages comments, and as the player's event listener.
 */
public class DianboCourseDetailActivity extends BaseActivity implements View.OnClickListener,
    OnLoadMoreListener, ITXLivePlayListener {

  /**
   * Base address put in front of every endpoint path and in front of the relative logo and
   * teacher-picture paths in the course detail response.
   */
  private static final String HOST = "https://app.lessons.example";

  private RelativeLayout relativeLayout_dianbo;
  private RelativeLayout rl_dianbo;
  private TXCloudVideoView dianboVideo;
  private ImageView imgv_loading_dianbo;
  LinearLayout ll_dianbo;
  Button bt_play;
  TextView tv_start;
  TextView tv_duration;
  SeekBar seekBar_dianbo;
  private Button bt_oritation;
  private ImageView imgv_back_dianbodetail_acti;
  /**
   * Created once in initViews. playUrl sets the cache time on it and applies it before every
   * start.
   */
  private TXLivePlayConfig liveConfig;
  TXLivePlayer player = null;
  /**
   * Set by checkUrl from the URL's extension. onStop and onResume use it to choose between
   * pause/resume and a full stop/restart.
   */
  private int playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
  /**
   * Read once in initViews from the display metrics. onConfigurationChanged swaps the two values
   * for landscape instead of reading them again, so both stay at their initial orientation's
   * values.
   */
  private float screenWidth;
  private float screenHeight;
  /**
   * Becomes true only after playUrl reports a successful start. The paused flag is toggled only
   * while this is true.
   */
  boolean started;
  private long playStartTime = 0;
  /**
   * The controls toggle in onClick posts message 1 here with a 5000 ms delay whenever it shows the
   * controls.
   */
  private Handler handler = new PlayHandler(this);
  /**
   * Time of the last handled progress event, used to apply progress events at most once per 500
   * ms.
   */
  long lastProgressTime = 0;
  /**
   * Stays empty until the section list arrives. playUrl on an empty string fails checkUrl and
   * shows the bad-address toast.
   */
  String currentUrl = "";
  /**
   * While true, onPlayEvent ignores progress events entirely: no seek-bar update, no trial check
   * and no pending seek.
   */
  boolean progressLocked = false;
  boolean paused = false;
  private int playProgress = 0;
  /**
   * Parallel lists: index i of qualityList holds the media that section i of kpointList plays.
   * currentIndex addresses both.
   */
  List<KpointResponse.KpointData.CourseSection> kpointList = new ArrayList<>();
  List<KpointResponse.KpointData.CourseSection.CourseMedia> qualityList
      = new ArrayList<>();
  int currentIndex = 0;
  /**
   * Resume position in seconds from the study history. It is applied once, by the first throttled
   * progress event while needSeek is true.
   */
  int seekPosition = 0;
  boolean needSeek = false;
  /**
   * Decides whether the trial cap applies: when false, the play button, progress events and
   * saveStudyHistory all limit a section to trialMinutes * 60 seconds.
   */
  boolean isFree = false;
  private boolean isNotVip = false;
  /**
   * Per-section allowance in minutes, taken from the section's getAudiotime. It is compared with
   * progress in seconds, so 5 means 300 seconds, and 0 makes the play button show the VIP dialog
   * instead of playing.
   */
  int trialMinutes = 0;
  private int courseId;

  private String coverUrl;
  private String courseName;
  /**
   * Endpoints for the course header, the recommended courses and the comment pages. Each is sent
   * with course_id.
   */
  private String courseDetailUrl = HOST + "/app/getCourseDetail";
  private String recommendURL = HOST + "/app/getCourseDetailMore";
  private String assessURL = HOST + "/app/getAssessList";
  /**
   * Requests are kept after their first send so that switchCourse, onLoadMore and onEvent can call
   * replaceParam and send them again with doNet.
   */
  private NetRequest recommendRequest;
  private NetRequest kpointRequest;
  private NetRequest assessRequest;

  private RecommendAdapter recommendAdapter;
  private EvaluationAdapter assessAdapter;

  private MeasureListView commentListView;
  private MeasureListView catalogListView;
  private MeasureListView recommendListView;
  private ScrollView scrollView;
  private FrameLayout commentLayout;
  private TextView tv_pingjia_content_acti;
  private TextView tv_course_detail_dianbo;
  private TextView tv_pingjia_dianbo_acti;
  private LinearLayout ll_dianbodetail_acti;
  private TextView tv_shifoumianfei_dianbo_acti;
  private TextView tv_kanguorenshu_dianbo_acti;
  private TextView tv_field_dianbo_acti;

  PreferenceHelper userStorage;
  private SwipeToLoadLayout loadMoreLayout;

  /**
   * currentPage is the page being requested; lastPage is the last page that returned comments. For
   * example, from 1/1 a load-more asks for page 2, and a non-empty page 2 makes both 2. An empty
   * page 3 then sets currentPage back to 2, so the next load-more asks for 3 again.
   */
  private int currentPage = 1;
  private int lastPage = 1;

  String userId;

  /**
   * Accumulates comments across pages. It is cleared only when needRefresh is set, before a new
   * page is appended.
   */
  private List<AssessListResponse.AssessListData.CommentEntity> commentList
      = new ArrayList<>();
  /**
   * Set when comments must start over (course switch or event 19). AssessListCallback clears the
   * list once and then resets this flag.
   */
  private boolean needRefresh = false;

  /**
   * Filled by CourseDetailCallback and read when the intro popup opens. Before the response
   * arrives the popup shows these empty defaults.
   */
  private String introHtml = "";
  private String teacherPicUrl = "";
  private String teacherName = "";
  private String teacherTitle = "";
  private int teacherId = 0;

  private NetRequest courseDetailRequest;
  private ImageView imgv_head_yonghu_pj;
  ImageView imgv_dianbo_detail;
  private LinearLayout ll_ispingjia_dianbo_detail_acti;
  private View assessDivider;
  private TextView tv_pingjia_dianbo_num;
  TextView tv_biaoti_current_dianbodetail_acti;
  LinearLayout ll_dianbo_biaoti_acti;
  private TextView tv_haopinglv_dianbo_acti;

  private DownloadManager downloadManager = new DownloadManager();

  @Override
  public int setRootView() {
    // Keeps the display on, and turns it on, while this window is showing, so video playback is
    // not interrupted by the screen timeout.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    return R.layout.activity_dianbodetail;
  }

  @Override
  public void initViews() {
    relativeLayout_dianbo = (RelativeLayout) findViewById(R.id.relativeLayout_dinabo);
    rl_dianbo = (RelativeLayout) findViewById(R.id.rl_dianbo);
    dianboVideo = (TXCloudVideoView) findViewById(R.id.dianbo_video);
    imgv_loading_dianbo = (ImageView) findViewById(R.id.imgv_loading_dianbo);
    ll_dianbo = (LinearLayout) findViewById(R.id.ll_dianbo);
    bt_play = (Button) findViewById(R.id.bt_play);
    tv_start = (TextView) findViewById(R.id.tv_start);
    seekBar_dianbo = (SeekBar) findViewById(R.id.seekBar_dianbo);
    tv_duration = (TextView) findViewById(R.id.tv_duration);
    bt_oritation = (Button) findViewById(R.id.bt_oritation);
    imgv_back_dianbodetail_acti = (ImageView) findViewById(R.id.imgv_back_dianbodetail_acti);
    commentListView = (MeasureListView) findViewById(R.id.lv_comment_dianbo_acti);
    catalogListView = (MeasureListView) findViewById(R.id.lv_course_mulu_dianbo_acti);
    recommendListView = (MeasureListView) findViewById(R.id.lv_course_tuijian_dianbo_acti);
    scrollView = (ScrollView) findViewById(R.id.swipe_target);
    commentLayout = (FrameLayout) findViewById(R.id.fl_pingjia_dianbo_acti);
    tv_pingjia_content_acti = (TextView) findViewById(R.id.tv_pingjia_content_acti);
    tv_course_detail_dianbo = (TextView) findViewById(R.id.tv_course_detail_dianbo);
    tv_pingjia_dianbo_acti = (TextView) findViewById(R.id.tv_pingjia_dianbo_acti);
    downloadButton = (ImageView) findViewById(R.id.imgv_download_dianbo_acti);
    favoriteButton = (ImageView) findViewById(R.id.imgv_shoucang_dianbo_acti);
    ll_dianbodetail_acti = (LinearLayout) findViewById(R.id.ll_dianbodetail_acti);
    tv_shifoumianfei_dianbo_acti = (TextView) findViewById(R.id.tv_shifoumianfei_dianbo_acti);
    tv_kanguorenshu_dianbo_acti = (TextView) findViewById(R.id.tv_kanguorenshu_dianbo_acti);
    tv_field_dianbo_acti = (TextView) findViewById(R.id.tv_field_dianbo_acti);
    loadMoreLayout = (SwipeToLoadLayout) findViewById(R.id.loadmore_comment_dianbo_acti);
    imgv_head_yonghu_pj = (ImageView) findViewById(R.id.imgv_head_yonghu_pj);
    imgv_dianbo_detail = (ImageView) findViewById(R.id.imgv_dianbo_detail);
    ll_ispingjia_dianbo_detail_acti
        = (LinearLayout) findViewById(R.id.ll_ispingjia_dianbo_detail_acti);
    assessDivider = findViewById(R.id.view_dianbo_detail_acti);
    tv_pingjia_dianbo_num = (TextView) findViewById(R.id.tv_pingjia_dianbo_num);
    tv_biaoti_current_dianbodetail_acti
        = (TextView) findViewById(R.id.tv_biaoti_current_dianbodetail_acti);
    ll_dianbo_biaoti_acti = (LinearLayout) findViewById(R.id.ll_dianbo_biaoti_acti);
    tv_haopinglv_dianbo_acti = (TextView) findViewById(R.id.tv_haopinglv_dianbo_acti);
    // Preference storage that holds the login data (uid, img, vip), the course access flag and the
    // wifi-only setting read throughout this class.
    userStorage = new PreferenceHelper(context);

    // The three lists sit inside the scroll view, so they are kept from taking focus.
    catalogListView.setFocusable(false);
    recommendListView.setFocusable(false);
    commentListView.setFocusable(false);

    // Only load-more is used on this layout. Refreshing is switched off, and onLoadMore pages the
    // comments.
    loadMoreLayout.useDefaultHeaderAndFooter();
    loadMoreLayout.setOnLoadMoreListener(this);
    loadMoreLayout.setRefreshing(false);

    commentListView.setFocusable(false);
    recommendListView.setFocusable(false);
    catalogListView.setFocusable(false);
    // Registers for MessageEvent delivery to onEvent on the main thread. onDestroy unregisters.
    EventBus.getDefault().register(this);

    liveConfig = new TXLivePlayConfig();

    screenWidth = this.getResources().getDisplayMetrics().widthPixels;
    screenHeight = this.getResources().getDisplayMetrics().heightPixels;
    // The player is created only once per activity instance and reused for every section and every
    // course switch.
    if (player == null) {
      player = new TXLivePlayer(this);
    }
    ViewGroup.LayoutParams params = rl_dianbo.getLayoutParams();
    // Gives the player area a 16:9 height from the screen width; for example, a width of 1080
    // gives a height of 607.
    params.height = (int) (9.0f * screenWidth / 16.0f);
    rl_dianbo.setLayoutParams(params);
    started = false;
    bt_oritation.setOnClickListener(this);
    bt_play.setOnClickListener(this);
    rl_dianbo.setOnClickListener(this);
    imgv_back_dianbodetail_acti.setOnClickListener(this);
    seekBar_dianbo.setOnSeekBarChangeListener(new SeekBarListener(this));
    // NetStateReceiver.netType, kept current by this receiver, is read by playUrl and notifyUser.
    // It is unregistered in onDestroy.
    registerNetReceiver();
  }

  @Override
  public void initDatas() {
    // userId is read once here. Null or empty means logged out, which the play, download, favorite
    // and comment actions check before doing anything else.
    userId = userStorage.getData("uid");
    if (userId != null && !"".equals(userId)) {
      String img = userStorage.getData("img");
      // The avatar skips the memory and disk caches, so a changed avatar at the same address is
      // fetched again.
      Glide.with(context).load(img).placeholder(R.drawable.head).skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .transform(new GlideCircleTransform(context)).into(imgv_head_yonghu_pj);
    }
    tv_pingjia_content_acti.setOnClickListener(this);
    tv_course_detail_dianbo.setOnClickListener(this);
    tv_pingjia_dianbo_acti.setOnClickListener(this);
    downloadButton.setOnClickListener(this);
    favoriteButton.setOnClickListener(this);

    // The course id comes from the launch bundle. Every request below is keyed by it, and
    // switchCourse later replaces it.
    courseId = getData().getInt("course_id");
    RequestParams params = new RequestParams();
    params.addParam("course_id", courseId);
    courseDetailRequest = new NetRequest(true, courseDetailUrl, params, new CourseDetailCallback());
    courseDetailRequest.doNet();

    // The other three requests reuse courseId. Each callback fills its own views when its response
    // arrives, so no order among them is assumed.
    loadCourseDetailMore();
    loadAssessList();
    loadKpoints();

    // Works out isFree: "yes" gives true; "no" gives false only when vip is "1", and true
    // otherwise. Any other value leaves the field unchanged (false at first).
    String isFree = userStorage.getData("is_free_course");
    if ("yes".equals(isFree)) {
      this.isFree = true;
    } else if ("no".equals(isFree)) {
      String isVip = userStorage.getData("vip");
      if (!"1".equals(isVip)) {
        this.isFree = true;
      } else {
        this.isFree = false;
      }
    }
    String isVip = userStorage.getData("vip");
    if (!"1".equals(isVip)) {
      this.isNotVip = true;
    } else {
      this.isNotVip = false;
    }
  }

  /**
   * Asks for the section list, with user_id only when logged in. KpointListCallback reads each
   * section's isLook flag and study history from the response to decide where to resume.
   */
  private void loadKpoints() {
    RequestParams params = new RequestParams();
    if (userId != null && !"".equals(userId)) {
      params.addParam("user_id", userId);
    }
    params.addParam("course_id", courseId);
    // Stored so that switchCourse can change course_id and send it again.
    kpointRequest = new NetRequest(true, KPOINT_URL, params, new KpointListCallback());
    kpointRequest.doNet();
  }

  private void loadCourseDetailMore() {
    RequestParams params = new RequestParams();
    params.addParam("course_id", courseId);
    recommendRequest
        = new NetRequest(true, recommendURL, params, new DianboCourseDetailActivity.RecommendListCallback());
    recommendRequest.doNet();
  }

  /**
   * Requests the comment page given by currentPage, starting from 1. onLoadMore and switchCourse
   * reuse this request object, so it must be built before either runs.
   */
  private void loadAssessList() {
    RequestParams params = new RequestParams();
    if (userId != null && !"".equals(userId)) {
      params.addParam("user_id", userId);
    }
    params.addParam("course_id", courseId);
    params.addParam("start", currentPage);
    assessRequest = new NetRequest(true, assessURL, params, new AssessListCallback());
    assessRequest.doNet();
  }

  /**
   * The favorite button's selected state changes only in FavoriteAddCallback, after the server
   * reports success, not here.
   */
  private void addFavorite() {
    RequestParams requestParams = new RequestParams();
    if (userId != null && !"".equals(userId)) {
      requestParams.addParam("user_id", userId);
    }
    requestParams.addParam("course_id", courseId);
    favoriteAddRequest
        = new NetRequest(true, FAVORITE_ADD_URL,
        requestParams, new FavoriteAddCallback());
    favoriteAddRequest.doNet();
  }

  /**
   * Mirrors addFavorite against the removal endpoint. FavoriteRemoveCallback clears the selected
   * state on success.
   */
  private void removeFavorite() {
    RequestParams requestParams = new RequestParams();
    if (userId != null && !"".equals(userId)) {
      requestParams.addParam("user_id", userId);
    }
    requestParams.addParam("course_id", courseId);
    favoriteRemoveRequest
        = new NetRequest(true, FAVORITE_REMOVE_URL,
        requestParams, new FavoriteRemoveCallback());
    favoriteRemoveRequest.doNet();
  }

  /**
   * Moves the page forward before the request. AssessListCallback moves it back on error or on an
   * empty page, so a failed load-more is retried with the same page number.
   */
  @Override
  public void onLoadMore() {
    currentPage++;

    assessRequest.replaceParam("start", currentPage);
    assessRequest.doNet();
  }

  /**
   * Action 19 reloads comments from page 1 and replaces the current list, because needRefresh
   * makes the callback clear it first.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    switch (event.getAction()) {
      case 19:
        needRefresh = true;
        currentPage = lastPage = 1;
        assessRequest.replaceParam("start", currentPage);
        assessRequest.doNet();
        break;
      default:
        break;
    }
  }

  /**
   * Switches the screen to another course in place: it stops playback, resets the playback and
   * comment-paging state, works out the access flags again, and resends all four stored requests
   * with the new course id. The stored requests come from initDatas, which must have run first.
   */
  void switchCourse(DianboCourseTuijianEntity.DataBean.PageBean page) {
    imgv_dianbo_detail.setVisibility(View.VISIBLE);
    // pausePlayer detaches the play listener before stopping, so events from the old course's
    // stream no longer reach onPlayEvent.
    pausePlayer();
    started = paused = needSeek = false;
    // Clearing currentUrl and currentIndex lets the section callback fall back to the first
    // section when no section of the new course is marked as looked at.
    currentUrl = "";
    currentIndex = 0;
    seekBar_dianbo.setProgress(0);
    currentPage = lastPage = 1;
    assessRequest.replaceParam("start", currentPage);
    String isFreeCourse;
    isFreeCourse = userStorage.getData("is_free_course");
    if ("yes".equals(isFreeCourse)) {
      isFree = true;
    } else if ("no".equals(isFreeCourse)) {
      String isVip = userStorage.getData("vip");
      if (!"1".equals(isVip)) {
        isFree = true;
      } else {
        isFree = false;
      }
    }
    String isVip = userStorage.getData("vip");
    if (!"1".equals(isVip)) {
      this.isNotVip = true;
    } else {
      this.isNotVip = false;
    }
    // courseId is updated before the replaceParam calls, which read it.
    courseId = page.getId();
    recommendRequest.replaceParam("course_id", courseId);
    assessRequest.replaceParam("course_id", courseId);
    // Makes the comment callback drop the previous course's comments instead of appending to them.
    needRefresh = true;
    courseDetailRequest.replaceParam("course_id", courseId);
    kpointRequest.replaceParam("course_id", courseId);
    kpointRequest.doNet();

    recommendRequest.doNet();
    assessRequest.doNet();
    courseDetailRequest.doNet();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Resets the lower bound that saveStudyHistory applies to the saved play time.
    lastSeekPosition = 0;
    // The low-version warning shows at most once per process (the static flag is cleared), and the
    // choice is also written to preferences.
    if (SXYApplication.getAndroidSDKVersion() < 21 && SXYApplication.showVersionTip) {
      Toast.makeText(context, "您当前系统低于5.0,播放视频可能会存在问题,建议您升级系统",
          Toast.LENGTH_SHORT).show();
      SXYApplication.showVersionTip = false;
      userStorage.saveData("SDKVersion", "false");
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // The tab row's top is only known after layout, so it is captured when the window gains
      // focus. onClick adds it to the status bar height to size the popups.
      tabTop = ll_dianbodetail_acti.getTop();
    }
  }

  @Override
  public void onClick(View v) {
    // Popups are sized as screenHeight minus this offset. For example, a status bar of 72, a tab
    // top of 700 and a screen height of 2000 give a popup height of 1228.
    popupOffset = getStatusBarHeight() + tabTop;
    switch (v.getId()) {
      case R.id.rl_dianbo:
        // Tapping the video toggles the control bar and the title bar together. Showing them also
        // posts message 1 with a 5000 ms delay.
        if (ll_dianbo.getVisibility() == View.GONE
            && ll_dianbo_biaoti_acti.getVisibility() == View.GONE) {
          ll_dianbo.setVisibility(View.VISIBLE);
          ll_dianbo_biaoti_acti.setVisibility(View.VISIBLE);
          handler.sendEmptyMessageDelayed(1, 5000);
        } else {
          ll_dianbo.setVisibility(View.GONE);
          ll_dianbo_biaoti_acti.setVisibility(View.GONE);
        }
        break;
      case R.id.imgv_back_dianbodetail_acti:
        // In landscape the back icon only returns to portrait; in portrait it closes the activity.
        if (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
          killSelf();
        }
        break;
      case R.id.bt_play:
        // Playback needs a logged-in user. Otherwise the login screen opens and nothing plays.
        if (userId == null || "".equals(userId)) {
          startActivity(new Intent(context, LoginActivity.class));
        } else {
          // When started, the button toggles between pause and resume. Otherwise it starts
          // currentUrl, and started flips only if playUrl reports success. The play drawable marks
          // a playing stream, and the pause drawable marks a stopped or paused one.
          if (isFree) {
            if (started) {
              if (paused) {
                player.resume();
                bt_play.setBackgroundResource(R.drawable.play);
              } else {
                player.pause();
                bt_play.setBackgroundResource(R.drawable.pause);
              }
              paused = !paused;
            } else {
              boolean result = playUrl(currentUrl);
              if (result) {
                started = !started;
              }
            }
            imgv_dianbo_detail.setVisibility(View.GONE);
          } else {
            // no trial time for this section: stop and ask for VIP
            if (trialMinutes == 0) {
              // With no trial time the section cannot play: any running stream is stopped, the
              // time and seek bar are reset to zero, and the VIP dialog opens.
              if (started) {
                pausePlayer();
                started = false;
                paused = false;
                if (tv_start != null) {
                  tv_start.setText("00:00");
                }
                if (seekBar_dianbo != null) {
                  seekBar_dianbo.setProgress(0);
                }
              }
              VipDialogs.showVipDialog(context);
            } else {
              // With trial time left, the button behaves as in the isFree branch. onPlayEvent
              // enforces the trialMinutes cap during playback.
              if (started) {
                if (paused) {
                  player.resume();
                  bt_play.setBackgroundResource(R.drawable.play);
                } else {
                  player.pause();
                  bt_play.setBackgroundResource(R.drawable.pause);
                }
                paused = !paused;
              } else {
                boolean result = playUrl(currentUrl);
                if (result) {
                  started = !started;
                }
              }
              imgv_dianbo_detail.setVisibility(View.GONE);
            }
          }
        }
        break;
      case R.id.bt_oritation:
        // Orientation changes resize the views in onConfigurationChanged. The selected state of
        // the button follows the orientation it requests.
        if (player == null) {
          return;
        }
        if (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT) {
          bt_oritation.setSelected(true);
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE) {
          bt_oritation.setSelected(false);
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        break;
      case R.id.tv_pingjia_content_acti:
        // Scrolls the page so that the comment section's top is at the top of the view.
        scrollView.smoothScrollTo(0, commentLayout.getTop());
        break;
      case R.id.imgv_download_dianbo_acti:
        if (userId == null || "".equals(userId)) {
          startActvity(LoginActivity.class, null);
        } else {
          String isVip = userStorage.getData("vip");
          // When vip is "1", a two-button dialog is shown; otherwise the download popup with the
          // section list opens.
          if ("1".equals(isVip)) {
            final Dialog dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(R.layout.dialog_vip_download);
            TextView tv_cancle_vipdown_dialog
                = (TextView) dialog.findViewById(R.id.tv_cancle_vipdown_dialog);
            TextView tv_go_vipdown_dialog
                = (TextView) dialog.findViewById(R.id.tv_go_vipdown_dialog);
            dialog.show();
            tv_cancle_vipdown_dialog.setOnClickListener(new VipCancelClickListener(this, dialog));
            tv_go_vipdown_dialog.setOnClickListener(new VipGoClickListener(this, dialog));
          } else {
            // Sends the checkLogin request before the popup is built. Its result is handled by
            // CheckLoginCallback.
            checkLogin();
            downloadWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            downloadWindow.setFocusable(true);
            downloadWindow.setTouchable(true);
            // A non-null background drawable lets the focusable popup close on outside touches and
            // on back.
            downloadWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            View contentView
                = getLayoutInflater().inflate(R.layout.course_download_dianbo, null);
            downloadWindow.setContentView(contentView);
            downloadWindow.setHeight((int) (screenHeight - popupOffset));
            downloadWindow.setAnimationStyle(R.style.popwindowAnimation);
            downloadWindow.showAtLocation(rl_dianbo, Gravity.END, 0, (int) screenWidth);
            TextView tv_back = (TextView) contentView.findViewById(R.id.tv_back_download_dianbo);
            ListView listView = (ListView) contentView.findViewById(R.id.lv_download_dianbo_pop);
            TextView tv_downall = (TextView) contentView.findViewById(R.id.tv_downall_dianbo_pop);
            // The adapter is built on the current kpointList. If the section list arrives later,
            // KpointListCallback passes the new list to it through setData.
            downloadAdapter = new DownloadAdapter(context, kpointList);
            listView.setAdapter(downloadAdapter);
            tv_back.setOnClickListener(new DownloadBackClickListener(this));
            // The row and download-all listeners lead to notifyUser and download, where position
            // -1 means every section.
            downloadAdapter.setDownOneListener(new DownloadOneClickListener(this));
            tv_downall.setOnClickListener(new DownloadAllClickListener(this));
          }
        }
        break;
      case R.id.imgv_shoucang_dianbo_acti:
        if (userId == null || "".equals(userId)) {
          startActivity(new Intent(context, LoginActivity.class));
        } else {
          // The selected state mirrors the server's favorite flag. It is set by AssessListCallback
          // and the two favorite callbacks, and decides whether this tap removes or adds the
          // favorite.
          if (favoriteButton.isSelected()) {
            removeFavorite();
          } else {
            addFavorite();
          }
        }
        break;
      case R.id.tv_course_detail_dianbo:
        // The intro popup shows the course name, the introHtml in a WebView and the teacher
        // fields, all stored by CourseDetailCallback.
        produceWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        produceWindow.setFocusable(true);
        produceWindow.setTouchable(true);
        produceWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        View contentView = getLayoutInflater().inflate(R.layout.course_produce_dianbo, null);
        produceWindow.setContentView(contentView);
        produceWindow.setHeight((int) (screenHeight - popupOffset));
        produceWindow.setAnimationStyle(R.style.popwindowAnimation);
        produceWindow.showAtLocation(rl_dianbo, Gravity.END, 0, (int) screenWidth);
        TextView tv_quanwei_jianjie_pop
            = (TextView) contentView.findViewById(R.id.tv_quanwei_jianjie_pop);
        TextView tv_jiangshi_jianjie_pop
            = (TextView) contentView.findViewById(R.id.tv_jiangshi_jianjie_pop);
        ImageView imgv_teacher_jianjie_pop_dianbo
            = (ImageView) contentView.findViewById(R.id.imgv_teacher_jianjie_pop_dianbo);
        TextView tv_back_produce_dianbo
            = (TextView) contentView.findViewById(R.id.tv_back_produce_dianbo);
        courseNameText = (TextView) contentView.findViewById(R.id.tv_coursename_pop);
        courseNameText.setText(tv_course_detail_dianbo.getText());
        WebView webView = (WebView) contentView.findViewById(R.id.wv_jianjie_pop);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // introHtml is loaded with a null base URL, so any relative links inside it have no base
        // to resolve against.
        webView.loadDataWithBaseURL(null, introHtml, "text/html", "utf-8", null);
        tv_jiangshi_jianjie_pop.setText(teacherName);
        tv_quanwei_jianjie_pop.setText(teacherTitle);
        Glide.with(context).load(teacherPicUrl).placeholder(R.drawable.head)
            .transform(new GlideCircleTransform(context)).into(imgv_teacher_jianjie_pop_dianbo);
        tv_back_produce_dianbo.setOnClickListener(new ProduceBackClickListener(this));
        break;
      case R.id.tv_pingjia_dianbo_acti:
        if (userId == null || "".equals(userId)) {
          startActivity(new Intent(context, LoginActivity.class));
        } else {
          // Stores live_pj as "no" before opening the comment screen for this courseId.
          userStorage.saveData("live_pj", "no");
          Bundle bundle = new Bundle();
          bundle.putInt("courseId", courseId);
          startActvity(CommentDianboActivity.class, bundle);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Chooses by NetStateReceiver.netType. For 110 it shows a toast and calls setPositionState for
   * the row, unless position is -1. For 112 it shows a confirm dialog whose buttons receive the
   * position. For any other value it calls download at once.
   */
  public void notifyUser(int position) {
    if (NetStateReceiver.netType == 110) {
      Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
      if (position != -1) {
        downloadAdapter.setPositionState(position);
      }
    } else if (NetStateReceiver.netType == 112) {
      final Dialog dialog = new Dialog(context, R.style.dialog);
      dialog.setContentView(R.layout.dialog_download_notify_user);
      TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
      TextView tv_download = (TextView) dialog.findViewById(R.id.tv_download);
      tv_cancle.setOnClickListener(new NotifyCancelClickListener(this, dialog, position));
      tv_download.setOnClickListener(new NotifyDownloadClickListener(this, position, dialog));
      dialog.show();
    } else {
      download(position);
    }
  }

  /**
   * Position -1 first calls addAll on the adapter, then queues every section. Otherwise it queues
   * only the given section. The name prefix is 1-based, so position 2 becomes "第 3 节 ".
   */
  public void download(int position) {
    if (position == -1) {
      downloadAdapter.addAll();
    }
    if (kpointList != null) {
      if (position == -1) {
        for (int i = 0; i < kpointList.size(); i++) {
          String kPointName = "第 " + (i + 1) + " 节 ";
          addOneToTask(kPointName, kpointList.get(i));
        }
      } else {
        KpointResponse.KpointData.CourseSection entity = kpointList.get(position);
        String kPointName = "第 " + (position + 1) + " 节 ";
        addOneToTask(kPointName, entity);
      }
      Toast.makeText(context, "成功加入下载队列", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Queues one section with the URL of its last definition-30 media: the loop does not break, so a
   * later match replaces an earlier one. With no match the URL stays empty. Course name and cover
   * come from CourseDetailCallback and are null until it succeeds.
   */
  public void addOneToTask(String kPointName,
      KpointResponse.KpointData.CourseSection entity) {
    String url = "";
    // This local list holds only this section's media and is separate from the field of the same
    // name.
    List<KpointResponse.KpointData.CourseSection.CourseMedia> qualityList = entity.getQCList();
    for (KpointResponse.KpointData.CourseSection.CourseMedia quality : qualityList) {
      if (quality.getDefinition() == 30) {
        url = quality.getUrl();
      }
    }
    downloadManager.addTask(url, kPointName + entity.getKPointName(),
        courseId, courseName, coverUrl);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // In landscape, the stored portrait sizes are swapped. For a 1080x1920 screen, the root
    // becomes 1920 wide and 1080 high, and the player becomes 1080 high and 1080 * 16 / 9 = 1920
    // wide, with the window fullscreen.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      ViewGroup.LayoutParams rootParams = relativeLayout_dianbo.getLayoutParams();
      ViewGroup.LayoutParams playerParams = rl_dianbo.getLayoutParams();
      rootParams.width = (int) screenHeight;
      rootParams.height = (int) screenWidth;
      relativeLayout_dianbo.setLayoutParams(rootParams);
      playerParams.height = rootParams.height;
      playerParams.width = (int) (rootParams.height * 16.0f / 9);
      rl_dianbo.setLayoutParams(playerParams);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // In portrait, the root is the full width by the screen height minus the status bar, and the
      // player goes back to its 16:9 height (1080 / 16 * 9 = 607).
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      ViewGroup.LayoutParams rootParams = relativeLayout_dianbo.getLayoutParams();
      ViewGroup.LayoutParams playerParams = rl_dianbo.getLayoutParams();
      rootParams.width = (int) screenWidth;
      rootParams.height = (int) screenHeight - getStatusBarHeight();
      playerParams.width = (int) screenWidth;
      playerParams.height = (int) (screenWidth / 16.0f * 9);
      relativeLayout_dianbo.setLayoutParams(rootParams);
      rl_dianbo.setLayoutParams(playerParams);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // On-demand streams are only paused, so the position is kept for onResume. Other stream types
    // are fully stopped on Android M and above, and onResume restarts them in the same case.
    if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV
        || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS
        || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
      if (player != null) {
        player.pause();
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        pausePlayer();
      }
    }
    if (dianboVideo != null) {
      dianboVideo.onPause();
    }
    // The study history is posted on every stop while logged in, so leaving the screen saves the
    // current seek-bar position.
    if (userId != null && !"".equals(userId)) {
      saveStudyHistory();
    }
  }

  /**
   * The seek bar's max is the duration in seconds, so its progress is the play time in seconds.
   * With isFree false it is capped at trialMinutes * 60 (trial 5 caps 420 to 300), and it is
   * raised to at least lastSeekPosition.
   */
  private void saveStudyHistory() {
    playProgress = seekBar_dianbo.getProgress();
    if (!isFree && playProgress >= trialMinutes * 60) {
      playProgress = trialMinutes * 60;
    }
    // A zero position sends nothing. The request also needs a non-empty section list, because it
    // reports the section at currentIndex.
    if (playProgress != 0) {
      if (playProgress <= lastSeekPosition) {
        playProgress = lastSeekPosition;
      }
      studyDate = TimeUtil.formatMillis(System.currentTimeMillis());
      RequestParams historyParams = new RequestParams();
      historyParams.addParam("course_id", courseId);
      historyParams.addParam("user_id", userStorage.getData("uid"));
      if (kpointList.size() != 0) {
        historyParams.addParam("kpoint_id", kpointList.get(currentIndex).getKId());
        historyParams.addParam("kpoint_name", kpointList.get(currentIndex).getKPointName());
        historyParams.addParam("course_name", courseName);
        historyParams.addParam("databak", studyDate);
        historyParams.addParam("play_time", playProgress);
        NetRequest studyRequest
            = new NetRequest(true, INSERT_STUDY_HISTORY_URL, historyParams, new StudyHistoryCallback(this));
        studyRequest.doNet();
      }
    }
  }

  /**
   * Resumes only a stream that was playing when the activity stopped. This mirrors onStop:
   * on-demand streams resume, and other types restart from currentUrl on M and above.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (started && !paused) {
      if (playType != TXLivePlayer.PLAY_TYPE_VOD_FLV
          && playType != TXLivePlayer.PLAY_TYPE_VOD_HLS
          && playType != TXLivePlayer.PLAY_TYPE_VOD_MP4) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          playUrl(currentUrl);
        }
      } else if (player != null) {
        player.resume();
      }
    }
    if (dianboVideo != null) {
      dianboVideo.onResume();
    }
  }

  /**
   * Returns true only when startPlay returns 0. When the dakaikan preference is "yes" and netType
   * is not 111, it refuses with a toast and leaves the player untouched.
   */
  boolean playUrl(String url) {
    boolean result = false;
    if ("yes".equals(userStorage.getData("dakaikan")) && NetStateReceiver.netType != 111) {
      Toast.makeText(this, "您已设置仅wifi状态播放", Toast.LENGTH_SHORT).show();
    } else if (checkUrl(url)) {
      liveConfig.setCacheTime(5);
      player.setConfig(liveConfig);
      bt_play.setBackgroundResource(R.drawable.play);
      // The view and play listener are attached again on every start, because pausePlayer clears
      // the listener.
      player.setPlayerView(dianboVideo);
      player.setPlayListener(this);
      player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
      int event = player.startPlay(url, playType);
      // Every non-zero result leaves the stopped-state drawable; a result of -2 also shows the
      // bad-address toast. Only a zero result shows the loading animation and records the start
      // time.
      if (event == -2) {
        Toast.makeText(this, "视频地址有误,请观看其他视频课程", Toast.LENGTH_SHORT).show();
      }
      if (event != 0) {
        bt_play.setBackgroundResource(R.drawable.pause);
      } else {
        showLoading();
        playStartTime = System.currentTimeMillis();
        result = true;
      }
    }
    return result;
  }

  /**
   * Accepts only http or https addresses and sets playType from the first match, checking .flv,
   * then .m3u8, then .mp4. Only .mp4 is matched ignoring case, so a path ending in .MP4 plays as
   * MP4, but an .FLV one is rejected. Every rejection shows the same toast.
   */
  private boolean checkUrl(String url) {
    boolean result = false;
    if (url.startsWith("http://") || url.startsWith("https://")) {
      if (url.contains(".flv")) {
        playType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
      } else if (url.contains(".m3u8")) {
        playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
      } else if (url.toLowerCase().contains(".mp4")) {
        playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
      } else {
        Toast.makeText(this, "视频地址有误,请观看其他视频课程", Toast.LENGTH_SHORT).show();
        return result;
      }
      result = true;
    } else {
      Toast.makeText(this, "视频地址有误,请观看其他视频课程", Toast.LENGTH_SHORT).show();
    }
    return result;
  }

  /**
   * Fully stops the stream rather than pausing it, so playing again needs playUrl. It saves the
   * seek-bar position into playProgress and detaches the listener first, so no late events arrive.
   * Callers reset started and paused themselves.
   */
  final void pausePlayer() {
    bt_play.setBackgroundResource(R.drawable.pause);
    hideLoading();
    if (player != null) {
      playProgress = seekBar_dianbo.getProgress();
      player.setPlayListener(null);
      player.stopPlay(true);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Stops the player and destroys the video view. It then undoes the EventBus and network receiver
   * registrations made in initViews.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (player != null) {
      player.stopPlay(true);
    }
    if (dianboVideo != null) {
      dianboVideo.onDestroy();
    }
    EventBus.getDefault().unregister(context);
    unregisterNetReceiver();
  }

  /**
   * The loading image's drawable must be an AnimationDrawable; showLoading and hideLoading cast it
   * and start or stop its frames.
   */
  private void showLoading() {
    if (imgv_loading_dianbo != null) {
      imgv_loading_dianbo.setVisibility(View.VISIBLE);
      AnimationDrawable animationDrawable
          = (AnimationDrawable) imgv_loading_dianbo.getDrawable();
      animationDrawable.start();
    }
  }

  private void hideLoading() {
    if (imgv_loading_dianbo != null) {
      imgv_loading_dianbo.setVisibility(View.GONE);
      AnimationDrawable animationDrawable
          = (AnimationDrawable) imgv_loading_dianbo.getDrawable();
      animationDrawable.stop();
    }
  }

  @Override
  public void onPlayEvent(int event, Bundle param) {
    if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
      hideLoading();
    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
      if (!progressLocked) {
        // Both values are in seconds. The texts below format them as minutes:seconds, so 125
        // becomes "02:05".
        int progress = param.getInt("EVT_PLAY_PROGRESS");
        int duration = param.getInt("EVT_PLAY_DURATION");

        long curTS = System.currentTimeMillis();
        // 因为event事件频繁上报，需要频率控制，否则会造成较大的性能开销。
        if (Math.abs(curTS - lastProgressTime) >= 500) {
          lastProgressTime = curTS;
          if (seekBar_dianbo != null) {
            seekBar_dianbo.setProgress(progress);
          }
          if (tv_start != null) {
            tv_start.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            // The trial cap is checked on each throttled progress event. With trialMinutes 3,
            // reaching 180 seconds pauses the player, sets paused so the button resumes it, and
            // opens the VIP dialog.
            if (!isFree && progress >= trialMinutes * 60) {
              paused = true;
              player.pause();
              bt_play.setBackgroundResource(R.drawable.pause);
              VipDialogs.showVipDialog(context);
            }
          }
          if (tv_duration != null) {
            tv_duration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
          }
          if (seekBar_dianbo != null) {
            // Setting the max to the duration keeps the seek bar in seconds, which
            // saveStudyHistory and pausePlayer rely on.
            seekBar_dianbo.setMax(duration);
          }
          // The pending seek waits for the first throttled progress event, when the stream is
          // already playing, and is applied only once.
          if (needSeek) {
            player.seek(seekPosition);
            needSeek = false;
          }
        }
      }
    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
      // If the section just finished is the last one, playback ends: history is saved while logged
      // in, the time and seek bar reset to zero, and the cover image shows again.
      if (currentIndex == qualityList.size() - 1
          && currentUrl.equals(qualityList.get(kpointList.size() - 1).getUrl())) {
        pausePlayer();
        if (userId != null && !"".equals(userId)) {
          saveStudyHistory();
        }
        started = false;
        paused = false;
        if (tv_start != null) {
          tv_start.setText("00:00");
        }
        if (seekBar_dianbo != null) {
          seekBar_dianbo.setProgress(0);
        }
        imgv_dianbo_detail.setVisibility(View.VISIBLE);
      } else {
        // Otherwise it moves to the next section: it takes that section's URL and (with isFree
        // false) its trial minutes, updates the title, stops the old stream, starts the new one,
        // and sets started to true whatever playUrl returned.
        currentIndex++;
        currentUrl = qualityList.get(currentIndex).getUrl();
        if (!isFree) {
          trialMinutes = kpointList.get(currentIndex).getAudiotime();
        }
        tv_biaoti_current_dianbodetail_acti.setText(kpointList.get(currentIndex).getKPointName());
        if (started) {
          pausePlayer();
          started = false;
          paused = false;
          if (tv_start != null) {
            tv_start.setText("00:00");
          }
          if (seekBar_dianbo != null) {
            seekBar_dianbo.setProgress(0);
          }
        }
        playUrl(currentUrl);
        started = true;
        // Moves the catalog highlight to the new current section and redraws the list.
        for (KpointResponse.KpointData.CourseSection entity : kpointList) {
          entity.setSelect(false);
        }
        kpointList.get(currentIndex).setSelect(true);
        catalogAdapter.notifyDataSetChanged();
      }
    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
      showLoading();
    }
    // Negative events are player errors; their EVT_DESCRIPTION text is shown as a toast.
    if (event < 0) {
      String msg = param.getString("EVT_DESCRIPTION");
      if (this != null) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
      }
    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
      hideLoading();
    }
  }

  @Override
  public void onNetStatus(Bundle status) {
  }

  @Override
  public void onBackPressed() {
    // The system back key behaves like the back icon: in landscape it rotates to portrait, and in
    // portrait it closes the activity.
    if (getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      killSelf();
    }
  }

  /**
   * Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
   * found.
   */
  private int getStatusBarHeight() {
    int result = 0;
    int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resId > 0) {
      result = getResources().getDimensionPixelSize(resId);
    }
    return result;
  }

  private void registerNetReceiver() {
    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    netReceiver = NetStateReceiver.getReceiver(false);
    registerReceiver(netReceiver, filter);
  }

  private void unregisterNetReceiver() {
    unregisterReceiver(netReceiver);
  }

  /**
   * Sends user_id to CHEACK_LOGIN_URL. CheckLoginCallback handles the reply.
   */
  public void checkLogin() {
    RequestParams requestParams = new RequestParams();
    requestParams.addParam("user_id", userId);
    new NetRequest(true, CHEACK_LOGIN_URL, requestParams, new CheckLoginCallback(this)).doNet();
  }

  /**
   * Builds the catalog state from the section list: the parallel media list, the section to resume
   * from and its seek position, the trial minutes, and the catalog and download adapters.
   */
  class KpointListCallback extends ResponseCallback<KpointResponse> {
    final DianboCourseDetailActivity activity = DianboCourseDetailActivity.this;

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(final KpointResponse response) {
      if ("true".equals(response.getResult())) {
        // The response list replaces kpointList outright, which is why the download adapter is
        // given the new list below and the catalog adapter is rebuilt.
        kpointList = response.getData().getPage();
        // media list is indexed like the new section list: one entry per section, its first
        // standard-definition media, or one without a URL when it has none
        qualityList.clear();
        for (int i = 0; i < kpointList.size(); i++) {
          // Starting from an empty-URL media keeps qualityList the same length as kpointList even
          // for a section without definition-30 media. Playing it then fails in checkUrl.
          KpointResponse.KpointData.CourseSection.CourseMedia standard = new KpointResponse.KpointData.CourseSection.CourseMedia();
          standard.setUrl("");
          for (int j = 0; j < kpointList.get(i).getQCList().size(); j++) {
            if (30 == kpointList.get(i).getQCList().get(j).getDefinition()) {
              standard = kpointList.get(i).getQCList().get(j);
              break;
            }
          }
          qualityList.add(standard);
        }
        // Every section whose isLook is "true" becomes current, so when several are marked the
        // last one wins. Its saved playTime becomes the pending seek; with isFree false it is
        // capped, so playTime 420 with audiotime 5 seeks to 300.
        for (int i = 0; i < kpointList.size(); i++) {
          if ("true".equals(kpointList.get(i).getIsLook())) {
            currentIndex = i;
            currentUrl = qualityList.get(i).getUrl();
            seekPosition = kpointList.get(i).getCourseStudyHistory().getPlayTime();
            needSeek = true;
            for (KpointResponse.KpointData.CourseSection entity : kpointList) {
              entity.setSelect(false);
            }
            tv_biaoti_current_dianbodetail_acti.setText(kpointList.get(i).getKPointName());
            kpointList.get(i).setSelect(true);
            if (!isFree) {
              trialMinutes = kpointList.get(i).getAudiotime();
              if (seekPosition >= trialMinutes * 60) {
                seekPosition = trialMinutes * 60;
              }
            }
          }
        }
        // Runs when no section is marked, and also when the marked section has an empty URL. It
        // falls back to section 0 with no pending seek.
        if ("".equals(currentUrl)) {
          kpointList.get(0).setSelect(true);
          tv_biaoti_current_dianbodetail_acti.setText(kpointList.get(0).getKPointName());
          if (!isFree) {
            trialMinutes = kpointList.get(0).getAudiotime();
          }
          if (qualityList.size() != 0) {
            currentUrl = qualityList.get(0).getUrl();
          }
          seekPosition = 0;
          needSeek = false;
        }
        if (downloadAdapter != null) {
          downloadAdapter.setData(kpointList);
        }
        // A new adapter is built for every response, and the click listener is set again with it.
        catalogAdapter = new CourseCatalogAdapter(context, kpointList);
        catalogListView.setAdapter(catalogAdapter);
        catalogListView.setOnItemClickListener(new DianboCourseItemClickListener(this));
      }
    }

    @Override
    public void onFinish() {

    }
  }

  /**
   * Fills the header, the intro popup's fields and the free/VIP label from the first entry of the
   * response's page list.
   */
  class CourseDetailCallback extends ResponseCallback<CourseDetailResponse> {

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(CourseDetailResponse response) {
      if ("true".equals(response.getResult())) {
        teacherId = response.getData().getPage().get(0).getEduTeacher().getId();
        // Logo and teacher picture paths are relative, so HOST is put in front of them. The cover
        // also serves as the download task's cover.
        coverUrl = HOST + response.getData().getPage().get(0).getLogo();

        ImageLoader.getInstance().displayImage(coverUrl,
            imgv_dianbo_detail, SXYApplication.imageOptions);
        courseName = response.getData().getPage().get(0).getName().trim();
        tv_course_detail_dianbo.setText(courseName);
        tv_haopinglv_dianbo_acti.setText(" 好评率 99%");
        tv_field_dianbo_acti.setText(response.getData().getPage().get(0).getSysSubject().getSubjectName());
        tv_kanguorenshu_dianbo_acti.setText(CountFormatter.wanji(response.getData().getPage().get(0).getPagePlaycount()));
        introHtml = response.getData().getPage().get(0).getTitle().trim();

        // isStar equal to 1 chooses the first title text; any other value chooses the second.
        if (1 == response.getData().getPage().get(0).getEduTeacher().getIsStar()) {
          teacherTitle = " / 权威导师";
        } else {
          teacherTitle = " / 优秀讲师";
        }
        teacherName = response.getData().getPage().get(0).getEduTeacher().getTeacherName().trim();
        teacherPicUrl = HOST + response.getData().getPage().get(0).getEduTeacher().getPicPath().trim();
        // isPay equal to 1 chooses the first label and its orange colour; any other value chooses
        // the second label in green.
        if (1 == response.getData().getPage().get(0).getIsPay()) {
          tv_shifoumianfei_dianbo_acti.setText("免费");
          tv_shifoumianfei_dianbo_acti.setTextColor(Color.rgb(0xff, 0x82, 0x56));
        } else {
          tv_shifoumianfei_dianbo_acti.setText("VIP专享");
          tv_shifoumianfei_dianbo_acti.setTextColor(Color.rgb(0x99, 0xCC, 0x33));
        }
      }
    }

    @Override
    public void onFinish() {

    }
  }

  /**
   * Reuses the adapter after the first response. The item click listener is rebuilt with each
   * response, so clicks map onto the list that is currently shown.
   */
  class RecommendListCallback extends ResponseCallback<DianboCourseTuijianEntity> {
    final DianboCourseDetailActivity activity = DianboCourseDetailActivity.this;

    private RecommendListCallback() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(DianboCourseTuijianEntity response) {
      if ("true".equals(response.getResult())) {
        if (recommendAdapter == null) {
          recommendAdapter
              = new RecommendAdapter(context, response.getData().getPage());
          recommendListView.setAdapter(recommendAdapter);
        } else {
          recommendAdapter.setData(response.getData().getPage());
        }
        recommendListView.setOnItemClickListener(new DianboCourseTuijianItemClickListener(this, response));
      }
    }

    @Override
    public void onFinish() {
    }
  }

  /**
   * Updates the comment counts, the "can comment" block, the favorite state and the paged comment
   * list. Its error and finish paths keep onLoadMore's paging consistent.
   */
  class AssessListCallback extends ResponseCallback<AssessListResponse> {

    @Override
    public void onError() {
      // Rolls back the page that onLoadMore moved forward, so the next load-more asks for the same
      // page.
      currentPage = lastPage;
    }

    @Override
    public void onSuccess(AssessListResponse assessResponse) {
      // For a logged-in user, this server message opens the re-login dialog and clears the stored
      // user data, and nothing else in the response is used.
      if (userId != null && !"".equals(userId)
          && "token无效或已过期".equals(assessResponse.getMessage())) {
        Dialogs.popDialog(DianboCourseDetailActivity.this.context);
        userStorage.clearData();
      } else if ("true".equals(assessResponse.getResult())) {
        tv_pingjia_content_acti.setText("学员评价 " + assessResponse.getAssessSum());
        tv_pingjia_dianbo_num.setText("学员评价 " + assessResponse.getAssessSum());

        // isNotAssess equal to "false" shows the comment entry and its divider; any other value
        // hides both.
        if ("false".equals(assessResponse.getIsNotAssess())) {
          ll_ispingjia_dianbo_detail_acti.setVisibility(View.VISIBLE);
          assessDivider.setVisibility(View.VISIBLE);
        } else {
          ll_ispingjia_dianbo_detail_acti.setVisibility(View.GONE);
          assessDivider.setVisibility(View.GONE);
        }
        if ("false".equals(assessResponse.getIsNotFavorites())) {
          favoriteButton.setSelected(false);
        } else {
          favoriteButton.setSelected(true);
        }
        // Clears the list before appending, so after a switch or a reload the first page replaces
        // the old comments.
        if (needRefresh) {
          commentList.clear();
          needRefresh = false;
        }
        List<AssessListResponse.AssessListData.CommentEntity> pageList
            = assessResponse.getData().getPage();
        // An empty page keeps lastPage and rolls currentPage back to it. A non-empty page makes
        // currentPage the last loaded page and appends its items.
        if (pageList.size() == 0) {
          currentPage = lastPage;
        } else {
          lastPage = currentPage;
          for (int i = 0; i < pageList.size(); i++) {
            commentList.add(pageList.get(i));
          }
        }
        // A new adapter over the whole accumulated list is set after every page.
        assessAdapter = new EvaluationAdapter(context, commentList);
        commentListView.setAdapter(assessAdapter);
      }
    }

    @Override
    public void onFinish() {
      // Always ends the load-more indicator, whether the request succeeded or failed.
      loadMoreLayout.setLoadingMore(false);
    }
  }

  /**
   * Turns the favorite button on only after the server confirms; an expired token sends the user
   * to re-login.
   */
  class FavoriteAddCallback extends ResponseCallback<CommentResponse> {

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(CommentResponse response) {
      if ("token无效或已过期".equals(response.getMessage())) {
        Dialogs.popDialog(context);
        userStorage.clearData();
      } else if ("true".equals(response.getResult())) {
        favoriteButton.setSelected(true);
        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onFinish() {

    }
  }

  private static final String KPOINT_URL = HOST + "/app/getKpointList";
  private static final String INSERT_STUDY_HISTORY_URL
      = HOST + "/app/insertStudyHistory";
  private static final String CHEACK_LOGIN_URL
      = HOST + "/app/getMsgSystemList";
  private static final String FAVORITE_ADD_URL
      = HOST + "/app/insertAppCourseFavorites";
  private static final String FAVORITE_REMOVE_URL
      = HOST + "/app/delAppCourseFavorites";
  private ImageView downloadButton;
  private ImageView favoriteButton;
  private NetRequest favoriteAddRequest;
  private NetRequest favoriteRemoveRequest;

  /**
   * Turns the favorite button off only after the server confirms; an expired token is handled as
   * in FavoriteAddCallback.
   */
  class FavoriteRemoveCallback extends ResponseCallback<CommentResponse> {

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(CommentResponse response) {
      if ("token无效或已过期".equals(response.getMessage())) {
        Dialogs.popDialog(context);
        userStorage.clearData();
      } else if ("true".equals(response.getResult())) {
        favoriteButton.setSelected(false);
        Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onFinish() {

    }
  }

  private NetStateReceiver netReceiver;
  DownloadAdapter downloadAdapter;
  /**
   * Top of the tab row, captured in onWindowFocusChanged; it is 0 until the window first gains
   * focus.
   */
  private int tabTop;
  private int popupOffset;
  PopupWindow downloadWindow;
  /**
   * Lower bound in seconds for the saved play time. onStart resets it to 0.
   */
  private int lastSeekPosition = 0;
  private String studyDate;
  PopupWindow produceWindow;
  private TextView courseNameText;
  /**
   * Created by KpointListCallback. The play-end handler redraws it when the highlight moves to the
   * next section.
   */
  CourseCatalogAdapter catalogAdapter;
}
