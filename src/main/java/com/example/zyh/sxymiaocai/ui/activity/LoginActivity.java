/*
 * Hosts two login forms, account and dynamic, which share one container and are switched by two
 * tabs. initViews puts the account form in first. Each tab tap replaces the fragment, flips the
 * background's selected state and recolours both tabs. When the screen comes back with data,
 * onRestart and onNewIntent both pass any username and password into the account form. The static
 * fromDialog flag, read from the launching intent, decides whether Back opens MainActivity or just
 * closes this screen.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.fragment.DongtailoginFragment;
import com.example.zyh.sxymiaocai.ui.fragment.ZhanghaologinFragment;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvTitle,tvAccountTab,tvDynamicTab,tvRegister;
    private ImageView imgBack;

    private View loginBg;

    /**
     * Both forms are created once with the activity and reused, so every tab switch puts back the
     * same fragment instance rather than a new one.
     */
    private ZhanghaologinFragment accountFragment=new ZhanghaologinFragment();
    private DongtailoginFragment dynamicFragment=new DongtailoginFragment();
    /**
     * Static, so the value outlives this instance and keeps whatever the last launching intent
     * carried until initDatas runs again.
     */
    public static boolean fromDialog = false;
    @Override
    public int setRootView() {
        return  R.layout.activity_login;
    }



    @Override
    public void initViews() {
        imgBack= (ImageView) findViewById(R.id.imgv_back_title_layout);
        tvTitle= (TextView) findViewById(R.id.tv_name_title_layout);
        tvAccountTab= (TextView) findViewById(R.id.tv_zhanghao_login_acti);
        tvDynamicTab= (TextView) findViewById(R.id.tv_dongtai_login_acti);
        loginBg=  findViewById(R.id.login_bg);
        tvRegister= (TextView) findViewById(R.id.tv_goreg);
        tvTitle.setText("星海学堂登录");
        // The account form is the first content, which matches the unselected background state
        // that the account tab sets.
        addFragment(R.id.fl_login_acti,accountFragment);
        tvAccountTab.setOnClickListener(this);
        tvDynamicTab.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        Intent intent =getIntent();
        if(intent!=null){
            // Falls back to false when the extra is absent, so a plain launch resets a value left
            // over from an earlier launch.
            fromDialog = intent.getBooleanExtra("fromDialog",false);
        }
    }

    @Override
    protected void onRestart() {
        Bundle bundle = getData();
        if(bundle!=null){
            // The two-argument getString returns "" instead of null for a missing key, so the form
            // always receives strings.
            String username = bundle.getString("username","");
            String password = bundle.getString("password","");
            if(accountFragment != null){
                accountFragment.setUserNameAndPwd(username,password);
            }
        }
        // The form is filled before super.onRestart, so the values are in place before the rest of
        // the restart steps run.
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first, so anything that later reads the activity's intent sees
        // it rather than the intent that first started the screen.
        setIntent(intent);
        // Since Android 9 a stopped screen is restarted before it gets the intent, so onRestart read the old one.
        Bundle bundle = getData();
        if (bundle != null) {
            accountFragment.setUserNameAndPwd(bundle.getString("username", ""), bundle.getString("password", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_zhanghao_login_acti:
                replaceFragment(R.id.fl_login_acti,accountFragment);
                loginBg.setSelected(false);
                // Orange marks the active tab and grey the inactive one; the dynamic branch below
                // swaps the two colours.
                tvAccountTab.setTextColor(Color.rgb(255,130,86));
                tvDynamicTab.setTextColor(Color.rgb(153,153,153));
                break;
            case R.id.tv_dongtai_login_acti:
                replaceFragment(R.id.fl_login_acti, dynamicFragment);
                // The shared background's selected state is true for the dynamic tab and false for
                // the account tab, so its drawable can show which tab is active.
                loginBg.setSelected(true);
                tvDynamicTab.setTextColor(Color.rgb(255,130,86));
                tvAccountTab.setTextColor(Color.rgb(153,153,153));
                break;
            case R.id.tv_goreg:
                Intent intent=new Intent(context,RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.imgv_back_title_layout:killSelf();break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so this screen is already finishing by the time
        // MainActivity is started or killSelf is called.
        super.onBackPressed();
        if(fromDialog){
            startActvity(MainActivity.class,null);
        }else{
            killSelf();
        }

    }
}
