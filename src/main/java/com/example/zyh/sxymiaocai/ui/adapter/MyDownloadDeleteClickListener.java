/*
 * Deletes a downloaded course when its row's delete button is tapped: DownloadManager removes the
 * course by its id, then the item leaves the adapter's list and the list is redrawn.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;

import com.example.zyh.sxymiaocai.download.CourseItem;
import com.example.zyh.sxymiaocai.download.DownloadManager;

/**
 * 删除一门课程的所有课时及其视频文件
 */
class MyDownloadDeleteClickListener implements View.OnClickListener {
    final MyDownloadAdapter adapter;
    final CourseItem course;

    MyDownloadDeleteClickListener(MyDownloadAdapter adapter, CourseItem course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        new DownloadManager().removeCourse(course.getCourseid());
        adapter.courses.remove(course);
        // Runs after the removal, so the redraw already sees the shorter list.
        adapter.notifyDataSetChanged();
    }
}
