/*
 * Opens DianboCourseDetailActivity for a tapped row. It reads the course from the
 * DianboListResponse captured at construction rather than from the activity, and stores "yes" or
 * "no" under "is_free_course" before starting the screen.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.DianboListResponse;

class LiveCourseItemClickListener implements AdapterView.OnItemClickListener {

    final LiveCourseDetailActivity.LiveDetailMoreCallback outer;
    final DianboListResponse entity;

    LiveCourseItemClickListener(LiveCourseDetailActivity.LiveDetailMoreCallback callback,DianboListResponse entity){
        this.outer=callback;
        this.entity=entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        bundle.putInt("course_id",this.entity.getData().getPage().get(position).getId());
        // An isPay of exactly 1 gives "yes". position indexes the response's page list, which must
        // match the list shown.
        if(1==this.entity.getData().getPage().get(position).getIsPay()){
            this.outer.activity.userStore.saveData("is_free_course", "yes");
        }else{
            this.outer.activity.userStore.saveData("is_free_course", "no");
        }
        this.outer.activity.startActvity(DianboCourseDetailActivity.class,bundle);
    }
}
