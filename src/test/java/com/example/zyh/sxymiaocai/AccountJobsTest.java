/*
 * Drives the account screens end to end under Robolectric, starting each test from a fresh app
 * launch against the stub backend. Screens are reached by clicking views and then creating the
 * activity each click started through AppLauncher.next. click settles the main looper so
 * background replies land before the assertions. Results are read from toasts, the shared
 * preferences and the stub's tables, which the Server rule renews for every test.
 */
package com.example.zyh.sxymiaocai;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.zyh.sxymiaocai.AppLauncher.PASSWORD;
import static com.example.zyh.sxymiaocai.AppLauncher.PHONE;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zyh.sxymiaocai.AppLauncher.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;
import com.example.zyh.sxymiaocai.util.Base64Util;
import com.example.zyh.sxymiaocai.util.CipherUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's jobs from the app's start: log in, register, the password, binding, feedback, an expired token. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();
    private Activity main;
    private PreferenceHelper prefs;

    @Before
    public void start() {
        // A later start rather than the first, so the app lands on its main screen instead of the
        // guide.
        main = AppLauncher.launch(server, false);
        // Reads the same preferences the app writes. getData gives "" for a key never saved, which
        // the empty-value assertions rely on.
        prefs = new PreferenceHelper(main);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Settling after the click lets any request the click started finish before the caller
        // looks at the result.
        a.findViewById(id).performClick();
        AppLauncher.settle();
    }

    /** Opens a screen from `from`, types into its field and presses its button. */
    private static Activity fill(Activity from, int opener, int field, String text, int button) {
        // Returns the screen that was typed into, so the caller can check whether it closed.
        click(from, opener);
        Activity screen = AppLauncher.next(from);
        type(screen, field, text);
        click(screen, button);
        return screen;
    }

    private JSONObject user(String id) {
        // A linear search of the stub's users table; it gives null when no row has this id.
        for (Object u : server.table("users")) if (id.equals(((JSONObject) u).getString("id"))) return (JSONObject) u;
        return null;
    }

    private static void assertStarted(Class<?> expected, Intent intent) {
        // Compares class names, since the started intent only names its component.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private Activity loginScreen() {
        // Tapping the "my" tab while logged out starts the login screen, which next then creates.
        main.findViewById(R.id.fl_my).performClick();
        return AppLauncher.next(main);
    }

    /** Opens a screen of the "my" tab of a logged-in user. */
    private Activity fromMyTab(int id) {
        // The login runs on a separate login screen, and only what that screen saves carries over
        // to main.
        AppLauncher.login(PHONE, PASSWORD);
        // The tab is tapped after logging in, so it shows the logged-in view holding the control
        // clicked next.
        click(main, R.id.fl_my);
        click(main, id);
        return AppLauncher.next(main);
    }

    @Test
    public void passwordLoginSavesTheUserAndReturnsToTheMainScreen() {
        Activity login = loginScreen();
        type(login, R.id.edt_loginname_zh_frag, PHONE);
        type(login, R.id.edt_loginpwd_zh_frag, PASSWORD);
        click(login, R.id.tv_login_zh_frag);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertStarted(MainActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("1001", prefs.getData("uid"));
        assertEquals("sxy1001", prefs.getData("uuid"));
        assertEquals("张同学", prefs.getData("name"));
        assertEquals(PHONE, prefs.getData("phone"));
        assertEquals("1", prefs.getData("vip"));
        // The saved token must be the one the stub issued for user 1001, the token later requests
        // carry.
        assertEquals(user("1001").getString("token"), prefs.getData("token"));
        assertEquals("no password is kept on the device", "", prefs.getData("password"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndSavesNothing() {
        Activity login = AppLauncher.login(PHONE, "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // No screen is started, and the uid and token keys stay empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs.getData("uid"));
        assertEquals("", prefs.getData("token"));
    }

    @Test
    public void codeLoginAsksForACodeCountsDownAndLogsIn() {
        Activity login = loginScreen();
        click(login, R.id.tv_dongtai_login_acti);
        // "12345" is not an 11-digit number, so the code request is refused on the device and the
        // stub records no code.
        type(login, R.id.edt_sjh_dt_frag, "12345");
        click(login, R.id.huoqu_yzm_dt_frag);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("12345"));

        type(login, R.id.edt_sjh_dt_frag, PHONE);
        click(login, R.id.huoqu_yzm_dt_frag);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        TextView button = login.findViewById(R.id.huoqu_yzm_dt_frag);
        // While the countdown runs, the button is disabled and its text ends with the seconds
        // mark.
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString(), button.getText().toString().endsWith("秒"));
        // idleFor moves the looper clock 61 s so all the countdown's delayed posts run; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        String code = server.smsCode(PHONE);
        // Picks whichever of the two codes differs from the one sent, so this entry is wrong
        // whatever the stub generated.
        type(login, R.id.edt_yzm_dt_frag, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login_dt_frag);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getData("uid"));
        type(login, R.id.edt_yzm_dt_frag, code);
        click(login, R.id.tv_login_dt_frag);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", prefs.getData("uid"));
        assertStarted(MainActivity.class, shadowOf(login).getNextStartedActivity());

        // A code serves once: used, it has expired.
        prefs.clearData();
        // The preferences were cleared first, so a second success would show up as a new uid.
        click(login, R.id.tv_login_dt_frag);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getData("uid"));
    }

    @Test
    public void registerRefusesATakenPhoneThenFillsTheLoginScreen() {
        main.findViewById(R.id.fl_my).performClick();
        // The login screen is built through a kept controller so it can later be stopped,
        // restarted and handed a new intent, like a real screen left below another.
        ActivityController<LoginActivity> loginController =
                Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity login = loginController.get();
        click(login, R.id.tv_goreg);
        Activity register = AppLauncher.next(login);
        // Pausing and stopping the login screen puts it in the state it would be in behind the
        // register screen.
        loginController.pause().stop();
        TextView button = register.findViewById(R.id.tv_reg_acti);
        // The register button stays disabled until phone, code and password are all filled; it is
        // checked again after each field.
        assertFalse(button.isEnabled());

        type(register, R.id.edt_sjh_reg_acti, PHONE);
        click(register, R.id.huoqu_yzm_reg_acti);
        // A phone already registered is refused before any code is sent.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode(PHONE));

        type(register, R.id.edt_sjh_reg_acti, "13900139000");
        click(register, R.id.huoqu_yzm_reg_acti);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_yzm_reg_acti, server.smsCode("13900139000"));
        assertFalse(button.isEnabled());
        type(register, R.id.edt_pwd_reg_acti, "654321");
        assertTrue(button.isEnabled());
        click(register, R.id.tv_reg_acti);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Back to the login screen below, as Android 9 and later bring back a stopped screen.
        Intent back = shadowOf(register).getNextStartedActivity();
        assertStarted(LoginActivity.class, back);
        // Restarting the same controller and delivering the intent makes the existing login
        // screen, not a new one, receive the phone and password that fill its fields.
        loginController.restart().newIntent(back).resume();
        assertEquals("13900139000", text(login, R.id.edt_loginname_zh_frag));
        assertEquals("654321", text(login, R.id.edt_loginpwd_zh_frag));
        // Logging in with the filled fields proves the stub stored the new account.
        click(login, R.id.tv_login_zh_frag);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900139000", prefs.getData("phone"));
    }

    @Test
    public void findPasswordNeedsTwoEqualPasswordsAndTheNewOneLogsIn() {
        Activity login = loginScreen();
        click(login, R.id.tv_findpwd_zh_frag);
        Activity getPwd = AppLauncher.next(login);
        assertEquals("找回密码", text(getPwd, R.id.tv_name_title_layout));
        type(getPwd, R.id.edt_phone_getpwd_acti, PHONE);
        click(getPwd, R.id.huoqu_yzm_getpwd_acti);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(getPwd, R.id.edt_yzm_getpwd_acti, server.smsCode(PHONE));
        type(getPwd, R.id.edt_newpwd_getpwd_acti, "abc123");
        type(getPwd, R.id.edt_confirm_newpwd_getpwd_acti, "abc124");
        click(getPwd, R.id.tv_confirm_getpwd_acti);
        // Passwords that differ are refused on the screen, which stays open.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(getPwd.isFinishing());

        type(getPwd, R.id.edt_confirm_newpwd_getpwd_acti, "abc123");
        click(getPwd, R.id.tv_confirm_getpwd_acti);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes, and the new password then logs in.
        assertTrue(getPwd.isFinishing());
        AppLauncher.login(PHONE, "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneAndEmailChangeTheServerThePrefsAndTheProfile() {
        Activity profile = fromMyTab(R.id.imgv_head_wode_frag);
        assertEquals(PHONE, text(profile, R.id.tv_phone_xinxi_acti));
        // Opens the bind-phone screen from the profile's phone line, enters a new number and
        // submits it.
        Activity bindPhone = fill(profile, R.id.tv_phone_xinxi_acti, R.id.edt_newphone_num_acti, "13700137000", R.id.bt_bangding_newphone_acti);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bindPhone.isFinishing());
        // The change reaches the stub's user row, the saved phone and the profile text still on
        // screen.
        assertEquals("13700137000", user("1001").getString("mobile"));
        assertEquals("13700137000", prefs.getData("phone"));
        assertEquals("13700137000", text(profile, R.id.tv_phone_xinxi_acti));

        // The first email submission goes to port 1, where nothing answers, so it fails. The
        // property is then restored and the same screen retries with another address.
        System.setProperty("sxy.server", "http://127.0.0.1:1");
        Activity bindEmail = fill(profile, R.id.tv_email_xinxi_acti, R.id.edt_email_address_acti, "old@example.com", R.id.bt_bangding_email_acti);
        System.setProperty("sxy.server", server.baseUrl());
        type(bindEmail, R.id.edt_email_address_acti, "zhang@example.com");
        click(bindEmail, R.id.bt_bangding_email_acti);
        assertTrue(bindEmail.isFinishing());
        // Only the retried address ends up on the stub, in the preferences and on the profile.
        assertEquals("zhang@example.com", user("1001").getString("email"));
        assertEquals("zhang@example.com", prefs.getData("email"));
        assertEquals("zhang@example.com", text(profile, R.id.tv_email_xinxi_acti));
    }

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() {
        Activity settings = fromMyTab(R.id.tv_shezhi_frag_my);
        Activity feedback = fill(settings, R.id.tv_fankui_shezhi_acti, R.id.edt_content_fankui_acti, "希望增加更多直播课", R.id.tv_tijiao_fankui_acti);
        assertEquals("感谢留言", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The feedback is stored with the logged-in user's id.
        JSONObject sent = server.table("feedbacks").getJSONObject(0);
        assertEquals("1001", sent.getString("userId"));
        assertEquals("希望增加更多直播课", sent.getString("content"));
    }

    @Test
    public void aTokenReplacedByALoginElsewhereShowsTheDialogAndLogsInAgain() throws Exception {
        shadowOf(AppLauncher.login(PHONE, PASSWORD)).getNextStartedActivity(); // the main screen again
        click(main, R.id.fl_my);
        // Logging the same user in over plain HTTP makes the stub issue a new token, which leaves
        // the app's saved token stale.
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl() + "/App/Login").openConnection();
        other.setDoOutput(true);
        // The password is encrypted, Base64-encoded and URL-encoded, the form the stub expects
        // from the app.
        String pwd = URLEncoder.encode(Base64Util.encode(CipherUtil.encrypt(PASSWORD.getBytes(UTF_8))), UTF_8);
        other.getOutputStream().write(("flag=zh&phone=" + PHONE + "&pwd=" + pwd).getBytes(UTF_8));
        // Reading the reply waits until the stub has finished this login, before the app sends
        // anything.
        other.getInputStream().readAllBytes();

        // The teacher list and detail don't check the token: they still show.
        click(main, R.id.tv_more_mingshi_frag_home);
        Activity teachers = AppLauncher.next(main);
        ((ListView) teachers.findViewById(R.id.swipe_target)).performItemClick(null, 0, 0);
        assertEquals("王老师", text(AppLauncher.next(teachers), R.id.tv_name_teacher_detail));

        // The follow list checks the token, so the stale one brings up the dialog.
        click(main, R.id.tv_guanzhu_frag_my);
        Activity guanzhu = AppLauncher.next(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The rejected token also clears the saved uid.
        assertEquals("", prefs.getData("uid"));
        dialog.findViewById(R.id.tv_login_dialog_token).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(guanzhu).peekNextStartedActivity();
        assertStarted(LoginActivity.class, intent);
        // fromDialog marks a login that the dialog started.
        assertTrue(intent.getBooleanExtra("fromDialog", false));
        Activity login = AppLauncher.next(guanzhu);
        type(login, R.id.edt_loginname_zh_frag, PHONE);
        type(login, R.id.edt_loginpwd_zh_frag, PASSWORD);
        click(login, R.id.tv_login_zh_frag);
        assertEquals("1001", prefs.getData("uid"));
        // After a dialog-started login the screen finishes without starting the main screen, so
        // the user returns to the screen below.
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
