/*
 * Hot-search click handler that runs the activity's search with the tapped entry's name.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches the tapped hot search.
 */
class SearchHotItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchHotItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes hotSearches, the same list given to HotSearchAdapter.
        this.activity.search(this.activity.hotSearches.get(position).getSName());
    }
}
