/*
 * Opens SelectTingkeActivity for a row's course and hands over the course id through preferences
 * under live_courseId, not as an intent extra.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.example.zyh.sxymiaocai.ui.activity.SelectTingkeActivity;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;

class SelectTingkeClickListener implements View.OnClickListener {
    final MyZhiboAdapter adapter;
    final MyLiveCourseEntity.DataBean.PageBean bean;


    SelectTingkeClickListener(MyZhiboAdapter adapter, MyLiveCourseEntity.DataBean.PageBean bean) {
        this.bean = bean;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The id is saved before the activity starts, so the stored value matches the tapped row.
        adapter.prefs.saveData("live_courseId", String.valueOf(bean.getCourseId()));
        Intent intent = new Intent(adapter.context, SelectTingkeActivity.class);
        adapter.context.startActivity(intent);
    }
}
