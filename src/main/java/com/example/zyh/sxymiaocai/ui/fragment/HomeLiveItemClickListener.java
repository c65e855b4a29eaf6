/*
 * Opens the live-course detail screen for a tapped row in the home page's live list, passing the
 * course id under "course_id".
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.LiveCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;

class HomeLiveItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;
    final HomeEntity entity;

    HomeLiveItemClickListener(HomeFragment fragment, HomeEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The row position indexes straight into the live data's page list of the entity captured
        // at construction, so that list must match the adapter's rows in order.
        int course_id = entity.getLiveData().getPage().get(position).getId();
        b.putInt("course_id", course_id);
        fragment.startActvity(LiveCourseDetailActivity.class, b);
    }
}
