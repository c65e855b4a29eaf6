/*
 * Undoes the popup's visual effects when it closes: the fragment's background goes back to full
 * opacity, and the filter button is deselected and given its gray text color again.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.graphics.Color;
import android.widget.PopupWindow;

class CourseDismissListener implements PopupWindow.OnDismissListener {
    final CourseFragment courseFragment;

    CourseDismissListener(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    @Override
    public void onDismiss() {
        //恢复透明度
        courseFragment.backgroundAlpha(1f);

        courseFragment.filterButton.setSelected(false);
        courseFragment.filterButton.setTextColor(Color.rgb(78,78,78));
    }
}
