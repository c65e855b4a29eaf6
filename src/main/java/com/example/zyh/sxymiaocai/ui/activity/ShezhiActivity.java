/*
 * Settings screen that works through one click listener. initViews binds the views and sends all
 * five clickable views to onClick. initDatas loads the Wi-Fi preference into the checkbox. onClick
 * then dispatches on the view id. The Wi-Fi choice is stored as the string "yes" or "no" under
 * "dakaikan". Logging out wipes the preference store and hands MainActivity the extra
 * "tuichu"="yes".
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;

/**
 * 设置: play on Wi-Fi only (pref "dakaikan"), reset password, feedback, logout.
 */
public class ShezhiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private CheckBox wifiBox;
    private TextView resetPwdView, feedbackView, logoutView;
    /**
     * Set only in initDatas; onClick uses it in the Wi-Fi and logout cases.
     */
    private PreferenceHelper prefs;

    @Override
    public int setRootView() {
        return R.layout.activity_shezhi;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        wifiBox = (CheckBox) findViewById(R.id.cb_wifi_shezhi_acti);
        resetPwdView = (TextView) findViewById(R.id.tv_chongzhi_shezhi_acti);
        feedbackView = (TextView) findViewById(R.id.tv_fankui_shezhi_acti);
        logoutView = (TextView) findViewById(R.id.tv_tuichu_shezhi_acti);
        titleView.setText("设置");
        backButton.setOnClickListener(this);
        wifiBox.setOnClickListener(this);
        resetPwdView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        prefs = new PreferenceHelper(this);
        // Any value other than exactly "yes", including a missing one, leaves the box unchecked.
        wifiBox.setChecked("yes".equals(prefs.getData("dakaikan")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.cb_wifi_shezhi_acti:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new choice and is saved as it is.
                prefs.saveData("dakaikan", wifiBox.isChecked() ? "yes" : "no");
                break;
            case R.id.tv_chongzhi_shezhi_acti:
                startActivity(new Intent(this, GetPwdActivity.class));
                break;
            case R.id.tv_fankui_shezhi_acti:
                startActivity(new Intent(this, AdviceFankuiActivity.class));
                break;
            case R.id.tv_tuichu_shezhi_acti:
                // Cleared before MainActivity starts, so the next screen already finds the stored
                // data gone.
                prefs.clearData();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("tuichu", "yes");
                startActivity(intent);
                killSelf();
                break;
        }
    }
}
