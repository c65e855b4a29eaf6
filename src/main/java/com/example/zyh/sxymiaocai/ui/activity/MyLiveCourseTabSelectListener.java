/*
 * The reverse link to the page listener: selecting a tab moves viewPager to the same index, while
 * reselecting the current tab does nothing.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.flyco.tablayout.listener.OnTabSelectListener;

class MyLiveCourseTabSelectListener implements OnTabSelectListener{

    final MyLiveCourseActivity activity;

    MyLiveCourseTabSelectListener(MyLiveCourseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onTabSelect(int position) {
        this.activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
