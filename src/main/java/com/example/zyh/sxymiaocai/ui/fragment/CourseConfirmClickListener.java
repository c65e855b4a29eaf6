/*
 * Closes the course filter popup, restores the filter button's idle look, writes the pending
 * subject and pay filters into the shared course request, and then triggers a refresh so page 1 is
 * reloaded with them.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.graphics.Color;
import android.view.View;

// Applies the selected filters and reloads the course list.
class CourseConfirmClickListener implements View.OnClickListener {
    /**
     * Holds the owning fragment and reaches its package-private fields directly, so renaming those
     * fields breaks this listener.
     */
    final CourseFragment fragment;

    CourseConfirmClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismissing the popup also runs the CourseDismissListener registered in initViews.
        fragment.filterDialog.dismiss();
        // These two calls undo what CourseFragment.onClick set when the popup opened: the selected
        // state and the orange text color.
        fragment.filterButton.setSelected(false);
        fragment.filterButton.setTextColor(Color.rgb(78, 78, 78));
        // Copies whatever subjectId and isPay currently hold into the request; unlike reset, the
        // fields are not cleared first.
        fragment.courseRequest.replaceParam("subjectId", fragment.subjectId);
        fragment.courseRequest.replaceParam("is_pay", fragment.isPay);
        // This must come after both replaceParam calls. setRefreshing(true) leads to onRefresh,
        // which resets start to 1 and sends courseRequest with whatever parameters it holds at
        // that moment.
        fragment.swipeLayout.setRefreshing(true);
    }
}
