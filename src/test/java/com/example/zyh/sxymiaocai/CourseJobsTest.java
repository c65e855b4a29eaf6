/*
 * Drives the video-course screens under Robolectric against the stub backend, reaching the seeded
 * courses through the course tab. Tests reach a course detail through open, move playback with
 * play and seekTo, and read positions from the mm:ss start label. Login, membership and the
 * wifi-only setting come from the login screen or the shared preferences. The network state comes
 * from the ShadowConnectivityManager plus a connectivity broadcast. The detail controller is kept
 * so that leave can run the screen's stop and destroy before the next open.
 */
package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zyh.sxymiaocai.AppLauncher.text;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.download.DownloadManager;
import com.example.zyh.sxymiaocai.ui.activity.CommentDianboActivity;
import com.example.zyh.sxymiaocai.ui.activity.DianboCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.HuiyuanActivity;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The video courses from the course tab: the list and its filter, the course detail and what it starts. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * A fresh backend for every test, so edits to server data and the state the stub keeps stay
     * within one test.
     */
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();
    /**
     * The main screen of the current launch; open reads the intents it starts.
     */
    private MainActivity main;
    /**
     * Controller of the detail screen opened last, which leave uses to run the rest of its
     * lifecycle.
     */
    private ActivityController<DianboCourseDetailActivity> detail;

    /** Starts the app, logs the seeded user in if asked, and opens the course tab; returns its list. */
    private ListView courseTab(boolean login) {
        // A later start lands on the main screen, so the cast holds.
        main = (MainActivity) AppLauncher.launch(server, false);
        if (login) {
            // Only what the login saves carries over; the login screen is finished so it is not
            // left open.
            AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD).finish();
        }
        main.findViewById(R.id.fl_course).performClick();
        AppLauncher.settle();
        // Searching inside the course tab's refresh layout picks that tab's list even if other
        // layouts use swipe_target too.
        return (ListView) ((View) main.findViewById(R.id.refresh_course_frag)).findViewById(R.id.swipe_target);
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row view afresh, with no view to recycle, and takes its first visible
            // text, which is the course title for these rows.
            names.add(AppLauncher.texts(list.getAdapter().getView(i, null, list), new ArrayList<>()).get(0));
        }
        return names;
    }

    private static void clickRow(ListView list, int position) {
        // The freshly built row view is passed as the clicked view, with the position also used as
        // the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void courseTabPagesFiltersAndOpensTheDetail() {
        ListView list = courseTab(false);
        // The first page holds four courses, and loading more adds one.
        assertEquals(List.of("申论写作入门", "行测数量关系精讲", "教育学基础", "教育心理学"), rows(list));
        ((SwipeToLoadLayout) main.findViewById(R.id.refresh_course_frag)).setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, rows(list).size());

        main.findViewById(R.id.tv_shaixuan_course_frag).performClick();
        // The filter popup's content; the same view works again after the popup reopens.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(pop, "教师资格").performClick();
        withText(pop, "免费").performClick();
        // Choosing the category and the free option and then confirming leaves one course.
        withText(pop, "确定").performClick();
        AppLauncher.settle();
        assertEquals(List.of("教育学基础"), rows(list));

        main.findViewById(R.id.tv_shaixuan_course_frag).performClick();
        // Reset brings back the four-course first page and selects the all option.
        withText(pop, "重置").performClick();
        AppLauncher.settle();
        assertEquals(4, rows(list).size());
        assertTrue(withText(pop, "全部").isSelected());

        clickRow(list, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DianboCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 opens course 102, and the tap also records in the preferences that this course is
        // not free.
        assertEquals(102, next.getBundleExtra("datas").getInt("course_id"));
        assertEquals("no", prefs("is_free_course"));
    }

    /** Opens the detail of the course in this row of the course tab, as a tap does. */
    private DianboCourseDetailActivity open(ListView list, int row) {
        clickRow(list, row);
        // The detail is created with the intent the tap started, and its controller is kept for
        // leave.
        detail = AppLauncher.nextController(shadowOf(main).getNextStartedActivity());
        return detail.get();
    }

    /** Moves the seek bar to a second as a user's drag does. */
    private static void seekTo(DianboCourseDetailActivity d, int second) {
        SeekBar bar = d.findViewById(R.id.seekBar_dianbo);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Calling the listener around setProgress makes the change look like a user's drag, so the
        // screen seeks.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(second);
        drag.onStopTrackingTouch(bar);
    }

    /** Lets the player run; the screen shows progress at most twice a second of real time. */
    private static void play(int seconds) {
        // The real 600 ms let the next progress update through before idleFor moves the looper
        // clock by the given seconds.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void detailShowsTheCourseAndPlaysItsSectionsInTurn() {
        DianboCourseDetailActivity d = open(courseTab(true), 0);
        List<String> texts = AppLauncher.texts(d);
        // Row 0 is the free course; its title, category, price label and both section titles are
        // on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("申论写作入门", "公务员", "免费", "审题与立意", "材料概括")));
        d.findViewById(R.id.tv_course_detail_dianbo).performClick();
        View intro = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The intro popup shows the title and the teacher.
        assertTrue(AppLauncher.texts(intro, new ArrayList<>()).containsAll(List.of("申论写作入门", "王老师", " / 权威导师")));

        d.findViewById(R.id.bt_play).performClick();
        play(1);
        assertEquals("00:01", text(d, R.id.tv_start));
        // Seeking to 599 and playing three more seconds carries playback past the first section
        // into the second, which then shows 00:01.
        seekTo(d, 599);
        play(2);
        play(1);
        assertEquals("材料概括", text(d, R.id.tv_biaoti_current_dianbodetail_acti));
        assertEquals("00:01", text(d, R.id.tv_start));

        // Choosing the first section in the contents list plays it again from its start.
        clickRow(d.findViewById(R.id.lv_course_mulu_dianbo_acti), 0);
        play(1);
        assertEquals("审题与立意", text(d, R.id.tv_biaoti_current_dianbodetail_acti));
        assertEquals("00:01", text(d, R.id.tv_start));
    }

    /** A section whose only media is not of the standard definition leaves the other sections' videos in place. */
    @Test
    public void aSectionWithoutStandardMediaKeepsTheNextSectionsVideo() {
        // Changed before the launch, so the detail reads the edited data.
        server.table("courses").getJSONObject(0).getJSONArray("sections").getJSONObject(0)
                .getJSONArray("QCList").getJSONObject(0).put("definition", 20);
        ListView list = courseTab(true);
        DianboCourseDetailActivity d = open(list, 0);
        clickRow(d.findViewById(R.id.lv_course_mulu_dianbo_acti), 1);
        play(1);
        assertEquals("材料概括", text(d, R.id.tv_biaoti_current_dianbodetail_acti));
        // The other section still plays after the first section's media has been changed.
        assertEquals("00:01", text(d, R.id.tv_start));
        leave(d);

        // Reopened, the screen comes back to the section that was left and carries on from there.
        d = open(list, 0);
        d.findViewById(R.id.bt_play).performClick();
        play(1);
        assertEquals("材料概括", text(d, R.id.tv_biaoti_current_dianbodetail_acti));
        // String comparison works here because the label is zero-padded mm:ss.
        assertTrue(text(d, R.id.tv_start), text(d, R.id.tv_start).compareTo("00:01") >= 0);
    }

    /** Leaves the detail screen by its back button, through to its end. */
    private void leave(DianboCourseDetailActivity d) {
        d.findViewById(R.id.imgv_back_dianbodetail_acti).performClick();
        assertTrue(d.isFinishing());
        // finish alone does not run the rest of the lifecycle in Robolectric. The controller runs
        // pause, stop and destroy, so whatever the screen saves on leaving takes effect before the
        // next open.
        detail.pause().stop().destroy();
        AppLauncher.settle();
    }

    @Test
    public void loggedOutPlayOpensTheLoginScreen() {
        DianboCourseDetailActivity d = open(courseTab(false), 0);
        d.findViewById(R.id.bt_play).performClick();
        // Without a saved login, play starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nonMemberGetsTheTrialMinutesThenTheMemberDialog() {
        // Row 1 is the member course, opened by a logged-in user who is not a member.
        DianboCourseDetailActivity d = open(courseTab(true), 1);
        d.findViewById(R.id.bt_play).performClick();
        play(1);
        seekTo(d, 299);
        play(1);
        // From 299, one second reaches 05:00 (300 s), where the trial stops and the member dialog
        // opens.
        assertEquals("05:00", text(d, R.id.tv_start));
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        assertNotNull(vip.findViewById(R.id.tv_go_dialog_vip));
        // Five more seconds leave the position at 05:00, so playback stays stopped.
        play(5);
        assertEquals("05:00", text(d, R.id.tv_start));

        // A section without trial minutes asks at once and plays nothing.
        clickRow(d.findViewById(R.id.lv_course_mulu_dianbo_acti), 2);
        // A different dialog, opened at once for the section that has no trial minutes.
        assertNotSame(vip, ShadowDialog.getLatestDialog());
        play(2);
        assertEquals("排列组合", text(d, R.id.tv_biaoti_current_dianbodetail_acti));
        // The section is selected, but nothing plays.
        assertEquals("00:00", text(d, R.id.tv_start));
    }

    @Test
    public void memberPlaysEverySectionOfAMemberCourse() {
        ListView list = courseTab(true);
        // With "2" saved under "vip", the same user plays as a member.
        new PreferenceHelper(main).saveData("vip", "2");
        DianboCourseDetailActivity d = open(list, 1);
        d.findViewById(R.id.bt_play).performClick();
        play(1);
        seekTo(d, 400);
        play(1);
        // 400 plus one second is 401 s, shown as 06:41.
        assertEquals("06:41", text(d, R.id.tv_start));
        clickRow(d.findViewById(R.id.lv_course_mulu_dianbo_acti), 2);
        play(1);
        assertEquals("00:01", text(d, R.id.tv_start));
        // No dialog has been shown at any point in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network; any other value gives a connected network of
        // that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast lets receivers the app registered see the change, and idling delivers it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiOnlySettingPlaysOnWifiAlone() {
        ListView list = courseTab(true);
        // Turns on the setting that limits playback to wifi.
        new PreferenceHelper(main).saveData("dakaikan", "yes");
        DianboCourseDetailActivity d = open(list, 0);
        network(ConnectivityManager.TYPE_MOBILE);
        d.findViewById(R.id.bt_play).performClick();
        // On mobile data, play is refused with a toast and the position stays at 00:00.
        assertEquals("您已设置仅wifi状态播放", ShadowToast.getTextOfLatestToast());
        play(1);
        assertEquals("00:00", text(d, R.id.tv_start));
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.bt_play).performClick();
        play(1);
        // After the switch to wifi, the same button plays.
        assertEquals("00:01", text(d, R.id.tv_start));
    }

    @Test
    public void leavingSavesTheSectionAndSecondAndReopeningResumesThere() {
        ListView list = courseTab(true);
        DianboCourseDetailActivity d = open(list, 0);
        clickRow(d.findViewById(R.id.lv_course_mulu_dianbo_acti), 1);
        play(1);
        seekTo(d, 42);
        play(1);
        // Leaving saves the section and the position reached.
        leave(d);

        d = open(list, 0);
        // Reopened, the detail shows the saved section before play is pressed.
        assertEquals("材料概括", text(d, R.id.tv_biaoti_current_dianbodetail_acti));
        d.findViewById(R.id.bt_play).performClick();
        play(1);
        play(1);
        // Playback resumes from the saved second, not from 00:00.
        assertEquals("00:44", text(d, R.id.tv_start));
    }

    @Test
    public void favouriteTurnsOnAndOffAndShowsWhenReopened() {
        ListView list = courseTab(true);
        // Two rounds on the same course, the first turning the favourite on and the second off, so
        // the stub must keep the state between opens.
        for (String toast : List.of("收藏成功", "取消收藏成功")) {
            DianboCourseDetailActivity d = open(list, 0);
            View favourite = d.findViewById(R.id.imgv_shoucang_dianbo_acti);
            // The icon is selected on opening only in the second round, after the first round
            // saved it.
            assertEquals(toast.equals("取消收藏成功"), favourite.isSelected());
            favourite.performClick();
            AppLauncher.settle();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            leave(d);
        }
        // After both rounds the icon opens unselected.
        assertFalse(open(list, 0).findViewById(R.id.imgv_shoucang_dianbo_acti).isSelected());
    }

    @Test
    public void commentsPageAndANewRatingShowsInTheList() {
        ListView list = courseTab(true);
        DianboCourseDetailActivity d = open(list, 2);
        ListView comments = d.findViewById(R.id.lv_comment_dianbo_acti);
        // Row 2's course has four comments on the first page and a fifth after loading more, and
        // the heading shows the total.
        assertEquals(4, comments.getAdapter().getCount());
        ((SwipeToLoadLayout) d.findViewById(R.id.loadmore_comment_dianbo_acti)).setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, comments.getAdapter().getCount());
        assertTrue(comments.isShown());
        assertEquals("学员评价 5", text(d, R.id.tv_pingjia_dianbo_num));
        leave(d);

        d = open(list, 0);
        d.findViewById(R.id.tv_pingjia_dianbo_acti).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        // The rating screen is built from the intent the detail started, and the detail stays open
        // beneath it.
        CommentDianboActivity rate = Robolectric.buildActivity(CommentDianboActivity.class, next).setup().get();
        ((EditText) rate.findViewById(R.id.edt_comemt_acti)).setText("审题方法讲得透彻");
        ((RatingBar) rate.findViewById(R.id.ratingbar_dengji_dianbo_acti)).setRating(4);
        rate.findViewById(R.id.tv_fabiao_comment_acti).performClick();
        AppLauncher.settle();
        assertTrue(rate.isFinishing());
        comments = d.findViewById(R.id.lv_comment_dianbo_acti);
        // The detail, still open, now lists only the one new comment.
        assertEquals(1, comments.getAdapter().getCount());
        View row = comments.getAdapter().getView(0, null, comments);
        assertNotNull(withText(row, "审题方法讲得透彻"));
        // The author shows as the phone's first three digits with the other eight masked, so
        // 13800138000 becomes 138********.
        assertNotNull(withText(row, "138********"));
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingbar_pingjia)).getRating(), 0f);
        // The prompt to rate is hidden once the user has rated.
        assertEquals(View.GONE, d.findViewById(R.id.ll_ispingjia_dianbo_detail_acti).getVisibility());
    }

    @Test
    public void recommendedCourseTakesOverTheScreen() {
        DianboCourseDetailActivity d = open(courseTab(true), 0);
        d.findViewById(R.id.bt_play).performClick();
        play(1);
        ListView recommended = d.findViewById(R.id.lv_course_tuijian_dianbo_acti);
        clickRow(recommended, 0);
        AppLauncher.settle();
        List<String> texts = AppLauncher.texts(d);
        // The recommended course replaces the content of the same screen, with its own title,
        // label, sections and a comment count of zero.
        assertTrue(texts.toString(), texts.containsAll(List.of("行测数量关系精讲", "VIP专享", "工程问题", "排列组合", "学员评价 0")));
        assertEquals(View.VISIBLE, d.findViewById(R.id.imgv_dianbo_detail).getVisibility());
        play(3);
        // The cover image shows again and 3 s of play leave 00:00, so the earlier playback has
        // stopped.
        assertEquals("00:00", text(d, R.id.tv_start));
    }

    @Test
    public void downloadsAreForMembersAndQueueThroughTheNetworkCheck() {
        ListView list = courseTab(true);
        DianboCourseDetailActivity d = open(list, 0);
        d.findViewById(R.id.imgv_download_dianbo_acti).performClick();
        // For a non-member, the download button opens a dialog whose button leads to the
        // membership screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_vipdown_dialog).performClick();
        assertEquals(HuiyuanActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        leave(d);

        new PreferenceHelper(main).saveData("vip", "2");
        // The download database outlives a test in one process: start from an empty queue.
        new DownloadManager().removeAll();
        d = open(list, 0);
        d.findViewById(R.id.imgv_download_dianbo_acti).performClick();
        AppLauncher.settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView sections = pop.findViewById(R.id.lv_download_dianbo_pop);
        network(-1);
        sections.getAdapter().getView(0, null, sections).findViewById(R.id.tv_state_download_pop_item).performClick();
        // With no active network, the section's download is refused.
        assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_MOBILE);
        sections.getAdapter().getView(0, null, sections).findViewById(R.id.tv_state_download_pop_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        // On mobile data a confirmation dialog comes first, and confirming queues one task for
        // course 101.
        assertEquals("成功加入下载队列", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DownloadManager().getTasks(101).size());
        network(ConnectivityManager.TYPE_WIFI);
        withText(pop, "全部下载").performClick();
        // On wifi, download all queues the rest without asking, two tasks in all.
        assertEquals(2, new DownloadManager().getTasks(101).size());
        // Task URLs point at the stub's base URL.
        assertEquals(server.baseUrl() + "/files/v1012.mp4", new DownloadManager().getTasks(101).get(1).getDownUrl());
    }

    private static String prefs(String key) {
        return new PreferenceHelper(RuntimeEnvironment.getApplication()).getData(key);
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        // Searches depth-first, and the first exact match wins. Views that are not visible are
        // searched too, unlike in AppLauncher.texts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Gives null when nothing under root matches.
        return null;
    }
}
