/*
 * Response handler for the study-history save request. Only the expired-token message triggers
 * anything; other successes, errors and the finish callback do nothing.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.BaseResponse;

/**
 * Reply of saving the study history. Only an expired login matters: the user data is cleared and,
 * while the screen is still open, the login dialog shows.
 */
class StudyHistoryCallback extends ResponseCallback<BaseResponse> {

    final DianboCourseDetailActivity activity;

    StudyHistoryCallback(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if ("token无效或已过期".equals(response.getMessage())) {
            activity.userStorage.clearData();
            // The user data is cleared either way. The dialog is skipped on an activity that is
            // already closing, where showing it could fail.
            if (!activity.isFinishing()) {
                Dialogs.popDialog(activity);
            }
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }
}
