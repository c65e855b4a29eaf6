/*
 * Lists one course's download tasks and keeps the rows live. initDatas loads the tasks for the
 * "courseid" extra into a list that both the adapter and the item click listener read, then
 * registers with EventBus. Each DownloadEvent is matched to a row by video id. It copies only the
 * fields its code names into that row, and then the whole list is redrawn. The registration lasts
 * until onDestroy.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.download.DownloadConfig;
import com.example.zyh.sxymiaocai.download.DownloadEvent;
import com.example.zyh.sxymiaocai.download.DownloadManager;
import com.example.zyh.sxymiaocai.ui.adapter.ChildDownloadAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课程的已下载课时
 */
public class ChildDownloadActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private ListView listView;
    private ChildDownloadAdapter adapter;
    private DownloadManager downloadManager = new DownloadManager();
    /**
     * Shared with ChildDownloadItemClickListener, which indexes it by list position, so the rows
     * must stay in adapter order.
     */
    List<DownLoadTask> tasks = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.activity_child_download;
    }

    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        listView = (ListView) findViewById(R.id.lv_childdownload_acti);
        backView.setOnClickListener(new ChildDownloadBackClickListener(this));
        listView.setOnItemClickListener(new ChildDownloadItemClickListener(this));
    }

    @Override
    public void initDatas() {
        tasks.addAll(downloadManager.getTasks(getData().getInt("courseid")));
        // This uses titleView, so initViews must have run first. An empty course leaves the
        // layout's title untouched; otherwise the first task's course name stands for the whole
        // course.
        if (!tasks.isEmpty()) {
            titleView.setText(tasks.get(0).getCourseName());
        }
        adapter = new ChildDownloadAdapter(this, tasks, downloadManager);
        listView.setAdapter(adapter);
        // Registered last, after the adapter exists, because onDownloadEvent calls
        // notifyDataSetChanged on it and runs on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 下载服务发来的变化: 120 状态, 191 速度, 192 已下载大小
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        DownLoadTask changed = event.getTask();
        for (DownLoadTask task : tasks) {
            if (task.getVideoId() == changed.getVideoId()) {
                // A code other than the three handled here leaves the task as it was, but the
                // adapter is still refreshed below.
                if (event.getCode() == DownloadConfig.CODE_STATE_CHANGED) {
                    task.setState(changed.getState());
                } else if (event.getCode() == 191) {
                    task.setSpeed(changed.getSpeed());
                } else if (event.getCode() == 192) {
                    task.setDownSize(changed.getDownSize());
                    task.setTotalsize(changed.getTotalsize());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
