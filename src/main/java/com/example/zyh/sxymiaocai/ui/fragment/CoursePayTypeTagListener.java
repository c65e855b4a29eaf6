/*
 * Records the tapped pay type in CourseFragment.isPay without touching the request. The value
 * takes effect only when the confirm listener copies it into courseRequest.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class CoursePayTypeTagListener implements TagFlowLayout.OnTagClickListener {
    /**
     * Accesses the fragment's package-private fields directly.
     */
    final CourseFragment courseFragment;

    CoursePayTypeTagListener(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position must match the index in payTypeOptions, so the array must be in the same order
        // as the adapter's strings. Returning true consumes the click.
        courseFragment.isPay = courseFragment.payTypeOptions[position];
        return true;
    }
}
