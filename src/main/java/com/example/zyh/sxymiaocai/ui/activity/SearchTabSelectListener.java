/*
 * Tab-strip listener for SearchActivity that forwards the selected index to showTab.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Switches the search results between courses and teachers.
 */
class SearchTabSelectListener implements OnTabSelectListener {

    final SearchActivity activity;

    SearchTabSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        // Position 0 shows courses, and any other position shows teachers.
        this.activity.showTab(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
