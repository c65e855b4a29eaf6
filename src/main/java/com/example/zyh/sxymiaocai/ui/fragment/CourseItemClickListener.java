/*
 * Opens the on-demand course detail screen for a tapped row, passing the course id in a Bundle and
 * recording in the user cache whether the course counts as free.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.DianboCourseDetailActivity;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final CourseFragment courseFragment;

    CourseItemClickListener(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点播课程item点击事件
        Bundle bundle = new Bundle();
        // position indexes the fragment's courses list directly, so that list must hold the rows
        // in the order the ListView shows them.
        bundle.putInt("course_id", courseFragment.courses.get(position).getId());
        // Only an isPay value of 1 stores "yes"; any other value, 0 included, stores "no".
        if (1 == courseFragment.courses.get(position).getIsPay()){
            courseFragment.userCache.saveData("is_free_course","yes");
        }else {
            courseFragment.userCache.saveData("is_free_course","no");
        }
        courseFragment.startActvity(DianboCourseDetailActivity.class, bundle);
    }
}
