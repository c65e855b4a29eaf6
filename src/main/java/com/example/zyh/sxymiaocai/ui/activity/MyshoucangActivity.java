/*
 * Shows the user's favorite courses in a pull-to-refresh list with paging, plus an edit mode for
 * selecting and deleting entries. initDatas builds one NetRequest, and onRefresh and onLoadMore
 * reuse it, changing only its "start" page parameter. MyshoucangCallback replaces or extends the
 * shared items list and feeds it to a single FavoriteAdapter. onResume always drops back to
 * non-edit mode and turns the refresh indicator on. The shown code sends no other request on
 * resume, so the list loads only when the layout calls onRefresh.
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
import com.example.zyh.sxymiaocai.ui.adapter.FavoriteAdapter;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.MyShoucangListEntity;

import java.util.List;

/**
 * 我的收藏
 */
public class MyshoucangActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private TextView deleteButton;
    private FavoriteAdapter adapter;
    /**
     * These view fields are public static, so they can be reached without an instance; each points
     * at the views found by the most recent initViews.
     */
    public static TextView editButton;
    public static SwipeToLoadLayout refreshLayout;
    public static LinearLayout bottomBar;
    public static TextView allSelectButton;
    public static TextView emptyView;
    /**
     * Package-visible so MyshoucangItemClickListener can map a tapped row to its course. It stays
     * null until the first successful page-1 response.
     */
    List<MyShoucangListEntity.DataBean.PageBean> items;
    PreferenceHelper prefs;
    /**
     * 1-based page number sent as "start". onRefresh resets it to 1 and onLoadMore raises it
     * before each request.
     */
    private int page = 1;
    private NetRequest netRequest;

    @Override
    public int setRootView() {
        return R.layout.activity_myshoucang;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_shoucang);
        backButton = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        editButton = (TextView) findViewById(R.id.tv_bianji_shoucang_acti);
        listView = (ListView) findViewById(R.id.swipe_target);
        bottomBar = (LinearLayout) findViewById(R.id.ll_visible_shoucang_acti);
        allSelectButton = (TextView) findViewById(R.id.tv_allselect_shoucang_acti);
        deleteButton = (TextView) findViewById(R.id.tv_delete_shoucang_acti);
        emptyView = (TextView) findViewById(R.id.tv_wushoucang_acti);
        titleView.setText("我的收藏");
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        allSelectButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        listView.setOnItemClickListener(new MyshoucangItemClickListener(this));
        refreshLayout.useDefaultHeaderAndFooter();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas() {
        prefs = new PreferenceHelper(this);
        RequestParams params = new RequestParams();
        params.addParam("user_id", prefs.getData("uid"));
        params.addParam("start", page);
        // The request is built once with user_id taken from the "uid" pref at this moment.
        // onRefresh and onLoadMore depend on this field being set first.
        netRequest = new NetRequest(true, "https://app.lessons.example/api/getAppCourseFavoritesList", params, new MyshoucangCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets edit mode on every resume so the labels, bottom bar and adapter checkboxes agree
        // with each other.
        editButton.setText("编辑");
        allSelectButton.setText("全选");
        bottomBar.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setCBshow(false);
        }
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
        page++;
        netRequest.replaceParam("start", page);
        netRequest.doNet();
    }

    class MyshoucangCallback extends ResponseCallback<MyShoucangListEntity> {
        @Override
        public void onSuccess(MyShoucangListEntity response) {
            // An expired token is recognised by its exact message text. It shows the login dialog
            // and clears all prefs, and the list is left untouched.
            if ("token无效或已过期".equals(response.getMessage())) {
                Dialogs.popDialog(context);
                prefs.clearData();
            } else if ("true".equals(response.getResult())) {
                // Page 1 replaces the list with the response's own list. Later pages append to it,
                // so page 1 with 10 entries followed by page 2 with 10 gives 20 rows.
                if (page == 1) {
                    items = response.getData().getPage();
                } else {
                    items.addAll(response.getData().getPage());
                }
                // The adapter is created only once. Later responses pass the current list through
                // setData.
                if (adapter == null) {
                    adapter = new FavoriteAdapter(items, context);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(items);
                }
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, "获取网络数据失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // Both indicators are cleared whichever of refresh or load-more started the request,
            // and this runs after success and after error.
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
            case R.id.tv_bianji_shoucang_acti:
                // Edit mode is read from the button's label. "编辑" means not editing, so tapping it
                // shows "取消", the bottom bar and the checkboxes; tapping again hides them.
                boolean edit = "编辑".equals(editButton.getText().toString());
                editButton.setText(edit ? "取消" : "编辑");
                // Entering or leaving edit mode always resets the select-all label, so the next
                // select-all tap selects everything.
                allSelectButton.setText("全选");
                bottomBar.setVisibility(edit ? View.VISIBLE : View.GONE);
                if (adapter != null) {
                    adapter.setCBshow(edit);
                }
                break;
            case R.id.tv_allselect_shoucang_acti:
                // Same label toggle: "全选" selects every entry and switches the label to "取消全选";
                // tapping again deselects them all.
                boolean all = "全选".equals(allSelectButton.getText().toString());
                allSelectButton.setText(all ? "取消全选" : "全选");
                if (adapter != null) {
                    adapter.setSelectAll(all);
                }
                break;
            case R.id.tv_delete_shoucang_acti:
                if (adapter != null) {
                    adapter.deleSelected();
                }
                break;
        }
    }
}
