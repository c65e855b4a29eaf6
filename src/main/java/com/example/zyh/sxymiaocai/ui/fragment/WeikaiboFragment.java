/*
 * Lists the signed-in user's live courses that have not started yet, paged with pull-to-refresh
 * and load-more. initViews wires the views and creates the user cache and list, and initDatas
 * builds one request that every later fetch reuses, with only "user_id" or "start" replaced. On
 * each resume the saved uid is checked: without one the login screen opens, otherwise a refresh
 * reloads page 1. UnstartedLiveCallback fills the shared pages list and adapter and stops the
 * swipe indicators.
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
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.adapter.MyZhiboAdapter;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 未开播Fragment
 */
public class WeikaiboFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SwipeToLoadLayout swipeLayout;
    private ListView listView;
    public static TextView emptyView;
    private int page = 1;
    private MyZhiboAdapter adapter;
    private String userId = "";
    PreferenceHelper userCache;
    List<MyLiveCourseEntity.DataBean.PageBean> pages;
    private RequestParams params;
    private NetRequest request;

    @Override
    public int setRootView() {
        return R.layout.fragment_weikaibo;
    }

    @Override
    public void initViews() {

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_weibo);
        listView = (ListView) rootView.findViewById(R.id.swipe_target);
        emptyView = (TextView) rootView.findViewById(R.id.ll_wuweibo);
        userCache = new PreferenceHelper(activity);
        pages = new ArrayList<>();

        swipeLayout.useDefaultHeaderAndFooter();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        //listview item的点击事件
        listView.setOnItemClickListener(new WeikaiboItemClickListener(this));
    }

    @Override
    public void initDatas() {
        // The uid is read here and again on each resume, so a login in between is picked up.
        userId = userCache.getData("uid");

        //加载直播未开始在数据
        params = new RequestParams();
        params.addParam("user_id", userId);
        params.addParam("start", page);
        request = new NetRequest(true,
                "https://api.coursehub.example/App/getAppCourseLiveRegListNot",
                params,
                new UnstartedLiveCallback());

    }

    @Override
    public void onResume() {
        super.onResume();
        userId = userCache.getData("uid");
        // The uid is replaced before the check, so the request carries the current value even when
        // it is empty.
        request.replaceParam("user_id", userId);
        // Both a null uid and an empty string count as not logged in.
        if (userId == null || "".equals(userId)) {
            startActvity(LoginActivity.class, null);
        } else {
            // Triggers onRefresh, which sends page 1 for the uid just set.
            swipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        request.replaceParam("start", page);
        request.doNet();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        request.replaceParam("start", page);
        request.doNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private class UnstartedLiveCallback extends ResponseCallback<MyLiveCourseEntity> {

        @Override
        public void onSuccess(MyLiveCourseEntity entity) {
            // The token-invalid message is checked before the result: it shows the login dialog
            // and wipes the whole user cache, and the list is left untouched.
            if ("token无效或已过期".equals(entity.getMessage())) {
                Dialogs.popDialog(activity);
                userCache.clearData();
            } else if ("true".equals(entity.getResult())) {
                List<MyLiveCourseEntity.DataBean.PageBean> pages = entity.getData().getPage();
                // A null page list leaves the shown list and adapter as they were.
                if (pages != null) {
                    // Page 1 replaces the list with the response's own list, and later pages
                    // append to it; for example, 10 rows on page 1 and 10 on page 2 give 20 rows.
                    if (page == 1) {
                        WeikaiboFragment.this.pages = pages;
                    } else {
                        WeikaiboFragment.this.pages.addAll(pages);
                    }

                    // The adapter is made once and afterwards only handed the updated list.
                    if (adapter == null) {
                        adapter = new MyZhiboAdapter(activity, WeikaiboFragment.this.pages);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(WeikaiboFragment.this.pages);
                    }
                }
            }
        }

        @Override
        public void onError() {
            // Only a toast; page stays where onRefresh or onLoadMore set it.
            Toast.makeText(activity, "获取网络数据失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // Stops both indicators, since this callback does not track whether a refresh or a
            // load-more started the request.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }
}
