/*
 * Registers a new account with a phone number, an SMS code and a password. initDatas builds two
 * NetRequest objects once, each with a fixed flag value, and every click swaps the current field
 * values into one of them before sending. One request asks the server for a code and starts a
 * 60-second countdown on the code label. The other submits the registration with the password
 * encrypted and Base64-encoded. When the result is success, the phone and password are passed back
 * to LoginActivity. Three text watchers follow the fields, and changeColor switches the register
 * button between enabled and disabled.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.BaseResponse;
import com.example.zyh.sxymiaocai.util.Base64Util;
import com.example.zyh.sxymiaocai.util.CipherUtil;
import com.example.zyh.sxymiaocai.util.CodeCountDownTimer;
import com.example.zyh.sxymiaocai.util.PhoneValidator;

/**
 * 用户注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private              NetRequest                              codeRequest;     // 发送验证码请求
    private              NetRequest                              registerRequest; // 注册请求
    private TextView          titleView;        // 标题
    private ImageView backImage;// 返回
    private         String    phone;             //电话号码
    private         TextView  getCodeView;       // 获取验证码标题
    EditText  phoneEdit;         // 用户输入的电话号码
    EditText  codeEdit;          // 用户输入的验证码
    EditText  passwordEdit;      // 用户输入的密码
    private         TextView  registerView;      // 注册按钮
    private         ImageView seePwdImage;       // 查看密码按钮
    private         CodeCountDownTimer countDownTimer;  // 发送验证码后的倒计时
    boolean                                                         phoneFilled = false;
    boolean                                                         codeFilled = false;
    boolean passwordFilled = false;


    @Override
    public int setRootView() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        phoneEdit = (EditText) findViewById(R.id.edt_sjh_reg_acti);
        codeEdit = (EditText) findViewById(R.id.edt_yzm_reg_acti);
        getCodeView = (TextView) findViewById(R.id.huoqu_yzm_reg_acti);
        seePwdImage = (ImageView) findViewById(R.id.see_pwd_reg_acti);
        passwordEdit = (EditText) findViewById(R.id.edt_pwd_reg_acti);
        registerView = (TextView) findViewById(R.id.tv_reg_acti);

        titleView.setText("注册");                 // 设置标题
        backImage.setOnClickListener(this);
        registerView.setOnClickListener(this);
        seePwdImage.setOnClickListener(this);
        getCodeView.setOnClickListener(this);

        /** 添加监听  */
        phoneEdit.addTextChangedListener(new RegPhoneWatcher(this));
        codeEdit.addTextChangedListener(new RegCodeWatcher(this));
        passwordEdit.addTextChangedListener(new RegPasswordWatcher(this));
    }

    @Override
    public void initDatas() {
        // 初始化发送验证码的参数
        RequestParams codeparams = new RequestParams();
        codeparams.addParam("flag","fs");
        // Built once and reused, so each send has to remove the previous phone value first.
        codeRequest = new NetRequest(true, "https://api.learning-app.example/app/getNotRegYZCode", codeparams, new SendCodeCallback());

        RequestParams params = new RequestParams();
        // The flag values fs and yz are sent as given, and the register request is also reused for
        // every attempt.
        params.addParam("flag","yz");

        registerRequest = new NetRequest(true,"https://api.learning-app.example/app/Register", params, new RegisterCallback());
    }

    /** 如果电话号码为空吗,验证码为空,密码为空,则让输入框左右摇摆  */
    private void shakeView(EditText editText) {
        editText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    /**
     * 检查三项输入是否都已填写
     *
     * @return 全部填写时返回true
     */
    private boolean checkInputs() {
        // Fields are checked in on-screen order and only the first empty one shakes. True is
        // returned only when all three are non-empty.
        boolean allFilled = false;
        if (ViewUtils.isNull(phoneEdit)) {
            shakeView(phoneEdit);
        } else if (ViewUtils.isNull(codeEdit)) {  // 手机短信码为空
            shakeView(codeEdit);
        } else if (ViewUtils.isNull(passwordEdit)) {       // 密码为空
            shakeView(passwordEdit);
        } else {
            allFilled = true;
        }
        return allFilled;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 获取短信验证码
            case R.id.huoqu_yzm_reg_acti:
                //  获得电话号码
                phone = phoneEdit.getText().toString().trim();
                //  手机号格式不正确时提示
                if (!PhoneValidator.isPhoneNum(phone)){
                    // An invalid number sends nothing and starts no countdown.
                    Toast.makeText(context,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    // removeParam before addParam keeps a single phone entry when a code is
                    // requested again.
                    codeRequest.removeParam("phone");
                    codeRequest.addParam("phone",phone);
                    codeRequest.doNet();
                    // The countdown of 60000 ms in 1000 ms steps starts as soon as the request is
                    // sent, without waiting for the reply. getInstance receives the label it
                    // updates.
                    countDownTimer = CodeCountDownTimer.getInstance(60000,1000,getCodeView);
                    countDownTimer.start();
                }
                break;
            case R.id.see_pwd_reg_acti:
                // 如果此时用户不可见,则点击之后设置为可见
                if("不可见".equals(seePwdImage.getContentDescription())){
                    seePwdImage.setImageResource(R.drawable.see);
                    seePwdImage.setContentDescription("可见");
                    passwordEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                }else{
                    seePwdImage.setImageResource(R.drawable.unsee);
                    seePwdImage.setContentDescription("不可见");
                    passwordEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.tv_reg_acti:
                //  三项内容都输入后进行验证
                if (checkInputs()){
                    registerRequest.removeParam("phone");
                    registerRequest.addParam("phone",phoneEdit.getText().toString().trim());
                    // 短信验证码
                    String randNum = codeEdit.getText().toString().trim();
                    // Removed first for the same reason as phone, so a retry replaces the old
                    // code.
                    registerRequest.removeParam("randnum");
                    registerRequest.addParam("randnum",randNum);
                    // 密码
                    String  pwd = Base64Util.encode(CipherUtil.encrypt(passwordEdit.getText().toString().trim().getBytes()));
                    registerRequest.addParam("pwd",pwd.trim());
                    registerRequest.doNet();
                }
                break;
            // 返回按钮
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
        }
    }

    /**
     * 设置注册按钮是否可用,可用时为蓝色
     * @param bgChange 是否可用
     */
    public void changeColor(boolean bgChange) {
        // Enabled, clickable and the background change together, so the grey shape always goes
        // with a button that ignores taps.
        if (bgChange) {
            registerView.setEnabled(true);
            registerView.setClickable(true);
            registerView.setBackgroundResource(R.drawable.bt_yuanjiao_shape);
        } else {
            registerView.setEnabled(false);
            registerView.setClickable(false);
            registerView.setBackgroundResource(R.drawable.bt_yuanjiao_hui_shape);
        }

    }


    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the activity is destroyed so it stops updating the
        // label.
        if(null != countDownTimer){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 发送验证码请求-回调
     */
    private class SendCodeCallback extends ResponseCallback<BaseResponse> {
        @Override
        public void onSuccess(BaseResponse resp) {
            // 显示返回的信息
            Toast.makeText(context,resp.getMessage(),Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError() {
            Toast.makeText(context,"请检查您的网络!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }
    }
    // 注册请求回调
    private class RegisterCallback extends ResponseCallback<BaseResponse>{

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            Toast.makeText(context, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
            // The message toast appears for every reply; only the result string true counts as a
            // successful registration.
            if ("true".equals(baseResponse.getResult())) {
                // The bundle carries the raw, untrimmed field text under the keys username and
                // password.
                Bundle bundle = new Bundle();
                bundle.putString("username", phoneEdit.getText().toString());
                bundle.putString("password", passwordEdit.getText().toString());
                // Back to the LoginActivity below, which fills in the phone and password from the bundle.
                startActivity(new Intent(context, LoginActivity.class).putExtra("datas", bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context,"请检查您的网络!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }
    }


}
