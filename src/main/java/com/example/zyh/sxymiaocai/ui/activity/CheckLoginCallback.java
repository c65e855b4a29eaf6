/*
 * Acts on the reply to a login probe. Only a message that exactly matches the invalid-or-expired
 * token text does anything: it closes the download popup if one exists, wipes the stored user data
 * and shows the login dialog. Every other reply is ignored, and so is a network error.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.MsgListResponse;

/**
 * Login probe made when the download list opens: an expired login closes the list, clears the
 * user data and shows the login dialog.
 */
class CheckLoginCallback extends ResponseCallback<MsgListResponse> {

    final DianboCourseDetailActivity activity;

    CheckLoginCallback(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MsgListResponse response) {
        if ("token无效或已过期".equals(response.getMessage())) {
            if (activity.downloadWindow != null) {
                activity.downloadWindow.dismiss();
            }
            activity.userStorage.clearData();
            Dialogs.popDialog(activity);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }
}
