/*
 * Keeps the home banner's dot indicator in step with the pager and pauses auto-scroll while the
 * user drags. It shares the fragment's currentDot, dotContainer and handler with the auto-scroll
 * handler, which posts message 0.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.support.v4.view.ViewPager;

import java.util.List;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;
    final List items;

    BannerPageChangeListener(HomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (items.size() > 1) {
            // Maps the pager position onto a dot index, e.g. position 7 with 3 items gives dot 1;
            // skipped with one item or none.
            int current_dot = position % items.size();
            fragment.dotContainer.getChildAt(current_dot).setEnabled(true);
            fragment.dotContainer.getChildAt(fragment.currentDot).setEnabled(false);
            fragment.currentDot = current_dot;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Removing before sending leaves one pending message 0, so settling after a swipe
            // restarts the 2-second delay instead of stacking timers.
            fragment.handler.removeMessages(0);
            fragment.handler.sendEmptyMessageDelayed(0, 2000);
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Dragging cancels the pending advance so the pager does not move under the user's
            // finger.
            fragment.handler.removeMessages(0);
        }
    }
}
