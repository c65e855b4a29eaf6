/*
 * Handles the server reply to one follow or unfollow request started from the teacher list. The
 * callback carries the teacher entity and the requested direction. On success it writes the new
 * state into that entity, and toasts report success, failure or a network error. An expired token
 * instead shows the login dialog and clears the stored preferences.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.CancelAttentionResponse;
import com.example.zyh.sxymiaocai.ui.entity.TeacherListResponse.TeacherListData.TeacherFollowEntity;

/**
 * Result of a follow or unfollow from the teacher list: on "true" the teacher's state changes; the
 * rows are redrawn from the list either way, so a failed request resets the box.
 */
class TeacherFollowCallback extends ResponseCallback<CancelAttentionResponse> {
    final TeacherListActivity activity;
    final TeacherFollowEntity teacher;
    /**
     * True for a follow request, false for an unfollow.
     */
    final boolean follow;

    TeacherFollowCallback(TeacherListActivity activity, TeacherFollowEntity teacher, boolean follow) {
        this.activity = activity;
        this.teacher = teacher;
        this.follow = follow;
    }

    @Override
    public void onSuccess(CancelAttentionResponse response) {
        if ("token无效或已过期".equals(response.getMessage())) {
            Dialogs.popDialog(activity);
            activity.prefs.clearData();
        } else if ("true".equals(response.getResult())) {
            // Stores "true" after a follow and "false" after an unfollow; the redraw in onFinish
            // shows this value.
            teacher.setIsNotAttention(String.valueOf(follow));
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
        // The CheckBox toggled itself on click. Rebuilding the rows from the entities shows the
        // stored state again, which undoes the toggle when nothing changed.
        activity.adapter.notifyDataSetChanged();
    }
}
