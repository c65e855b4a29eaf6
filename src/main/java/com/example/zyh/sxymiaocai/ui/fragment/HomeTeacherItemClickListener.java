/*
 * Opens the teacher detail screen for a tapped row in the home page's teacher list, passing the
 * teacher id under "teacher_id".
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.TeacherDetailActivity;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;

class HomeTeacherItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;
    final HomeEntity entity;

    HomeTeacherItemClickListener(HomeFragment fragment, HomeEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The row position indexes straight into the teacher data's page list of the entity
        // captured at construction, so that list must match the adapter's rows in order.
        int teacher_id = entity.getTeacherData().getPage().get(position).getId();
        b.putInt("teacher_id", teacher_id);
        fragment.startActvity(TeacherDetailActivity.class, b);
    }
}
