/*
 * Shows a teacher's profile and a paged list of that teacher's courses, and lets a logged-in user
 * follow or unfollow the teacher. initDatas sends a profile request and a first course page
 * request. TeacherInfoCallback fills the header and sets the follow button's selected state, and
 * onClick uses that state to choose between the unfollow and follow requests. Pull-up loading
 * through onLoadMore reuses the one course request with a higher "start". CourseListCallback
 * appends rows and keeps pageIndex and confirmedPage in step. The "dian_guanzhu" preference is set
 * to "yes" on a follow tap and reset to "no" in onStop.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.adapter.TeacherCourseAdapter;
import com.example.zyh.sxymiaocai.ui.entity.TeacherCourseResponse;
import com.example.zyh.sxymiaocai.ui.entity.TeacherDetailResponse;
import com.example.zyh.sxymiaocai.ui.views.MeasureListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情
 */
public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    private ImageView backButton;
    ImageView followButton;//关注
    private TextView expandButton;//展开收起按钮
    private MeasureListView courseList;//老师课程列表
    private TextView introText;//简介
    private SwipeToLoadLayout loadLayout;

    private ImageView headImage;//头像
    private TextView nameText;//名称
    TextView fansText;//粉丝
    private TextView fieldText;//擅长领域
    private TextView gradeText;//老师星级

    /**
     * Advanced before a page request is sent, then rolled back to confirmedPage unless that page
     * returns rows.
     */
    private int pageIndex = 1;//当前请求页数
    private int confirmedPage = 1;//已经加载的页数
    private NetRequest detailRequest;//请求老师信息
    private NetRequest courseListRequest;//请求课程列表
    private TeacherCourseAdapter courseAdapter;

    /**
     * This one accumulated list is handed to the adapter, and each new page is appended to it
     * rather than replacing it.
     */
    List<TeacherCourseResponse.DataBean.PageBean> courseData = new ArrayList<>();//课程列表数据

    private String picUrl = "";
    private String userId;
    private int teacherId;

    PreferenceHelper userStore;

    @Override
    public int setRootView() {
        return R.layout.activity_teacher_deteil;
    }

    @Override
    public void initViews() {
        userStore = new PreferenceHelper(context);

        expandButton = (TextView) findViewById(R.id.tv_zhankai_detail_acti);
        courseList = (MeasureListView) findViewById(R.id.lv_teacher_detail_acti);
        introText = (TextView) findViewById(R.id.tv_jianjie_detail_acti);
        backButton = (ImageView) findViewById(R.id.imgv_back_teacher_detail_acti);
        followButton = (ImageView) findViewById(R.id.imgv_guanzhu_teacher_detail_acti);
        headImage = (ImageView) findViewById(R.id.imgv_head_teacher_detail);
        nameText = (TextView) findViewById(R.id.tv_name_teacher_detail);
        fansText = (TextView) findViewById(R.id.tv_fensi_number_detail);
        fieldText = (TextView) findViewById(R.id.tv_shanchang_field_detail);
        gradeText = (TextView) findViewById(R.id.tv_grade_detail);
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.loadmore_course_teacher_detail_acti);

        expandButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

        courseList.setFocusable(false);

        loadLayout.useDefaultHeaderAndFooter();
        loadLayout.setOnLoadMoreListener(this);
        // Starts with neither indicator active; CourseListCallback.onFinish clears them again
        // after each request.
        loadLayout.setRefreshing(false);
    }

    @Override
    public void initDatas() {
        // The bundle must carry "teacher_id". Bundle.getInt yields 0 when the key is absent, and
        // that 0 would then be sent as the teacher id.
        Bundle bundle = getData();
        RequestParams detailParams = new RequestParams();
        RequestParams courseParams = new RequestParams();
        userId = userStore.getData("uid");
        // user_id goes out only for a logged-in user. Guests get the profile without a personal
        // follow state.
        if (userId != null && !"".equals(userId)) {
            detailParams.addParam("user_id", userId);
            courseParams.addParam("user_id", userId);
        }
        teacherId = bundle.getInt("teacher_id");
        detailParams.addParam("teacherId", teacherId);
        courseParams.addParam("teacherId", teacherId);
        // The first request asks for page 1. Later pages change only this parameter on the same
        // request object.
        courseParams.addParam("start", pageIndex);
        courseListRequest = new NetRequest(true, "https://app.learning.example/App/getTeacherDetailMore", courseParams, new CourseListCallback());
        detailRequest = new NetRequest(true, "https://app.learning.example/App/getTeacherDetail", detailParams, new TeacherInfoCallback());
        detailRequest.doNet();
        courseListRequest.doNet();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // For example, with confirmedPage 2 this asks for page 3. An empty or failed reply puts
        // pageIndex back to 2, so the next pull asks for page 3 again.
        pageIndex++;
        courseListRequest.replaceParam("start", pageIndex);
        courseListRequest.doNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_teacher_detail_acti:
                killSelf();
                break;
            case R.id.tv_zhankai_detail_acti:
                // The selected state tracks the expanded state. The collapsed text shows at most 2
                // lines, and expanding removes the limit with Integer.MAX_VALUE.
                if (expandButton.isSelected()) {
                    expandButton.setSelected(false);
                    expandButton.setText("展开");
                    introText.setMaxLines(2);
                    introText.requestLayout();
                } else {
                    expandButton.setSelected(true);
                    expandButton.setText("收起");
                    introText.setMaxLines(Integer.MAX_VALUE);
                    introText.requestLayout();
                }
                break;
            case R.id.imgv_guanzhu_teacher_detail_acti://取消关注和添加关注
                // Reads the uid again on each tap, so a login made after the screen opened is
                // picked up. Without a uid the login screen opens and no request is sent.
                userId = userStore.getData("uid");
                if (userId == null || "".equals(userId)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Set only after a uid is confirmed, and reset to "no" when the screen stops.
                userStore.saveData("dian_guanzhu", "yes");
                // The selected state means the user already follows this teacher;
                // TeacherInfoCallback sets it from the profile reply.
                if (followButton.isSelected()) {
                    //执行取消关注请求
                    RequestParams params = new RequestParams();
                    params.addParam("userid", userId);
                    params.addParam("teacherid", teacherId);
                    params.addParam("type", 1);
                    // Both requests send the same ids and type 1, and differ only in endpoint and
                    // this cancel value.
                    params.addParam("cancel", 0);
                    new NetRequest(true, "https://app.learning.example/App/delUserAttention", params, new UnfollowTeacherCallback(this)).doNet();
                } else {
                    //执行添加关注请求
                    RequestParams params = new RequestParams();
                    params.addParam("userid", userId);
                    params.addParam("teacherid", teacherId);
                    params.addParam("type", 1);
                    params.addParam("cancel", 1);
                    new NetRequest(true, "https://app.learning.example/App/insertUserAttention", params, new FollowTeacherCallback(this)).doNet();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resetting here means the "yes" set by a follow tap lasts only until this screen stops.
        userStore.saveData("dian_guanzhu", "no");
    }

    /**
     * 获取老师详细信息回调
     */
    class TeacherInfoCallback extends ResponseCallback<TeacherDetailResponse> {

        @Override
        public void onSuccess(TeacherDetailResponse response) {
            // The follow button's state comes from the first page entry alone, and the result
            // field is not checked first.
            if ("true".equals(response.getData().getPage().get(0).getIsNotAttention())) {
                followButton.setSelected(true);//已经关注老师
            } else {
                followButton.setSelected(false);//尚未关注老师
            }
            nameText.setText(response.getData().getPage().get(0).getTeacherName());
            fansText.setText("粉丝 " + response.getData().getPage().get(0).getFansCount());
            fieldText.setText(response.getData().getPage().get(0).getIsGoodField().trim());
            introText.setText(response.getData().getPage().get(0).getCareer().trim());
            gradeText.setText(response.getData().getPage().get(0).getEduTeacherStar().getIsStarName());
            // The head path is relative, so the host is prefixed. The image is drawn circular,
            // with a placeholder until it loads.
            picUrl = "https://app.learning.example" + response.getData().getPage().get(0).getPicPath();
            Glide.with(context).load(picUrl).placeholder(R.drawable.head).
                    transform(new GlideCircleTransform(context)).into(headImage);
        }

        /**
         * A failed profile load leaves the header views and the follow state as the layout defines
         * them.
         */
        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 老师更多课程列表 请求回调
     */
    class CourseListCallback extends ResponseCallback<TeacherCourseResponse> {

        @Override
        public void onSuccess(TeacherCourseResponse response) {
            if ("true".equals(response.getResult())) {
                // An empty page means no more courses, so the page counter goes back to the last
                // page that had rows.
                if (response.getData().getPage().size() == 0) {
                    pageIndex = confirmedPage;
                } else {
                    confirmedPage = pageIndex;
                    for (int i = 0; i < response.getData().getPage().size(); i++) {
                        courseData.add(response.getData().getPage().get(i));
                    }
                    // The adapter is created on the first page with rows. Later pages pass the
                    // same growing list through setData.
                    if (courseAdapter == null) {
                        courseAdapter = new TeacherCourseAdapter(context, courseData);
                        courseList.setAdapter(courseAdapter);
                    } else {
                        courseAdapter.setData(courseData);
                    }
                    // Set again after every page with rows. The listener gets the activity itself,
                    // not the list data.
                    courseList.setOnItemClickListener(new TeacherCourseItemClickListener(TeacherDetailActivity.this));
                }
            } else {
                pageIndex = confirmedPage;
            }
        }

        @Override
        public void onError() {
            // A network error rolls back the page counter just as an empty or failed reply does.
            pageIndex = confirmedPage;
        }

        @Override
        public void onFinish() {
            // Runs after success or error, so the pull-up indicator always stops.
            loadLayout.setRefreshing(false);
            loadLayout.setLoadingMore(false);
        }
    }
}
