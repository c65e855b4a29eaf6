/*
 * FollowTeacherCallback fixed to the unfollow direction by passing false to its constructor.
 */
package com.example.zyh.sxymiaocai.ui.activity;

/**
 * 取消关注的回调: on "true" the follow button shows the unfollowed state.
 */
class UnfollowTeacherCallback extends FollowTeacherCallback {

    UnfollowTeacherCallback(TeacherDetailActivity activity) {
        super(activity, false);
    }
}
