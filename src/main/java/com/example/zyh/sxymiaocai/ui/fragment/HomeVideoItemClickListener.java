/*
 * Opens the on-demand course detail screen for a tapped row in the home page's video list, passing
 * the course id and first recording in shared preferences whether the course is free.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.DianboCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;

class HomeVideoItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;
    final HomeEntity entity;

    HomeVideoItemClickListener(HomeFragment fragment, HomeEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The row position indexes the video data's page list of the captured entity, so that list
        // must match the adapter's rows.
        int course_id = entity.getVideoData().getPage().get(position).getId();
        b.putInt("course_id", course_id);
        // An isPay of 1 saves "yes" under is_free_course and any other value saves "no"; the flag
        // is written before the screen starts.
        if (1 == entity.getVideoData().getPage().get(position).getIsPay()) {
            fragment.spUtil.saveData("is_free_course", "yes");
        } else {
            fragment.spUtil.saveData("is_free_course", "no");
        }
        fragment.startActvity(DianboCourseDetailActivity.class, b);
    }
}
