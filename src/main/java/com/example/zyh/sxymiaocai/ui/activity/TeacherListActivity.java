/*
 * Shows a paged list of teachers with pull-to-refresh and load-more. The swipe layout calls
 * onRefresh or onLoadMore, which set the "start" page and, when a uid is stored, "user_id" on one
 * shared NetRequest, then send it. TeacherListCallback either replaces or appends rows depending
 * on the refreshing flag. It rebuilds the row click and follow listeners and stops both spinners
 * when done. onResume starts another refresh when the "dian_guanzhu" preference is "yes".
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.TeacherFollowAdapter;
import com.example.zyh.sxymiaocai.ui.entity.TeacherListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged teacher list. page is the page being requested and lastPage is the last page that returned
 * rows, so an empty, refused or failed load rolls page back to lastPage.
 */
public class TeacherListActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnRefreshListener,com.aspsine.swipetoloadlayout.OnLoadMoreListener{
    private NetRequest netRequest;
    private SwipeToLoadLayout refreshLayout;
    private ListView listView;
    private ImageView backButton;
    private TextView titleView;
    List<TeacherListResponse.TeacherListData.TeacherFollowEntity> teachers=new ArrayList<>();
    TeacherFollowAdapter adapter;
    private int page = 1;
    /**
     * true means the next non-empty page replaces the list, which onRefresh sets. false means it
     * appends, which onLoadMore sets.
     */
    private boolean refreshing = true;
    private int lastPage = 1;
    private String uid;
    PreferenceHelper prefs;
    @Override
    public int setRootView() {
        return R.layout.activity_teacherlist;
    }

    @Override
    public void initViews() {
        refreshLayout= (SwipeToLoadLayout) findViewById(R.id.refresh_zhuanjia_acti_all);
        listView= (ListView) findViewById(R.id.swipe_target);
        backButton= (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView= (TextView) findViewById(R.id.tv_name_title_layout);
        titleView.setText("名师风采");
        refreshLayout.useDefaultHeaderAndFooter();
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        prefs=new PreferenceHelper(context);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killSelf();
            }
        });

    }

    @Override
    public void initDatas() {
        RequestParams params=new RequestParams();
        params.addParam("start", page);
        // user_id is sent only for a stored, non-empty uid, so anonymous users still get the list.
        uid=prefs.getData("uid");
        if (uid!=null&&!"".equals(uid)) {
            params.addParam("user_id", uid);
        }
        // The request is only built here, not sent. setRefreshing(true) on the next line makes the
        // layout call onRefresh, which sends the first request.
        netRequest=new NetRequest(true, "https://app.course-site.example/App/getTeacherMore",params, new TeacherListCallback());
        refreshLayout.setRefreshing(true);
    }


    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        // uid is read again on each refresh, so a login made after this screen opened is sent with
        // the next refresh.
        uid=prefs.getData("uid");
        netRequest.replaceParam("start",page);
        if (uid!=null&&!"".equals(uid)) {
            netRequest.replaceParam("user_id",uid);
        }
        netRequest.doNet();
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        // page moves ahead before the request. For example, if page 3 comes back empty or fails,
        // page drops back to lastPage 2, and the next load-more asks for 3 again.
        page++;
        if (uid!=null&&!"".equals(uid)) {
            netRequest.replaceParam("user_id",uid);
        }
        netRequest.replaceParam("start",page);
        netRequest.doNet();
    }
    class TeacherListCallback extends ResponseCallback<TeacherListResponse>{
        @Override
        public void onSuccess(TeacherListResponse response) {
            if("true".equals(response.getResult())) {
                if (response.getData().getPage().size()==0){
                    page=lastPage;
                }else {
                    lastPage=page;
                    if (refreshing) {
                        // The list is cleared only after rows arrive. A refresh that returns
                        // nothing or fails keeps the old teachers on screen.
                        teachers.clear();
                    }
                    for (int i=0;i<response.getData().getPage().size();i++){
                        teachers.add(response.getData().getPage().get(i));
                    }
                    // The adapter is created once; later pages reuse it through setData with the
                    // same list.
                    if (adapter == null) {
                        adapter = new TeacherFollowAdapter(context, teachers);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(teachers);
                    }
                    // The listener looks up teachers at tap time, so it always sees the current
                    // rows; the id is sent as an int under "teacher_id".
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("teacher_id", Integer.parseInt(teachers.get(position).getId()));
                            startActvity(TeacherDetailActivity.class, bundle);
                        }
                    });
                    // The follow click handler gets the activity, so it can work with this
                    // screen's state.
                    adapter.setOnGuanzhuClickListener(new TeacherFollowClickListener(TeacherListActivity.this));
                }
            } else {
                page=lastPage;
            }
        }

        @Override
        public void onError() {
            page=lastPage;
        }

        @Override
        public void onFinish() {
            // Both indicators are cleared on success or error, whichever one started the request.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A "yes" in "dian_guanzhu" starts a refresh through the layout, so follow state changed
        // elsewhere is reloaded on return.
        if("yes".equals(prefs.getData("dian_guanzhu"))){
            refreshLayout.setRefreshing(true);
        }
    }
}
