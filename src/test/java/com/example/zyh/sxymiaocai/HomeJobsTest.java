/*
 * Exercises the app from its launch screen through its main screens under Robolectric, with a
 * fresh backend rule for each test. Each test launches through AppLauncher, clicks or pulls,
 * settles the looper and then checks the next started intent or activity, the visible texts, or
 * the latest dialog. SXYApplication.checkUpdate is shared static state: it is off before every
 * test and switched on only where the update dialog is under test. The backend address is read
 * from the "sxy.server" system property, which tests point at an unreachable or closing port to
 * make requests fail, and then point back. The tests cover the guide, the tabs and back press, the
 * update and network dialogs, the home page, cached and refreshed pages, notice paging and search.
 */
package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zyh.sxymiaocai.AppLauncher.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.ui.activity.BannerDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.DianboCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.GongGaoListActivity;
import com.example.zyh.sxymiaocai.ui.activity.GongaoDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.GuideActivity;
import com.example.zyh.sxymiaocai.ui.activity.LiveCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;
import com.example.zyh.sxymiaocai.ui.activity.SearchActivity;
import com.example.zyh.sxymiaocai.ui.activity.TeacherDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.TeacherListActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The start, the main screen, the update, the home page, the notices and the search, from the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();

    @Before
    public void quietApplication() {
        // With the check off, a launch brings up no update dialog; the update tests turn it back
        // on right before their launch.
        SXYApplication.checkUpdate = false;
    }

    private static Intent started(Activity from) {
        // Each call takes the next recorded intent off the queue, so assertions must follow the
        // order in which the screens were opened.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen `from` started is `cls`, with `id` under `key` in its data bundle when a key is given. */
    private static void assertOpens(Activity from, Class<?> cls, String key, int id) {
        // When key is null only the target class is checked, and id is ignored.
        Intent next = started(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (key != null) {
            assertEquals(id, next.getBundleExtra("datas").getInt(key));
        }
    }

    private static void tapRow(Activity a, int listId, int position) {
        AdapterView<?> list = a.findViewById(listId);
        // No row view is passed, so this works only for listeners that use the position or id,
        // which both equal position here.
        list.performItemClick(null, position, position);
    }

    /** Pulls the list down (refresh) or up (load more) and returns how many rows it then holds. */
    private static int pull(Activity a, int layoutId, boolean down) {
        // Setting the refreshing or loading-more flag fires the layout's listener the way a finger
        // pull would; settling then waits for the request and the new rows.
        SwipeToLoadLayout layout = a.findViewById(layoutId);
        if (down) {
            layout.setRefreshing(true);
        } else {
            layout.setLoadingMore(true);
        }
        AppLauncher.settle();
        // The row count is always read from the view with id swipe_target, whatever layoutId was
        // pulled, so each screen pulled here must hold its list under that id.
        return ((AdapterView<?>) a.findViewById(R.id.swipe_target)).getAdapter().getCount();
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs any work the click posted before the caller makes its
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideSwipesToTheMainScreenOrEntersAtOnce() {
        // Launching with true starts at the guide.
        GuideActivity guide = (GuideActivity) AppLauncher.launch(server, true);
        ViewGroup dots = guide.findViewById(R.id.ll_dot_guide_acti);
        ViewPager pager = guide.findViewById(R.id.vp_guide_acti);
        pager.setCurrentItem(1);
        // On page 1 only the second dot is enabled.
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());
        // Reaching page 3 opens the main screen and finishes the guide.
        pager.setCurrentItem(3);
        assertOpens(guide, MainActivity.class, null, 0);
        assertTrue(guide.isFinishing());

        // A second guide is built directly to check the enter button, which skips the pages.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(again.findViewById(R.id.tv_enter_guide_acti));
        assertOpens(again, MainActivity.class, null, 0);
        assertTrue(again.isFinishing());
    }

    @Test
    public void tabsSwitchAndMoreLinksAndBackTwiceLeaves() {
        // Launched without logging in, so the "my" tab opens the login screen instead of switching
        // tabs.
        MainActivity main = (MainActivity) AppLauncher.launch(server, false);
        TextView title = main.findViewById(R.id.tv_name_title_main);
        click(main.findViewById(R.id.fl_zbcourse));
        assertEquals("精品直播", title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.refresh_home_frag).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imgv_search_title_main).getVisibility());
        assertTrue(main.findViewById(R.id.imgv_nav_zbcourse).isSelected());
        assertEquals(Color.rgb(255, 130, 86), ((TextView) main.findViewById(R.id.tv_nav_zbcourse)).getCurrentTextColor());
        assertEquals(Color.rgb(153, 153, 153), ((TextView) main.findViewById(R.id.tv_nav_home)).getCurrentTextColor());
        click(main.findViewById(R.id.fl_course));
        assertEquals("视频课程", title.getText().toString());
        click(main.findViewById(R.id.fl_my));
        assertOpens(main, LoginActivity.class, null, 0);
        // The title still shows the previous tab, so the failed switch left the tab unchanged.
        assertEquals("视频课程", title.getText().toString());

        click(main.findViewById(R.id.fl_home));
        click(main.findViewById(R.id.tv_more_anli_frag_home));
        // The "more" link starts the main screen again; its intent is handed to the landed
        // activity through pause, new intent and resume, which switches the tab.
        AppLauncher.landed.pause().newIntent(started(main)).resume();
        assertEquals("精品直播", title.getText().toString());
        click(main.findViewById(R.id.fl_home));
        click(main.findViewById(R.id.tv_more_lubo_frag_home));
        AppLauncher.landed.pause().newIntent(started(main)).resume();
        assertEquals("视频课程", title.getText().toString());
        click(main.findViewById(R.id.fl_home));
        click(main.findViewById(R.id.tv_more_mingshi_frag_home));
        assertOpens(main, TeacherListActivity.class, null, 0);
        click(main.findViewById(R.id.tv_more_gg_frag_home));
        assertOpens(main, GongGaoListActivity.class, null, 0);

        main.onBackPressed();
        // The first back press only shows a toast; the second one, right after it, finishes the
        // activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        // Turned on before launching, so this launch shows the update dialog.
        SXYApplication.checkUpdate = true;
        MainActivity main = (MainActivity) AppLauncher.launch(server, false);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        click(update.findViewById(R.id.tv_go_gengxin_dialog));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Confirming the update replaces the update dialog with a separate progress dialog.
        assertNotSame(update, progress);
        AppLauncher.settle();
        // After settling, the download has reached 100 and the progress dialog has closed.
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.pb_xiazai_jindu_dialog)).getProgress());
        assertFalse(progress.isShowing());
        Intent install = started(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the downloaded file, which has the same 4096-byte size
        // the backend serves.
        assertEquals(4096, new File(install.getData().getPath()).length());
        assertFalse(update.isShowing());
    }

    @Test
    public void updateDialogIsForcedOptionalOrAbsentByVersion() {
        // A published version 2.0 marked forced gives a dialog that cannot be cancelled and has no
        // cancel button.
        server.publishVersion("2.0", true);
        SXYApplication.checkUpdate = true;
        AppLauncher.launch(server, false);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancle_gengxin_dialog).getVisibility());

        // Version 1.1, not forced, gives a cancellable dialog whose cancel button closes it.
        server.publishVersion("1.1", false);
        SXYApplication.checkUpdate = true;
        AppLauncher.launch(server, false);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(optional).isCancelable());
        click(optional.findViewById(R.id.tv_cancle_gengxin_dialog));
        assertFalse(optional.isShowing());

        server.publishVersion("1.0", false);
        SXYApplication.checkUpdate = true;
        AppLauncher.launch(server, false);
        // For version 1.0 no new dialog appears, so the latest dialog is still the optional one
        // from the previous launch.
        assertEquals(optional, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lostConnectionShowsTheNetworkDialog() {
        MainActivity main = (MainActivity) AppLauncher.launch(server, false);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast makes the app show its network
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog net = ShadowDialog.getLatestDialog();
        assertTrue(net.isShowing());
        click(net.findViewById(R.id.now));
        // The "now" button opens the system settings and closes the dialog.
        assertEquals("android.settings.SETTINGS", started(main).getAction());
        assertFalse(net.isShowing());

        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // A second loss brings the dialog up again, and "wait" just closes it.
        click(again.findViewById(R.id.wait));
        assertFalse(again.isShowing());
    }

    @Test
    public void homePageOpensBannerNoticeAndGridDetails() {
        MainActivity main = (MainActivity) AppLauncher.launch(server, false);
        ViewPager banners = main.findViewById(R.id.vp_frag_home);
        ViewGroup dots = main.findViewById(R.id.ll_dot_group);
        // Two dots mean two banners.
        assertEquals(2, dots.getChildCount());
        int first = banners.getCurrentItem();
        // A little over two seconds of looper time lets the banner advance by one page on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(first + 1, banners.getCurrentItem());
        // The dot index is the page modulo 2; for example, if first is 4, page 5 enables dot 1 and
        // disables dot 0.
        assertTrue(dots.getChildAt((first + 1) % 2).isEnabled());
        assertFalse(dots.getChildAt(first % 2).isEnabled());

        banners.setCurrentItem(first);
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The pager keeps its neighbouring pages as children too; the one whose left edge
            // equals the scroll offset is the page on screen.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                click(banners.getChildAt(i));
            }
        }
        Activity bannerPage = AppLauncher.next(main);
        assertEquals(BannerDetailActivity.class, bannerPage.getClass());
        assertTrue(texts(bannerPage).contains("申论冲刺"));
        assertEquals(server.baseUrl() + "/files/banner1.html",
                shadowOf((WebView) bannerPage.findViewById(R.id.wv_banner_detail_acti)).getLastLoadedUrl());

        ViewGroup marquee = main.findViewById(R.id.marqueeView);
        click(marquee.getChildAt(1));
        // The second marquee item opens notice 2.
        assertOpens(main, GongaoDetailActivity.class, "gg", 2);

        tapRow(main, R.id.gv_frag_home_anli, 0);
        assertOpens(main, LiveCourseDetailActivity.class, "course_id", 201);
        tapRow(main, R.id.gv_frag_home_dianbo, 1);
        assertOpens(main, DianboCourseDetailActivity.class, "course_id", 102);
        // Opening a recorded course from the home grid stores "no" under is_free_course.
        assertEquals("no", new PreferenceHelper(main).getData("is_free_course"));
        tapRow(main, R.id.gv_frag_home_teacher, 2);
        assertOpens(main, TeacherDetailActivity.class, "teacher_id", 13);
    }

    @Test
    public void pullToRefreshLoadsTheHomePageOnceTheServerAnswers() {
        BackendServer down = new BackendServer();
        // Starting on port 0 and stopping at once leaves an address nobody answers, so the first
        // load fails.
        down.start(0);
        down.stop();
        MainActivity main = (MainActivity) AppLauncher.launch(down, false);
        assertFalse(texts(main).contains("申论写作入门"));
        // Only after the property points at the live backend does the refresh find the course.
        System.setProperty("sxy.server", server.baseUrl());
        ((SwipeToLoadLayout) main.findViewById(R.id.refresh_home_frag)).setRefreshing(true);
        AppLauncher.settle();
        assertTrue(texts(main).contains("申论写作入门"));
    }

    @Test
    public void offlineTheLastSavedHomePageShows() {
        AppLauncher.launch(server, false);
        server.stop();
        // The first launch saved the home page; with the backend stopped, the second launch shows
        // the saved page.
        MainActivity offline = (MainActivity) AppLauncher.launch(server, false);
        List<String> texts = texts(offline);
        assertTrue(texts.toString(), texts.contains("申论写作入门"));
        assertTrue(texts.toString(), texts.contains("王老师"));
        // The backend is started again on a free port once the offline check is done.
        server.start(0);
    }

    @Test
    public void noticeListPagesRefreshesAndOpensTheNotice() {
        MainActivity main = (MainActivity) AppLauncher.launch(server, false);
        click(main.findViewById(R.id.tv_more_gg_frag_home));
        Activity list = AppLauncher.next(main);
        AdapterView<?> rows = list.findViewById(R.id.swipe_target);
        // The first page holds four notices. Loading more adds the fifth, a second load adds
        // nothing, a refresh goes back to four, and loading more brings five again.
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(5, pull(list, R.id.refresh_gonggao_list_acti, false));
        assertEquals(5, pull(list, R.id.refresh_gonggao_list_acti, false));
        assertEquals(4, pull(list, R.id.refresh_gonggao_list_acti, true));
        assertEquals(5, pull(list, R.id.refresh_gonggao_list_acti, false));

        // Row 4, the fifth notice, is only present after loading more.
        tapRow(list, R.id.swipe_target, 4);
        Activity detail = AppLauncher.next(list);
        assertTrue(texts(detail).contains("新版题库上线"));
        assertTrue(texts(detail).contains("会计题库已更新至2024版。"));
    }

    private SearchActivity openSearch() {
        MainActivity main = (MainActivity) AppLauncher.launch(server, false);
        click(main.findViewById(R.id.imgv_search_title_main));
        return (SearchActivity) AppLauncher.next(main);
    }

    @Test
    public void searchShowsHotSearchesAndMatchingCoursesAndTeachers() {
        SearchActivity search = openSearch();
        assertTrue(texts(search).contains("教师资格"));
        // Tapping the first hot search runs it as the keyword and lists the matching courses.
        tapRow(search, R.id.lv_remen_search_acti, 0);
        AppLauncher.settle();
        List<String> courses = texts(search);
        assertTrue(courses.toString(), courses.contains("申论写作入门"));
        assertTrue(courses.toString(), courses.contains("申论冲刺直播课"));
        assertFalse(courses.toString(), courses.contains("教育学基础"));
        AdapterView<?> found = search.findViewById(R.id.swipe_target);
        // Row 1's view is reused for row 0 to check that a recycled live row loses its start time
        // when it shows a recorded course.
        View liveRow = found.getAdapter().getView(1, null, found);
        View recycled = found.getAdapter().getView(0, liveRow, found);
        assertEquals("a recorded course has no start time", "", ((TextView) recycled.findViewById(R.id.tv_time_anli_acti)).getText().toString());
        tapRow(search, R.id.swipe_target, 0);
        assertOpens(search, DianboCourseDetailActivity.class, "course_id", 101);
        // Opening a course from the search results stores "yes" under is_free_course, unlike the
        // home grid.
        assertEquals("yes", new PreferenceHelper(search).getData("is_free_course"));
        tapRow(search, R.id.swipe_target, 1);
        assertOpens(search, LiveCourseDetailActivity.class, "course_id", 201);

        // Tab 1 switches the search to teachers, and the results are then teacher rows.
        click(((ViewGroup) search.findViewById(R.id.tab_search_acti)).getChildAt(1));
        AppLauncher.settle();
        List<String> teachers = texts(search);
        assertTrue(teachers.toString(), teachers.contains("王老师"));
        assertFalse(teachers.toString(), teachers.contains("李老师"));
        tapRow(search, R.id.swipe_target, 0);
        assertOpens(search, TeacherDetailActivity.class, "teacher_id", 11);
    }

    @Test
    public void searchResultsReplaceOnPageOneAndAppendAfter() {
        SearchActivity search = openSearch();
        // The empty keyword matches all 8 seeded courses: two pages of 4.
        click(search.findViewById(R.id.tv_search_acti));
        AppLauncher.settle();
        AdapterView<?> rows = search.findViewById(R.id.swipe_target);
        assertEquals(4, rows.getAdapter().getCount());
        // Loading more appends the second page to reach 8 rows; refreshing replaces them with page
        // one's 4.
        assertEquals(8, pull(search, R.id.swipe_searchcourse, false));
        assertEquals(4, pull(search, R.id.swipe_searchcourse, true));
    }

    @Test
    public void searchLoadsMoreAfterItsFirstPageFailed() {
        SearchActivity search = openSearch();
        // Port 1 on the loopback address refuses the connection, so the first search page fails.
        System.setProperty("sxy.server", "http://127.0.0.1:1");
        click(search.findViewById(R.id.tv_search_acti));
        AppLauncher.settle();
        System.setProperty("sxy.server", server.baseUrl());
        // With the backend back, loading more still returns the first page's 4 courses.
        assertEquals(4, pull(search, R.id.swipe_searchcourse, false));
        System.setProperty("sxy.server", "http://127.0.0.1:1");
        click(((ViewGroup) search.findViewById(R.id.tab_search_acti)).getChildAt(1));
        AppLauncher.settle();
        System.setProperty("sxy.server", server.baseUrl());
        // The teacher search behaves the same way and finds its single match.
        assertEquals(1, pull(search, R.id.swipe_searchteacher, false));
    }

    /** A saved home page or live page that can't be read is dropped and asked for once more, not without end. */
    @Test
    public void anUnreadableSavedPageIsAskedForOnceMoreOnly() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.launch(server, false);
        // The live tab is opened so that its saved page is written to the cache as well.
        LiveJobsTest.openLiveTab(main);
        for (File saved : main.getCacheDir().listFiles(File::isFile)) {
            // A lone "{" cannot be parsed, so each saved page becomes unreadable.
            Files.writeString(saved.toPath(), "{");
        }
        AtomicInteger asked = new AtomicInteger();
        // The backlog of 50 lets queued connections wait for the loop, which accepts each one,
        // counts it and closes it at once, so every request fails after connecting.
        try (ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The loop ends when accept throws, which happens once the try block closes the server
            // socket.
            Thread taker = new Thread(() -> {
                while (true) {
                    try (Socket s = closing.accept()) {
                        asked.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            // A daemon thread cannot keep the JVM running if the loop is still blocked on accept.
            taker.setDaemon(true);
            taker.start();
            System.setProperty("sxy.server", "http://127.0.0.1:" + closing.getLocalPort());
            for (int id : new int[] {R.id.refresh_home_frag, R.id.refresh_zbcourse_frag}) {
                asked.set(0);
                ((SwipeToLoadLayout) main.findViewById(id)).setRefreshing(true);
                AppLauncher.settle();
                // The count taken after the first settle must stay the same after a second one,
                // which shows the failed reload was not retried again and again.
                int sent = asked.get();
                AppLauncher.settle();
                // At least one request must have been made, so the unreadable page was asked for
                // again.
                assertTrue(sent > 0);
                assertEquals(sent, asked.get());
            }
        }
    }
}
