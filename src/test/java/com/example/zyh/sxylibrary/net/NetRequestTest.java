/*
 * Runs NetRequest under Robolectric against a local stub backend and checks the callback order,
 * the parsing of replies and that a saved token is sent along. The backend starts once for the
 * class on a free port. Each test points the "sxy.server" property at it, and send drives the main
 * looper until the request's finish callback arrives.
 */
package com.example.zyh.sxylibrary.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.SXYApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    /**
     * The shape replies are parsed into: public fields named after the reply's keys.
     */
    public static class Answer {
        public String result;
        public String message;
        public JSONObject data;
    }

    static class Recorder extends ResponseCallback<Answer> {
        /**
         * Callback names in the order they arrive, so tests can check that finish comes after
         * success or error.
         */
        final List<String> events = new ArrayList<>();
        Answer answer;

        @Override
        public void onSuccess(Answer response) {
            answer = response;
            events.add("success");
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        // Port 0 takes whatever port is free, and baseUrl reports it.
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearSetting() {
        // Clearing the server setting after each test keeps one test's target from leaking into
        // the next.
        System.clearProperty("sxy.server");
    }

    private static Recorder send(String url, RequestParams params) throws InterruptedException {
        Recorder cb = new Recorder();
        new NetRequest(true, url, params, cb).doNet();
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so
        // callbacks posted there run. If finish never arrives, the recorder comes back without it
        // and the event assertions fail.
        for (int i = 0; i < 500 && !cb.events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cb;
    }

    @Test
    public void answersReachTheLocalServerParsedAndCarryTheSavedToken() throws Exception {
        // Both URLs below name other hosts, yet the requests reach the stub, which the test relies
        // on this property to do.
        System.setProperty("sxy.server", server.baseUrl());
        RequestParams login = new RequestParams();
        login.addParam("phone", "13800138000");
        login.addParam("pwd", "it8evoYOzl6GGmCHdVggGw==");
        Recorder loggedIn = send("https://app.lessons.example/app/login", login);
        assertEquals(List.of("success", "finish"), loggedIn.events);
        assertEquals("true", loggedIn.answer.result);

        RequestParams asUser = new RequestParams();
        asUser.addParam("user_id", loggedIn.answer.data.getString("id"));
        String url = "https://app.training.example/App/getMsgSystemList";
        // Before any token is saved, the stub rejects the user's request. Saving the login's token
        // under "token" makes the same request pass.
        assertEquals("token无效或已过期", send(url, asUser).answer.message);
        new PreferenceHelper(SXYApplication.context).saveData("token", loggedIn.answer.data.getString("token"));
        assertEquals("true", send(url, asUser).answer.result);
    }

    @Test
    public void failureReachesOnErrorThenOnFinish() throws Exception {
        // Nothing answers on port 1, so the request fails.
        System.setProperty("sxy.server", "http://127.0.0.1:1");
        assertEquals(List.of("error", "finish"), send("https://app.lessons.example/app/login", new RequestParams()).events);
    }
}
