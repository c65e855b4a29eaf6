/*
 * Forwards a follow-button click to the adapter's registered GuanzhuClickListener with the button
 * and the position that initViews stored in its tag. The tag is read at click time, so a recycled
 * row reports the position it was last bound to.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final TeacherFollowAdapter adapter;
    final TeacherViewHolder viewHolder;

    FollowClickListener(TeacherFollowAdapter teacherFollowAdapter, TeacherViewHolder teacherViewHolder) {
        this.adapter = teacherFollowAdapter;
        this.viewHolder = teacherViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onGuanzhuClick(this.viewHolder.followButton, (int) this.viewHolder.followButton.getTag());
    }
}
