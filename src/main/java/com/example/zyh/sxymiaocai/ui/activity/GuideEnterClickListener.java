/*
 * On click, finishes GuideActivity through killSelf and then starts MainActivity from the
 * activity's context.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.view.View;

class GuideEnterClickListener implements View.OnClickListener{

    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.killSelf();
        this.activity.startActivity(new Intent(this.activity.context, MainActivity.class));
    }
}
