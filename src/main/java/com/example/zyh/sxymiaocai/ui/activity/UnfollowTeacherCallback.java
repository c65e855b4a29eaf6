package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.CancelAttentionResponse;

/**
 * 取消关注的回调: on "true" the follow button shows the unfollowed state.
 */
class UnfollowTeacherCallback extends ResponseCallback<CancelAttentionResponse> {
    final TeacherDetailActivity activity;

    UnfollowTeacherCallback(TeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CancelAttentionResponse response) {
        if ("token无效或已过期".equals(response.getMessage())) {
            Dialogs.popDialog(activity);
            activity.userStore.clearData();
        } else if ("true".equals(response.getResult())) {
            activity.followButton.setSelected(false);
            Toast.makeText(activity, "取消关注成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "取消关注失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }
}
