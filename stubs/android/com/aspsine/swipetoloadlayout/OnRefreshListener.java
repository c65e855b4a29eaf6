// Stand-in for SwipeToLoadLayout's refresh listener (library not served).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
