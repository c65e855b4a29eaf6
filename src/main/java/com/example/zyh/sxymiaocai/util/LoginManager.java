/*
 * Sends one login request and reports a successful result by posting a MessageEvent with code 17
 * and the returned data on the default EventBus. getInstance rebuilds the shared static parameters
 * on every call, but only a call that finds no instance constructs one and fires the request.
 * onFinish clears the instance, so a new request can be sent only after the previous one has
 * finished.
 */
package com.example.zyh.sxymiaocai.util;

import android.content.Context;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.entity.ApiResult;

import org.greenrobot.eventbus.EventBus;

//发起请求，成功后通过EventBus发送返回的数据
public class LoginManager {
    private static Context appContext;
    private static LoginManager instance;
    private static RequestParams requestParams;
    private static String loginData;
    private NetRequest request;

    /**
     * Reads the static requestParams, so getInstance must set them before constructing.
     */
    private LoginManager(Context context, String url, String phone) {
        request = new NetRequest(true, url, requestParams, new LoginCallback());
        request.doNet();//执行网络请求
    }

    public static LoginManager getInstance(Context context, String url, String phone) {
        appContext = context;
        requestParams = new RequestParams();
        requestParams.addParam("flag", "fs");
        requestParams.addParam("phone", phone);
        loginData = "";
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context, url, phone);
                }
            }
        }

        return instance;
    }

    class LoginCallback extends ResponseCallback<ApiResult> {
        @Override
        public void onSuccess(ApiResult apiResult) {
            Toast.makeText(appContext, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
            // Only the string true counts as success; the server message is toasted either way.
            if ("true".equals(apiResult.getResult())) {
                loginData = apiResult.getData();
                EventBus.getDefault().post(new MessageEvent(17, loginData));
            }
        }

        @Override
        public void onError() {
            Toast.makeText(appContext, "网络错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            instance = null;
        }
    }
}
