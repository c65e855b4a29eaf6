/*
 * Resets the select screen whenever the city popup closes, whichever way it was dismissed, so the
 * dimmed background and the highlighted city tab never outlast the popup.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.graphics.Color;
import android.widget.PopupWindow;

class FenyuanSelectCityDismissListener implements PopupWindow.OnDismissListener {
    final FenyuanSelectActivity activity;

    FenyuanSelectCityDismissListener(FenyuanSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // When the popup closes, the window returns to full opacity and the city tab goes back to
        // unselected grey 0x999999.
        this.activity.backgroundAlpha(1);
        this.activity.cityView.setSelected(false);
        this.activity.cityView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
    }
}
