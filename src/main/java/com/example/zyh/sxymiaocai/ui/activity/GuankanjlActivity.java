/*
 * Shows the user's watch history in a pull-to-refresh list with paging and an edit mode. initDatas
 * builds one request but does not send it. onResume starts the refresh, and onRefresh and
 * onLoadMore resend that same request after replacing its "start" parameter with the page number.
 * GuankanjlCallback replaces the list on page 1 and appends on later pages, and its onFinish ends
 * both spinners. Edit, select-all and delete act on the adapter, with the button labels doubling
 * as state.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.WatchHistoryAdapter;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.GuankanjlEntity;

import java.util.List;

/**
 * 观看记录
 */
public class GuankanjlActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private TextView deleteButton;
    private WatchHistoryAdapter adapter;
    /**
     * These views are static, so they hold the views of whichever instance ran initViews last and
     * can be reached without an activity reference.
     */
    public static TextView editButton;
    public static SwipeToLoadLayout refreshLayout;
    public static LinearLayout bottomBar;
    public static TextView allSelectButton;
    public static TextView emptyView;
    /**
     * Null until the first successful page-1 reply. It then becomes the reply's own list, and
     * later pages are appended to it.
     */
    List<GuankanjlEntity.DataBean.PageBean> items;
    PreferenceHelper userStore;
    /**
     * 1-based page number sent as "start". It is reset to 1 on refresh and raised by one before
     * each load-more.
     */
    private int page = 1;
    private NetRequest netRequest;

    @Override
    public int setRootView() {
        return R.layout.activity_guankanjl;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_guankanjl);
        backButton = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        editButton = (TextView) findViewById(R.id.tv_bianji_gkjl_acti);
        listView = (ListView) findViewById(R.id.swipe_target);
        bottomBar = (LinearLayout) findViewById(R.id.ll_visible_gkjl_acti);
        allSelectButton = (TextView) findViewById(R.id.tv_allselect_gkjl_acti);
        deleteButton = (TextView) findViewById(R.id.tv_delete_gkjl_acti);
        emptyView = (TextView) findViewById(R.id.tv_wujilu_gkjl_acti);
        titleView.setText("观看记录");
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        allSelectButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        listView.setOnItemClickListener(new GuankanjlItemClickListener(this));
        refreshLayout.useDefaultHeaderAndFooter();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas() {
        userStore = new PreferenceHelper(this);
        RequestParams params = new RequestParams();
        params.addParam("user_id", userStore.getData("uid"));
        params.addParam("start", page);
        netRequest = new NetRequest(true, "https://app.learning.example/app/getStudyHistoryList", params, new GuankanjlCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return leaves edit mode: the labels, the bottom bar and the adapter's selection
        // boxes go back to idle before the list reloads.
        editButton.setText("编辑");
        allSelectButton.setText("全选");
        bottomBar.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setIsShow(false);
        }
        // Showing the refresh spinner is what leads to onRefresh, so the history is fetched on
        // every resume, not only the first.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        netRequest.replaceParam("start", page);
        netRequest.doNet();
    }

    @Override
    public void onLoadMore() {
        // Raised before sending, so the first load-more after a refresh asks for page 2. The reply
        // handler reads this same field to choose between append and replace.
        page++;
        netRequest.replaceParam("start", page);
        netRequest.doNet();
    }

    class GuankanjlCallback extends ResponseCallback<GuankanjlEntity> {
        @Override
        public void onSuccess(GuankanjlEntity response) {
            // An expired token clears the stored user data and shows the login dialog, and the
            // list is left as it was.
            if ("token无效或已过期".equals(response.getMessage())) {
                Dialogs.popDialog(context);
                userStore.clearData();
            } else if ("true".equals(response.getResult())) {
                if (page == 1) {
                    items = response.getData().getPage();
                } else {
                    items.addAll(response.getData().getPage());
                }
                // The adapter is built on the first successful reply; later replies hand it the
                // list again through setDatas.
                if (adapter == null) {
                    adapter = new WatchHistoryAdapter(context, items);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setDatas(items);
                }
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, "获取网络数据失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // Both spinners are stopped, whichever of refresh or load-more started the request.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.tv_bianji_gkjl_acti:
                // The label is the state. "编辑" means not editing, so a tap shows the bottom bar
                // and checkboxes and relabels the button "取消". A second tap reverses this, and
                // select-all is reset either way.
                boolean edit = "编辑".equals(editButton.getText().toString());
                editButton.setText(edit ? "取消" : "编辑");
                allSelectButton.setText("全选");
                bottomBar.setVisibility(edit ? View.VISIBLE : View.GONE);
                if (adapter != null) {
                    adapter.setIsShow(edit);
                }
                break;
            case R.id.tv_allselect_gkjl_acti:
                // Same pattern: "全选" on the label means all-select is off, so the tap selects
                // every row and offers "取消全选".
                boolean all = "全选".equals(allSelectButton.getText().toString());
                allSelectButton.setText(all ? "取消全选" : "全选");
                if (adapter != null) {
                    adapter.selectAll(all);
                }
                break;
            case R.id.tv_delete_gkjl_acti:
                if (adapter != null) {
                    adapter.removeData();
                }
                break;
        }
    }
}
