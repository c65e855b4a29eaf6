/*
 * Feedback screen: the back button closes it, and the submit button sends the typed text once it
 * holds more than spaces. Blank text shakes the field and sends nothing. Otherwise a POST form
 * carries user_id, read from the "uid" preference, and the trimmed content. NetRequest adds the
 * stored token and hands the reply to AdviceFankuiCallback on the main thread.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;

/**
 * 意见反馈
 */
public class AdviceFankuiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private EditText contentEdit;
    private TextView submitButton;
    private PreferenceHelper prefs;

    @Override
    public int setRootView() {
        return R.layout.activity_advice_fankui;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        contentEdit = (EditText) findViewById(R.id.edt_content_fankui_acti);
        submitButton = (TextView) findViewById(R.id.tv_tijiao_fankui_acti);
        titleView.setText("意见反馈");
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // Made in initDatas, after the listeners are set, but clicks arrive only after onCreate
        // returns, so prefs is set by then.
        prefs = new PreferenceHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.tv_tijiao_fankui_acti:
                if (ViewUtils.isNull(contentEdit)) {
                    contentEdit.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    RequestParams params = new RequestParams();
                    // "" when no uid is stored.
                    params.addParam("user_id", prefs.getData("uid"));
                    params.addParam("content", contentEdit.getText().toString().trim());
                    // Returns at once; the request runs on a pool thread.
                    new NetRequest(true, "https://app.learning.example/app/insertAppFeedback", params, new AdviceFankuiCallback(this)).doNet();
                }
                break;
        }
    }
}
