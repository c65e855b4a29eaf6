// Stand-in for sunfusheng's MarqueeView (not served): a ViewFlipper of one-line TextViews.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private OnItemClickListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's MarqueeView, this reads none of its own attributes, such as interval
     * and text size, and sets no slide animation, so items swap without sliding.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(notices.get(i));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
