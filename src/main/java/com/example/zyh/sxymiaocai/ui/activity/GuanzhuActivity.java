/*
 * Lists the teachers the user follows and reloads them every time the screen returns to the front.
 * initDatas gives the adapter the teachers list once. Each onResume sends a new request with the
 * stored "uid". GuanzhuCallback then empties and refills that same list, toggles the empty view
 * and notifies the adapter. An expired token clears the stored data and shows the login dialog.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.MyAttentionAdapter;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.AttentionListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the followed teachers. The adapter keeps the list it is given, so each load refills
 * that same list.
 */
public class GuanzhuActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private LinearLayout emptyView;
    private MyAttentionAdapter adapter;
    private PreferenceHelper prefs;
    /**
     * Owned by the activity and shared with the adapter and GuanzhuItemClickListener. Replacing
     * the reference instead of refilling it would leave the adapter on the old list.
     */
    List<AttentionListResponse.DataBean.AttentionTeacherEntity> teachers = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.activity_guanzhu;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        listView = (ListView) findViewById(R.id.lv_guanzhu_acti);
        emptyView = (LinearLayout) findViewById(R.id.ll_wuguanzhu_acti);
        titleView.setText("我的关注");
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new GuanzhuItemClickListener(this));
    }

    @Override
    public void initDatas() {
        prefs = new PreferenceHelper(this);
        // The empty view is handed to the adapter as well as being toggled by the callback.
        adapter = new MyAttentionAdapter(this, teachers, emptyView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        // The request is built afresh on each resume, so it always carries the "uid" stored at
        // that moment.
        params.addParam("user_id", prefs.getData("uid"));
        new NetRequest(true, "https://app.lessons.example/api/getUserAttentionList", params, new GuanzhuCallback()).doNet();
    }

    class GuanzhuCallback extends ResponseCallback<AttentionListResponse> {
        @Override
        public void onSuccess(AttentionListResponse response) {
            if ("token无效或已过期".equals(response.getMessage())) {
                Dialogs.popDialog(context);
                prefs.clearData();
            } else if ("true".equals(response.getResult())) {
                // Clearing first keeps a reload from repeating teachers already shown. An empty
                // reply then leaves the list empty and shows the empty view.
                teachers.clear();
                teachers.addAll(response.getData().getPage());
                emptyView.setVisibility(teachers.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, "获取网络数据失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click here closes the screen.
        killSelf();
    }
}
