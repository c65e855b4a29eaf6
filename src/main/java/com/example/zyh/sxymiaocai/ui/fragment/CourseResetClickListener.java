/*
 * Handles the filter dialog's reset action: closes the dialog, returns the filter button to its
 * unselected grey look, refreshes both option adapters, blanks the subjectId and is_pay request
 * parameters, then shows the refresh state.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.graphics.Color;
import android.view.View;

// Clears the subject and payment filters and reloads the course list.
class CourseResetClickListener implements View.OnClickListener {
    final CourseFragment fragment;

    CourseResetClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterDialog.dismiss();
        fragment.filterButton.setSelected(false);
        fragment.filterButton.setTextColor(Color.rgb(78, 78, 78));
        // Either adapter may be null here, so each is checked before it is notified.
        if (fragment.subjectAdapter != null) {
            fragment.subjectAdapter.notifyDataChanged();
        }
        if (fragment.payAdapter != null) {
            fragment.payAdapter.notifyDataChanged();
        }
        // Fields and request parameters are set to the same empty value so they stay in agreement.
        fragment.subjectId = "";
        fragment.isPay = "";
        fragment.courseRequest.replaceParam("subjectId", fragment.subjectId);
        fragment.courseRequest.replaceParam("is_pay", fragment.isPay);
        // Set last, so anything the refresh state starts already sees the replaced parameters.
        fragment.swipeLayout.setRefreshing(true);
    }
}
