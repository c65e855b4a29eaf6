/*
 * Holds a countdown in seconds, shows it as days, hours, minutes and seconds, and reschedules
 * itself on the view's handler once per second while running. When the count reaches zero it stops
 * and posts an EventBus event. setTimes only loads and shows the value, and beginRun starts the
 * ticking.
 */
package com.example.zyh.sxymiaocai.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.zyh.sxymiaocai.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播开始倒计时，每秒刷新一次，到零时发送 MessageEvent 13
 */
public class TimerTextView extends TextView implements Runnable {

    /**
     * Remaining seconds. It is set by setTimes and lowered by one on each tick.
     */
    private long seconds;
    private boolean run;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param times {天, 时, 分, 秒}
     */
    public void setTimes(long[] times) {
        // For example, {1, 2, 3, 4} gives ((1*24 + 2)*60 + 3)*60 + 4 = 93784 seconds, which
        // showTime turns back into 1天2小时3分4秒.
        seconds = ((times[0] * 24 + times[1]) * 60 + times[2]) * 60 + times[3];
        showTime();
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun() {
        run = true;
        // The first decrement happens one second after this call, not immediately.
        postDelayed(this, 1000);
    }

    public void stopRun() {
        run = false;
        // removeCallbacks drops the pending tick, so the count freezes at its current value.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // Clamped at 0, so a count already at 0 stays at 0 and still goes to the zero branch.
        seconds = Math.max(0, seconds - 1);
        showTime();
        if (seconds > 0) {
            postDelayed(this, 1000);
        } else {
            // run is cleared before the event is posted, so isRun already returns false when
            // subscribers receive it.
            run = false;
            EventBus.getDefault().post(new MessageEvent(13, "live start"));
        }
    }

    private void showTime() {
        setText(seconds / 86400 + "天" + seconds / 3600 % 24 + "小时" + seconds / 60 % 60 + "分" + seconds % 60 + "秒");
    }
}
