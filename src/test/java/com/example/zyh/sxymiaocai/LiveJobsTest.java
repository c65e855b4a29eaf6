/*
 * Drives the app's live-course screens under Robolectric and checks what they show against the
 * data served by the BackendServer rule. Each test starts from AppLauncher.launch or a directly
 * built activity, logs in through AppLauncher where the user matters, and seeds server rows
 * through send. The helpers openLiveTab, openDetail and openMyLiveCourses reach screens, and row
 * and tap reach views inside them. Order matters: send reads the stored uid, so login comes first,
 * and every action that triggers a request is followed by AppLauncher.settle before asserting.
 * Some tests step activity lifecycles by hand so that one screen pauses and stops around the next
 * one's start.
 */
package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zyh.sxymiaocai.AppLauncher.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.ui.activity.CommentDianboActivity;
import com.example.zyh.sxymiaocai.ui.activity.FenyuanResultActivity;
import com.example.zyh.sxymiaocai.ui.activity.LiveCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyLiveCourseActivity;
import com.example.zyh.sxymiaocai.ui.activity.SelectTingkeActivity;
import com.example.zyh.sxymiaocai.ui.activity.SuccessOnlineActivity;
import com.example.zyh.sxymiaocai.ui.entity.AssessListResponse;
import com.example.zyh.sxymiaocai.ui.entity.CommentResponse;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The live courses' jobs from the app's start: the live tab, the live detail, enrolling, and "my live courses". */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /**
     * JUnit 4 builds a new test-class instance for each test method, so each test gets its own
     * server field; state changed through moveLive or table edits is made on that instance.
     */
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();

    /** The live tab's list (after one page has come back). */
    static ListView openLiveTab(Activity main) {
        // The click switches the main screen to the live tab, and settle lets its first page
        // arrive before the list is read.
        main.findViewById(R.id.fl_zbcourse).performClick();
        AppLauncher.settle();
        // The list is the swipe_target child of the tab's SwipeToLoadLayout; the tests cast
        // list.getParent() to that layout to drive paging, so they depend on this nesting.
        return main.findViewById(R.id.refresh_zbcourse_frag).findViewById(R.id.swipe_target);
    }

    /** An operation sent for the logged-in user through the app's own request class, as its screens send it. */
    static void send(String op, Object... namesAndValues) {
        RequestParams p = new RequestParams();
        // The user id comes from the stored "uid" preference, so callers log in before sending.
        p.addParam("user_id", new PreferenceHelper(RuntimeEnvironment.getApplication()).getData("uid"));
        // The arguments are read in pairs, names at even indexes and values at odd ones; an odd
        // count throws ArrayIndexOutOfBoundsException at i + 1. For example ("course_id", 201,
        // "grade", 4) adds course_id=201 and grade=4, with each value turned into a string by
        // String.valueOf.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            p.addParam((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
        new NetRequest(true, "https://app.lessons.example/api/" + op, p, new ResponseCallback<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse r) {
                // Fails with the server's message as the assertion text unless the reply's result
                // is "true".
                assertEquals(r.getMessage(), "true", r.getResult());
            }

            @Override
            public void onError() {
                // The error names the operation, so a failed seeding request shows which op it
                // was.
                throw new AssertionError(op);
            }

            @Override
            public void onFinish() {
            }
        }).doNet();
        // Settling here lets the request finish before the caller opens screens that read the
        // seeded rows.
        AppLauncher.settle();
    }

    /** Opens the detail of a live course as its callers do (Bundle "course_id"). */
    static ActivityController<LiveCourseDetailActivity> openDetail(int courseId) {
        Bundle b = new Bundle();
        b.putInt("course_id", courseId);
        // The id travels inside a Bundle under the "datas" extra, the same shape the enrolment
        // result screen is checked to send at the end of this class.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveCourseDetailActivity.class).putExtra("datas", b);
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way when settle runs.
        ActivityController<LiveCourseDetailActivity> c = Robolectric.buildActivity(LiveCourseDetailActivity.class, i).setup();
        AppLauncher.settle();
        return c;
    }

    @Test
    public void liveTabPagesRefreshesAndShowsTheSavedPageOffline() {
        // The first page holds 4 rows. Loading more adds 2 (4 → 6), and a refresh replaces the
        // list with the first page again (6 → 4).
        ListView list = openLiveTab(AppLauncher.launch(server, false));
        assertEquals(4, list.getCount());
        List<String> rows = AppLauncher.texts(list, new ArrayList<>());
        assertTrue(rows.toString(), rows.containsAll(List.of("申论冲刺直播课", "王老师", "2030-06-01 19:00:00  开播", "3560人观看")));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(6, list.getCount());
        swipe.setRefreshing(true);
        AppLauncher.settle();
        assertEquals(4, list.getCount());
        // A second page is loaded again before going offline so the list holds 6 rows. The later
        // count of 4 then proves the failed refresh fell back to the saved first page rather than
        // keeping what was on screen.
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        System.setProperty("sxy.server", "http://127.0.0.1:1"); // offline: nothing answers there
        swipe.setRefreshing(true);
        AppLauncher.settle();
        // Offline, the refresh shows the saved first page.
        assertEquals(4, list.getCount());
        assertEquals("申论冲刺直播课", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_zhibo_list_frag)).getText());
    }

    @Test
    public void liveDetailShowsTheCourseFavouritesCommentsAndRecommendations() {
        Activity main = AppLauncher.launch(server, false);
        // Logging in first lets favouriting and commenting act for the seeded user.
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        ListView list = openLiveTab(main);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = AppLauncher.next(main);
        List<String> shown = AppLauncher.texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("申论冲刺直播课", "公务员", "2030-06-01 19:00:00开播", "预计时长2小时",
                "3560人观看", "王老师", " / 权威导师", "免费", "立即报名")));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_jianjie_live_detail_acti)).getLastLoadDataWithBaseURL().data.contains("考前申论冲刺"));
        // The course starts in the future, so the countdown shows days, hours, minutes and
        // seconds; the text itself is the failure message.
        assertTrue(text(detail, R.id.tv_timer_djs_live_acti), text(detail, R.id.tv_timer_djs_live_acti).matches("\\d+天\\d+小时\\d+分\\d+秒"));

        View favourite = detail.findViewById(R.id.imgv_shoucang_live_acti);
        // Each click toggles the favourite: the first selects the icon and shows one toast, the
        // second clears it and shows another.
        favourite.performClick();
        AppLauncher.settle();
        assertTrue(favourite.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        favourite.performClick();
        AppLauncher.settle();
        assertEquals(false, favourite.isSelected());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        // Four reviews are seeded and one more is written through the screen, making 5. The list
        // shows a first page of 4 with the newest at position 0, the header counts 5, and loading
        // more brings the fifth row.
        for (int i = 1; i <= 4; i++) {
            send("insertAssessList", "course_id", 201, "content", "第" + i + "条评价", "grade", 4);
        }
        detail.findViewById(R.id.tv_pj_live_acti).performClick();
        Activity write = AppLauncher.next(detail);
        assertEquals(CommentDianboActivity.class, write.getClass());
        ((EditText) write.findViewById(R.id.edt_comemt_acti)).setText("直播讲得很好");
        write.findViewById(R.id.tv_fabiao_comment_acti).performClick();
        // Publishing returns to the detail screen, whose review list reloads with the new comment.
        AppLauncher.settle();
        ListView comments = detail.findViewById(R.id.lv_pingjia_live_acti);
        assertEquals(4, comments.getCount());
        assertTrue(comments.isShown());
        assertEquals("直播讲得很好", ((AssessListResponse.AssessListData.CommentEntity) comments.getItemAtPosition(0)).getContent());
        assertEquals("学员评价 5", text(detail, R.id.tv_pingjia_num_dianbo));
        ((SwipeToLoadLayout) detail.findViewById(R.id.loadmore_comment_live_detail_acti)).setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, comments.getCount());

        ListView recommended = detail.findViewById(R.id.lv_course_tuijian_live_acti);
        // The second recommended row opens another live detail, checked by its title.
        recommended.performItemClick(recommended.getChildAt(1), 1, 1);
        Activity other = AppLauncher.next(detail);
        assertEquals(LiveCourseDetailActivity.class, other.getClass());
        assertEquals("会计实务答疑直播", text(other, R.id.tv_timu_live_detail_acti));
    }

    @Test
    public void enrolNeedsLoginShowsTheMemberDialogOrTheAttendanceChoiceAndEndsEnrolled() {
        Activity main = AppLauncher.launch(server, false);
        ListView list = openLiveTab(main);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // nextController builds a controller from the intent the main screen started, so the test
        // can step the detail's lifecycle.
        ActivityController<? extends Activity> detail = AppLauncher.nextController(shadowOf(main).getNextStartedActivity());
        detail.get().findViewById(R.id.tv_gobaoming_live_acti).performClick();
        // Logged out, enrolling only starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
        // The detail is torn down so the next tap on the row builds a fresh one that sees the
        // logged-in state.
        detail.pause().stop().destroy();

        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        shadowOf(main).getNextStartedActivity(); // the login screen's return to the main screen
        // The seeded user is an ordinary member ("vip" = "1"); course 202 is for VIP members.
        list.performItemClick(list.getChildAt(1), 1, 1);
        detail = AppLauncher.nextController(shadowOf(main).getNextStartedActivity());
        assertEquals("VIP专享", text(detail.get(), R.id.tv_ispay_live_detail_acti));
        detail.get().findViewById(R.id.tv_gobaoming_live_acti).performClick();
        // The VIP dialog opens in place of any new screen, which the null intent check confirms.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_dialog_vip));
        assertEquals(null, shadowOf(detail.get()).getNextStartedActivity());
        detail.pause().stop().destroy();

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        // Loading a second page (6 rows) first makes the later drop back to 4 show that returning
        // to the tab reloaded the list.
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(6, list.getCount());
        ActivityController<? extends Activity> home = AppLauncher.landed;
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The lifecycle calls follow Android's order when one screen starts another: the caller
        // pauses, the new screen is created, then the caller stops.
        home.pause();
        detail = AppLauncher.nextController(shadowOf(main).getNextStartedActivity());
        home.stop();
        detail.get().findViewById(R.id.tv_gobaoming_live_acti).performClick();
        detail.pause();
        // Enrolling in this course opens the attendance choice rather than a dialog.
        ActivityController<? extends Activity> choice = AppLauncher.nextController(shadowOf(detail.get()).getNextStartedActivity());
        assertEquals(SelectTingkeActivity.class, choice.get().getClass());
        detail.stop();
        // Choosing online enrolment leads to the success screen.
        choice.get().findViewById(R.id.tv_online_select_tingke_acti).performClick();
        choice.pause();
        ActivityController<? extends Activity> result = AppLauncher.nextController(shadowOf(choice.get()).getNextStartedActivity());
        assertEquals(SuccessOnlineActivity.class, result.get().getClass());
        choice.stop().destroy();
        // The detail's button text changes while the detail is stopped, before it is resumed.
        assertEquals("您已报名在线学习!", text(detail.get(), R.id.tv_gobaoming_live_acti));
        result.pause();
        detail.restart().start().resume();
        result.stop().destroy();
        // Back on the live tab: the list reloads (its first page again).
        detail.get().onBackPressed();
        detail.pause();
        // Resuming the home screen triggers the reload whose result is counted after settle.
        home.restart().start().resume();
        detail.stop().destroy();
        AppLauncher.settle();
        assertEquals(4, list.getCount());
    }

    /** Logs in from the start and registers the user for each course: type 0 online, 1 at branch 1. */
    static Activity launchRegistered(BackendServer server, int[] courseIds, int[] types) {
        Activity main = AppLauncher.launch(server, false);
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        // Consumes the intent the login screen started on return, so a later
        // getNextStartedActivity on main returns the next screen the test opens.
        shadowOf(main).getNextStartedActivity();
        for (int i = 0; i < courseIds.length; i++) {
            send("insertCourseReg", "course_id", courseIds[i], "type", types[i], "courts_id", 1);
        }
        return main;
    }

    /** The row view at a position, scrolled into view. */
    static View row(ListView list, int position) {
        // setSelection scrolls the row into view, and getChildAt needs an index relative to the
        // first visible row. For example, position 3 with first visible position 1 gives child 2.
        list.setSelection(position);
        AppLauncher.settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Goes through the "my" tab and its course entry, and returns the screen that entry starts.
     */
    static Activity openMyLiveCourses(Activity main) {
        main.findViewById(R.id.fl_my).performClick();
        AppLauncher.settle();
        main.findViewById(R.id.tv_kecheng_frag_my).performClick();
        return AppLauncher.next(main);
    }

    @Test
    public void myLiveCoursesListBothTabsPagedAndOpenResultsCodesAndTheAttendanceChoice() {
        // Six courses are registered, only 202 at a branch. Five have not begun and are paged 4
        // then 1, and course 203 is already over, so it appears alone in the started tab.
        Activity main = launchRegistered(server, new int[] {201, 202, 204, 205, 206, 203}, new int[] {0, 1, 0, 0, 0, 0});
        Activity my = openMyLiveCourses(main);
        assertEquals(MyLiveCourseActivity.class, my.getClass());
        ListView notStarted = my.findViewById(R.id.swipe_weibo).findViewById(R.id.swipe_target);
        ListView started = my.findViewById(R.id.swipe_yibo).findViewById(R.id.swipe_target);
        assertEquals(4, notStarted.getCount());
        ((SwipeToLoadLayout) notStarted.getParent()).setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, notStarted.getCount());
        assertEquals(1, started.getCount());
        List<String> shown = AppLauncher.texts(started, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("教师面试公开课", "已结束")));

        ViewGroup tabs = my.findViewById(R.id.tab_my_live_course_acti);
        ViewPager pager = my.findViewById(R.id.vp_my_live_course_acti);
        // Tabs and pager stay in step both ways: a tab click moves the pager, and moving the pager
        // selects the tab.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());

        // The first row is an online enrolment and opens the success screen marked as coming from
        // this list. The second is a branch enrolment and opens the branch result screen.
        notStarted.performItemClick(notStarted.getChildAt(0), 0, 0);
        Intent online = shadowOf(my).getNextStartedActivity();
        assertEquals(SuccessOnlineActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("fromMyLive", online.getStringExtra("flag"));
        notStarted.performItemClick(notStarted.getChildAt(1), 1, 1);
        assertEquals(FenyuanResultActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());

        TextView code = notStarted.getChildAt(1).findViewById(R.id.tv_huoqu_tingkema_myzhibo_frag);
        // The code button is hidden on the online row and is used only on the branch row.
        assertEquals(View.GONE, notStarted.getChildAt(0).findViewById(R.id.tv_huoqu_tingkema_myzhibo_frag).getVisibility());
        code.performClick();
        AppLauncher.settle();
        assertTrue(AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains("听课码已发送到您的手机,请注意查收"));

        // row() scrolls position 3 into view before its attendance-choice button is read.
        View choose = row(notStarted, 3).findViewById(R.id.tv_select_tingke_myzhibo_frag);
        assertEquals(View.VISIBLE, choose.getVisibility());
        choose.performClick();
        assertEquals(SelectTingkeActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a view as a finger does: only a clickable view takes the tap. */
    static void tap(View v) {
        // Down and up arrive at the same point (1, 1) inside the view, so the pair counts as a
        // click only when the view is enabled and clickable; performClick would call the listener
        // regardless.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppLauncher.settle();
    }

    static String playToast(Activity detail) {
        // Clearing earlier toasts keeps one left by a previous screen from being returned.
        ShadowToast.reset();
        detail.findViewById(R.id.bt_play).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playIsAllowedOnlyWhenTheLiveHasBegunHasNotEndedAndTheUserIsEnrolledOnline() {
        // Courses 201, 203 and 206 are enrolled online and 202 at a branch; 204 and 205 are not
        // enrolled.
        launchRegistered(server, new int[] {201, 202, 203, 206}, new int[] {0, 1, 0, 0});
        // moveLive takes second offsets from now for a live's begin and end: here course 205 and
        // course 206 began 60 s ago and end in an hour.
        server.moveLive(205, -60, 3600);
        server.moveLive(206, -60, 3600);
        Activity playing = openDetail(206).get();
        // With an online enrolment in a live that has begun, the play button and the cover image
        // are hidden.
        assertEquals(View.GONE, playing.findViewById(R.id.bt_play).getVisibility());
        assertEquals(View.GONE, playing.findViewById(R.id.imgv_live_detail).getVisibility());
        assertEquals("您已报名在线学习!", text(playing, R.id.tv_gobaoming_live_acti));

        assertEquals("直播未开始,请耐心等待", playToast(openDetail(201).get()));
        assertEquals("您报名的是分院学习,无法观看在线直播", playToast(openDetail(202).get()));
        assertEquals("直播已结束", playToast(openDetail(203).get()));
        assertEquals("报名即可观看直播", playToast(openDetail(204).get()));
        Activity closed = openDetail(205).get();
        // Course 205 has begun and the user is not enrolled, so enrolment is closed, yet its play
        // button stays visible and answers with a toast.
        assertEquals("报名已截止,无法观看直播", playToast(closed));
        assertEquals("报名已结束!", text(closed, R.id.tv_gobaoming_live_acti));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.bt_play).getVisibility());
    }

    @Test
    public void countdownAtZeroMarksTheLiveBegunAndStartsTheStreamForAnOnlineEnrolment() {
        launchRegistered(server, new int[] {201}, new int[] {0});
        // The live begins 30 s from now, so the countdown is still running when the detail opens.
        server.moveLive(201, 30, 3600);
        Activity detail = openDetail(201).get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_timer_djs_live_acti).getVisibility());
        assertEquals("直播未开始,请耐心等待", playToast(detail));
        // Idling 31 s of the main looper's clock runs the countdown past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_timer_djs_live_acti).getVisibility());
        // Hiding the play button and the loading image at zero shows the stream starting for the
        // online enrolment.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_play).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imgv_loading).getVisibility());
    }

    @Test
    public void aRegistrationMovesFromNotStartedToStartedWhenItsLiveBegins() {
        Activity my = openMyLiveCourses(launchRegistered(server, new int[] {201}, new int[] {0}));
        ListView notStarted = my.findViewById(R.id.swipe_weibo).findViewById(R.id.swipe_target);
        ListView started = my.findViewById(R.id.swipe_yibo).findViewById(R.id.swipe_target);
        assertEquals(1, notStarted.getCount());
        assertEquals(0, started.getCount());
        // The live now began a minute ago; each tab loads its own list, so both are refreshed.
        server.moveLive(201, -60, 3600);
        ((SwipeToLoadLayout) notStarted.getParent()).setRefreshing(true);
        ((SwipeToLoadLayout) started.getParent()).setRefreshing(true);
        AppLauncher.settle();
        assertEquals(0, notStarted.getCount());
        // With the not-started list empty, its empty-state view is shown.
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_wuweibo).getVisibility());
        assertEquals(1, started.getCount());
        List<String> shown = AppLauncher.texts(started, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("申论冲刺直播课", "正在直播")));
    }

    @Test
    public void startedLivesLoadAPageThatFailedOnTheNextPull() {
        int[] all = {201, 202, 203, 204, 205, 206};
        Activity main = launchRegistered(server, all, new int[] {0, 1, 0, 0, 0, 0});
        for (int id : all) {
            // Every live began two hours ago and ended one hour ago, so all six fall in the
            // started tab, paged as 4 then 2.
            server.moveLive(id, -7200, -3600);
        }
        ListView started = openMyLiveCourses(main).findViewById(R.id.swipe_yibo).findViewById(R.id.swipe_target);
        assertEquals(4, started.getCount());
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) started.getParent();
        // The next load-more request is made to fail; the pull after it still ends at 6, so the
        // failed page is fetched again rather than skipped.
        AppLauncher.loadMoreFailing(swipe, server);
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(6, started.getCount());
    }

    @Test
    public void myLiveCoursesOpenedLoggedOutLoadOnceTheUserHasLoggedIn() {
        launchRegistered(server, new int[] {201, 203}, new int[] {0, 0});
        // Clearing the preferences removes the stored uid, so the screen opens logged out.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).clearData();
        ActivityController<MyLiveCourseActivity> my = Robolectric.buildActivity(MyLiveCourseActivity.class).setup();
        AppLauncher.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(my.get()).getNextStartedActivity().getComponent().getClassName());
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        // The return from the login screen is stepped by hand; restarting and resuming makes the
        // screen load for the now logged-in user.
        my.pause().stop().restart().start().resume();
        AppLauncher.settle();
        // Course 201 has not begun and 203 is over, giving one row in each tab.
        assertEquals(1, ((ListView) my.get().findViewById(R.id.swipe_weibo).findViewById(R.id.swipe_target)).getCount());
        assertEquals(1, ((ListView) my.get().findViewById(R.id.swipe_yibo).findViewById(R.id.swipe_target)).getCount());
    }

    /** After the server refused an old token, the course panel still opens the course. */
    @Test
    public void theEnrolmentResultOpensItsCourseAfterTheTokenWasRefused() {
        launchRegistered(server, new int[0], new int[0]);
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveData("live_courseId", "201");
        // Changing the stored token makes the server refuse the app's saved one.
        server.table("users").getJSONObject(0).put("token", "replaced by a login elsewhere");
        Activity result = Robolectric.buildActivity(SuccessOnlineActivity.class).setup().get();
        AppLauncher.settle();
        // Building the screen empties the stored course id, yet the click below still opens course
        // 201, so the screen kept the id it read before clearing it.
        assertEquals("", new PreferenceHelper(result).getData("live_courseId"));
        result.findViewById(R.id.rl_success_online_acti).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getBundleExtra("datas").getInt("course_id"));
    }

    @Test
    public void theCodeButtonCannotBePressedWhileItCountsDown() {
        Activity my = openMyLiveCourses(launchRegistered(server, new int[] {202}, new int[] {1}));
        ListView list = my.findViewById(R.id.swipe_weibo).findViewById(R.id.swipe_target);
        // Counts the dialogs already shown, so only those opened by this test are compared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(list.getChildAt(0).findViewById(R.id.tv_huoqu_tingkema_myzhibo_frag));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // Robolectric's clock runs the countdown thread's one-second sleeps at once: the count is back at 0.
        TextView code = list.getChildAt(0).findViewById(R.id.tv_huoqu_tingkema_myzhibo_frag);
        assertEquals("重新获取听课码", code.getText().toString());
        ((MyLiveCourseEntity.DataBean.PageBean) list.getItemAtPosition(0)).setCount(42);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        AppLauncher.settle();
        // The row view is read again after the rebind, since the adapter may have replaced it.
        code = list.getChildAt(0).findViewById(R.id.tv_huoqu_tingkema_myzhibo_frag);
        assertEquals("42s后重新获取", code.getText().toString());
        tap(code);
        // The tap goes through touch dispatch, so the unchanged dialog count shows the button
        // takes no click while it counts down.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
