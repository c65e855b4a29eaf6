/*
 * Handles the reply to the phone-rebinding request from PhoneBangdingActivity. An expired token
 * clears the saved prefs and shows the login dialog; any other reply toasts the server's message.
 * Only a "true" result saves the new number, posts it as event 11 and closes the screen.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.ApiResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 换绑手机的回调: on "true" the new number is saved under "phone", sent as event 11 and the screen closes.
 */
class PhoneBindCallback extends ResponseCallback<ApiResult> {
    final PhoneBangdingActivity activity;

    PhoneBindCallback(PhoneBangdingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResult response) {
        // The expired-token case returns early, so no toast appears and nothing is saved.
        if ("token无效或已过期".equals(response.getMessage())) {
            Dialogs.popDialog(activity);
            activity.prefs.clearData();
            return;
        }
        // The server's message is toasted for both success and failure replies.
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        if ("true".equals(response.getResult())) {
            // The number is read from the field when the reply arrives, trimmed, and the same text
            // goes into the pref and the event.
            activity.prefs.saveData("phone", activity.newPhoneEdit.getText().toString().trim());
            EventBus.getDefault().post(new MessageEvent(11, activity.newPhoneEdit.getText().toString().trim()));
            activity.killSelf();
        }
    }

    @Override
    public void onError() {
        // Only a toast; the screen stays open so the user can retry.
        Toast.makeText(activity, "网络访问错误!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }
}
