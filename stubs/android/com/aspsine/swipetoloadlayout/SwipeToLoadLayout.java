// Stand-in for com.aspsine SwipeToLoadLayout (not served): pull down at the top refreshes, pull up at the end loads more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.zyh.sxymiaocai.R;

public class SwipeToLoadLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View target;
    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean downAtTop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the target is looked up here. The library also takes its header and footer from the
        // children with ids swipe_refresh_header and swipe_load_more_footer, which this stub
        // ignores.
        target = findViewById(R.id.swipe_target);
    }

    public void useDefaultHeaderAndFooter() {
        header = indicator("正在刷新...", Gravity.TOP);
        footer = indicator("正在加载...", Gravity.BOTTOM);
    }

    private TextView indicator(String text, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, touchSlop, 0, touchSlop);
        tv.setBackgroundColor(0xFFF0F0F0);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) {
            return;
        }
        refreshing = refresh;
        show(header, refresh);
        if (refresh) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshing && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public void setLoadingMore(boolean loadMore) {
        if (loadMore == loadingMore) {
            return;
        }
        loadingMore = loadMore;
        show(footer, loadMore);
        if (loadMore) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingMore && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    private void show(View indicator, boolean visible) {
        if (indicator != null) {
            indicator.setVisibility(visible ? VISIBLE : GONE);
            indicator.bringToFront();
        }
    }

    // Watches the gestures the target handles itself, so its own scrolling is left alone.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The library drags the header or footer with the finger. This stub moves nothing and
        // decides only on ACTION_UP, from the distance between down and up.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downAtTop = !target.canScrollVertically(-1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && downAtTop && refreshListener != null) {
                setRefreshing(true);
            } else if (dy < -touchSlop && !target.canScrollVertically(1) && loadMoreListener != null) {
                setLoadingMore(true);
            }
        }
        return handled;
    }

    // Keeps receiving the gesture when no child takes the ACTION_DOWN (e.g. an empty list).
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
