/*
 * Binds an email address to the signed-in account. initDatas reads uid and phone from preferences,
 * and typing in the field switches the bind button's background. A bind click runs checkInput,
 * which stores the trimmed text in email, then a format check, and only after both the update
 * request. EmailBindCallback reads the reply: an expired-token message shows a dialog and clears
 * preferences, and a "true" result saves and sends out the address and closes the screen.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.ApiResult;
import com.example.zyh.sxymiaocai.util.PhoneValidator;

import org.greenrobot.eventbus.EventBus;

public class EmailBangdingActivity extends  BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView titleText;
    EditText emailEdit;
    Button bindButton;

    private PreferenceHelper userPrefs;
    /**
     * Rebuilt on each valid bind click, so the field only holds the latest one.
     */
    private RequestParams requestParams;
    private NetRequest netRequest;

    private String uid;
    /**
     * Filled only by checkInput, and both checkEmail and the callback read it, so checkInput must
     * run first.
     */
    private String email;
    private String phone;
    @Override
    public int setRootView() {
        return R.layout.activity_emailbangding;
    }

    @Override
    public void initViews() {
        backButton=(ImageView) findViewById(R.id.imgv_back_title_layout);
        titleText= (TextView) findViewById(R.id.tv_name_title_layout);
        emailEdit = (EditText) findViewById(R.id.edt_email_address_acti);
        bindButton = (Button) findViewById(R.id.bt_bangding_email_acti);
        titleText.setText("绑定邮箱");
        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        emailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Background register_button2 is used only when the field is empty, for example
                // after deleting the last character (start 0, length 0), and any other text gives
                // register_button3.
                if(start == 0 && s.length()==0){
                    bindButton.setBackgroundResource(R.drawable.register_button2);
                }else{
                    bindButton.setBackgroundResource(R.drawable.register_button3);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initDatas() {
        // uid and phone are read once here and reused for every bind request made from this
        // screen.
        userPrefs=new PreferenceHelper(this);
        uid=userPrefs.getData("uid");
        phone=userPrefs.getData("phone");
    }

    private void startShake(EditText edit){
        edit.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    private boolean checkInput(){
        // Starts false, so an empty field returns false after the shake and leaves email as it
        // was.
        boolean valid=false;
        // When ViewUtils.isNull returns true, the field plays R.anim.shake and no request is
        // built.
        if(ViewUtils.isNull(emailEdit)){
            startShake(emailEdit);
        }else{
            email=emailEdit.getText().toString().trim();
            valid=true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.bt_bangding_email_acti:
                // Returns early on empty input, while an address that is filled in but malformed
                // gets the toast below instead.
                if(!checkInput()){
                    return;
                }else{
                    // PhoneValidator.checkEmail decides the format, and only an address that
                    // passes reaches the request.
                    if(!PhoneValidator.checkEmail(email)){
                        Toast.makeText(context,"请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    }else{
                        requestParams=new RequestParams();
                        requestParams.addParam("user_id",uid);
                        requestParams.addParam("email",email);
                        // The phone number comes from preferences, not from this screen, and is
                        // sent along with the new address.
                        requestParams.addParam("phone",phone);
                        netRequest=new NetRequest(true,"https://app.lessons.example/app/updateEmail", requestParams, new EmailBindCallback());
                        netRequest.doNet();
                    }
                }
                break;

            default:
                break;
        }
    }

    private class EmailBindCallback extends ResponseCallback<ApiResult> {

        @Override
        public void onSuccess(ApiResult response) {
            // Compared against the exact message text, and any other message falls through to the
            // result check.
            if ("token无效或已过期".equals(response.getMessage())) {
                Dialogs.popDialog(context);
                userPrefs.clearData();
            } else {
                // Results other than "true" are ignored without a message, so the user stays on
                // the screen.
                if ("true".equals(response.getResult())) {
                    // The trimmed address is saved locally and sent as event 10, and the screen closes.
                    userPrefs.saveData("email",email);
                    EventBus.getDefault().post(new MessageEvent(10,email));
                    killSelf();
                }
            }
        }

        @Override
        public void onError() {
            // Shown when the network call fails, and the typed address stays in the field for
            // another try.
            Toast.makeText(context,"网络访问错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }

    }
}
