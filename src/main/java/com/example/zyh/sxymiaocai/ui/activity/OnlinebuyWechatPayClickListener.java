/*
 * Pay-popup button that reuses the activity's prepared wechatPayRequest, so that request must
 * exist before the popup can be tapped.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;

/**
 * Resends wechatPayRequest and closes the pay popup.
 */
class OnlinebuyWechatPayClickListener implements View.OnClickListener {

    final OnlinebuyActivity activity;

    OnlinebuyWechatPayClickListener(OnlinebuyActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The request is sent before the popup closes, and its reply is handled by whatever
        // callback the request was built with.
        this.activity.wechatPayRequest.doNet();
        this.activity.payPopup.dismiss();
    }
}
