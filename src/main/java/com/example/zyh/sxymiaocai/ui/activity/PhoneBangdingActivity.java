/*
 * Lets a signed-in user replace the bound phone number. The number entered is checked locally and
 * then posted to the updateMobile endpoint, together with the user id and device uuid that
 * initDatas reads from preferences. The reply is handled by PhoneBindCallback. A text watcher on
 * the input field reacts to each edit. Both ids are read once, so every click sends the values
 * that were stored when the screen was set up.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.util.PhoneValidator;

/**
 * 绑定新的手机号码 (换绑手机)
 */

public class PhoneBangdingActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;                 //标题栏标题
    private ImageView backImage;//返回按钮
    Button    bindButton;                       // 绑定按钮
    EditText newPhoneEdit;                      //新手机号输入框
    private RequestParams params;               //请求参数
    private String        newPhone;             //输入的手机号(新换的手机号码)
    PreferenceHelper prefs;
    private String      userId;
    private String      deviceUuid;

    @Override
    public int setRootView() {
        return R.layout.activity_phonebangding;
    }

    @Override
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        newPhoneEdit = (EditText) findViewById(R.id.edt_newphone_num_acti); //输入框
        bindButton = (Button) findViewById(R.id.bt_bangding_newphone_acti); //绑定按钮
        // 设置标题
        titleView.setText("绑定手机号");
        backImage.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        /**  编辑框中的文字修改时的监听 */
        newPhoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void initDatas() {
        // The ids are copied into fields here and never refreshed, so later changes to the stored
        // values are not seen until the screen is recreated.
        prefs = new PreferenceHelper(context);
        userId = prefs.getData("uid");
        deviceUuid = prefs.getData("uuid");
    }

    /**
     * 提示用户EditText中的输入有误
     *
     * @param editText 需要摇晃的输入框
     */
    private void shakeView(EditText editText) {
        editText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    /**
     * 校验输入的手机号码
     *
     * @return 手机号码有效时返回true
     */
    private boolean checkPhoneInput() {
        // Both failures share one shake and one toast. True is returned only when the field is
        // non-empty and PhoneValidator accepts its trimmed text.
        boolean valid = true;
        // 手机号码为空,提示用户重新输入
        if (ViewUtils.isNull(newPhoneEdit)) {
            shakeView(newPhoneEdit);
            Toast.makeText(context, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
            valid = false;
            //  手机号码不符合格式,提示用户重新输入
        } else if (!PhoneValidator.isPhoneNum(newPhoneEdit.getText().toString().trim())) {
            shakeView(newPhoneEdit);
            Toast.makeText(context, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    // 监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //绑定手机号码
            case R.id.bt_bangding_newphone_acti:
                // The number is trimmed the same way checkPhoneInput validated it, so the value
                // sent matches the value that was checked.
                if (checkPhoneInput()) {
                    //获取新的手机号码
                    newPhone = newPhoneEdit.getText().toString().trim();
                    // A new RequestParams on each click keeps values from an earlier attempt out
                    // of this request.
                    params = new RequestParams();
                    // 用户id
                    params.addParam("user_id", userId);
                    // Note the key mapping: the server field uid receives the stored uuid, while
                    // user_id receives the stored uid.
                    params.addParam("uid", deviceUuid);
                    // 手机号码
                    params.addParam("phone", newPhone);
                    // The request goes out only after validation. The callback is given this
                    // activity so it can act on the reply.
                    new NetRequest(true, "https://api.learning-app.example/app/updateMobile", params, new PhoneBindCallback(this)).doNet();
                }
                break;
            // 关闭
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
        }
    }

}
