/*
 * Launches the app through AppLauncher against the rule's server, and the boolean passed to launch
 * picks a first run or a later one. Each test checks which activity the start ends on. The
 * later-run test also reads every text the home screen shows, so it depends on the notice, course
 * and teacher held in the server's seed.
 */
package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.zyh.sxymiaocai.ui.activity.GuideActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start through the app's own classes: splash, then the guide on a first run, else the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit creates a new test instance, and so a new Server, for each test.
     */
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();

    @Test
    public void firstRunLandsOnTheGuide() {
        Activity landed = AppLauncher.launch(server, true);
        assertEquals(GuideActivity.class, landed.getClass());
    }

    @Test
    public void laterRunShowsTheSeededHomePage() {
        Activity landed = AppLauncher.launch(server, false);
        assertEquals(MainActivity.class, landed.getClass());
        List<String> texts = AppLauncher.texts(landed);
        assertTrue(texts.toString(), texts.contains("暑期课程开课通知"));
        assertTrue(texts.toString(), texts.contains("申论写作入门"));
        assertTrue(texts.toString(), texts.contains("王老师"));
    }
}
