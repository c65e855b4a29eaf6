/*
 * Lets the user activate a card by entering a card code and its password, then sends both to the
 * server. initViews wires the back arrow and the submit text to onClick and gives the password
 * field a JihuoCardFocusChangeListener. initDatas creates the preference helper that onClick reads
 * the user id from, so it has to run before any submit. On submit, validateInputs checks the
 * fields. Only when both pass is a request built and handed to JihuoCardCallback.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.view.animation.Animation;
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

public class JihuoCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvTitle;
    private EditText edtCardCode,edtPassword;
    TextView tvActivate;
    /**
     * Null until initDatas runs; onClick reads the stored "uid" through it.
     */
    PreferenceHelper prefs;


    @Override
    public int setRootView() {
        return R.layout.activity_jihuocard;
    }



    @Override
    public void initViews() {
        imgBack= (ImageView) findViewById(R.id.imgv_back_title_layout);
        tvTitle= (TextView) findViewById(R.id.tv_name_title_layout);
        edtCardCode= (EditText) findViewById(R.id.edt_zhongzhikahao_acti);
        edtPassword= (EditText) findViewById(R.id.edt_chongzhimima_acti);
        tvActivate = (TextView) findViewById(R.id.tv_jihuocard_acti);
        tvTitle.setText("激活会员卡");
        imgBack.setOnClickListener(this);
        tvActivate.setOnClickListener(this);
        // The listener is built with this activity and gets every focus change of the password
        // field.
        edtPassword.setOnFocusChangeListener(new JihuoCardFocusChangeListener(this));
    }

    @Override
    public void initDatas() {
        prefs = new PreferenceHelper(context);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_jihuocard_acti:
                // A failed check has already shaken the empty field inside validateInputs, so no
                // request is sent and nothing else happens here.
                if(!validateInputs()){
                    //信息填写错误
                }else{
                    String url="https://app.xinghai.example/XingHai/getActEduCard";
                    RequestParams params=new RequestParams();
                    params.addParam("user_id",prefs.getData("uid"));
                    // Both values are trimmed before sending, so spaces typed around the code or
                    // password never reach the server.
                    params.addParam("card_code",edtCardCode.getText().toString().trim());
                    params.addParam("card_code_password",edtPassword.getText().toString().trim());
                    // The request runs through doNet, and its outcome goes to JihuoCardCallback,
                    // which is given this activity.
                    new NetRequest(true,url,params,new JihuoCardCallback(this)).doNet();
                }
                break;
            case R.id.imgv_back_title_layout:killSelf();break;
        }

    }

    /**
     * 抖动view
     */
    private void shakeView(EditText view){
        // The shake animation resource is loaded again on every call and started on the field
        // passed in.
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(shakeAnimation);
    }

    /**
     * The card code is checked before the password, and the method returns at the first empty
     * field, so one tap shakes at most one field; with both fields empty, only the card code field
     * shakes.
     */
    private boolean validateInputs(){
        if( ViewUtils.isNull(edtCardCode)){
            shakeView(edtCardCode);
            return false;
        }
        if(ViewUtils.isNull(edtPassword)){
            shakeView(edtPassword);
            return false;
        }
        return true;
    }
}
