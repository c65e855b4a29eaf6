/*
 * Builds a vertical picker inside a ScrollView by filling one LinearLayout with fixed-height text
 * rows, padded with offset blank rows at each end. The selected index is derived from the scroll
 * position on every scroll change. After the finger lifts, run polls every 50 ms until scrolling
 * stops and then snaps to the selected row. Call setOffset before setItems, because the padding
 * rows and the measured height both depend on offset.
 */
package com.example.zyh.sxymiaocai.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的选择器：显示 offset*2+1 行，中间一行为选中项，松手后对齐到最近的一行
 */
public class WheelView extends ScrollView implements Runnable {

    private final LinearLayout container;
    /**
     * Each row is 40 dp converted to pixels once, at construction.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    /**
     * Number of blank rows above and below the items, and also the number of visible rows on each
     * side of the middle one.
     */
    private int offset = 1;
    private int selected;
    private int lastScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items) {
        this.items = items;
        container.removeAllViews();
        // With offset 1 and three items, k runs from -1 to 3 and builds five rows: blank, a, b, c,
        // blank.
        for (int k = -offset; k < items.size() + offset; k++) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setText(k >= 0 && k < items.size() ? items.get(k) : "");
            container.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selected = 0;
        // At scroll 0, the first padding row is at the top, so item 0 sits in the middle row.
        scrollTo(0, 0);
        markSelected();
        requestLayout();
    }

    public String getSeletedItem() {
        // Throws if items is empty, since selected is then 0.
        return items.get(selected);
    }

    public int getCurrentItem() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is exactly 2*offset+1 rows. For example, offset 1 gives three rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The index is the scroll offset divided by row height, rounded and clamped to the item
        // range. For example, with 120 px rows, scrollY 170 gives round(1.42) = 1.
        selected = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
        markSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The scroll position is recorded when the finger lifts, so run can tell 50 ms later
            // whether a fling is still moving.
            lastScrollY = getScrollY();
            postDelayed(this, 50);
        }
        return super.onTouchEvent(ev);
    }

    /** 滚动停止后对齐到选中行 */
    @Override
    public void run() {
        // While the position keeps changing, it polls again rather than snapping in the middle of
        // a fling.
        if (getScrollY() != lastScrollY) {
            lastScrollY = getScrollY();
            postDelayed(this, 50);
        } else if (getScrollY() != selected * itemHeight) {
            smoothScrollTo(0, selected * itemHeight);
        }
    }

    private void markSelected() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selected + offset ? Color.rgb(255, 130, 86) : Color.GRAY);
        }
    }
}
