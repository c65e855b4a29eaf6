/*
 * Shared launch and navigation helpers for the Robolectric tests, plus the runnable start command.
 * Tests launch the splash with launch and reach each next screen with next or nextController,
 * which turn the intent the last screen started into a created activity. They call settle after
 * actions so replies from the stub backend reach the main thread. All the helpers share the
 * "sxy.server" system property: launch sets it, the Server rule clears it, and loadMoreFailing
 * points it away and back.
 */
package com.example.zyh.sxymiaocai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.QiDongActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * The start command (README): the backend replacement on a free loopback port, QiDongActivity launched, the splash
 * run out, the texts of the screen it lands on printed and a screenshot saved to target/start-screen.png.
 * Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** The controller of the screen the last launch landed on (to hand it a new intent, as singleTask does). */
    static ActivityController<? extends Activity> landed;

    /** Launches the splash with the server set, lets it run out and returns the started activity, settled. */
    static Activity launch(BackendServer server, boolean firstRun) {
        // Set before the splash is created, so its first requests already go to the stub.
        System.setProperty("sxy.server", server.baseUrl());
        // commit writes synchronously, so the flag is in place before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ppppppppp", 0).edit()
                .putBoolean("first_run", firstRun).commit();
        Robolectric.buildActivity(QiDongActivity.class).setup();
        // Two seconds of looper time run the splash's delayed start; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The splash's next screen is recorded on the application's shadow, so the intent is taken
        // from there.
        landed = nextController(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return landed.get();
    }

    /** The seeded user's phone and password (backend-seed.json holds the password as the app encodes it). */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "123456";

    /** Logs the user in through the login screen's account tab, as a user does; returns the login screen. */
    static LoginActivity login(String phone, String password) {
        // Built without an intent, as a fresh login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_loginname_zh_frag)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_loginpwd_zh_frag)).setText(password);
        login.findViewById(R.id.tv_login_zh_frag).performClick();
        settle();
        return login;
    }

    /** Creates the screen that `from` has just started, with the intent it was given, and settles. */
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each start can be followed only
        // once.
        return AppLauncher.<T>nextController(shadowOf(from).getNextStartedActivity()).get();
    }

    /** Creates and resumes the screen this intent starts, with the intent, and settles; returns its controller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> nextController(Intent intent) {
        // setup carries the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) activityClass(intent), intent).setup();
        settle();
        return controller;
    }

    /** The text of this screen's TextView (or EditText). */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts this screen shows. */
    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The backend replacement as a rule: started on a free port before each test, stopped and unset after it. */
    static class Server extends BackendServer implements TestRule {
        @Override
        public Statement apply(Statement base, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    // Port 0 takes whatever port is free.
                    start(0);
                    try {
                        base.evaluate();
                    } finally {
                        // In finally, so a failing test still stops the server and unsets the
                        // property before the next test.
                        stop();
                        System.clearProperty("sxy.server");
                    }
                }
            };
        }
    }

    /** Pulls the list up while its requests go to a port where nothing answers, then points them back at the server. */
    static void loadMoreFailing(SwipeToLoadLayout swipe, BackendServer server) {
        System.setProperty("sxy.server", "http://127.0.0.1:1");
        swipe.setLoadingMore(true);
        // Settling before the property is restored lets the request run while it still points at
        // port 1.
        settle();
        System.setProperty("sxy.server", server.baseUrl());
    }

    /** Runs the main loop while the background requests come back. */
    static void settle() {
        // 100 rounds of 20 ms give background requests about 2 s of real time, and each idle runs
        // what they posted to the main thread. idle only runs tasks already due and does not move
        // the looper clock.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends settling early.
                return;
            }
        }
        // One last idle catches anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The started intent names its activity by class name, which is loaded by reflection;
            // an unknown name becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> texts(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // EditText is a TextView, so typed text is collected too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        // Uses a server of its own, since this method runs without the rule.
        BackendServer server = new BackendServer();
        server.start(0);
        try {
            // A later start: the first start shows the guide instead (StartTest covers both).
            Activity landed = launch(server, false);
            View decor = landed.getWindow().getDecorView();
            System.out.println("Landed on " + landed.getClass().getSimpleName() + ":");
            for (String text : texts(decor, new ArrayList<>())) {
                System.out.println("  " + text);
            }
            // The bitmap takes the laid-out size of the decor view, and native graphics mode makes
            // the draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The file is written into target/, which must already exist; PNG ignores the quality
            // value of 100.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }
}
