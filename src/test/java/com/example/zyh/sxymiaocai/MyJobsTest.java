/*
 * Each test starts from the launched app, logged in and switched to the "my" tab, then drives
 * screens by clicks, swipe pulls and lifecycle calls and checks what they show, start and store in
 * preferences. open() builds and settles the screen a click started, while started() only reads
 * the intent of the last start and never builds that screen. AppLauncher.settle() follows every
 * step that reaches the server, so the asserts see finished responses. The server rule's tables
 * hold the listed data, and tests edit them or add cards to steer results.
 */
package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static com.example.zyh.sxymiaocai.AppLauncher.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.ui.activity.AdviceFankuiActivity;
import com.example.zyh.sxymiaocai.ui.activity.BaseXinxiActivity;
import com.example.zyh.sxymiaocai.ui.activity.DianboCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.EmailBangdingActivity;
import com.example.zyh.sxymiaocai.ui.activity.GetPwdActivity;
import com.example.zyh.sxymiaocai.ui.activity.GuankanjlActivity;
import com.example.zyh.sxymiaocai.ui.activity.GuanzhuActivity;
import com.example.zyh.sxymiaocai.ui.activity.HuiyuanActivity;
import com.example.zyh.sxymiaocai.ui.activity.JihuoCardActivity;
import com.example.zyh.sxymiaocai.ui.activity.LiveCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyDownloadActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyLiveCourseActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyshoucangActivity;
import com.example.zyh.sxymiaocai.ui.activity.OnlinebuyActivity;
import com.example.zyh.sxymiaocai.ui.activity.PhoneBangdingActivity;
import com.example.zyh.sxymiaocai.ui.activity.ShezhiActivity;
import com.example.zyh.sxymiaocai.ui.activity.XiaoxiActivity;
import com.example.zyh.sxymiaocai.ui.activity.ZichanzxActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The "my" tab of the logged-in user and the screens it opens, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {
    /**
     * JUnit makes a new test instance per test method, so this rule and any table edits or added
     * cards belong to one test only.
     */
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();
    /**
     * The main screen from setup; shown() and comeBack(main) act on it.
     */
    private Activity main;
    /**
     * Built in setup from main, so it reads the same stored values the screens write.
     */
    private PreferenceHelper prefs;

    @Before
    public void startLoggedInOnMyTab() {
        // The login comes before the tab click and the settle, so the my tab's first render
        // already carries the user and its requests are done before any test reads it.
        main = AppLauncher.launch(server, false);
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        main.findViewById(R.id.fl_my).performClick();
        AppLauncher.settle();
        prefs = new PreferenceHelper(main);
    }

    /** Clicks a view of `from` and returns the screen that started, created and settled. */
    private static Activity open(Activity from, int id) {
        // The click must start a screen, because AppLauncher.next(from) builds the start that
        // `from` made.
        from.findViewById(id).performClick();
        return AppLauncher.next(from);
    }

    /** The class of the screen `from` started last. */
    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // in order; a click that started nothing gives null here and the chain throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Leaves a screen and comes back to it, with a new intent first when one is given. */
    private static void comeBack(Activity a, Intent... intent) {
        // The hidden framework lifecycle methods are called in the system's order (pause, stop,
        // new intent, restart, resume), so onPause, onStop, onNewIntent, onRestart and onResume
        // run as when the user leaves and returns; the strings are only reason labels those
        // methods take.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop", from(boolean.class, false), from(String.class, "away"));
        // Given intents are delivered while stopped, before restart, so onNewIntent runs ahead of
        // onRestart and onResume; with no intent given the loop does nothing.
        for (Intent i : intent) ReflectionHelpers.callInstanceMethod(Activity.class, a, "performNewIntent", from(Intent.class, i));
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performRestart", from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume", from(boolean.class, false), from(String.class, "back"));
        // Resuming can start requests, and this settle lets them finish before the caller asserts.
        AppLauncher.settle();
    }

    /**
     * Counts adapter items, not laid-out children, so rows scrolled off still count; every list
     * screen here uses swipe_target for the list inside its swipe layout.
     */
    private static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.swipe_target)).getAdapter().getCount();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
     */
    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void myTabShowsTheUserAndOpensEachScreen() {
        // The user's name and flags come from the server after login: no member badge, and the
        // unread dot because the account has unread messages.
        assertEquals("张同学", ((TextView) main.findViewById(R.id.tv_username_frag_my)).getText().toString());
        assertFalse("not a member", shown(R.id.imgv_vip_frag_my));
        assertTrue("unread messages", shown(R.id.white_point));
        assertNotNull(((ImageView) main.findViewById(R.id.imgv_head_wode_frag)).getDrawable());
        // The two arrays pair by index, so they must keep the same length and order.
        int[] ids = {R.id.imgv_head_wode_frag, R.id.tv_xiaoxi_frag_my, R.id.fl_vip_frag_my, R.id.tv_zichan_frag_my,
                R.id.tv_kecheng_frag_my, R.id.fl_guankanjl_my_frag, R.id.tv_mydownload_frag, R.id.tv_shoucang_frag_my,
                R.id.tv_guanzhu_frag_my, R.id.tv_shezhi_frag_my};
        Class<?>[] screens = {BaseXinxiActivity.class, XiaoxiActivity.class, HuiyuanActivity.class, ZichanzxActivity.class,
                MyLiveCourseActivity.class, GuankanjlActivity.class, MyDownloadActivity.class, MyshoucangActivity.class,
                GuanzhuActivity.class, ShezhiActivity.class};
        // No settle and no screen building: each click only has its start intent read, and
        // started() consumes it before the next click.
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void profileShowsTheUserAndOpensTheBindingScreens() {
        Activity profile = open(main, R.id.imgv_head_wode_frag);
        // The assert message prints every text on screen, so a failed containment shows what the
        // profile held.
        assertTrue(texts(profile).toString(), texts(profile).containsAll(List.of("张同学", AppLauncher.PHONE)));
        // Only the intents are checked here; the bound screens are never built.
        profile.findViewById(R.id.tv_phone_xinxi_acti).performClick();
        assertEquals(PhoneBangdingActivity.class.getName(), started(profile));
        profile.findViewById(R.id.tv_email_xinxi_acti).performClick();
        assertEquals(EmailBangdingActivity.class.getName(), started(profile));
        // The bound values showing on return: AccountJobsTest binds them through these screens.
    }

    @Test
    public void messagesAreMarkedReadPagedAndDeleted() {
        Activity messages = open(main, R.id.tv_xiaoxi_frag_my);
        SwipeToLoadLayout swipe = messages.findViewById(R.id.swipe_msg);
        // The server holds five messages and a page holds four, so the first page shows 4,
        // load-more appends the fifth, and refresh drops back to 4 (a refresh replaces the list
        // rather than appending).
        assertEquals(4, rows(messages));
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, rows(messages));
        swipe.setRefreshing(true);
        AppLauncher.settle();
        assertEquals(4, rows(messages));
        // Resuming main re-reads the unread state, and opening the messages screen has read them,
        // so the dot is gone.
        comeBack(main);
        assertFalse("the dot goes", shown(R.id.white_point));
        // A fresh login reloads the user from the server, so the dot staying hidden shows the read
        // state is kept there and not only on the device.
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        comeBack(main);
        assertFalse("the server keeps them read", shown(R.id.white_point));

        // Select-all deletes the four loaded rows, and the list reloads from the server: of five
        // messages one is left, the one that was beyond page one.
        messages.findViewById(R.id.tv_bianji_xiaoxi_acti).performClick();
        messages.findViewById(R.id.tv_allselect_xiaoxi_acti).performClick();
        messages.findViewById(R.id.tv_delete_xiaoxi_acti).performClick();
        AppLauncher.settle();
        assertEquals(List.of("学习报告"), titles(messages));
        // A second edit session checks that last row and deletes it, which leaves zero rows, shows
        // the empty view and hides the edit button.
        messages.findViewById(R.id.tv_bianji_xiaoxi_acti).performClick();
        check(messages, 0, R.id.cb_check_xiaoxi_acti);
        messages.findViewById(R.id.tv_delete_xiaoxi_acti).performClick();
        AppLauncher.settle();
        assertEquals(0, rows(messages));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.ll_wuxiaoxi).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.tv_bianji_xiaoxi_acti).getVisibility());
    }

    /** A failed first page or load-more loses nothing: the next pull brings the page, and editing comes back. */
    @Test
    public void messagesComeThroughFailedLoads() {
        // The app reads its base address from this property. It points at a loopback port where
        // nothing answers while the screen opens, so the first page fails, and is set back so
        // later loads reach the server rule.
        System.setProperty("sxy.server", "http://127.0.0.1:1");
        Activity messages = open(main, R.id.tv_xiaoxi_frag_my);
        System.setProperty("sxy.server", server.baseUrl());
        SwipeToLoadLayout swipe = messages.findViewById(R.id.swipe_msg);
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        // After the failed first page, a load-more shows one row, and the refresh that follows
        // brings the full first page of 4.
        assertEquals(1, rows(messages));
        swipe.setRefreshing(true);
        AppLauncher.settle();
        assertEquals(4, rows(messages));
        // While a load-more is failing, the edit button is INVISIBLE rather than GONE. The next
        // load-more still appends the fifth row and brings the edit button back, so the failed
        // page is not lost.
        AppLauncher.loadMoreFailing(swipe, server);
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.tv_bianji_xiaoxi_acti).getVisibility());
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, rows(messages));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_bianji_xiaoxi_acti).getVisibility());
    }

    /** Ending edit mode drops the selection: the next session starts from "全选" and deletes only what is checked. */
    @Test
    public void selectAllEndsWithEditMode() {
        Activity messages = open(main, R.id.tv_xiaoxi_frag_my);
        TextView edit = messages.findViewById(R.id.tv_bianji_xiaoxi_acti);
        TextView all = messages.findViewById(R.id.tv_allselect_xiaoxi_acti);
        // Toggling edit off and on again must reset the select-all label, and checking one row
        // must not switch it.
        edit.performClick();
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        edit.performClick();
        edit.performClick();
        assertEquals("全选", all.getText().toString());
        check(messages, 1, R.id.cb_check_xiaoxi_acti);
        assertEquals("全选", all.getText().toString());
        // Only row 1 is deleted: of five messages four remain, and all four fit on the reloaded
        // first page.
        messages.findViewById(R.id.tv_delete_xiaoxi_acti).performClick();
        AppLauncher.settle();
        assertEquals(List.of("欢迎加入", "课程更新", "会员福利", "学习报告"), titles(messages));
    }

    /**
     * getChildAt counts laid-out rows from the top of the visible list, so `row` must be on
     * screen, which holds for these short lists.
     */
    private static void check(Activity a, int row, int box) {
        ((ListView) a.findViewById(R.id.swipe_target)).getChildAt(row).findViewById(box).performClick();
    }

    /**
     * Each row view is built fresh from the adapter with no view to reuse, so every item is
     * covered whether it is laid out or not.
     */
    private static List<String> titles(Activity messages) {
        List<String> titles = new ArrayList<>();
        ListView list = messages.findViewById(R.id.swipe_target);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_title_xiaoxi_acti)).getText().toString());
        }
        return titles;
    }

    /** Tapping a row of the screen's list opens the detail of its course. */
    private static void assertOpens(Class<?> detail, int courseId, Activity a, int row) {
        ListView list = a.findViewById(R.id.swipe_target);
        // The row serves as both position and id. The tap must start the given detail screen
        // carrying course_id in the "datas" bundle.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(detail.getName(), started.getComponent().getClassName());
        assertEquals(courseId, started.getBundleExtra("datas").getInt("course_id"));
    }

    @Test
    public void watchHistoryListsOpensAndDeletes() {
        Activity history = open(main, R.id.fl_guankanjl_my_frag);
        assertTrue(texts(history).toString(), texts(history).containsAll(List.of("教育学基础", "01:02:05", "初级会计实务")));
        assertOpens(DianboCourseDetailActivity.class, 103, history, 0);
        // The tap also saves is_free_course as "yes" before starting the detail.
        assertEquals("yes", prefs.getData("is_free_course"));

        // Edit, select all, delete: every record goes, so the list is empty and the no-record view
        // shows.
        history.findViewById(R.id.tv_bianji_gkjl_acti).performClick();
        history.findViewById(R.id.tv_allselect_gkjl_acti).performClick();
        history.findViewById(R.id.tv_delete_gkjl_acti).performClick();
        AppLauncher.settle();
        assertEquals(0, rows(history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_wujilu_gkjl_acti).getVisibility());
    }

    @Test
    public void favouritesOpenTheirDetailByTypeAndAreDeleted() {
        Activity favourites = open(main, R.id.tv_shoucang_frag_my);
        assertTrue(texts(favourites).toString(), texts(favourites).containsAll(List.of("教育学基础", "会计实务答疑直播", "陈老师")));
        // Row 0 opens the recorded-course detail and row 1 the live one: the screen picks the
        // detail by each favourite's type.
        assertOpens(DianboCourseDetailActivity.class, 103, favourites, 0);
        assertOpens(LiveCourseDetailActivity.class, 202, favourites, 1);

        favourites.findViewById(R.id.tv_bianji_shoucang_acti).performClick();
        // Only the live favourite in row 1 is checked, so one row is left and its title is gone.
        check(favourites, 1, R.id.cb_lv_shoucang);
        favourites.findViewById(R.id.tv_delete_shoucang_acti).performClick();
        AppLauncher.settle();
        assertEquals(1, rows(favourites));
        assertFalse(texts(favourites).contains("会计实务答疑直播"));
    }

    @Test
    public void assetCentreListsThePurchasesAndTheTotalOrShowsTheEmptyView() {
        Activity assets = open(main, R.id.tv_zichan_frag_my);
        assertTrue(texts(assets).toString(), texts(assets).containsAll(List.of("在线消费VIP月卡", "在线消费VIP年卡", "￥ 298.00", "消费: 328.00元")));
        // The no-spending view stays GONE while purchases are listed.
        assertEquals(View.GONE, assets.findViewById(R.id.ll_wuxiaofei).getVisibility());
        // The table is emptied and a refresh is pulled, so the empty view showing proves the
        // refresh re-reads the server.
        server.table("accountHistory").clear();
        ((SwipeToLoadLayout) assets.findViewById(R.id.swipe_flush)).setRefreshing(true);
        AppLauncher.settle();
        assertEquals(View.VISIBLE, assets.findViewById(R.id.ll_wuxiaofei).getVisibility());
    }

    @Test
    public void assetCentreLoadsAPageThatFailedOnTheNextPull() {
        // Three copies of the first record join the two listed purchases, making five: the first
        // page shows 4, a failing load-more loses nothing, and the retry brings the fifth.
        for (int i = 0; i < 3; i++) {
            server.table("accountHistory").add(server.table("accountHistory").getJSONObject(0).clone());
        }
        Activity assets = open(main, R.id.tv_zichan_frag_my);
        assertEquals(4, rows(assets));
        SwipeToLoadLayout swipe = assets.findViewById(R.id.swipe_flush);
        AppLauncher.loadMoreFailing(swipe, server);
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, rows(assets));
    }

    @Test
    public void membershipShowsTheStateAndRightsAndOpensActivationAndPurchase() {
        Activity vip = open(main, R.id.fl_vip_frag_my);
        assertTrue(texts(vip).toString(), texts(vip).containsAll(List.of("您还不是会员", "全部课程免费看")));
        // The membership rights grid holds three entries; the two buttons below are checked only
        // by the intents they start.
        assertEquals(3, ((GridView) vip.findViewById(R.id.gv_quanyi_huiyuan_acti)).getAdapter().getCount());
        assertNotNull(((ImageView) vip.findViewById(R.id.imgv_head_huiyuan_acti)).getDrawable());
        vip.findViewById(R.id.tv_jihuo_huiyuan_acti).performClick();
        assertEquals(JihuoCardActivity.class.getName(), started(vip));
        vip.findViewById(R.id.tv_goumai_huiyuan_acti).performClick();
        assertEquals(OnlinebuyActivity.class.getName(), started(vip));
    }

    @Test
    public void cardActivationRefusesAnUnknownCardAndMakesTheUserAMemberOnce() {
        Activity vip = open(main, R.id.fl_vip_frag_my);
        Activity card = open(vip, R.id.tv_jihuo_huiyuan_acti);
        EditText number = card.findViewById(R.id.edt_zhongzhikahao_acti);
        EditText password = card.findViewById(R.id.edt_chongzhimima_acti);
        // With both fields empty the tap sends nothing and only shakes the number field.
        card.findViewById(R.id.tv_jihuocard_acti).performClick();
        assertNotNull("an empty field shakes", number.getAnimation());

        number.setText("VIP0001");
        password.setText("8888");
        card.findViewById(R.id.tv_jihuocard_acti).performClick();
        AppLauncher.settle();
        // An unknown card is refused with the server's message, and the stored vip level stays
        // "1".
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs.getData("vip"));

        // Once the card exists, the same screen's retry succeeds: the vip level becomes "2", an
        // expiry date is saved and the screen finishes.
        server.addMembershipCard("VIP0001", "8888");
        card.findViewById(R.id.tv_jihuocard_acti).performClick();
        AppLauncher.settle();
        assertEquals("2", prefs.getData("vip"));
        assertFalse(prefs.getData("vipdate").isEmpty());
        assertTrue(card.isFinishing());
        // Coming back re-reads the saved expiry, so the membership screen shows the stored
        // vipdate.
        comeBack(vip);
        assertTrue(texts(vip).toString(), texts(vip).contains("会员有效期至: " + prefs.getData("vipdate")));
        comeBack(main);
        assertTrue("the badge shows", shown(R.id.imgv_vip_frag_my));

        // The card is now used, so a fresh activation screen with the same number and password is
        // refused.
        Activity again = open(vip, R.id.tv_jihuo_huiyuan_acti);
        ((EditText) again.findViewById(R.id.edt_zhongzhikahao_acti)).setText("VIP0001");
        ((EditText) again.findViewById(R.id.edt_chongzhimima_acti)).setText("8888");
        again.findViewById(R.id.tv_jihuocard_acti).performClick();
        AppLauncher.settle();
        assertEquals("该卡已被使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membershipEndingWithinADayEndsOnTime() {
        // After activation, advancing the main looper's clock by 61 minutes runs the app's delayed
        // expiry, which puts the vip level back to "1" and hides the badge with no further call.
        server.addMembershipCard("VIP0002", "6666", 1);
        Activity card = open(open(main, R.id.fl_vip_frag_my), R.id.tv_jihuo_huiyuan_acti);
        ((EditText) card.findViewById(R.id.edt_zhongzhikahao_acti)).setText("VIP0002");
        ((EditText) card.findViewById(R.id.edt_chongzhimima_acti)).setText("6666");
        card.findViewById(R.id.tv_jihuocard_acti).performClick();
        AppLauncher.settle();
        comeBack(main);
        assertTrue(shown(R.id.imgv_vip_frag_my));
        // idleFor moves Robolectric's clock and runs every main-looper task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertEquals("1", prefs.getData("vip"));
        assertFalse("the badge goes", shown(R.id.imgv_vip_frag_my));
    }

    @Test
    public void settingsKeepTheWifiSwitchOpenFeedbackAndResetAndLogOut() {
        Activity settings = open(main, R.id.tv_shezhi_frag_my);
        // The wifi check box saves "dakaikan" as "yes"; a second settings screen opened from main
        // shows it checked, so the state comes from preferences and not from the first screen.
        settings.findViewById(R.id.cb_wifi_shezhi_acti).performClick();
        assertEquals("yes", prefs.getData("dakaikan"));
        assertTrue(((CheckBox) open(main, R.id.tv_shezhi_frag_my).findViewById(R.id.cb_wifi_shezhi_acti)).isChecked());
        settings.findViewById(R.id.tv_fankui_shezhi_acti).performClick();
        assertEquals(AdviceFankuiActivity.class.getName(), started(settings));
        // The reset entry opens GetPwdActivity itself, showing its reset title.
        Activity reset = open(settings, R.id.tv_chongzhi_shezhi_acti);
        assertEquals(GetPwdActivity.class, reset.getClass());
        assertTrue(texts(reset).contains("重置密码"));

        // Logging out empties the stored phone and starts MainActivity.
        settings.findViewById(R.id.tv_tuichu_shezhi_acti).performClick();
        assertEquals("", prefs.getData("phone"));
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // That intent reaches the existing main screen as a new intent, which selects the home tab
        // and shows home content while main keeps running.
        comeBack(main, back);
        assertTrue(main.findViewById(R.id.imgv_nav_home).isSelected());
        assertFalse(main.isFinishing());
        assertTrue(texts(main).toString(), texts(main).contains("暑期课程开课通知"));
    }
}
