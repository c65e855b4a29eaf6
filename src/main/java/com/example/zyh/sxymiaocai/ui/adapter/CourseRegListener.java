/*
 * Registers the current user for a course on click. It takes the course fields from the page item
 * and the uid, name and phone from the adapter's stored preferences. It then starts the adapter's
 * countdown thread for that item and posts the registration, routing the reply to a callback that
 * holds this listener.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;

class CourseRegListener implements View.OnClickListener {
    final MyYikaiboAdapter adapter;
    final MyLiveCourseEntity.DataBean.PageBean page;

    CourseRegListener(MyYikaiboAdapter myYikaiboAdapter, MyLiveCourseEntity.DataBean.PageBean pageBean) {
        this.adapter = myYikaiboAdapter;
        this.page = pageBean;
    }

    @Override
    public void onClick(View view) {
        RequestParams params = new RequestParams();
        params.addParam("course_id", this.page.getCourseId());
        params.addParam("user_id", this.adapter.prefs.getData("uid"));
        params.addParam("type", this.page.getType());
        params.addParam("courts_id", this.page.getCourtsId());
        params.addParam("username", this.adapter.prefs.getData("name"));
        params.addParam("mobile", this.adapter.prefs.getData("phone"));
        // The countdown thread starts before the request is sent, so it runs whatever the
        // registration result turns out to be.
        this.adapter.new YikaiboCountdownThread(this.page).start();
        new NetRequest(true, "https://app.lessons.example/api/insertCourseReg", params, new YikaiboCourseRegCallback(this)).doNet();
    }
}
