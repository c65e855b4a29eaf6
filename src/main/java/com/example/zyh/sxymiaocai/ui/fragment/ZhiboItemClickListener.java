/*
 * Opens the live-course detail screen for a tapped row in the fragment's live list, passing the
 * course id under "course_id".
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.LiveCourseDetailActivity;

class ZhiboItemClickListener implements AdapterView.OnItemClickListener {
    final ZhiboFragment fragment;

    ZhiboItemClickListener(ZhiboFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes the fragment's entities list, which must match the adapter's rows
        // in order.
        bundle.putInt("course_id", fragment.entities.get(position).getId());
        fragment.startActvity(LiveCourseDetailActivity.class, bundle);
    }
}
