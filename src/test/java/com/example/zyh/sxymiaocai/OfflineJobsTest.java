/*
 * Runs the attendance choice (online or at a branch), the branch choice by province and city, the
 * online card purchase with invoice checks and the WeChat pay result, from the launched, logged-in
 * app. Screens entered mid-flow are built directly with Robolectric, and follow() builds whatever
 * screen the previous step started, after asserting its class. The test subscribes to the default
 * EventBus and records each MessageEvent's action, so tests check which events a flow posts and in
 * what order. Preferences carry values between screens: course id, prepay id and membership
 * fields.
 */
package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zyh.sxymiaocai.AppLauncher.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.activity.FenyuanResultActivity;
import com.example.zyh.sxymiaocai.ui.activity.FenyuanSelectActivity;
import com.example.zyh.sxymiaocai.ui.activity.LiveCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.OnlinebuyActivity;
import com.example.zyh.sxymiaocai.ui.activity.PayResultWxActivity;
import com.example.zyh.sxymiaocai.ui.activity.SelectTingkeActivity;
import com.example.zyh.sxymiaocai.ui.activity.SuccessOnlineActivity;
import com.example.zyh.sxymiaocai.ui.entity.CourtListEntity;
import com.example.zyh.sxymiaocai.ui.views.WheelView;
import com.example.zyh.sxymiaocai.util.TimeUtil;
import com.example.zyh.sxymiaocai.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Attendance choice, branch choice and result, online purchase and pay result, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest {
    /**
     * A new test instance per test method gives each test its own server rule.
     */
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();
    /**
     * Action codes in posting order, kept per test instance.
     */
    private final List<Integer> events = new ArrayList<>();
    private PreferenceHelper prefs;

    /**
     * EventBus's default thread mode delivers on the posting thread, so the code is recorded
     * before the post returns.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getAction());
    }

    @Before
    public void startAndLogIn() {
        // The main screen is not kept: later steps find started screens through the application.
        AppLauncher.launch(server, false);
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // Registered after launch and login, so only events from the test's own steps reach the
        // list.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Without this, the instance stays subscribed to the process-wide default bus.
        EventBus.getDefault().unregister(this);
    }

    /** The screen the last one started, created and settled. */
    private static <T extends Activity> T follow(Class<T> expected) {
        // The application's queue holds starts from every screen and hands out the oldest, so
        // stale starts must be cleared first, as selectTingke and payResult do.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppLauncher.<T>nextController(next).get();
    }

    /** Starts the attendance choice as the live detail's enrol button does. */
    private static SelectTingkeActivity selectTingke(String courseId) {
        // The enrol button's course id is saved first, and older starts are cleared so follow()
        // sees only starts from this screen on.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveData("live_courseId", courseId);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // setup() runs create, start and resume, so the screen is shown before the caller clicks.
        return Robolectric.buildActivity(SelectTingkeActivity.class).setup().get();
    }

    /** The list in the province or city popup just opened. */
    private static ListView popupList() {
        // Reads the most recent popup, so it must be called right after the tap that opened the
        // province or city popup.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Registers at a branch through the screens: branch study, the row, confirm, confirm. */
    private static FenyuanResultActivity registerAtBranch(String courseId, int row) {
        SelectTingkeActivity select = selectTingke(courseId);
        select.findViewById(R.id.tv_fenyuan_select_tingke_acti).performClick();
        FenyuanSelectActivity branches = follow(FenyuanSelectActivity.class);
        ListView list = branches.findViewById(R.id.swipe_target);
        // The branch row is clicked with no view. The branch screen's confirm hands the choice
        // back, and the attendance screen's confirm registers it and starts the result.
        list.performItemClick(null, row, row);
        branches.findViewById(R.id.tv_confirm_select_fenyuan).performClick();
        select.findViewById(R.id.tv_confirm_select_tingke_acti).performClick();
        AppLauncher.settle();
        return follow(FenyuanResultActivity.class);
    }

    /** Opens the purchase screen as the membership screen does. */
    private static OnlinebuyActivity onlinebuy() {
        // The settle lets the card list load before the caller reads it.
        OnlinebuyActivity buy = Robolectric.buildActivity(OnlinebuyActivity.class).setup().get();
        AppLauncher.settle();
        return buy;
    }

    /** Taps WeChat in the pay popup; returns the prepay id the app keeps for the result screen. */
    private String payWithWechat() {
        // The latest popup must be the pay popup opened by the pay button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pay_weixin).performClick();
        AppLauncher.settle();
        return prefs.getData("wx_prepayid");
    }

    /** WeChat's answer to the pay request, as the SDK hands it to the app's entry screen. */
    private static PayResultWxActivity payResult(int errCode) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Only errCode is set: 0, -1, -2 and -3 are the cases this class drives.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The entry screen must finish itself and start the result screen.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return follow(PayResultWxActivity.class);
    }

    @Test
    public void onlineAttendanceRegistersAndShowsTheCourse() {
        selectTingke("201").findViewById(R.id.tv_online_select_tingke_acti).performClick();
        SuccessOnlineActivity online = follow(SuccessOnlineActivity.class);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Online registration for course 201 posts a single event with action 14.
        assertEquals(List.of(14), events);
        assertEquals("申论冲刺直播课", text(online, R.id.tv_timu_suconline_acti));
        assertEquals("王老师", text(online, R.id.tv_teacher_name_online_acti));
        assertEquals("2030-06-01 19:00:00 开播", text(online, R.id.tv_time_kaibo_online_acti));
        assertEquals("未开播", text(online, R.id.tv_isplaying_online_acti));
        assertEquals(View.VISIBLE, online.findViewById(R.id.fl_shifou_visible_onlinesuccess).getVisibility());
        online.findViewById(R.id.tv_modify_tingke_acti).performClick();
        assertEquals(SelectTingkeActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void branchAttendanceRegistersTheChosenBranch() {
        FenyuanResultActivity result = registerAtBranch("201", 1);
        // A branch registration posts 12 then 15, in that order.
        assertEquals(List.of(12, 15), events);
        // Row 1 of the branch list is the branch the result screen names.
        assertEquals("广州越秀分院", text(result, R.id.tv_location_fenyuan_acti));
        assertEquals("周老师: 13900000004", text(result, R.id.tv_courts_phone_fenyuan_acti));
        assertEquals("广州市越秀区中山五路4号", text(result, R.id.tv_courts_adress_fenyuan_acti));
        assertEquals("听课人姓名: 张同学", text(result, R.id.tv_name_student_fenyuan_acti));
        assertEquals("听课码接收手机号: 13800138000", text(result, R.id.tv_phone_student_fenyuan_acti));
        assertEquals("申论冲刺直播课", text(result, R.id.tv_timu_fenyuan_result));
    }

    @Test
    public void branchChoiceFollowsProvinceCityAndPages() {
        selectTingke("201").findViewById(R.id.tv_fenyuan_select_tingke_acti).performClick();
        FenyuanSelectActivity branches = follow(FenyuanSelectActivity.class);
        ListView list = branches.findViewById(R.id.swipe_target);
        assertEquals("广东省", text(branches, R.id.tv_sheng_fenyuan_select));
        assertEquals("广州市", text(branches, R.id.tv_shi_fenyuan_select));
        // A branch page holds four: load-more shows a fifth, and refresh goes back to 4.
        assertEquals(4, list.getAdapter().getCount());
        ((SwipeToLoadLayout) branches.findViewById(R.id.refresh_fenyuan_list_acti)).setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, list.getAdapter().getCount());
        ((SwipeToLoadLayout) branches.findViewById(R.id.refresh_fenyuan_list_acti)).setRefreshing(true);
        AppLauncher.settle();
        assertEquals(4, list.getAdapter().getCount());

        // A branch chosen, then the province changed: the new city's branches, and none chosen.
        list.performItemClick(null, 0, 0);
        branches.findViewById(R.id.tv_sheng_fenyuan_select).performClick();
        AppLauncher.settle();
        // Each tap is settled so any request it starts finishes before the popup or list is read;
        // province row 1 has one city and one branch.
        popupList().performItemClick(null, 1, 1);
        AppLauncher.settle();
        assertEquals("北京市", text(branches, R.id.tv_sheng_fenyuan_select));
        assertEquals("北京市", text(branches, R.id.tv_shi_fenyuan_select));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京海淀分院", ((CourtListEntity.CourtListData.CourtItem) list.getAdapter().getItem(0)).getName());
        branches.findViewById(R.id.tv_confirm_select_fenyuan).performClick();
        assertEquals("您还没有选择分院", ShadowToast.getTextOfLatestToast());
        // Confirm with nothing chosen only toasts, and the screen stays open.
        assertFalse(branches.isFinishing());

        branches.findViewById(R.id.tv_sheng_fenyuan_select).performClick();
        AppLauncher.settle();
        popupList().performItemClick(null, 0, 0);
        AppLauncher.settle();
        // The city popup is read right after the tap, with no settle in between.
        branches.findViewById(R.id.tv_shi_fenyuan_select).performClick();
        popupList().performItemClick(null, 1, 1);
        AppLauncher.settle();
        assertEquals("深圳市", text(branches, R.id.tv_shi_fenyuan_select));
        assertEquals("深圳南山分院", ((CourtListEntity.CourtListData.CourtItem) list.getAdapter().getItem(0)).getName());
        // Province row 0 with city row 1 lists exactly one branch.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void branchResultResendsTheCodeAndOffersChange() {
        FenyuanResultActivity result = registerAtBranch("201", 0);
        assertEquals("报名成功!", text(result, R.id.tv_title_success_fenyuan_acti));
        assertEquals("未开播", text(result, R.id.tv_isplaying_fenyuan_acti));
        assertEquals("王老师", text(result, R.id.tv_teacher_name_fenyuan_acti));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_modify_tingke_fenyuan).getVisibility());
        TextView code = result.findViewById(R.id.tv_chuo_tingke_acti);
        // Asking again toasts, then counts down from 60 seconds with the button disabled; idling
        // 60 seconds ends the countdown and restores its text.
        code.performClick();
        AppLauncher.settle();
        assertEquals("已获取新的听课码", ShadowToast.getTextOfLatestToast());
        assertEquals("60秒", code.getText().toString());
        assertFalse(code.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取听课码", code.getText().toString());

        // Tapping the course block opens the live detail with course_id 201 in the "datas" bundle.
        result.findViewById(R.id.rl_fenyuan_result_acti).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getBundleExtra("datas").getInt("course_id"));
        // Change attendance starts the choice screen again and finishes this one.
        result.findViewById(R.id.tv_modify_tingke_fenyuan).performClick();
        assertEquals(SelectTingkeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void onlinePurchaseCreatesAnOrderAndHandsItToWechat() {
        OnlinebuyActivity buy = onlinebuy();
        ListView cards = buy.findViewById(R.id.lv_card_onlinebuy_acti);
        assertEquals(2, cards.getAdapter().getCount());
        // The first card starts checked, and picking another leaves only that one checked.
        assertTrue(((CheckBox) cards.getAdapter().getView(0, null, cards).findViewById(R.id.cb_card_onlinebuy)).isChecked());
        cards.performItemClick(null, 1, 1);
        assertTrue(((CheckBox) cards.getAdapter().getView(1, null, cards).findViewById(R.id.cb_card_onlinebuy)).isChecked());
        assertFalse(((CheckBox) cards.getAdapter().getView(0, null, cards).findViewById(R.id.cb_card_onlinebuy)).isChecked());
        buy.findViewById(R.id.bt_zhifu_onlinebuy_acti).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup price follows the current card even while the popup is open: 298.0 for the
        // year card, then 30.0 after choosing row 0.
        assertEquals("298.0元", ((TextView) popup.findViewById(R.id.tv_zhifu_price)).getText().toString());
        cards.performItemClick(null, 0, 0);
        assertEquals("30.0元", ((TextView) popup.findViewById(R.id.tv_zhifu_price)).getText().toString());
        // The prepay id comes from the server's order and is kept in preferences.
        assertTrue(payWithWechat().startsWith("wx"));
        // WeChat is not installed: the SDK takes the request and refuses it.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }

    @Test
    public void payResultShowsOnlyAPaidOrderAndMakesAMember() {
        OnlinebuyActivity buy = onlinebuy();
        ((ListView) buy.findViewById(R.id.lv_card_onlinebuy_acti)).performItemClick(null, 1, 1);
        buy.findViewById(R.id.bt_zhifu_onlinebuy_acti).performClick();
        String prepayId = payWithWechat();

        // errCode 0 alone is not enough: the server still reports the order unpaid, so no success
        // text shows and the vip level stays "1".
        PayResultWxActivity unpaid = payResult(0);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertNotEquals("支付成功", text(unpaid, R.id.tv_payresult_acti));
        assertEquals("1", prefs.getData("vip"));

        // After the server marks the same prepay id paid, the same answer shows the order details
        // and makes the user a member.
        server.markOrderPaid(prepayId);
        PayResultWxActivity paid = payResult(0);
        assertEquals("支付成功", text(paid, R.id.tv_payresult_acti));
        assertEquals("VIP年卡", text(paid, R.id.tv_card_type_payresult_acti));
        assertEquals("￥298.0", text(paid, R.id.tv_price_payresult_acti));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_xinxi_payresult_acti).getVisibility());
        assertFalse(text(paid, R.id.tv_dingdan_payresult_acti).isEmpty());
        assertTrue(text(paid, R.id.tv_time_payresult_acti).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("2", prefs.getData("vip"));
        // The L keeps the product in long: 364 × 86400000 is 31,449,600,000, past int's
        // 2,147,483,647. The saved expiry must lie more than 364 days ahead.
        assertTrue(TimeUtil.parseTime(prefs.getData("vipdate")) > System.currentTimeMillis() + 364 * 86400000L);
    }

    // The rules the jobs rest on.

    @Test
    public void registrationFollowsTheCourse() {
        // A course that fixes the way of attending: no "change", online or at a branch; the branch replaces online.
        selectTingke("202").findViewById(R.id.tv_online_select_tingke_acti).performClick();
        SuccessOnlineActivity online = follow(SuccessOnlineActivity.class);
        // Course 202 fixes the way of attending, so the change block is GONE after an online
        // registration.
        assertEquals(View.GONE, online.findViewById(R.id.fl_shifou_visible_onlinesuccess).getVisibility());
        // Row 2 is chosen for 202, and its result also hides the change button.
        FenyuanResultActivity branch = registerAtBranch("202", 2);
        assertEquals("广州海珠分院", text(branch, R.id.tv_location_fenyuan_acti));
        assertEquals(View.GONE, branch.findViewById(R.id.tv_modify_tingke_fenyuan).getVisibility());
        // 14 from the online registration, then 12 and 15 from the branch one.
        assertEquals(List.of(14, 12, 15), events);

        // An ended live: no "change" either.
        selectTingke("203").findViewById(R.id.tv_online_select_tingke_acti).performClick();
        SuccessOnlineActivity ended = follow(SuccessOnlineActivity.class);
        // Course 203 has ended: the online result shows the ended status and title and no change
        // block.
        assertEquals("已结束", text(ended, R.id.tv_isplaying_online_acti));
        assertEquals("直播已结束!", text(ended, R.id.title_issuccess_online_acti));
        assertEquals(View.GONE, ended.findViewById(R.id.fl_shifou_visible_onlinesuccess).getVisibility());

        // A refused registration closes the screen and tells no one.
        selectTingke("999").findViewById(R.id.tv_online_select_tingke_acti).performClick();
        // Course 999 is refused: the result screen toasts and finishes itself.
        SuccessOnlineActivity refused = follow(SuccessOnlineActivity.class);
        assertEquals("报名失败", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // The refused 999 registration adds nothing; the last 14 is from course 203.
        assertEquals(List.of(14, 12, 15, 14), events);
    }

    /** Picks the wheel's row in the dialog the tap opened and confirms it. */
    private static void pick(View field, int row) {
        field.performClick();
        // Idling lets the dialog the tap posts actually show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheelview_fapiaocontent);
        // Scrolls by row times the first item's height, which assumes all wheel rows are the same
        // height.
        wheel.scrollTo(0, row * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        dialog.findViewById(R.id.tv_confirm_wheelview).performClick();
        // Confirm must close the dialog, and the chosen text is left on the field.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invoiceIsKeptPickedAndChecked() {
        // The switch is turned on in one purchase screen and read back checked in a new one, so
        // its state is stored and not kept by the first screen.
        onlinebuy().findViewById(R.id.switch_kaiguan_onlinebuy_acti).performClick();
        OnlinebuyActivity buy = onlinebuy();
        assertTrue(((Switch) buy.findViewById(R.id.switch_kaiguan_onlinebuy_acti)).isChecked());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ll_iskai_fapaio_acti).getVisibility());
        // Invoice defaults: electronic invoice, training-fee content, email address field.
        assertEquals("电子发票", text(buy, R.id.tv_fapiao_leixing_acti));
        assertEquals("培训费", text(buy, R.id.tv_fapiao_content_acti));
        assertEquals("电子邮箱", text(buy, R.id.tv_adress_onlinebuy_acti));

        EditText title = buy.findViewById(R.id.edt_fapiao_taitou_online_acti);
        EditText address = buy.findViewById(R.id.edt_adress_fapiao_online_acti);
        View pay = buy.findViewById(R.id.bt_zhifu_onlinebuy_acti);
        // Each missing field stops payment with a shake: title first, then address.
        pay.performClick();
        assertNotNull(title.getAnimation());
        title.setText("某某科技有限公司");
        pay.performClick();
        assertNotNull(address.getAnimation());
        // An electronic invoice needs a valid email, so this text is refused with a toast.
        address.setText("not-an-email");
        pay.performClick();
        assertEquals("请输入正确的电子邮箱地址", ShadowToast.getTextOfLatestToast());
        // No popup has opened in this test, so a null latest popup shows payment never started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // A paper invoice takes any postal address.
        pick(buy.findViewById(R.id.tv_fapiao_leixing_acti), 1);
        pick(buy.findViewById(R.id.tv_fapiao_content_acti), 1);
        assertEquals("纸质发票", text(buy, R.id.tv_fapiao_leixing_acti));
        assertEquals("资料费", text(buy, R.id.tv_fapiao_content_acti));
        assertEquals("邮寄地址", text(buy, R.id.tv_adress_onlinebuy_acti));
        // The same non-email text now passes, and payment reaches WeChat.
        pay.performClick();
        assertTrue(payWithWechat().startsWith("wx"));
    }

    @Test
    public void failedAndCancelledPaymentsShowNoOrder() {
        // No purchase comes first: failure and cancel need no order. -1 hides the order block,
        // while -2 and -3 both read as cancelled.
        PayResultWxActivity failed = payResult(-1);
        assertEquals("支付失败", text(failed, R.id.tv_payresult_acti));
        assertEquals(View.GONE, failed.findViewById(R.id.ll_xinxi_payresult_acti).getVisibility());
        assertEquals("支付已取消", text(payResult(-2), R.id.tv_payresult_acti));
        assertEquals("支付已取消", text(payResult(-3), R.id.tv_payresult_acti));
    }
}
