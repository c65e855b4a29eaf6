/*
 * Restores OnlinebuyActivity's background alpha to 1, fully opaque, when the popup window it
 * watches is dismissed.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.PopupWindow;

class OnlinebuyDismissListener implements PopupWindow.OnDismissListener{

    final OnlinebuyActivity activity;

    OnlinebuyDismissListener(OnlinebuyActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        this.activity.backgroundAlpha(1f);
    }
}
