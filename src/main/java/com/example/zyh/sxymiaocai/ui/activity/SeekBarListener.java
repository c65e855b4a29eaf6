/*
 * Seek bar listener for DianboCourseDetailActivity. It sets progressLocked while the thumb is
 * held, then seeks the player on release if playback has started.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.SeekBar;

/**
 * Shows the seek bar's position (seconds) as mm:ss and seeks the player where the user lets go.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final DianboCourseDetailActivity activity;

    SeekBarListener(DianboCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 125 seconds shows "02:05". Minutes are not capped, so 6000 shows "100:00".
        activity.tv_start.setText(String.format("%02d:%02d", progress / 60, progress % 60));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.progressLocked = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Before started is true only the label changes; the lock is still released and the time
        // recorded.
        if (activity.started) {
            activity.player.seek(seekBar.getProgress());
        }
        activity.lastProgressTime = System.currentTimeMillis();
        activity.progressLocked = false;
    }
}
