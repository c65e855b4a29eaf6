/*
 * Runs the app's offline downloads end to end under Robolectric against the per-test backend rule,
 * starting from a launched, logged-in main screen. Each test queues the two sections of course 101
 * through DownloadManager and replays the service starts the app recorded. It then idles the
 * looper until DownLoadService stops itself, and reads the tasks back from the download database.
 * A subscriber on the default EventBus collects every DownloadEvent into a shared list for the
 * event-order test. The other tests go through the screens: the my-downloads list, the per-course
 * lessons list with pause, resume and delete, and the offline player with its playlist, control
 * bar, seek bar and rotation.
 */
package com.example.zyh.sxymiaocai;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.download.DownloadConfig;
import com.example.zyh.sxymiaocai.download.DownloadEvent;
import com.example.zyh.sxymiaocai.download.DownloadManager;
import com.example.zyh.sxymiaocai.ui.DownLoadService;
import com.example.zyh.sxymiaocai.ui.activity.ChildDownloadActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyDownloadActivity;
import com.example.zyh.sxymiaocai.ui.activity.PlayDownloadVideoActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.xutils.x;

/** Downloads and the offline player, from the app's start: queue, service, my downloads, lessons, player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Section i is queued as file v101(i+1).mp4 under the title built from i+1 and this name, so
     * the row titles asserted later come from here.
     */
    private static final String[] SECTIONS = {"审题与立意", "材料概括"};
    /**
     * Started fresh for each test; its baseUrl forms every download URL, and the file it serves is
     * 4096 bytes long, as every size assertion below expects.
     */
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();
    /**
     * Synchronized, and copied before it is walked, so an event added by another posting thread
     * cannot break the read loop.
     */
    private final List<DownloadEvent> events = Collections.synchronizedList(new ArrayList<>());
    private Activity main;

    @Before
    public void startAndLogIn() throws Exception {
        // The app is launched and logged in first, because the download entry is reached through
        // the "my" tab.
        main = AppLauncher.launch(server, false);
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        // xUtils keeps its first application and open database across the tests of one process: empty the user's.
        new DownloadManager();
        // Dropping the database removes tasks left by earlier tests in the same process, so
        // getTasks(101) returns only this test's two sections.
        x.getDb(DownloadConfig.getConfig()).dropDb();
        // Registered only after the database is cleared, so the list holds only events from this
        // test's work.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The default bus outlives the test; without this, old test instances would stay
        // subscribed and keep collecting events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDownloadEvent(DownloadEvent event) {
        events.add(event);
    }

    /** Queues the sections of course 101 with the arguments the course detail's download popup passes. */
    private void queue() {
        // Tasks are added in section order, which is also the order getTasks(101) returns them and
        // the order the service fetches them.
        DownloadManager manager = new DownloadManager();
        for (int i = 0; i < SECTIONS.length; i++) {
            manager.addTask(server.baseUrl() + "/files/v101" + (i + 1) + ".mp4", "第 " + (i + 1) + " 节 " + SECTIONS[i],
                    101, "申论写作入门", "https://app.lessons.example/images/course101.png");
        }
    }

    /** Follows the starts of DownLoadService that the app asked for and lets it run until it stops itself. */
    private DownLoadService runService() {
        ServiceController<DownLoadService> service = null;
        Intent started;
        int startId = 0;
        // Every recorded start is drained: the first intent builds and creates the service, and
        // each one is then delivered as a start command with a rising startId, as the system
        // would.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(DownLoadService.class, started).create();
            }
            service.startCommand(0, ++startId);
        }
        // Fails when the app queued work but never asked for the service.
        assertNotNull("service not started", service);
        // Up to 20 settle rounds are allowed; stopSelf is the only signal that the queue is done.
        for (int i = 0; i < 20 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            AppLauncher.settle();
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // One more settle lets the screens process the updates that arrived just before the
        // service stopped.
        AppLauncher.settle();
        return service.get();
    }

    /** The "my" tab's download entry. */
    private MyDownloadActivity openMyDownloads() {
        main.findViewById(R.id.fl_my).performClick();
        // Settling after the tab tap lets its fragment appear before the download entry is looked
        // up.
        AppLauncher.settle();
        main.findViewById(R.id.tv_mydownload_frag).performClick();
        return AppLauncher.next(main);
    }

    /** My downloads, then a tap on the first course. */
    private ChildDownloadActivity openLessons() {
        MyDownloadActivity my = openMyDownloads();
        ListView courses = my.findViewById(R.id.lv_mydownload_acti);
        // Position 0 is the only course, since only course 101 was queued.
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        return AppLauncher.next(my);
    }

    /**
     * getChildAt counts laid-out rows, so the position matches the adapter position only while the
     * list is not scrolled.
     */
    private static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceFetchesTheQueuedSectionsInTurnAndStops() throws Exception {
        queue();
        for (DownLoadTask task : new DownloadManager().getTasks(101)) {
            // Before the service runs, both queued tasks are still waiting.
            assertEquals(DownloadConfig.STATE_WAITING, task.getState());
        }
        runService();

        List<DownLoadTask> tasks = new DownloadManager().getTasks(101);
        assertEquals(2, tasks.size());
        for (int i = 0; i < 2; i++) {
            DownLoadTask task = tasks.get(i);
            assertEquals(DownloadConfig.STATE_FINISHED, task.getState());
            // Both the stored total and the downloaded size equal the 4096 bytes of the served
            // file.
            assertEquals(4096, task.getTotalsize());
            assertEquals(4096, task.getDownSize());
            byte[] body = Files.readAllBytes(new File(task.getVideoPath()).toPath());
            assertEquals(4096, body.length);
            // The file begins with its own name repeated, which shows section i+1 was saved from
            // v101(i+1).mp4 and not from the other URL.
            assertTrue(new String(body, UTF_8).startsWith("v101" + (i + 1) + ".mp4v101"));
        }
        // Posted through DownloadManager: size, speed and state, the first section finished before the second.
        List<Integer> finished = new ArrayList<>();
        boolean size = false, speed = false;
        for (DownloadEvent event : new ArrayList<>(events)) {
            // The flags only record that each code was seen at least once; how many times does not
            // matter.
            size |= event.getCode() == 192;
            speed |= event.getCode() == 191;
            if (event.getCode() == DownloadConfig.CODE_STATE_CHANGED && event.getTask().getState() == DownloadConfig.STATE_FINISHED) {
                finished.add(event.getTask().getVideoId());
            }
        }
        assertTrue(size && speed);
        // A finish order equal to the task order shows the sections were fetched one after the
        // other, not in parallel.
        assertEquals(List.of(tasks.get(0).getVideoId(), tasks.get(1).getVideoId()), finished);
    }

    @Test
    public void myDownloadsListsTheCourseOpensItsLessonsAndDeletesItWithItsFiles() {
        queue();
        runService();
        MyDownloadActivity my = openMyDownloads();
        View course = row(my, R.id.lv_mydownload_acti, 0);
        assertEquals("申论写作入门", text(course, R.id.tv_name_mydownload_item));
        // Both sections finished, so the count line reports 2 downloaded and 0 unfinished.
        assertEquals("已下载 2 节   未完成 0 节", text(course, R.id.tv_count_mydownload_item));

        ListView courses = my.findViewById(R.id.lv_mydownload_acti);
        courses.performItemClick(course, 0, 0);
        Intent lessons = shadowOf(my).getNextStartedActivity();
        assertEquals(ChildDownloadActivity.class.getName(), lessons.getComponent().getClassName());
        // The lessons screen receives the course id inside the "datas" bundle.
        assertEquals(101, lessons.getBundleExtra("datas").getInt("courseid"));

        // Read before the delete, because afterwards the tasks and their file paths are gone from
        // the database.
        List<DownLoadTask> tasks = new DownloadManager().getTasks(101);
        course.findViewById(R.id.tv_delete_mydownload_item).performClick();
        AppLauncher.settle();
        // The row leaves the adapter, the course leaves the database, and every section file is
        // removed from disk.
        assertEquals(0, courses.getAdapter().getCount());
        assertTrue(new DownloadManager().getCourse().isEmpty());
        for (DownLoadTask task : tasks) {
            assertFalse(new File(task.getVideoPath()).exists());
        }
    }

    @Test
    public void lessonsFollowTheDownloadAndArePausedResumedDeletedAndPlayed() {
        queue();
        // The lessons are opened before the service runs, so the first row still shows zero sizes
        // and zero speed.
        ChildDownloadActivity child = openLessons();
        assertEquals("第 1 节 审题与立意", text(row(child, R.id.lv_childdownload_acti, 0), R.id.tv_name_childdownload_item));
        assertEquals("0k/0k   0 k/s", text(row(child, R.id.lv_childdownload_acti, 0), R.id.tv_size_childdownload_item));

        // The second lesson is paused before its turn: the service fetches the first only and stops.
        row(child, R.id.lv_childdownload_acti, 1).findViewById(R.id.tv_state_childdownload_item).performClick();
        AppLauncher.settle();
        assertEquals("继续", text(row(child, R.id.lv_childdownload_acti, 1), R.id.tv_state_childdownload_item));
        // Only the first section is fetched, because the paused one is no longer waiting.
        runService();
        assertEquals("4k   已完成", text(row(child, R.id.lv_childdownload_acti, 0), R.id.tv_size_childdownload_item));
        assertEquals("0k/0k   已暂停", text(row(child, R.id.lv_childdownload_acti, 1), R.id.tv_size_childdownload_item));
        assertEquals(DownloadConfig.STATE_PAUSED, new DownloadManager().getTasks(101).get(1).getState());

        // Resumed: waiting again, the service is started and fetches it.
        row(child, R.id.lv_childdownload_acti, 1).findViewById(R.id.tv_state_childdownload_item).performClick();
        // No settle is needed before this: runService drains the start that the resume tap
        // recorded.
        runService();
        assertEquals("4k   已完成", text(row(child, R.id.lv_childdownload_acti, 1), R.id.tv_size_childdownload_item));

        // Deleted with its file.
        String path = new DownloadManager().getTasks(101).get(0).getVideoPath();
        row(child, R.id.lv_childdownload_acti, 0).findViewById(R.id.tv_delete_childdownload_item).performClick();
        AppLauncher.settle();
        assertFalse(new File(path).exists());
        assertEquals(1, new DownloadManager().getTasks(101).size());
        // With the first lesson gone, the second lesson moves up to row 0.
        assertEquals("第 2 节 材料概括", text(row(child, R.id.lv_childdownload_acti, 0), R.id.tv_name_childdownload_item));

        // A finished lesson opens the player with the finished lessons.
        ListView list = child.findViewById(R.id.lv_childdownload_acti);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent player = shadowOf(child).getNextStartedActivity();
        // Only finished lessons go to the player, so after the delete the list holds one video,
        // and pos 0 points at it.
        List<?> videos = (List<?>) player.getBundleExtra("datas").getSerializable("videos");
        assertEquals(1, videos.size());
        assertEquals(0, player.getBundleExtra("datas").getInt("pos"));
    }

    @Test
    public void offlinePlayerPlaysTheLessonFromItsFileWithItsControls() {
        queue();
        runService();
        ChildDownloadActivity child = openLessons();
        ListView lessons = child.findViewById(R.id.lv_childdownload_acti);
        // Tapping the second lesson opens the player on video index 1 of the two finished lessons.
        lessons.performItemClick(lessons.getChildAt(1), 1, 1);
        ActivityController<PlayDownloadVideoActivity> controller =
                Robolectric.buildActivity(PlayDownloadVideoActivity.class, shadowOf(child).getNextStartedActivity()).setup();
        PlayDownloadVideoActivity player = controller.get();
        idle(2);
        TextView time = player.findViewById(R.id.tv_start_downvideo);
        assertEquals(View.GONE, player.findViewById(R.id.imgv_downvideo_detail).getVisibility());
        // The times are read off the player's own labels: a position of 00:01 in a 10:00 video.
        assertEquals("00:01", time.getText().toString());
        assertEquals("10:00", ((TextView) player.findViewById(R.id.tv_duration_downvideo)).getText().toString());

        // The playlist: the decoded names, the playing lesson highlighted.
        assertEquals("第 1 节 审题与立意", text(row(player, R.id.lv_playvideo, 0), R.id.tv_jie_course_dianbo));
        // Only the playing lesson's row (index 1) gets the highlight colour; the others stay grey.
        assertEquals(Color.rgb(78, 78, 78), color(player, 0));
        assertEquals(Color.rgb(255, 130, 86), color(player, 1));

        // Tapping the video hides and shows the control bar; shown, it hides itself after 5 s.
        View video = player.findViewById(R.id.video_view_down_video);
        View controls = player.findViewById(R.id.ll_downvideo);
        video.performClick();
        assertEquals(View.GONE, controls.getVisibility());
        video.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Five seconds of looper time reach the automatic hide of the shown control bar.
        idle(5);
        assertEquals(View.GONE, controls.getVisibility());

        // Pause holds the time, play goes on; the seek bar moves the player.
        player.findViewById(R.id.bt_play_downvideo).performClick();
        String paused = time.getText().toString();
        idle(2);
        // While paused, two more seconds pass without the time label changing.
        assertEquals(paused, time.getText().toString());
        player.findViewById(R.id.bt_play_downvideo).performClick();
        SeekBar seek = player.findViewById(R.id.seekBar_downvideo);
        SeekBar.OnSeekBarChangeListener seeker = shadowOf(seek).getOnSeekBarChangeListener();
        seeker.onStartTrackingTouch(seek);
        // The progress is set between start and stop tracking, so the listener seeks on release:
        // 300 s is 05:00, and one more second of play shows 05:01.
        seek.setProgress(300);
        seeker.onStopTrackingTouch(seek);
        idle(1);
        assertEquals("05:01", time.getText().toString());

        // Another lesson from the playlist starts from its beginning.
        ListView playlist = player.findViewById(R.id.lv_playvideo);
        playlist.performItemClick(playlist.getChildAt(0), 0, 0);
        idle(1);
        // Switching lessons moves the highlight to row 0 and restarts the time from the beginning.
        assertEquals(Color.rgb(255, 130, 86), color(player, 0));
        assertEquals("00:01", time.getText().toString());

        // Rotation, then back: first to portrait, then closed.
        player.findViewById(R.id.bt_oritation_downvideo).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Robolectric does not rotate on request, so the test applies the landscape qualifier and
        // the configuration change itself.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        View box = player.findViewById(R.id.rl_downvideo);
        // In landscape the video box is 16:9; for example, a height of 360 gives a width of 640,
        // with 1 pixel allowed for integer rounding.
        assertEquals(box.getLayoutParams().height * 16 / 9, box.getLayoutParams().width, 1);
        // The first back press in landscape only asks for portrait; the activity must not finish
        // yet.
        player.findViewById(R.id.imgv_back_downvideodetail_acti).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Back in portrait, the same button closes the player.
        player.findViewById(R.id.imgv_back_downvideodetail_acti).performClick();
        assertTrue(player.isFinishing());
    }

    /** Player time; the player drops progress within 500 ms of wall-clock time of the last shown, so wait that out. */
    private static void idle(int seconds) {
        try {
            // 600 ms of real time clears the 500 ms window, so the next progress update is not
            // dropped.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // The looper's own time then moves forward, which runs the player's timed updates for that
        // many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int color(Activity player, int position) {
        // The colour of a playlist row's title shows which lesson is playing.
        return ((TextView) row(player, R.id.lv_playvideo, position).findViewById(R.id.tv_jie_course_dianbo))
                .getCurrentTextColor();
    }
}
