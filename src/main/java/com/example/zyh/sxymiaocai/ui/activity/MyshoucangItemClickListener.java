/*
 * Click handler for the favorites list, reading the tapped course from the activity's items list
 * and opening a detail screen chosen by the course's sell type. The course id travels in the
 * Bundle under "course_id".
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.MyShoucangListEntity;

/**
 * Opens the detail screen of a tapped favorite: recorded courses the video detail, live ones the
 * live detail.
 */
class MyshoucangItemClickListener implements AdapterView.OnItemClickListener {

    final MyshoucangActivity activity;

    MyshoucangItemClickListener(MyshoucangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same items list the adapter shows, so a click can only come
        // after a list has loaded.
        MyShoucangListEntity.DataBean.PageBean course = this.activity.items.get(position);
        String type = course.getEduCourse().getSellType();
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", course.getCourseId());
        // Sell types other than these four open nothing.
        if ("COURSE".equals(type) || "LECTURECOURSE".equals(type)) {
            // Saves "yes" when getIsPay() is 1 and "no" for any other value. This is written
            // before the detail screen starts.
            this.activity.prefs.saveData("is_free_course", 1 == course.getEduCourse().getIsPay() ? "yes" : "no");
            this.activity.startActvity(DianboCourseDetailActivity.class, bundle);
        } else if ("LIVE".equals(type) || "LECTURELIVE".equals(type)) {
            this.activity.startActvity(LiveCourseDetailActivity.class, bundle);
        }
    }
}
