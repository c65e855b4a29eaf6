/*
 * Seek bar listener for PlayDownloadVideoActivity that treats progress as seconds. It sets
 * progressLocked while the thumb is held and, on release, seeks livePlayer and records the time in
 * lastProgressTime.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.SeekBar;

/**
 * Seek bar of PlayDownloadVideoActivity: progress updates are locked while it is held, and the
 * player seeks where it is released.
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PlayDownloadVideoActivity activity;

    ProgressSeekListener(PlayDownloadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in seconds, so 125 shows "02:05". Minutes are not capped at 59: 6000 shows
        // "100:00". This runs for user and programmatic changes alike.
        this.activity.startTimeView.setText(String.format("%02d:%02d", progress / 60, progress % 60));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.progressLocked = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player is seeked to the seek bar's raw value, so both must use the same unit.
        // lastProgressTime is set before the lock is released.
        this.activity.livePlayer.seek(seekBar.getProgress());
        this.activity.lastProgressTime = System.currentTimeMillis();
        this.activity.progressLocked = false;
    }
}
