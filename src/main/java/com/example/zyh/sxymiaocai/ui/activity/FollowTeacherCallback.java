/*
 * Applies the reply to a follow or unfollow request to the teacher screen. One class serves both
 * requests: the follow flag picks the direction, and the one-argument constructor means follow. An
 * expired token shows the login dialog and clears the stored user data. A "true" result updates
 * the button and the fan count; any other result, or a network error, only shows a toast.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.CancelAttentionResponse;

/**
 * 添加关注 / 取消关注的回调: on "true" the follow button and the fan count show the new state.
 */
class FollowTeacherCallback extends ResponseCallback<CancelAttentionResponse> {
    final TeacherDetailActivity activity;
    private final boolean follow;

    FollowTeacherCallback(TeacherDetailActivity activity) {
        this(activity, true);
    }

    FollowTeacherCallback(TeacherDetailActivity activity, boolean follow) {
        this.activity = activity;
        this.follow = follow;
    }

    @Override
    public void onSuccess(CancelAttentionResponse response) {
        if ("token无效或已过期".equals(response.getMessage())) {
            Dialogs.popDialog(activity);
            activity.userStore.clearData();
        } else if ("true".equals(response.getResult())) {
            activity.followButton.setSelected(follow);
            // The fan count is read back from the view. "粉丝 " is three characters, so "粉丝 12"
            // gives 12, which becomes 13 on follow or 11 on unfollow.
            int fans = Integer.parseInt(activity.fansText.getText().toString().substring(3));
            activity.fansText.setText("粉丝 " + (follow ? fans + 1 : fans - 1));
            Toast.makeText(activity, follow ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, follow ? "关注失败" : "取消关注失败", Toast.LENGTH_SHORT).show();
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
