/*
 * Handles the server reply to the message delete request that MessageAdapter.deleteChecked sends.
 * An expired-token message pops the dialog from Dialogs and clears the stored preferences.
 * Otherwise a 'true' result starts XiaoxiActivity's refresh indicator, resets its edit button and
 * bottom bar, and takes the adapter out of edit mode, which unchecks every message.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.activity.XiaoxiActivity;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.CancelAttentionResponse;

class DeleteMessageCallback extends ResponseCallback<CancelAttentionResponse>{
    final MessageAdapter adapter;

    DeleteMessageCallback(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError() {
        Toast.makeText(adapter.context, "网络错误!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(CancelAttentionResponse response) {
        if ("token无效或已过期".equals(response.getMessage())){
            // Casts the adapter's context to Activity, so MessageAdapter must be created with an
            // Activity context.
            Dialogs.popDialog((Activity) adapter.context);
            adapter.preferences.clearData();
        }else {
            // Any result other than 'true' with any other message shows nothing to the user.
            if ("true".equals(response.getResult())){
                XiaoxiActivity.refreshLayout.setRefreshing(true);
                XiaoxiActivity.editButton.setText("编辑");
                XiaoxiActivity.bottomBar.setVisibility(View.GONE);
                adapter.setShow(false);
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
