/*
 * Opens a course detail screen for a tapped search result, choosing the screen from the item's
 * sell type. Recorded and lecture courses go to the on-demand detail with a free-course flag saved
 * first; live and lecture-live items go to the live detail; any other type does nothing.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.DianboCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.LiveCourseDetailActivity;

class SearchCourseItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCourseFragment fragment;

    SearchCourseItemClickListener(SearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads courseItems, the same list the search callback fills and hands to the adapter, so
        // positions line up with rows.
        int course_id = fragment.courseItems.get(position).getId();
        String type = fragment.courseItems.get(position).getSellType();
        if ("COURSE".equals(type) || "LECTURECOURSE".equals(type)) {
            Bundle b = new Bundle();
            b.putInt("course_id", course_id);
            // An isPay of 1 saves "yes" under is_free_course, anything else saves "no", before the
            // screen starts.
            if (1 == fragment.courseItems.get(position).getIsPay()) {
                fragment.spUtil.saveData("is_free_course", "yes");
            } else {
                fragment.spUtil.saveData("is_free_course", "no");
            }
            fragment.startActvity(DianboCourseDetailActivity.class, b);
        } else if ("LECTURELIVE".equals(type) || "LIVE".equals(type)) {
            Bundle b = new Bundle();
            b.putInt("course_id", course_id);
            fragment.startActvity(LiveCourseDetailActivity.class, b);
        }
    }
}
