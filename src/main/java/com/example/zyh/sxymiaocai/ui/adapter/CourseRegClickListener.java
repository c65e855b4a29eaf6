/*
 * Requests a listening code when the button in a MyZhiboAdapter row is tapped. It posts the
 * course, user and contact fields to the registration endpoint and starts that adapter's countdown
 * for the row's bean.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;

class CourseRegClickListener implements View.OnClickListener {
    final MyZhiboAdapter adapter;
    final MyLiveCourseEntity.DataBean.PageBean bean;

    CourseRegClickListener(MyZhiboAdapter myZhiboAdapter, MyLiveCourseEntity.DataBean.PageBean bean) {
        this.adapter = myZhiboAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        params.addParam("course_id", bean.getCourseId());
        // User id, name and phone come from preferences at click time, not from the bean.
        params.addParam("user_id", adapter.prefs.getData("uid"));
        params.addParam("type", bean.getType());
        params.addParam("courts_id", bean.getCourtsId());
        params.addParam("username", adapter.prefs.getData("name"));
        params.addParam("mobile", adapter.prefs.getData("phone"));
        // The countdown starts before the request is sent and runs whatever the request's outcome;
        // ZhiboCourseRegCallback receives this listener.
        adapter.new ZhiboCountdownThread(bean).start();
        new NetRequest(true, "https://app.lessons.example/api/insertCourseReg", params, new ZhiboCourseRegCallback(this)).doNet();
    }
}
