/*
 * Lists the signed-in user's live courses that have already started, paged with pull-to-refresh
 * and load-more. initViews creates the user cache and list before wiring the views, and initDatas
 * builds a single request for the saved uid and page. Each resume puts the current uid into that
 * request and starts a refresh; a missing uid does not open the login screen, and the request goes
 * out with whatever is saved. FinishedLiveCallback merges each page into the shared list and
 * adapter.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.MyYikaiboAdapter;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开播Fragment
 */
public class YikaiboFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SwipeToLoadLayout swipeLayout;
    private ListView listView;
    public static TextView emptyView;
    private int page = 1;
    private MyYikaiboAdapter adapter;
    PreferenceHelper userCache;
    List<MyLiveCourseEntity.DataBean.PageBean> pages;
    private RequestParams params;
    private NetRequest request;

    @Override
    public int setRootView() {
        return R.layout.fragment_yikaibo;
    }

    @Override
    public void initViews() {

        userCache = new PreferenceHelper(activity);
        // The list starts empty so that a load-more response has a list to append to even before
        // any page 1 has arrived.
        pages = new ArrayList<>();

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_yibo);
        listView = (ListView) rootView.findViewById(R.id.swipe_target);
        emptyView = (TextView) rootView.findViewById(R.id.ll_wuyibo);
        swipeLayout.useDefaultHeaderAndFooter();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        //已开播直播的item点击事件
        listView.setOnItemClickListener(new YikaiboItemClickListener(this));
    }

    @Override
    public void initDatas() {
        // Read once here; onResume replaces it before each refresh sends the request.
        String userId = userCache.getData("uid");

        //加载直播已结束数据
        params = new RequestParams();
        params.addParam("user_id", userId);
        params.addParam("start", page);
        request = new NetRequest(true,
                "https://api.coursehub.example/App/getAppCourseLiveRegList",
                params,
                new FinishedLiveCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume calls onRefresh through setRefreshing(true), so the list reloads from page
        // 1, for the uid saved now.
        request.replaceParam("user_id", userCache.getData("uid"));
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        request.replaceParam("start", page);
        request.doNet();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before sending; an error rolls it back, an empty result does
        // not.
        page += 1;
        request.replaceParam("start", page);
        request.doNet();
    }

    private class FinishedLiveCallback extends ResponseCallback<MyLiveCourseEntity> {

        @Override
        public void onSuccess(MyLiveCourseEntity entity) {

            // Any result other than "true" leaves the list unchanged.
            if ("true".equals(entity.getResult())) {
                List<MyLiveCourseEntity.DataBean.PageBean> pages = entity.getData().getPage();
                if (pages != null) {
                    // Page 1 takes the response's list itself as the shared list, and later pages
                    // append to it, so 10 rows and then 8 rows give 18.
                    if (page == 1) {
                        YikaiboFragment.this.pages = pages;
                    } else {
                        YikaiboFragment.this.pages.addAll(pages);
                    }

                    // Created on the first non-null page; afterwards it is only given the updated
                    // list.
                    if (adapter == null) {
                        adapter = new MyYikaiboAdapter(activity, YikaiboFragment.this.pages);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(YikaiboFragment.this.pages);
                    }
                }
            }
        }

        @Override
        public void onError() {
            Toast.makeText(activity, "获取网络数据失败!", Toast.LENGTH_SHORT).show();
            // Example: a load-more from page 2 to 3 that fails sets page back to 2, so the next
            // load-more asks for 3 again; a failed refresh stays at 1.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onFinish() {
            // Both indicators are stopped, as this callback does not know which gesture started
            // the request.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }
}
