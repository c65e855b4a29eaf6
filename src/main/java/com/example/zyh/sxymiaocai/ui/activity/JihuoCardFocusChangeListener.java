/*
 * Switches tvActivate's background to the selected drawable when the watched view gains focus;
 * losing focus leaves the background as it is.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

import com.example.zyh.sxymiaocai.R;

class JihuoCardFocusChangeListener implements View.OnFocusChangeListener {

    final JihuoCardActivity activity;

    JihuoCardFocusChangeListener(JihuoCardActivity activity){
        this.activity=activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            this.activity.tvActivate.setBackgroundResource(R.drawable.jihuo_btbg_select);
        }
    }
}
