/*
 * Resets the select screen whenever the province popup closes, whichever way it was dismissed, so
 * the dimmed background and the highlighted province tab never outlast the popup.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.graphics.Color;
import android.widget.PopupWindow;

class FenyuanSelectProvinceDismissListener implements PopupWindow.OnDismissListener {
    final FenyuanSelectActivity activity;

    FenyuanSelectProvinceDismissListener(FenyuanSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // When the popup closes, the window returns to full opacity and the province tab goes back
        // to unselected grey 0x999999.
        this.activity.backgroundAlpha(1);
        this.activity.provinceView.setSelected(false);
        this.activity.provinceView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
    }
}
