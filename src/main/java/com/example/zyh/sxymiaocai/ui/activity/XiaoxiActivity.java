/*
 * Shows the user's system messages as a paged list with pull-to-refresh, load-more and an edit
 * mode for selecting and deleting messages. The swipe layout calls onRefresh or onLoadMore, which
 * set "start" on one shared NetRequest and send it. XiaoxiCallback merges the page into messages
 * and hands it to MessageAdapter. onResume always leaves edit mode and starts a refresh, so the
 * list reloads whenever the screen comes to the front. Edit and select-all state are kept in the
 * button labels themselves, and the adapter carries out show, check-all and delete.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.zyh.sxymiaocai.ui.adapter.MessageAdapter;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.MsgListResponse;

import java.util.List;

public class XiaoxiActivity extends BaseActivity implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {
    private ImageView backButton;
    private TextView titleView;
    /**
     * These views are public static, so other classes can reach them without an activity
     * reference. The existing comment on onError shows MessageAdapter toggling editButton.
     */
    public static TextView editButton;
    public static SwipeToLoadLayout refreshLayout;
    private ListView listView;
    private MessageAdapter adapter;
    public static LinearLayout bottomBar;
    private TextView deleteButton;
    public static TextView allSelectButton;
    public static TextView emptyView;
    private int page= 1;
    private NetRequest netRequest;
    private RequestParams params;
    private List<MsgListResponse.MsgListData.MsgItem> messages;
    private PreferenceHelper prefs;
    @Override
    public int setRootView() {
        return R.layout.activity_xiaoxi;
    }

    @Override
    public void initViews() {
        refreshLayout= (SwipeToLoadLayout) findViewById(R.id.swipe_msg);
        backButton= (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView= (TextView) findViewById(R.id.tv_name_title_layout);
        editButton= (TextView) findViewById(R.id.tv_bianji_xiaoxi_acti);
        listView= (ListView) findViewById(R.id.swipe_target);
        bottomBar= (LinearLayout) findViewById(R.id.ll_visible_xiaoxi_acti);
        allSelectButton= (TextView) findViewById(R.id.tv_allselect_xiaoxi_acti);
        deleteButton= (TextView) findViewById(R.id.tv_delete_xiaoxi_acti);
        emptyView= (TextView) findViewById(R.id.ll_wuxiaoxi);
        titleView.setText("消息");
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        allSelectButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        refreshLayout.useDefaultHeaderAndFooter();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas() {
        prefs=new PreferenceHelper(this);
        // Writes "false" under "isNotLookMsg" each time the screen initialises its data.
        prefs.saveData("isNotLookMsg","false");
        params=new RequestParams();
        // user_id is always taken from the stored uid, with no empty check.
        params.addParam("user_id",prefs.getData("uid"));
        params.addParam("start",page);
        // Only builds the request. The first send comes from onResume's setRefreshing(true), which
        // makes the layout call onRefresh.
        netRequest=new NetRequest(true, "https://app.course-site.example/App/getMsgSystemList",params,new XiaoxiCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always resets edit mode: the label goes back to "编辑", the delete
        // bar is hidden and the adapter hides its selection state.
        editButton.setText("编辑");
        bottomBar.setVisibility(View.GONE);
        if (adapter!=null){
            adapter.setShow(false);
        }
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // With page back at 1, the callback replaces messages instead of appending.
        page = 1;
        netRequest.replaceParam("start",page);
        netRequest.doNet();
    }

    @Override
    public void onLoadMore() {
        // page advances before the request is sent; a failed request rolls it back. Nothing
        // restores it after an empty page.
        page++;
        netRequest.replaceParam("start",page);
        netRequest.doNet();
    }

    class XiaoxiCallback extends ResponseCallback<MsgListResponse>{
        @Override
        public void onSuccess(MsgListResponse response) {
            // An expired token shows the re-login dialog and wipes stored preferences, including
            // uid. No list data is applied then.
            if("token无效或已过期".equals(response.getMessage())){
                Dialogs.popDialog(context);
                prefs.clearData();
            }else if("true".equals(response.getResult())){
                if (page==1 || messages==null){
                    // Page 1, or the first page that arrives, takes the response's own list. Later
                    // pages append into that same list object.
                    messages=response.getData().getPage();
                }else {
                    messages.addAll(response.getData().getPage());
                }
                if (adapter == null) {
                    adapter = new MessageAdapter(context, messages);
                    listView.setAdapter(adapter);
                }else {
                    // setData gets the same list object each time, whether it was replaced or
                    // appended to.
                    adapter.setData(messages);
                }
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context,"获取网络数据失败!",Toast.LENGTH_SHORT).show();
            // Only a load-more can have pushed page above 1. For example, a failed page 3 goes
            // back to 2, and a failed refresh stays at 1.
            if (page > 1) {
                page--;
            }
            // After an error the edit button is hidden. MessageAdapter shows it again once a load
            // brings messages.
            editButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFinish() {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.tv_bianji_xiaoxi_acti:
                // The label text is the edit-mode state. "编辑" enters edit mode and changes the
                // label to "取消"; any other text leaves edit mode.
                if ("编辑".equals(editButton.getText().toString())){
                    editButton.setText("取消");
                    bottomBar.setVisibility(View.VISIBLE);
                    if (adapter!=null){
                        adapter.setShow(true);
                    }
                }else {
                    editButton.setText("编辑");
                    bottomBar.setVisibility(View.GONE);
                    if (adapter!=null){
                        adapter.setShow(false);
                    }
                }
                // Either way the list is redrawn, so rows show or hide their selection controls at
                // once.
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_allselect_xiaoxi_acti:
                // Same pattern as edit. "全选" checks every row and switches the label to "取消全选";
                // any other text unchecks all rows.
                if ("全选".equals(allSelectButton.getText().toString())){
                    allSelectButton.setText("取消全选");
                    if (adapter!=null){
                        adapter.checkAll(true);
                    }
                }else {
                    allSelectButton.setText("全选");
                    if (adapter!=null){
                        adapter.checkAll(false);
                    }
                }
                break;
            case R.id.tv_delete_xiaoxi_acti:
                if (adapter!=null){
                    // Removal of the checked rows is done by MessageAdapter.deleteChecked.
                    adapter.deleteChecked();
                }
                break;
        }
    }
}
