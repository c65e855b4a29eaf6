/*
 * Shows the user's account transaction history as a paged list with pull-to-refresh and load-more,
 * plus the total spending from the latest response. The swipe layout calls onRefresh or
 * onLoadMore, which set "start" on one shared NetRequest and send it. ZichanzxCallback replaces
 * the records on page 1, appends later pages and updates the adapter and the spending label. The
 * first load starts from setRefreshing(true) at the end of initDatas.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.TransactionAdapter;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.AssetHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public class ZichanzxActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {
    private ImageView backButton;
    /**
     * Public static so that other classes can reach these views without an activity reference.
     */
    public static FrameLayout statsLayout;
    private TextView titleView;
    private ListView listView;
    private TransactionAdapter adapter;
    private TextView expenseText;
    private NetRequest netRequest;
    private RequestParams params;
    private PreferenceHelper prefs;
    private int page = 1;
    private List<AssetHistoryResponse.AssetHistoryData.AssetHistoryItem> records;
    private SwipeToLoadLayout refreshLayout;
    public static TextView emptyView;
    @Override
    public int setRootView() {
        return R.layout.activity_zichanzx;
    }

    @Override
    public void initViews() {
        // prefs is created in initViews because initDatas reads uid from it, so initViews must run
        // first.
        prefs=new PreferenceHelper(context);
        backButton= (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView= (TextView) findViewById(R.id.tv_name_title_layout);
        listView= (ListView) findViewById(R.id.swipe_target);
        expenseText= (TextView) findViewById(R.id.tv_sum_xiaofei_zichan);
        refreshLayout= (SwipeToLoadLayout) findViewById(R.id.swipe_flush);
        titleView.setText("资产中心");
        emptyView= (TextView) findViewById(R.id.ll_wuxiaofei);
        statsLayout= (FrameLayout) findViewById(R.id.tongji);
        refreshLayout.useDefaultHeaderAndFooter();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killSelf();
            }
        });
    }

    @Override
    public void initDatas() {
        // An empty list is in place before any response, but page 1's reply replaces it with the
        // response's own list.
        records=new ArrayList<>();
        params=new RequestParams();
        params.addParam("user_id",prefs.getData("uid"));
        params.addParam("start",page);
        netRequest=new NetRequest(true, "https://app.course-site.example/App/getAccountHistoryList", params,new ZichanzxCallback());
        // Only builds the request; setRefreshing(true) makes the layout call onRefresh, which
        // sends it.
        refreshLayout.setRefreshing(true);
    }


    @Override
    public void onLoadMore() {
        // page advances before the request; a failed request rolls it back.
        page++;
        netRequest.replaceParam("start",page);
        netRequest.doNet();
    }

    @Override
    public void onRefresh() {
        // With page at 1, the next successful reply replaces records instead of appending.
        page=1;
        netRequest.replaceParam("start",page);
        netRequest.doNet();
    }

    class ZichanzxCallback extends ResponseCallback<AssetHistoryResponse>{
        @Override
        public void onSuccess(AssetHistoryResponse response) {
            // The expired-token message is special-cased. Any other response is shown as data only
            // when its result is "true".
            if("token无效或已过期".equals(response.getMessage())){
                Dialogs.popDialog(context);
                prefs.clearData();
            }
            else if ("true".equals(response.getResult())) {
                // Page 1 takes the response's own list object. Later pages are added into that
                // object, so setData keeps getting the same list.
                if (page==1){
                    records=response.getData().getPage();
                }else
                {
                    records.addAll(response.getData().getPage());
                }
                if (adapter == null) {
                    adapter = new TransactionAdapter(context, records);
                    listView.setAdapter(adapter);
                }else {
                    adapter.setData(records);
                }
                // Every successful page sets the label from that reply's expSum, so the latest
                // response's total is shown.
                expenseText.setText("消费: "+response.getExpSum()+"元");
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context,"获取网络数据失败!",Toast.LENGTH_SHORT).show();
            // A failed page 2 goes back to page 1, while a failed refresh stays at 1. An empty
            // page is kept, so page keeps counting up.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onFinish() {
            // Both indicators are cleared, whether the request came from a refresh or a load-more.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }
}
