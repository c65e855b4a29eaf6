/*
 * Drives the home banner's auto-scroll: each message moves the pager forward one page, then posts
 * message 0 again after 2000 ms, so the loop keeps running.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Handler;
import android.os.Message;

class BannerAutoScrollHandler extends Handler {
    final HomeFragment fragment;

    BannerAutoScrollHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1);
        fragment.handler.sendEmptyMessageDelayed(0, 2000);
    }
}
