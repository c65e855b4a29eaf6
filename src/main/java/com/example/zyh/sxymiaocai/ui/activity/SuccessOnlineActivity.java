/*
 * Shows the result of signing up for a live course, either registering first or going straight to
 * the course details. Which path runs depends on the intent's "flag" extra. RegisterCallback
 * handles the sign-up reply and, on success, calls loadLiveDetail, whose LiveDetailCallback fills
 * the views. The course id comes from the shared PreferenceHelper under "live_courseId", and the
 * stored "uid" is used as the user id. initViews must run before initDatas, because initDatas
 * reads through the userStore created there.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.DateUtil;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.CommentResponse;
import com.example.zyh.sxymiaocai.ui.entity.LiveDetailResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播报名成功界面
 */
public class SuccessOnlineActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView modifyTingkeText;//跳转选择听课界面
    private FrameLayout statusContainer;//按直播状态显示或隐藏
    private TextView titleText;//标题文字中的播放状态
    private TextView timeText;//直播时间
    private TextView playingText;//播放中等
    private ImageView courseImage;//直播封面
    private ImageView payIcon;//是否收费
    private TextView courseNameText;//直播课程名称
    private TextView teacherNameText;//老师名字
    private RelativeLayout courseLayout;//跳转直播课程详情

    /**
     * Kept as a float so the divisions in initViews keep their fraction until the final int cast.
     */
    private float screenWidth;//屏幕宽度

    private NetRequest liveDetailRequest;//请求直播详细信息
    private NetRequest registerRequest;//直播报名请求
    private PreferenceHelper userStore;
    /**
     * Read once in initDatas and later parsed as an int when the course row is tapped.
     */
    private String courseId;//报名的直播课程id

    @Override
    public int setRootView() {
        return R.layout.activity_successonline;
    }

    @Override
    public void initViews() {
        // Created here because initDatas and both callbacks read from or clear this store.
        userStore = new PreferenceHelper(context);
        backButton = (ImageView) findViewById(R.id.imgv_back_successonline_acti);
        modifyTingkeText = (TextView) findViewById(R.id.tv_modify_tingke_acti);
        statusContainer = (FrameLayout) findViewById(R.id.fl_shifou_visible_onlinesuccess);
        titleText = (TextView) findViewById(R.id.title_issuccess_online_acti);
        timeText = (TextView) findViewById(R.id.tv_time_kaibo_online_acti);
        playingText = (TextView) findViewById(R.id.tv_isplaying_online_acti);
        courseImage = (ImageView) findViewById(R.id.imgv_course_suconline_acti);
        payIcon = (ImageView) findViewById(R.id.imgv_ispay_online_acti);
        courseNameText = (TextView) findViewById(R.id.tv_timu_suconline_acti);
        teacherNameText = (TextView) findViewById(R.id.tv_teacher_name_online_acti);
        courseLayout = (RelativeLayout) findViewById(R.id.rl_success_online_acti);

        backButton.setOnClickListener(this);
        modifyTingkeText.setOnClickListener(this);
        courseLayout.setOnClickListener(this);

        // The cover is sized from the screen width. For example, a 1080 px screen gives a 360 px
        // width and a height of 1080 / 3 * 2 / 3 = 240 px.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = courseImage.getLayoutParams();
        layoutParams.width = (int) (screenWidth / 3);
        layoutParams.height = (int) (screenWidth / 3 * 2 / 3);
        courseImage.setLayoutParams(layoutParams);
    }

    @Override
    public void initDatas() {
        courseId = userStore.getData("live_courseId");
        // With the "fromMyLive" flag the user is shown the details without a new registration. A
        // missing or different flag registers first, and the detail load waits for
        // RegisterCallback.
        String flag = getIntent().getStringExtra("flag");
        if (flag != null && "fromMyLive".equals(flag)) {
            loadLiveDetail();
        } else {
            // The registration sends the stored course id and uid, with a fixed type of 0.
            RequestParams params = new RequestParams();
            params.addParam("course_id", userStore.getData("live_courseId"));
            params.addParam("user_id", userStore.getData("uid"));
            params.addParam("type", 0);
            registerRequest = new NetRequest(true, "https://app.learning.example/App/insertLiveReg", params, new RegisterCallback());
            registerRequest.doNet();
        }
    }

    /**
     * 加载直播课程详情
     */
    private void loadLiveDetail() {
        // Called directly from initDatas, or from RegisterCallback only after the server returns
        // result "true".
        RequestParams params = new RequestParams();
        params.addParam("course_id", userStore.getData("live_courseId"));
        liveDetailRequest = new NetRequest(true, "https://app.learning.example/App/getLiveDetail", params, new LiveDetailCallback());
        liveDetailRequest.doNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_successonline_acti:
                killSelf();//销毁当前界面
                break;
            case R.id.tv_modify_tingke_acti:
                killSelf();//销毁当前界面
                startActivity(new Intent(context, SelectTingkeActivity.class));
                break;
            case R.id.rl_success_online_acti:
                // Both the stored and the parsed value must be a numeric string here, because
                // Integer.parseInt gets no fallback.
                Bundle bundle = new Bundle();
                // The course id read when this screen opened, so a cleared store does not lose it.
                bundle.putInt("course_id", Integer.parseInt(courseId));
                startActvity(LiveCourseDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * 提交报名信息回调
     */
    class RegisterCallback extends ResponseCallback<CommentResponse> {

        @Override
        public void onSuccess(CommentResponse commentResponse) {
            // An expired-token message opens the login dialog and clears all stored user data. It
            // returns before the toast, so that message is never shown.
            if ("token无效或已过期".equals(commentResponse.getMessage())) {
                Dialogs.popDialog(context);
                userStore.clearData();
                return;
            }
            Toast.makeText(context, commentResponse.getMessage(), Toast.LENGTH_SHORT).show();
            // Any result other than "true" closes the screen after the server message has been
            // shown.
            if ("true".equals(commentResponse.getResult())) {
                // Posts the event before the details load, so the event is sent even if the detail
                // request later fails.
                EventBus.getDefault().post(new MessageEvent(14, "success online"));
                loadLiveDetail();
            } else {
                finish();
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 直播课程详情加载回调
     */
    class LiveDetailCallback extends ResponseCallback<LiveDetailResponse> {

        @Override
        public void onSuccess(LiveDetailResponse response) {
            // Only the first page entry is read. A result other than "true" leaves every view as
            // it was.
            if ("true".equals(response.getResult())) {
                courseNameText.setText(response.getData().getPage().get(0).getName());
                timeText.setText(response.getData().getPage().get(0).getLiveBeginTime() + " 开播");
                teacherNameText.setText(response.getData().getPage().get(0).getEduTeacher().getTeacherName());
                // All three timestamps go through the same DateUtil call, so they compare on one
                // scale. The server's current time is used instead of the device clock.
                long begin = DateUtil.getTimeZhiDing(response.getData().getPage().get(0).getLiveBeginTime().toString());
                long end = DateUtil.getTimeZhiDing(response.getData().getPage().get(0).getLiveEndTime().toString());
                long now = DateUtil.getTimeZhiDing(response.getData().getPage().get(0).getCurrentTime().toString());
                // For example, with begin 10:00, end 11:00 and now 10:30, neither the first nor
                // the second branch matches, so the third branch shows the course as live.
                if (now >= end) {//播放结束
                    playingText.setText("已结束");
                    titleText.setText("直播已结束!");
                    statusContainer.setVisibility(View.GONE);
                } else if (now < begin) {//未开播
                    playingText.setText("未开播");
                    titleText.setText("报名成功!");
                    // The container is shown only when the value is "false". Any other value
                    // leaves its visibility unchanged.
                    if ("true".equals(response.getData().getPage().get(0).getIsRegMethod())) {
                        statusContainer.setVisibility(View.GONE);
                    } else if ("false".equals(response.getData().getPage().get(0).getIsRegMethod())) {
                        statusContainer.setVisibility(View.VISIBLE);
                    }
                } else if (now >= begin && now < end) {//播放中
                    playingText.setText("正在直播");
                    titleText.setText("报名成功!");
                    statusContainer.setVisibility(View.GONE);
                }
                // The logo is a relative path, so the host is prefixed before loading.
                ImageLoader.getInstance().displayImage("https://app.learning.example" + response.getData().getPage().get(0).getLogo(), courseImage, SXYApplication.imageOptions);
                if (1 == response.getData().getPage().get(0).getIsPay()) {//免费
                    payIcon.setImageResource(R.drawable.mianfeihome);
                } else {//收费
                    payIcon.setImageResource(R.drawable.viphome);
                }
            }
        }

        @Override
        public void onError() {
            // Failures only show a toast. There is no retry, and the screen stays open.
            Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }
    }
}
