/*
 * Screen for choosing online or branch attendance for a live course. It registers with EventBus in
 * initDatas and unregisters in onDestroy. The branch button opens FenyuanSelectActivity, and an
 * event with action 12 coming back fills courtsId and the branch details. Confirm then sends
 * insertCourseReg with type 1. On success, FenyuanRegCallback sets "dian_baoming", posts event 15,
 * opens FenyuanResultActivity and closes this screen.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.InsertCourseRegResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择听课方式 for the course in pref "live_courseId": online (SuccessOnlineActivity registers it)
 * or at a branch picked in FenyuanSelectActivity (registered here with type 1).
 */
public class SelectTingkeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout courtsLayout;
    private TextView locationText;
    private TextView courtsPhoneText;
    private TextView courtsAddressText;
    /**
     * Stays 0 until an action-12 event arrives, and confirm sends whatever value it holds.
     */
    private int courtsId;
    private PreferenceHelper userPrefs;

    @Override
    public int setRootView() {
        return R.layout.activity_select_tingke;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_name_title_layout)).setText("选择听课方式");
        courtsLayout = (LinearLayout) findViewById(R.id.ll_fenyuan_select_tingke_acti);
        locationText = (TextView) findViewById(R.id.tv_location_select_tingke_acti);
        courtsPhoneText = (TextView) findViewById(R.id.tv_courts_phone_select_tingke_acti);
        courtsAddressText = (TextView) findViewById(R.id.tv_courts_adress_select_tingke_acti);
        findViewById(R.id.imgv_back_title_layout).setOnClickListener(this);
        findViewById(R.id.tv_online_select_tingke_acti).setOnClickListener(this);
        findViewById(R.id.tv_fenyuan_select_tingke_acti).setOnClickListener(this);
        findViewById(R.id.tv_confirm_select_tingke_acti).setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        userPrefs = new PreferenceHelper(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.tv_online_select_tingke_acti:
                // The live list reloads on its next resume.
                userPrefs.saveData("dian_baoming", "yes");
                startActivity(new Intent(context, SuccessOnlineActivity.class));
                killSelf();
                break;
            case R.id.tv_fenyuan_select_tingke_acti:
                // This screen stays open so it can receive the branch chosen there as an event.
                startActivity(new Intent(context, FenyuanSelectActivity.class));
                break;
            case R.id.tv_confirm_select_tingke_acti:
                RequestParams params = new RequestParams();
                // All values come from prefs saved elsewhere ("live_courseId", "uid", "name",
                // "phone"), read at the moment confirm is tapped.
                params.addParam("course_id", userPrefs.getData("live_courseId"));
                params.addParam("user_id", userPrefs.getData("uid"));
                params.addParam("type", 1);
                params.addParam("courts_id", courtsId);
                params.addParam("username", userPrefs.getData("name"));
                params.addParam("mobile", userPrefs.getData("phone"));
                new NetRequest(true, "https://app.lessons.example/api/insertCourseReg", params, new FenyuanRegCallback()).doNet();
                break;
        }
    }

    // The branch chosen in FenyuanSelectActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Other actions are ignored, which includes the action-15 event this screen posts itself,
        // since it is subscribed to MessageEvent as well.
        if (event.getAction() == 12) {
            courtsId = event.getId();
            locationText.setText(event.getData());
            courtsPhoneText.setText(event.getContact());
            courtsAddressText.setText(event.getAddress());
            courtsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only after super.onDestroy() has run.
        EventBus.getDefault().unregister(this);
    }

    class FenyuanRegCallback extends ResponseCallback<InsertCourseRegResponse> {

        @Override
        public void onSuccess(InsertCourseRegResponse response) {
            // An expired token is recognised by its exact message text. It shows the login dialog,
            // clears all prefs and leaves the screen open.
            if ("token无效或已过期".equals(response.getMessage())) {
                Dialogs.popDialog(context);
                userPrefs.clearData();
            } else if ("true".equals(response.getResult())) {
                // Sets the same "dian_baoming" flag as the online path, so both ways of
                // registering leave it at "yes".
                userPrefs.saveData("dian_baoming", "yes");
                EventBus.getDefault().post(new MessageEvent(15, "success fenyuan"));
                // No extras are passed to the result screen.
                startActvity(FenyuanResultActivity.class, null);
                killSelf();
            } else {
                // Any other reply shows the server's message, and the screen stays open for
                // another try.
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }
    }
}
