/*
 * Item click handler for the teacher's course list. It reads the tapped course from the activity's
 * courseData by position and puts the course id in a Bundle. The sell type then decides which
 * detail screen opens.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.TeacherCourseResponse;

/**
 * Opens the tapped course of the teacher: video courses in DianboCourseDetailActivity (with
 * is_free_course), live courses in LiveCourseDetailActivity.
 */
class TeacherCourseItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherDetailActivity activity;

    TeacherCourseItemClickListener(TeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeacherCourseResponse.DataBean.PageBean course = activity.courseData.get(position);
        String type = course.getSellType();
        Bundle b = new Bundle();
        b.putInt("course_id", course.getId());
        // A null sell type, or one matching neither pair, opens nothing, because the equals calls
        // are made on the literals.
        if ("COURSE".equals(type) || "LECTURECOURSE".equals(type)) {
            // Written to userStore, not the Bundle. An isPay of 1 is saved as "yes" and any other
            // value as "no".
            activity.userStore.saveData("is_free_course", 1 == course.getIsPay() ? "yes" : "no");
            activity.startActvity(DianboCourseDetailActivity.class, b);
        } else if ("LIVE".equals(type) || "LECTURELIVE".equals(type)) {
            activity.startActvity(LiveCourseDetailActivity.class, b);
        }
    }
}
