/*
 * Shows a paged announcement list with pull-to-refresh and load-more. One NetRequest is built in
 * initDatas and reused, and onRefresh and onLoadMore replace only its "start" page number.
 * ArticleListCallback appends each non-empty page to articles, clearing it first on a refresh, and
 * feeds that list to a lazily created ArticleAdapter. pageNo and lastPage let an empty or failed
 * page roll the counter back.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.ArticleAdapter;
import com.example.zyh.sxymiaocai.ui.entity.GonggaoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */

public class GongGaoListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private ArticleAdapter adapter;
    private NetRequest request;
    private SwipeToLoadLayout swipeLayout;
    private ImageView backView;
    private ListView listView;
    private TextView titleView;
    List<GonggaoListEntity.DataBean.PageBean> articles = new ArrayList<>();
    /**
     * pageNo is the page requested last; lastPage is the last page that actually returned rows,
     * and it starts at 0 before any page has.
     */
    private int pageNo = 1;
    private int lastPage = 0;
    /**
     * Set by onRefresh and cleared by onLoadMore; decides whether a non-empty response replaces or
     * extends articles.
     */
    private boolean isRefresh = true;

    @Override
    public int setRootView() {
        return R.layout.activity_gonggaolist;
    }

    @Override
    public void initViews() {
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_gonggao_list_acti);
        backView = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        listView = (ListView) findViewById(R.id.swipe_target);
        titleView.setText("公告");
        backView.setOnClickListener(new GongGaoListBackClickListener(this));
        swipeLayout.useDefaultHeaderAndFooter();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas() {
        RequestParams rp = new RequestParams();
        // The first page is requested without showing the refresh spinner.
        rp.addParam("start", pageNo);
        request = new NetRequest(true, "https://app.training.example/api/getArticleMore", rp,
                new ArticleListCallback());
        request.doNet();
    }

    @Override
    public void onRefresh() {
        // 刷新
        isRefresh = true;
        pageNo = 1;
        request.replaceParam("start", pageNo);
        request.doNet();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        isRefresh = false;
        pageNo += 1;
        request.replaceParam("start", pageNo);
        request.doNet();
    }

    /**
     * 公告列表
     */
    class ArticleListCallback extends ResponseCallback<GonggaoListEntity> {
        final GongGaoListActivity activity = GongGaoListActivity.this;

        @Override
        public void onSuccess(GonggaoListEntity entity) {
            if ("true".equals(entity.getResult())) {
                if (entity.getData().getPage().size() == 0) {
                    // An empty page steps pageNo back by one. For example, a load-more from page 2
                    // asks for 3, gets nothing, and pageNo returns to 2; the list and the adapter
                    // stay as they were.
                    pageNo--;
                } else {
                    // Clearing happens only once rows have arrived, so a refresh that returns
                    // nothing keeps the old announcements on screen.
                    if (isRefresh) {
                        articles.clear();
                    }
                    lastPage = pageNo;
                    for (int i=0; i<entity.getData().getPage().size(); i++) {
                        articles.add(entity.getData().getPage().get(i));
                    }
                    // The adapter is created on the first non-empty page, so until then the
                    // ListView has none.
                    if (adapter == null) {
                        adapter = new ArticleAdapter(activity, articles);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(articles);
                    }
                    listView.setOnItemClickListener(new GongGaoItemClickListener(this));
                }
            }
        }

        @Override
        public void onError() {
            // A failed request goes back to the last page shown, so the next load-more asks for the
            // page after it.
            pageNo = lastPage;
        }

        @Override
        public void onFinish() {
            // Stops both indicators, because the same callback answers refreshes and load-mores.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }
}
