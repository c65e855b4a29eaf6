/*
 * Holds the activity for as long as the back view keeps this listener; any click on that view ends
 * the activity through killSelf, which calls finish.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

/**
 * Back button: closes BannerDetailActivity through killSelf.
 */
class BannerDetailBackClickListener implements View.OnClickListener {

    final BannerDetailActivity activity;

    BannerDetailBackClickListener(BannerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.killSelf();
    }
}
