/*
 * Records the clicked category tag in the owning fragment: the tag position indexes the fragment's
 * categories list, and the value found there becomes subjectId.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class CourseCategoryTagListener implements TagFlowLayout.OnTagClickListener {
    final CourseFragment courseFragment;

    CourseCategoryTagListener(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        courseFragment.subjectId = courseFragment.categories.get(position);
        return true;
    }
}
