/*
 * Reacts to a tap in the recommended-course list. It records under "is_free_course" whether the
 * tapped course has isPay 1, then asks the detail activity to switch to that course.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.DianboCourseTuijianEntity;

/**
 * Switches the detail screen in place to the tapped recommended course.
 */
class DianboCourseTuijianItemClickListener implements AdapterView.OnItemClickListener {

    final DianboCourseDetailActivity.RecommendListCallback outer;
    final DianboCourseTuijianEntity response;

    DianboCourseTuijianItemClickListener(DianboCourseDetailActivity.RecommendListCallback callback,
            DianboCourseTuijianEntity response) {
        this.outer = callback;
        this.response = response;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes straight into the page list of the response that filled the
        // list, so the list view and this response must hold the same items in the same order.
        DianboCourseTuijianEntity.DataBean.PageBean page = response.getData().getPage().get(position);
        // The flag is written before switchCourse is called, so it is already stored when the
        // switch starts.
        if (1 == page.getIsPay()) {
            outer.activity.userStorage.saveData("is_free_course", "yes");
        } else {
            outer.activity.userStorage.saveData("is_free_course", "no");
        }
        outer.activity.switchCourse(page);
    }
}
