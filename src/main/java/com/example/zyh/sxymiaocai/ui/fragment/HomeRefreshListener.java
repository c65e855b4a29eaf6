/*
 * Handles pull-to-refresh on the home screen by re-issuing the fragment's home network request; it
 * does no UI work itself.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class HomeRefreshListener implements OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.homeRequest.doNet();
    }
}
