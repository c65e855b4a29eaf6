/*
 * Dismisses MainActivity's netDialog and then opens the system Settings screen through an
 * ACTION_SETTINGS intent started from the activity.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class MainSettingsClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainSettingsClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.netDialog.dismiss();
        Intent intent=new Intent(Settings.ACTION_SETTINGS);
        this.activity.startActivity(intent);
    }
}
