package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本信息: name, phone and email from the prefs; the phone and email rows open their binding
 * screens.
 */
public class BaseXinxiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView nameView, phoneView, emailView;
    private PreferenceHelper prefs;

    @Override
    public int setRootView() {
        return R.layout.activity_base_xinxi;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        nameView = (TextView) findViewById(R.id.tv_name_xinxi_acti);
        phoneView = (TextView) findViewById(R.id.tv_phone_xinxi_acti);
        emailView = (TextView) findViewById(R.id.tv_email_xinxi_acti);
        titleView.setText("基本信息");
        backButton.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initDatas() {
        prefs = new PreferenceHelper(this);
    }

    /** Read again on each return, so a value a binding screen saved shows. */
    @Override
    protected void onResume() {
        super.onResume();
        nameView.setText(prefs.getData("name"));
        phoneView.setText(prefs.getData("phone"));
        emailView.setText(prefs.getData("email"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmailChanged(MessageEvent event) {
        if (event.getAction() == 10) {
            emailView.setText(event.getData());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.tv_phone_xinxi_acti:
                startActivity(new Intent(this, PhoneBangdingActivity.class));
                break;
            case R.id.tv_email_xinxi_acti:
                startActivity(new Intent(this, EmailBangdingActivity.class));
                break;
        }
    }
}
