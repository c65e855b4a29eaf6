/*
 * Resets or recovers an account password with a phone verification code. The user enters the phone
 * number and asks for a code, which starts a 60-second countdown on the button and passes the
 * number to LoginManager. The user then types the code and the new password twice. On confirm,
 * checkNull makes sure all four fields are filled and the two passwords are compared. The new
 * password is then encrypted with CipherUtil, Base64-encoded and sent with the phone and code to
 * the password endpoint, whose reply goes to GetPwdCallback. Two eye icons switch each password
 * field between hidden and plain text.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.util.Base64Util;
import com.example.zyh.sxymiaocai.util.CipherUtil;
import com.example.zyh.sxymiaocai.util.CodeCountDownTimer;
import com.example.zyh.sxymiaocai.util.LoginManager;
import com.example.zyh.sxymiaocai.util.PhoneValidator;

/**
 * 重置密码
 */

public class GetPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView titleView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private EditText newPwdEdit;
    private ImageView seeNewPwdView;
    private EditText confirmPwdEdit;
    private ImageView seeConfirmPwdView;
    private TextView confirmButton;
    private String phone;
    private String newPassword;
    private String confirmPassword;
    private RequestParams requestParams;

    @Override
    public int setRootView() {
        return R.layout.activity_get_pwd;
    }

    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        phoneEdit = (EditText) findViewById(R.id.edt_phone_getpwd_acti);
        codeEdit = (EditText) findViewById(R.id.edt_yzm_getpwd_acti);
        getCodeButton = (TextView) findViewById(R.id.huoqu_yzm_getpwd_acti);
        newPwdEdit = (EditText) findViewById(R.id.edt_newpwd_getpwd_acti);
        seeNewPwdView = (ImageView) findViewById(R.id.see_newpwd_getpwd_acti);
        confirmPwdEdit = (EditText) findViewById(R.id.edt_confirm_newpwd_getpwd_acti);
        seeConfirmPwdView = (ImageView) findViewById(R.id.see_confirm_newpwd_getpwd_acti);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_getpwd_acti);

        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        seeNewPwdView.setOnClickListener(this);
        seeConfirmPwdView.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // The title depends on the "from" extra: "ZhanghaologinFragment" gives one title, while
        // any other value or a missing bundle gives the other.
        Bundle bd = getData();
        if (bd != null) {
            if ("ZhanghaologinFragment".equals(bd.get("from"))) {
                titleView.setText("找回密码");
            } else {
                titleView.setText("重置密码");
            }
        } else {
            titleView.setText("重置密码");
        }
    }

    /**
     * Checks the fields top to bottom and shakes only the first one that ViewUtils.isNull reports.
     * For example, a filled phone with an empty code shakes codeEdit alone and returns false; the
     * result is true only when no field is reported.
     */
    public boolean checkNull() {
        boolean allFilled = false;
        if (ViewUtils.isNull(phoneEdit)) {
            shakeEditText(phoneEdit);
        } else if (ViewUtils.isNull(codeEdit)) {
            shakeEditText(codeEdit);
        } else if (ViewUtils.isNull(newPwdEdit)) {
            shakeEditText(newPwdEdit);
        } else if (ViewUtils.isNull(confirmPwdEdit)) {
            shakeEditText(confirmPwdEdit);
        } else {
            allFilled = true;
        }
        return allFilled;
    }

    private void shakeEditText(EditText et) {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        et.startAnimation(shake);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.huoqu_yzm_getpwd_acti:
                // The code is requested only for a number that is non-empty and accepted by
                // PhoneValidator; otherwise a toast asks for a valid number and no timer starts.
                if (!ViewUtils.isNull(phoneEdit) && PhoneValidator.isPhoneNum(phoneEdit.getText().toString().trim())) {
                    phone = phoneEdit.getText().toString().trim();
                    // 60000 ms in total, in 1000 ms steps, which gives 60 ticks driving
                    // getCodeButton.
                    CodeCountDownTimer.getInstance(60000L, 1000L, getCodeButton).start();
                    LoginManager.getInstance(activity, "https://app.training.example/api/getYZCode", phone);
                } else {
                    Toast.makeText(activity, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.see_newpwd_getpwd_acti:
                // The content description doubles as the toggle state. "不可见" means the field is
                // currently hidden, so a tap switches to plain text and sets "可见"; any other
                // value, including an unset one at first, leads to the hidden branch.
                if ("不可见".equals(seeNewPwdView.getContentDescription())) {
                    seeNewPwdView.setImageResource(R.drawable.see);
                    seeNewPwdView.setContentDescription("可见");
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    seeNewPwdView.setImageResource(R.drawable.unsee);
                    seeNewPwdView.setContentDescription("不可见");
                    // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the
                    // characters; plain TYPE_CLASS_TEXT shows them.
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.see_confirm_newpwd_getpwd_acti:
                // Same toggle for the confirmation field, whose icon holds its own state
                // independently of the first one.
                if ("不可见".equals(seeConfirmPwdView.getContentDescription())) {
                    seeConfirmPwdView.setImageResource(R.drawable.see);
                    seeConfirmPwdView.setContentDescription("可见");
                    confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    seeConfirmPwdView.setImageResource(R.drawable.unsee);
                    seeConfirmPwdView.setContentDescription("不可见");
                    confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_confirm_getpwd_acti:
                // 确定按钮
                if (checkNull()) {
                    // The phone is read again at submit time, so the value sent is whatever the
                    // field holds now, not necessarily the number the code went to.
                    phone = phoneEdit.getText().toString().trim();
                    newPassword = newPwdEdit.getText().toString().trim();
                    confirmPassword = confirmPwdEdit.getText().toString().trim();
                    // Passwords are compared after trimming, so "abc " and "abc" count as equal,
                    // and the trimmed form is what gets encrypted.
                    if (newPassword.equals(confirmPassword)) {
                        // 网络重置密码
                        // Fresh params are built on each submit, so nothing from an earlier
                        // attempt carries over.
                        requestParams = new RequestParams();
                        requestParams.addParam("mobile", phone);
                        // The bytes come from String.getBytes() in the platform default charset
                        // and go through CipherUtil.encrypt; the result is Base64-encoded for the
                        // "password" field.
                        String pwd = Base64Util.encode(CipherUtil.encrypt(newPassword.getBytes()));
                        String code = codeEdit.getText().toString().trim();
                        requestParams.addParam("password", pwd);
                        requestParams.addParam("randnum", code);
                        // No reference to the request is kept; GetPwdCallback receives this
                        // activity and handles the response.
                        new NetRequest(true, "https://app.training.example/api/getPassword", requestParams,
                                new GetPwdCallback(this)
                        ).doNet();
                    } else {
                        Toast.makeText(activity, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
