/*
 * Shows a pull-to-refresh, load-more list of video courses plus a popup that filters it by subject
 * and pay type. initDatas fetches the subjects once to build the subject tags, creates one
 * reusable course NetRequest, and starts the first load by putting the swipe layout into
 * refreshing. onRefresh and onLoadMore only set the refreshing flag and the start parameter before
 * resending that same request. CourseListCallback then replaces or extends courses and rolls page
 * back when a response is empty or fails. Package-level listeners write subjectId and isPay, and
 * the confirm listener copies them into the request.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.DianboListAdapter;
import com.example.zyh.sxymiaocai.ui.entity.DianboListResponse;
import com.example.zyh.sxymiaocai.ui.entity.SubjectListResponse;
import com.example.zyh.sxymiaocai.ui.entity.SysSubject;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程列表Fragment, with a filter by subject and by free / VIP.
 */
public class CourseFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Base address put in front of both request paths in initDatas.
     */
    private static final String HOST = "https://app.lessons.example";

    /**
     * These views are package-private so the listener classes in this package can dismiss the
     * popup, restyle the button and start a refresh.
     */
    SwipeToLoadLayout swipeLayout;
    private ListView listView;
    TextView filterButton;
    PopupWindow filterDialog;
    TagFlowLayout categoryLayout;
    TagFlowLayout payTypeLayout;
    CourseCategoryAdapter subjectAdapter;
    CoursePayTypeAdapter payAdapter;
    /** Subject ids in the order of the subject tags; "" stands for 全部. */
    List<String> categories = new ArrayList<>();
    /** is_pay values in the order of the pay tags 全部 / 免费 / VIP专享. */
    String[] payTypeOptions = {"", "1", "2"};
    /**
     * subjectId and isPay hold the pending choice from the popup. They reach the request only when
     * the confirm listener copies them, and "" means no filter.
     */
    String subjectId = "";
    String isPay = "";

    /**
     * Built once in initDatas and then only changed through replaceParam. Because it is never
     * rebuilt, the filter parameters persist across later refreshes and load-more calls.
     */
    NetRequest courseRequest;
    /**
     * The same list instance is handed to the adapter. It is cleared on refresh and appended to on
     * load more.
     */
    List<DianboListResponse.DataBean.DianboEntity> courses = new ArrayList<>();
    PreferenceHelper userCache;
    private DianboListAdapter adapter;
    /**
     * page is the start value of the request in flight, and lastPage is the last page that
     * returned items. For example, load more on page 3 sets page to 4; if page 4 comes back empty
     * or fails, page returns to 3, so the next load more asks for 4 again.
     */
    private int page = 1;
    private int lastPage = 1;
    /**
     * Chooses between replacing and appending in CourseListCallback. It starts true so the first
     * response clears the list.
     */
    private boolean refreshing = true;

    @Override
    public int setRootView() {
        return R.layout.fragment_course;
    }

    @Override
    public void initViews() {
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.refresh_course_frag);
        listView = (ListView) rootView.findViewById(R.id.swipe_target);
        filterButton = (TextView) rootView.findViewById(R.id.tv_shaixuan_course_frag);
        swipeLayout.useDefaultHeaderAndFooter();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        filterButton.setOnClickListener(this);

        // Inflated with a null parent because the PopupWindow, not a view group, holds this view.
        View popView = activity.getLayoutInflater().inflate(R.layout.pop_shaixuan_course, null);
        categoryLayout = (TagFlowLayout) popView.findViewById(R.id.tfl_kemu_course_pop);
        payTypeLayout = (TagFlowLayout) popView.findViewById(R.id.tfl_leixing_course_pop);
        categoryLayout.setOnTagClickListener(new CourseCategoryTagListener(this));
        payTypeLayout.setOnTagClickListener(new CoursePayTypeTagListener(this));
        // The order of these labels defines tag positions, which CoursePayTypeTagListener uses as
        // indexes into payTypeOptions.
        payAdapter = new CoursePayTypeAdapter(this, new String[]{"全部", "免费", "VIP专享"});
        payTypeLayout.setAdapter(payAdapter);
        popView.findViewById(R.id.tv_chongzhi_course_pop).setOnClickListener(new CourseResetClickListener(this));
        popView.findViewById(R.id.tv_queding_course_pop).setOnClickListener(new CourseConfirmClickListener(this));
        filterDialog = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterDialog.setFocusable(true);
        filterDialog.setTouchable(true);
        // A background drawable is set even though its bitmap is null. On older Android releases,
        // a PopupWindow without one does not close on an outside touch or a back press.
        filterDialog.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        filterDialog.setContentView(popView);
        filterDialog.setOnDismissListener(new CourseDismissListener(this));

        adapter = new DianboListAdapter(activity, courses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CourseItemClickListener(this));
    }

    @Override
    public void initDatas() {
        userCache = new PreferenceHelper(activity);
        // This request is fire-and-forget and its onError is empty. If it fails, categoryLayout
        // never gets an adapter and no subject tags appear.
        new NetRequest(true, HOST + "/app/getSubjectList", new SubjectListCallback()).doNet();
        RequestParams params = new RequestParams();
        params.addParam("start", page);
        courseRequest = new NetRequest(true, HOST + "/app/getCourseMore", params, new CourseListCallback());
        // setRefreshing(true) calls onRefresh, which makes the first load.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Both values reset to 1, so a failed or empty refresh rolls page back to 1, not to an
        // earlier deeper page.
        page = lastPage = 1;
        courseRequest.replaceParam("start", page);
        courseRequest.doNet();
    }

    @Override
    public void onLoadMore() {
        // With refreshing false, the callback appends the new page instead of replacing the list.
        refreshing = false;
        page += 1;
        courseRequest.replaceParam("start", page);
        courseRequest.doNet();
    }

    @Override
    public void onClick(View v) {
        filterButton.setSelected(true);
        filterButton.setTextColor(Color.rgb(255, 130, 86));
        filterDialog.showAsDropDown(filterButton);
        // Dims the whole activity window to 40 percent opacity while the popup is open.
        backgroundAlpha(0.4f);
    }

    /**
     * Changes the alpha of the activity window's layout attributes, where 1 is opaque. It has to
     * be set back through setAttributes to take effect.
     */
    void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    class CourseListCallback extends ResponseCallback<DianboListResponse> {

        @Override
        public void onSuccess(DianboListResponse response) {
            // Any result other than "true" leaves courses untouched, while onFinish still stops
            // the loading indicators.
            if ("true".equals(response.getResult())) {
                List<DianboListResponse.DataBean.DianboEntity> list = response.getData().getPage();
                if (refreshing) {
                    // The list is cleared before the emptiness check, so a refresh that returns no
                    // items leaves the list empty.
                    courses.clear();
                }
                if (list.isEmpty()) {
                    // An empty page means there is nothing further, so page falls back to the last
                    // page that had data.
                    page = lastPage;
                } else {
                    lastPage = page;
                    courses.addAll(list);
                }
                adapter.setData(courses);
            }
        }

        @Override
        public void onError() {
            // A failed request also rolls page back, so the next load more retries the same page
            // number.
            page = lastPage;
        }

        @Override
        public void onFinish() {
            // Both indicators are stopped whichever one started the request, on success and on
            // failure alike.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }

    class SubjectListCallback extends ResponseCallback<SubjectListResponse> {

        @Override
        public void onSuccess(SubjectListResponse response) {
            if ("true".equals(response.getResult())) {
                List<SysSubject> subjects = response.getData().getPage();
                // The names array is one longer than the subjects, because slot 0 is 全部 and
                // categories gets "" first so the indexes line up. For example, two subjects with
                // ids 5 and 9 give names {全部, a, b} and categories {"", "5", "9"}.
                String[] names = new String[subjects.size() + 1];
                names[0] = "全部";
                categories.add("");
                for (int i = 0; i < subjects.size(); i++) {
                    names[i + 1] = subjects.get(i).getSubjectName();
                    categories.add(String.valueOf(subjects.get(i).getId()));
                }
                // The subject adapter is created only once the subjects arrive, so the subject
                // tags stay empty until then.
                subjectAdapter = new CourseCategoryAdapter(CourseFragment.this, names);
                categoryLayout.setAdapter(subjectAdapter);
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
