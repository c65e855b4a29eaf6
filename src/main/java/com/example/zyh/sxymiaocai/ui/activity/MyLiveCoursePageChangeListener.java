/*
 * Keeps MyLiveCourseActivity's tab strip in step with its pager: selecting a page selects the tab
 * at the same index, so pages and tabs must share one ordering.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.support.v4.view.ViewPager;

class MyLiveCoursePageChangeListener implements ViewPager.OnPageChangeListener{

    final MyLiveCourseActivity activity;

    MyLiveCoursePageChangeListener(MyLiveCourseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.activity.tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
