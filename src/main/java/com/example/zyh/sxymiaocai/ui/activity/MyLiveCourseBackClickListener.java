/*
 * Click handler that closes MyLiveCourseActivity through its killSelf method whenever the bound
 * view is tapped.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

class MyLiveCourseBackClickListener implements View.OnClickListener{

    final MyLiveCourseActivity activity;

    MyLiveCourseBackClickListener(MyLiveCourseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.killSelf();
    }
}
