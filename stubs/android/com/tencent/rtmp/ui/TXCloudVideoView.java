// Stand-in for LiteAV's TXCloudVideoView (its native player does not run here): a plain black view.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    // Nothing is rendered, so the lifecycle calls have nothing to do.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
