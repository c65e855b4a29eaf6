/*
 * Turns a tap on a teacher's follow box into a request. It checks the login through the stored uid
 * and reads the box's new state. It then posts to the insert or delete attention endpoint with a
 * TeacherFollowCallback that carries the teacher and the direction.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxymiaocai.ui.adapter.TeacherFollowAdapter;
import com.example.zyh.sxymiaocai.ui.entity.TeacherListResponse.TeacherListData.TeacherFollowEntity;

/**
 * 名师列表的关注按钮: the click has already toggled the box, so checked asks to follow and unchecked
 * to unfollow. Without a login the box is reset and the login screen opens.
 */
class TeacherFollowClickListener implements TeacherFollowAdapter.GuanzhuClickListener {
    final TeacherListActivity activity;

    TeacherFollowClickListener(TeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuanzhuClick(View view, int position) {
        String uid = activity.prefs.getData("uid");
        // An empty uid means no login. Redrawing rebuilds the row from the unchanged entity, which
        // undoes the toggle before LoginActivity opens.
        if ("".equals(uid)) {
            activity.adapter.notifyDataSetChanged();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        boolean follow = ((CompoundButton) view).isChecked();
        // The position indexes activity.teachers, so that list must match what the adapter draws.
        TeacherFollowEntity teacher = activity.teachers.get(position);
        RequestParams params = new RequestParams();
        params.addParam("userid", uid);
        params.addParam("teacherid", teacher.getId());
        // type is always 1. cancel is 1 when following and 0 when unfollowing: a checked box sends
        // cancel=1 to the insert endpoint.
        params.addParam("type", 1);
        params.addParam("cancel", follow ? 1 : 0);
        String url = follow ? "https://app.course-site.example/App/insertUserAttention" : "https://app.course-site.example/App/delUserAttention";
        new NetRequest(true, url, params, new TeacherFollowCallback(activity, teacher, follow)).doNet();
    }
}
