/*
 * Shows the confirmation for a live course the user has registered for: course details, live
 * status, the attendee and the chosen venue ("courts"). requestData sends two separate requests
 * built from the stored uid and live_courseId. LiveDetailCallback fills the course and status
 * views, and CourseRegCallback fills the attendee and venue views and records courtsId. Both
 * request objects are kept so onRestart can send them again with the same parameters. Clicks open
 * the course detail, ask for a new attendance code with a countdown, or go to pick another
 * registration, and onDestroy cancels that countdown.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.CourseRegResponse;
import com.example.zyh.sxymiaocai.ui.entity.LiveDetailResponse;
import com.example.zyh.sxymiaocai.util.CodeCountDownTimer;
import com.example.zyh.sxymiaocai.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 听课确认界面
 */
public class FenyuanResultActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView modifyButton;
    private TextView startCountButton;
    private TextView notifyText;
    private TextView successText;
    private TextView startTimeText;
    private TextView studentNameText;
    private TextView studentPhoneText;
    private ImageView courseImage;
    private TextView courseNameText;
    private TextView teacherNameText;
    private TextView locationText;
    private TextView courtsPhoneText;
    private TextView courtsAddressText;
    private LinearLayout liveStatusLayout;
    private RelativeLayout resultLayout;
    private TextView statusText;

    private ImageView payImage;
    /**
     * Starts at 0 and is set only by a successful CourseRegCallback, so a code request sent before
     * that reply carries courts_id 0.
     */
    private int courtsId = 0;
    /**
     * Display width in pixels, read once in initViews to size the course image.
     */
    private float screenWidth;

    PreferenceHelper userPrefs;

    /**
     * Kept in fields so onRestart can resend the same requests, whose parameters are fixed when
     * requestData runs.
     */
    private NetRequest detailRequest;
    private NetRequest regRequest;
    
    /**
     * Holds the timer started by the code button so onDestroy can cancel it, and is null until
     * that button is first clicked.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int setRootView() {
        return R.layout.activity_fenyuanresult;
    }

    @Override
    public void initViews() {

        backButton=(ImageView) findViewById(R.id.imgv_back_fenyuanresult_acti);
        modifyButton = (TextView) findViewById(R.id.tv_modify_tingke_fenyuan);
        startCountButton = (TextView) findViewById(R.id.tv_chuo_tingke_acti);
        notifyText = (TextView) findViewById(R.id.tv_notify);
        successText = (TextView) findViewById(R.id.tv_title_success_fenyuan_acti);
        studentNameText= (TextView) findViewById(R.id.tv_name_student_fenyuan_acti);
        studentPhoneText = (TextView) findViewById(R.id.tv_phone_student_fenyuan_acti);
        startTimeText= (TextView) findViewById(R.id.tv_time_starttime_fenyuan);
        courseImage = (ImageView) findViewById(R.id.imgv_course_fenyuanresult_acti);
        payImage = (ImageView) findViewById(R.id.imgv_ispay_fenyuan_acti);
        courseNameText= (TextView) findViewById(R.id.tv_timu_fenyuan_result);
        teacherNameText = (TextView) findViewById(R.id.tv_teacher_name_fenyuan_acti);
        locationText = (TextView) findViewById(R.id.tv_location_fenyuan_acti);
        courtsPhoneText= (TextView) findViewById(R.id.tv_courts_phone_fenyuan_acti);
        courtsAddressText = (TextView) findViewById(R.id.tv_courts_adress_fenyuan_acti);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_fenyuan_result_acti);
        liveStatusLayout = (LinearLayout) findViewById(R.id.ll_shifou_visible_fenyuanresult);
        statusText = (TextView) findViewById(R.id.tv_isplaying_fenyuan_acti);

        userPrefs = new PreferenceHelper(context);

        backButton.setOnClickListener(this);
        startCountButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        resultLayout.setOnClickListener(this);


        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams params=courseImage.getLayoutParams();
        // The image width is a third of the screen and its height two thirds of that width, so a
        // 1080-pixel screen gives 360 by 240.
        params.width= (int) (screenWidth/3);
        params.height = (int)(screenWidth/3*2/3);
        courseImage.setLayoutParams(params);


    }

    @Override
    public void initDatas() {

        requestData();
    }

    private void requestData() {
        RequestParams detailParams = new RequestParams();
        RequestParams regParams = new RequestParams();
        // Both requests read uid and live_courseId from preferences, so those must be stored
        // before this screen opens.
        regParams.addParam("user_id",userPrefs.getData("uid"));
        regParams.addParam("course_id",userPrefs.getData("live_courseId"));

        detailParams.addParam("course_id",userPrefs.getData("live_courseId"));

        detailRequest=new NetRequest(true, "https://app.lessons.example/app/getLiveDetail", detailParams, new LiveDetailCallback());
        regRequest=new NetRequest(true,"https://app.lessons.example/app/getCourseRegSuccess", regParams, new CourseRegCallback());
        detailRequest.doNet();
        // Neither callback reads what the other one sets, so the order of the two replies does not
        // change what is shown.
        regRequest.doNet();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resending refreshes both panels whenever the user returns to this screen, for example
        // after coming back from the course detail.
        if(detailRequest!=null){
            detailRequest.doNet();
        }
        if(regRequest!=null){
            regRequest.doNet();
        }
    }

    class LiveDetailCallback extends ResponseCallback<LiveDetailResponse>{

        @Override
        public void onSuccess(LiveDetailResponse response) {
            //课程基本信息，数据绑定
            if("true".equals(response.getResult())){
                //课程基本信息
                LiveDetailResponse.LiveDetailData.LiveDetailItem item=response.getData().getPage().get(0);
                // Only the first entry of the returned page is read, and it supplies the title,
                // start time, teacher, logo and pay flag.
                courseNameText.setText(item.getName());
                startTimeText.setText(item.getLiveBeginTime()+" 开播");
                teacherNameText.setText(
                        item.getEduTeacher().getTeacherName());
                courseNameText.setText(item.getName());
                // The logo path is trimmed and added to the site root to form the image URL, which
                // loads with the application-wide display options.
                ImageLoader.getInstance().displayImage("https://app.lessons.example" + item.getLogo().trim(), courseImage, SXYApplication.imageOptions);
                // An isPay of 1 shows the mianfeihome badge, and any other value shows viphome.
                if(1 == item.getIsPay()){
                    payImage.setImageResource(R.drawable.mianfeihome);
                }else{
                    payImage.setImageResource(R.drawable.viphome);
                }

                //直播开关
                long beginTime= TimeUtil.parseTime(item.getLiveBeginTime());
                long endTime= TimeUtil.parseTime(item.getLiveEndTime());
                long currentTime= TimeUtil.parseTime(item.getCurrentTime());
                // All three times come from the server response, current time included, so the
                // phone clock plays no part. Reaching the end time counts as ended. For example,
                // with begin 10:00 and end 11:00, 09:59 is not started, 10:00 and 10:59 are
                // playing, and 11:00 is ended.
                if(currentTime >= endTime){
                    statusText.setText("已结束");
                    successText.setText("直播已结束!");
                    // When the live has ended, the notice and the status row are hidden, and the
                    // modify button is left as it was.
                    notifyText.setVisibility(View.GONE);
                    liveStatusLayout.setVisibility(View.GONE);
                }else if(currentTime < beginTime){
                    statusText.setText("未开播");
                    successText.setText("报名成功!");
                    notifyText.setVisibility(View.VISIBLE);
                    liveStatusLayout.setVisibility(View.VISIBLE);
                    // isRegMethod "true" hides the modify button and "false" shows it, while any
                    // other value leaves its visibility unchanged.
                    if("true".equals(response.getData().getPage().get(0).getIsRegMethod())){
                            //隐藏
                        modifyButton.setVisibility(View.GONE);
                    }else if("false".equals(response.getData().getPage().get(0).getIsRegMethod())){
                        //显示
                        modifyButton.setVisibility(View.VISIBLE);
                    }
                }else if(currentTime >= beginTime && currentTime < endTime){
                        statusText.setText("正在直播");
                        successText.setText("报名成功!");
                        notifyText.setVisibility(View.VISIBLE);
                        liveStatusLayout.setVisibility(View.VISIBLE);
                        // During the live the modify button is hidden whatever isRegMethod says.
                        modifyButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context,"数据加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }
    }

    private class CourseRegCallback extends ResponseCallback<CourseRegResponse> {

        @Override
        public void onSuccess(CourseRegResponse response) {
            // Only a "true" result updates the views, and any other result, like onError, leaves
            // the fields and courtsId unchanged.
            if ("true".equals(response.getResult())) {
                //听课码信息确认情況
                CourseRegResponse.CourseRegData.CourseRegItem courseRegItem = response.getData().getPage()
                        .get(0);
                studentNameText.setText("听课人姓名: "+ courseRegItem.getUsername());
                studentPhoneText.setText("听课码接收手机号: "+ courseRegItem.getMobile());
                locationText.setText(courseRegItem.getEduCourts().getName());
                courtsPhoneText.setText(courseRegItem.getEduCourts().getMoveName() + ": " +
                        courseRegItem.getEduCourts().getMoveMobile());
                courtsAddressText.setText(courseRegItem.getEduCourts().getAddress());
                // Kept for the code request in onClick, which sends it as courts_id.
                courtsId = courseRegItem.getCourtsId();
            }
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_fenyuanresult_acti:
                killSelf();
                break;
            case R.id.rl_fenyuan_result_acti:
                Bundle bundle = new Bundle();
                // live_courseId must hold a decimal integer string here, because Integer.parseInt
                // throws on anything else.
                bundle.putInt("course_id",Integer.parseInt(userPrefs.getData("live_courseId")));
                startActvity(LiveCourseDetailActivity.class,bundle);
                break;
            case R.id.tv_chuo_tingke_acti:
                TextView countdownText = (TextView) v;
                RequestParams params = new RequestParams();
                params.addParam("course_id",userPrefs.getData("live_courseId"));
                params.addParam("user_id",userPrefs.getData("uid"));
                // Type 1 and the attendee's stored name and phone go with the venue id, and the
                // reply only decides which toast appears.
                params.addParam("type",1);
                params.addParam("courts_id",courtsId);
                params.addParam("username",userPrefs.getData("name"));
                params.addParam("mobile",userPrefs.getData("phone"));
	            // The countdown starts on the clicked button before the request goes out, with
	            // 60000 ms in total, 1000 ms steps and the given closing text. The returned timer
	            // is kept in countDownTimer for onDestroy.
	            countDownTimer = CodeCountDownTimer.getInstance(60000L, 1000L, countdownText, "重新获取听课码" ).start();
                NetRequest request=new NetRequest(true,"https://app.lessons.example/app/insertCourseReg", params, new ResponseCallback<CourseRegResponse>() {
                    @Override
                    public void onSuccess(CourseRegResponse response) {
                        // Success and failure both only show a toast, and none of the screen's
                        // views are refreshed.
                        if ("true".equals(response.getResult())) {
                        	Toast.makeText(context,"已获取新的听课码", Toast.LENGTH_SHORT).show();
                        }else
                        	Toast.makeText(context,"获取听课码错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(context,"网络访问错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                request.doNet();
                break;
            case R.id.tv_modify_tingke_fenyuan:
                killSelf();
                // The selection screen opens with a plain Intent that carries no course data.
                startActivity(new Intent(context,SelectTingkeActivity.class));
                break;
            default:
                break;
        }
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a screen where the code button was never clicked, since the field
		// is only set there.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}
}
