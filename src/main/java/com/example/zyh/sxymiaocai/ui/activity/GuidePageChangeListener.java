/*
 * Tracks paging in GuideActivity. Reaching the adapter's last page leaves for MainActivity with
 * custom transition animations, while any other page moves the enabled dot in the activity's
 * indicator layout.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.support.v4.view.ViewPager;

import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.GuidePagerAdapter;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

    final GuideActivity activity;
    final GuidePagerAdapter adapter;

    GuidePageChangeListener(GuideActivity activity,GuidePagerAdapter adapter){
        this.activity=activity;
        this.adapter=adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With a count of 4, selecting position 3 leaves the guide, while positions 0 to 2 only
        // update the indicator.
        if (position == this.adapter.getCount() - 1) {
            this.activity.killSelf();
            this.activity.startActvity(MainActivity.class,null);
            this.activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        } else {
            // currentPosition must index the previously enabled dot; it is updated last so the
            // next change can disable this one.
            this.activity.indicatorLayout.getChildAt(position).setEnabled(true);
            this.activity.indicatorLayout.getChildAt(this.activity.currentPosition).setEnabled(false);
            this.activity.currentPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
