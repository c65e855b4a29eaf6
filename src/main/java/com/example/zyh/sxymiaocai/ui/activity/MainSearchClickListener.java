/*
 * Starts SearchActivity from MainActivity with no extras whenever the bound view is clicked.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

class MainSearchClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainSearchClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActvity(SearchActivity.class, null);
    }
}
