/*
 * Click handler that closes GongaoDetailActivity through its killSelf method whenever the bound
 * view is tapped.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

class GongaoDetailBackClickListener implements View.OnClickListener{

    final GongaoDetailActivity activity;

    GongaoDetailBackClickListener(GongaoDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.killSelf();
    }
}
