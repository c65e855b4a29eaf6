package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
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
import com.example.zyh.sxymiaocai.ui.entity.CommentResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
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
    private final BackendServer server = new BackendServer();

    @Before
    public void startServer() {
        server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("sxy.server");
    }

    /** The live tab's list (after one page has come back). */
    static ListView openLiveTab(Activity main) {
        main.findViewById(R.id.fl_zbcourse).performClick();
        AppLauncher.settle();
        return main.findViewById(R.id.refresh_zbcourse_frag).findViewById(R.id.swipe_target);
    }

    /** Creates and resumes the screen `from` started last, and lets its requests come back. */
    static ActivityController<? extends Activity> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            AppLauncher.settle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> texts(View v) {
        return AppLauncher.texts(v, new ArrayList<>());
    }

    /** An operation sent for the logged-in user through the app's own request class, as its screens send it. */
    static void send(String op, Object... namesAndValues) {
        RequestParams p = new RequestParams();
        p.addParam("user_id", new PreferenceHelper(RuntimeEnvironment.getApplication()).getData("uid"));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            p.addParam((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
        new NetRequest(true, "https://app.lessons.example/api/" + op, p, new ResponseCallback<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse r) {
                assertEquals(r.getMessage(), "true", r.getResult());
            }

            @Override
            public void onError() {
                throw new AssertionError(op);
            }

            @Override
            public void onFinish() {
            }
        }).doNet();
        AppLauncher.settle();
    }

    /** Opens the detail of a live course as its callers do (Bundle "course_id"). */
    static ActivityController<LiveCourseDetailActivity> openDetail(int courseId) {
        Bundle b = new Bundle();
        b.putInt("course_id", courseId);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveCourseDetailActivity.class).putExtra("datas", b);
        ActivityController<LiveCourseDetailActivity> c = Robolectric.buildActivity(LiveCourseDetailActivity.class, i).setup();
        AppLauncher.settle();
        return c;
    }

    @Test
    public void liveTabPagesRefreshesAndShowsTheSavedPageOffline() {
        ListView list = openLiveTab(AppLauncher.launch(server, false));
        assertEquals(4, list.getCount());
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("申论冲刺直播课", "王老师", "2030-06-01 19:00:00  开播", "3560人观看")));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(6, list.getCount());
        swipe.setRefreshing(true);
        AppLauncher.settle();
        assertEquals(4, list.getCount());
        swipe.setLoadingMore(true);
        AppLauncher.settle();
        System.setProperty("sxy.server", "http://127.0.0.1:1"); // offline: nothing answers there
        swipe.setRefreshing(true);
        AppLauncher.settle();
        // Offline, the refresh shows the saved first page.
        assertEquals(4, list.getCount());
        assertEquals("申论冲刺直播课", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_zhibo_list_frag)).getText());
    }
}
