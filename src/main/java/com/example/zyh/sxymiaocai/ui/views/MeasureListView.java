/*
 * Extends ListView so that it measures itself tall enough for every row instead of scrolling
 * inside its parent.
 */
package com.example.zyh.sxymiaocai.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在ScrollView中显示全部条目的ListView
 */
public class MeasureListView extends ListView {

    public MeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30-bit size part of a
        // MeasureSpec, whose top two bits hold the mode. With AT_MOST, ListView measures all its
        // rows and takes their total height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
