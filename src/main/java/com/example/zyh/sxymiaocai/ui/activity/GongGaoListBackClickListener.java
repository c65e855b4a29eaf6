/*
 * Click handler that closes GongGaoListActivity through its killSelf method whenever the bound
 * view is tapped.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

class GongGaoListBackClickListener implements View.OnClickListener{

    final GongGaoListActivity activity;

    GongGaoListBackClickListener(GongGaoListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.killSelf();
    }
}
