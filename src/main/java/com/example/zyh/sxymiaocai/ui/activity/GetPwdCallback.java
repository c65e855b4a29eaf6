/*
 * Handles the server reply for GetPwdActivity. The server's message is shown on every successful
 * reply, and only a result of "true" also closes the activity through killSelf. A network failure
 * shows a fixed error toast.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.Toast;

import com.example.zyh.sxymiaocai.ui.entity.ApiResult;
import com.example.zyh.sxylibrary.net.ResponseCallback;

class GetPwdCallback extends ResponseCallback<ApiResult> {

    final GetPwdActivity activity;

    GetPwdCallback(GetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResult response) {
        Toast.makeText(this.activity.context,response.getMessage(),Toast.LENGTH_SHORT).show();
        if("true".equals(response.getResult())){
            this.activity.killSelf();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(this.activity.context,"网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }
}
