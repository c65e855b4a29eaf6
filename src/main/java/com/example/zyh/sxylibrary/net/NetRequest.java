/*
 * Runs one HTTP call per doNet and turns the body into the type argument of the callback's
 * ResponseCallback subclass. The constructor finds that type once. doNet copies the params, adds
 * the stored token and hands the call to a shared thread pool. send builds the form, reaches the
 * server and returns the body. The result goes back on the main thread as onSuccess or onError,
 * always followed by onFinish.
 */
package com.example.zyh.sxylibrary.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.SXYApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends the params as form fields (POST when post is true, else as the query) and parses the answer into the callback's T. */
public class NetRequest {
    /**
     * Shared by all requests; idle threads are reused, and every thread is a daemon.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    private final boolean post;
    private final String url;
    private final RequestParams params;
    private final ResponseCallback<Object> callback;
    private final Type type;

    public NetRequest(boolean post, String url, ResponseCallback<?> callback) {
        this(post, url, new RequestParams(), callback);
    }

    @SuppressWarnings("unchecked")
    public NetRequest(boolean post, String url, RequestParams params, ResponseCallback<?> callback) {
        this.post = post;
        this.url = url;
        this.params = params;
        this.callback = (ResponseCallback<Object>) callback;
        Type t = callback.getClass().getGenericSuperclass();
        // Walks up from the callback's class until it reaches ResponseCallback<X>. For new
        // ResponseCallback<User>(){} the first superclass already matches and type is User. For a
        // class extending another that extends ResponseCallback<List<Item>>, the loop moves up one
        // class and type is List<Item>. The callback must extend ResponseCallback with a concrete
        // type argument somewhere above it.
        while (!(t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResponseCallback.class)) {
            t = ((Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t)).getGenericSuperclass();
        }
        type = ((ParameterizedType) t).getActualTypeArguments()[0];
    }

    public void addParam(String key, Object value) {
        params.addParam(key, value);
    }

    /**
     * Putting into the map replaces any earlier value for the key, so this does the same as
     * addParam.
     */
    public void replaceParam(String key, Object value) {
        params.addParam(key, value);
    }

    public void removeParam(String key) {
        params.params.remove(key);
    }

    public void doNet() {
        // A copy, so params changed after this call do not touch the running request.
        final Map<String, Object> fields = new LinkedHashMap<>(params.params);
        String token = new PreferenceHelper(SXYApplication.context).getData("token");
        // getData returns "" for a missing key, so the token is sent only once one is stored; when
        // sent, it overrides any "token" param.
        if (!token.isEmpty()) {
            fields.put("token", token);
        }
        EXECUTOR.execute(() -> {
            Object result = null;
            try {
                // A null parse result or any exception ends in onError. This includes an HTTP
                // error status, which makes getInputStream throw.
                result = JSON.parseObject(send(fields), type);
            } catch (Exception ignored) {
            }
            final Object response = result;
            // Callbacks run on the main thread, so they may touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError();
                }
                callback.onFinish();
            });
        });
    }

    private String send(Map<String, Object> fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            Object v = e.getValue();
            // URLEncoder form-encodes keys and values, so "a b&c" becomes "a+b%26c"; a null value
            // is sent as an empty field.
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(v == null ? "" : v.toString(), "UTF-8"));
        }
        String target = url;
        // When the sxy.server system property is set, its value replaces the scheme, host and
        // port. getFile keeps the path and query of url, which are appended to that value.
        String server = System.getProperty("sxy.server");
        if (server != null) {
            target = server + new URL(url).getFile();
        }
        if (!post && form.length() > 0) {
            target += "?" + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        if (post) {
            conn.setDoOutput(true);
            // POST sends the same form text as the request body.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        // Reads the whole body in 8 KB chunks and decodes it as UTF-8; the connection is closed
        // even when reading fails.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
