/*
 * Phone-number login by SMS code: tapping the get-code view checks the number, starts a countdown
 * bound to that view and hands the number to LoginManager with the code URL. Tapping login checks
 * that both boxes are filled and posts flag "dt", the typed code and the kept number to the login
 * URL. The number sent at login is the one kept when the code was requested, so the two clicks
 * share that state and must come in that order. On a "true" result the user data goes to
 * preferences and the screen closes or opens MainActivity.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;
import com.example.zyh.sxymiaocai.ui.entity.LoginEntity;
import com.example.zyh.sxymiaocai.util.CodeCountDownTimer;
import com.example.zyh.sxymiaocai.util.LoginManager;
import com.example.zyh.sxymiaocai.util.PhoneValidator;
import com.example.zyh.sxymiaocai.util.UserInfoSaver;

/**
 * @DESC 动态登录Fragment
 */

public class DongtailoginFragment extends BaseFragment implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView getCodeView, loginView;


	private PreferenceHelper spUtil;
	private NetRequest loginRequest;
	private RequestParams loginParams;
	private Context context;
	/**
	 * Set only by a get-code click that passes PhoneValidator; until then it stays null, and later
	 * edits to the phone box do not change it.
	 */
	private String phone;
	/**
	 * Null until a code is first requested; kept so onDestroy can cancel it.
	 */
	private CodeCountDownTimer countdownTimer;

	@Override
	public int setRootView() {
		return R.layout.fragment_dongtailogin;
	}

	@Override
	public void initViews() {
		phoneEdit = (EditText) rootView.findViewById(R.id.edt_sjh_dt_frag);
		codeEdit = (EditText) rootView.findViewById(R.id.edt_yzm_dt_frag);
		getCodeView = (TextView) rootView.findViewById(R.id.huoqu_yzm_dt_frag);
		loginView = (TextView) rootView.findViewById(R.id.tv_login_dt_frag);

		spUtil = new PreferenceHelper(activity);

		loginView.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		context = getContext();
	}

	@Override
	public void initDatas() {

	}

	/**
	 * 对错误输入框添加抖动效果
	 *
	 * @param view
	 */
	private void shakeView(EditText view) {
		view.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.shake));
	}

	/**
	 * 对登录信息进行验证
	 *
	 * @return 是否符合条件
	 */
	private boolean validateInputs() {
		// Checks phone, then code, and stops at the first empty one, so with both empty only the
		// phone box shakes and false is returned.
		boolean isLegal = false;
		if (ViewUtils.isNull(phoneEdit)) {
			shakeView(phoneEdit);
		} else if (ViewUtils.isNull(codeEdit)) {
			shakeView(codeEdit);
		} else {
			isLegal = true;
		}
		return isLegal;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.huoqu_yzm_dt_frag:
				// Trimmed so surrounding spaces don't fail the check; a failing number only toasts
				// and returns, before any timer or request starts.
				phone = phoneEdit.getText().toString().trim();
				if (!PhoneValidator.isPhoneNum(phone)) {
					Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The timer gets 60 * 1000 = 60000 and 1000 together with the get-code view.
				countdownTimer = CodeCountDownTimer.getInstance(60 * 1000, 1000, getCodeView);
				countdownTimer.start();
				LoginManager.getInstance(context, "https://app.course.example/api/getYZCode", phone);
				break;
			case R.id.tv_login_dt_frag:
				if (validateInputs()) {
					loginParams = new RequestParams();
					// Sends the trimmed code with the phone kept from the get-code click, not the
					// current text of the phone box.
					loginParams.addParam("flag", "dt");
					loginParams.addParam("randnum", codeEdit.getText().toString().trim());
					loginParams.addParam("phone", phone);
					loginRequest = new NetRequest(true, "https://app.course.example/api/Login", loginParams, new LoginCallback());
					loginRequest.doNet();
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 登录后的回调信息
	 */
	private class LoginCallback extends ResponseCallback<LoginEntity> {

		@Override
		public void onSuccess(LoginEntity response) {
			String isLogin = response.getResult();
			String loinMsg = response.getMessage();
			// The server message is toasted on every response, whether or not login succeeded.
			Toast.makeText(activity, loinMsg, Toast.LENGTH_SHORT).show();
			// Only a result of exactly "true" saves the response through UserInfoSaver and leaves
			// the screen.
			if ("true".equals(isLogin)) {
				UserInfoSaver userInfoSaver = new UserInfoSaver(spUtil, response);
				userInfoSaver.saveDate();
				// When LoginActivity.fromDialog is set the hosting activity just finishes;
				// otherwise MainActivity is started.
				if (LoginActivity.fromDialog) {
					activity.finish();
				} else {
					Intent intent = new Intent(activity, MainActivity.class);
					startActivity(intent);
				}
			}
		}

		@Override
		public void onError() {

		}

		@Override
		public void onFinish() {

		}
	}
}
