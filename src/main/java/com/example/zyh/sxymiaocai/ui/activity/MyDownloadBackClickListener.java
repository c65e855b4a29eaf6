/*
 * Closes the downloads screen it was built with, through killSelf, when the title bar's back image
 * is tapped.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

/**
 * Back button: closes MyDownloadActivity.
 */
class MyDownloadBackClickListener implements View.OnClickListener {

    final MyDownloadActivity activity;

    MyDownloadBackClickListener(MyDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.killSelf();
    }
}
