/*
 * Closes the download-lessons screen it was built with, through that activity's killSelf, when the
 * back image is tapped.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

/**
 * Back button: closes ChildDownloadActivity.
 */
class ChildDownloadBackClickListener implements View.OnClickListener {

    final ChildDownloadActivity activity;

    ChildDownloadBackClickListener(ChildDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.killSelf();
    }
}
