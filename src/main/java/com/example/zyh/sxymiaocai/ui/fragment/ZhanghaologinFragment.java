/*
 * Handles sign-in with account name and password, plus a password-visibility toggle and a link to
 * password recovery. initDatas builds one login request carrying "flag" set to "zh"; each login
 * tap checks both fields, swaps in fresh "phone" and "pwd" parameters and sends the request. The
 * password goes out encrypted with CipherUtil and then Base64-encoded. LoginCallback shows the
 * server's message, and on a "true" result it saves the user data and either closes the login
 * screen or opens the main screen.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.activity.GetPwdActivity;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;
import com.example.zyh.sxymiaocai.ui.entity.LoginEntity;
import com.example.zyh.sxymiaocai.util.Base64Util;
import com.example.zyh.sxymiaocai.util.CipherUtil;
import com.example.zyh.sxymiaocai.util.UserInfoSaver;

public class ZhanghaologinFragment extends BaseFragment implements View.OnClickListener{


    private EditText nameEdit;
    private EditText pwdEdit;
    private TextView findPwdView;
    private TextView loginButton;
    private ImageView seePwdView;

    private NetRequest request;
    private PreferenceHelper userCache;
    private RequestParams params;

    /**
     * 登录成功保存本地用户缓存信息
     */
    private class LoginCallback extends ResponseCallback<LoginEntity> {

        @Override
        public void onSuccess(LoginEntity entity) {
            // The message is shown for every successful response, whether the login was accepted
            // or refused.
            Toast.makeText(activity, entity.getMessage(), Toast.LENGTH_SHORT).show();
            if ("true".equals(entity.getResult())) {

                //存储本地的用户信息
                new UserInfoSaver(userCache, entity).saveDate();

                // When login was reached from a dialog, finishing returns the user to the screen
                // underneath; otherwise MainActivity is started and the login activity is not
                // finished.
                if (LoginActivity.fromDialog){
                    activity.finish();
                }else {
                    startActivity(new Intent(activity, MainActivity.class));
                }

            }
        }

        /**
         * Errors and completion are ignored: no message is shown and nothing is reset.
         */
        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Fills the fields only when both values are non-null, and needs initViews to have run first,
     * since it writes to the EditTexts directly.
     */
    public void setUserNameAndPwd(String name, String pwd){
        if (name != null && pwd != null){
            nameEdit.setText(name);
            pwdEdit.setText(pwd);
        }

    }

    @Override
    public int setRootView() {
        return R.layout.fragment_zhanghaologin;
    }

    @Override
    public void initViews() {
        nameEdit = (EditText) rootView.findViewById(R.id.edt_loginname_zh_frag);
        pwdEdit = (EditText) rootView.findViewById(R.id.edt_loginpwd_zh_frag);
        findPwdView = (TextView) rootView.findViewById(R.id.tv_findpwd_zh_frag);
        loginButton = (TextView) rootView.findViewById(R.id.tv_login_zh_frag);
        seePwdView = (ImageView) rootView.findViewById(R.id.see_pwd_zh_frag);
        userCache = new PreferenceHelper(activity);

        seePwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findPwdView.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

        params = new RequestParams();
        // Built once; "phone" and "pwd" are added for each attempt in onClick.
        params.addParam("flag", "zh");
        request = new NetRequest(true,
                "https://api.coursehub.example/App/Login",
                params,
                new LoginCallback());
    }

    /**
     * 抖动输入框
     */
    private void shakeView(EditText editText) {
        Animation shake = AnimationUtils.loadAnimation(activity,R.anim.shake);
        editText.startAnimation(shake); // 给组件播放动画效果
    }

    /**
     * 对用户输入的信息进行判断
     */
    private boolean validateInput(){
        // The name is checked first, so when both fields are empty only the name field shakes and
        // false is returned.
        boolean flag = false;

        if (ViewUtils.isNull(nameEdit)){
            shakeView(nameEdit);
        }else if (ViewUtils.isNull(pwdEdit)){
            shakeView(pwdEdit);
        }else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.see_pwd_zh_frag://输入密码是否可见

                // The content description doubles as the toggle state: "不可见" means the text is
                // hidden, so a tap shows it, and any other value, including none, hides it.
                if ("不可见".equals(seePwdView.getContentDescription())){
                    seePwdView.setImageResource(R.drawable.see);
                    seePwdView.setContentDescription("可见");
                    // Plain TYPE_CLASS_TEXT shows the characters; adding
                    // TYPE_TEXT_VARIATION_PASSWORD in the other branch masks them again.
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                }else {
                    seePwdView.setImageResource(R.drawable.unsee);
                    seePwdView.setContentDescription("不可见");
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_findpwd_zh_frag://找回密码
                Bundle findPwdBundle = new Bundle();
                // GetPwdActivity receives the name of this fragment under "from".
                findPwdBundle.putString("from","ZhanghaologinFragment");
                startActvity(GetPwdActivity.class,findPwdBundle);
                break;
            case R.id.tv_login_zh_frag://登录按钮点击事件
                if (validateInput()){
                    // Old values are removed first so each attempt sends only the name and
                    // password typed now, not those from an earlier tap.
                    request.removeParam("phone");
                    request.removeParam("pwd");
                    //Pwd原文
                    String pwd = pwdEdit.getText().toString().trim();
                    //Pwd加密
                    byte[] bytes = CipherUtil.encrypt(pwd.getBytes());
                    //Pwd加密后进行编码
                    String encodePwd = Base64Util.encode(bytes);

                    // The name field is sent under the key "phone", trimmed like the password.
                    request.addParam("phone",nameEdit.getText().toString().trim());

                    request.addParam("pwd",encodePwd);

                    request.doNet();
                }
                break;
        }
    }
}
