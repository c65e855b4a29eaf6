/*
 * Handles the server reply for AdviceFankuiActivity: a result of exactly "true" shows a thanks
 * toast and finishes the screen held in the activity's context field, any other result shows the
 * server's message, and a network error shows a fixed notice.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.Toast;

import com.example.zyh.sxymiaocai.ui.entity.AdviceFankuiEntity;
import com.example.zyh.sxylibrary.net.ResponseCallback;

class AdviceFankuiCallback extends ResponseCallback<AdviceFankuiEntity> {

     final AdviceFankuiActivity activity;

    AdviceFankuiCallback(AdviceFankuiActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(AdviceFankuiEntity response) {
        if("true".equals(response.getResult())){
            Toast.makeText(this.activity.context,"感谢留言",Toast.LENGTH_SHORT).show();
            this.activity.context.finish();
        }else{
            Toast.makeText(this.activity.context,response.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(this.activity.context,"网络错误!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }
}
