/*
 * Turns a tap on a finished lesson into a playback launch. It filters the activity's task list
 * down to the finished lessons, keeping their order, and passes that list to
 * PlayDownloadVideoActivity with the tapped lesson's index in it. A tap on an unfinished lesson
 * does nothing.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.download.DownloadConfig;

import java.util.ArrayList;

/**
 * A finished lesson opens the player with the course's finished lessons as its playlist.
 */
class ChildDownloadItemClickListener implements AdapterView.OnItemClickListener {

    final ChildDownloadActivity activity;

    ChildDownloadItemClickListener(ChildDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownLoadTask task = this.activity.tasks.get(position);
        if (task.getState() == DownloadConfig.STATE_FINISHED) {
            ArrayList<DownLoadTask> videos = new ArrayList<>();
            for (DownLoadTask t : this.activity.tasks) {
                if (t.getState() == DownloadConfig.STATE_FINISHED) {
                    videos.add(t);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("videos", videos);
            // The index is within the filtered list, not the row position. With rows [A finished,
            // B downloading, C finished], tapping C at position 2 gives videos [A, C] and pos 1.
            bundle.putInt("pos", videos.indexOf(task));
            this.activity.startActvity(PlayDownloadVideoActivity.class, bundle);
        }
    }
}
