/*
 * Lists the courses that have downloads. The adapter is bound once to downloadList. Every onResume
 * empties that list, refills it from a new DownloadManager's getCourse and notifies the adapter.
 * An empty list shows the layout's empty view instead.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.download.CourseItem;
import com.example.zyh.sxymiaocai.download.DownloadManager;
import com.example.zyh.sxymiaocai.ui.adapter.MyDownloadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载: 已下载(及下载中)的课程
 */
public class MyDownloadActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private ListView listView;
    private MyDownloadAdapter adapter;
    /**
     * Shared with the adapter and MyDownloadItemClickListener, so it must be refilled in place
     * rather than replaced.
     */
    List<CourseItem> downloadList = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.activity_my_download;
    }

    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        listView = (ListView) findViewById(R.id.lv_mydownload_acti);
        titleView.setText("我的下载");
        backView.setOnClickListener(new MyDownloadBackClickListener(this));
        // The ListView shows this view whenever the adapter reports no items.
        listView.setEmptyView(findViewById(R.id.tv_empty_mydownload_acti));
    }

    @Override
    public void initDatas() {
        adapter = new MyDownloadAdapter(this, downloadList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyDownloadItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从课时列表返回时课时数可能已变化
        downloadList.clear();
        // A new DownloadManager is made on each resume; no manager is kept between resumes.
        downloadList.addAll(new DownloadManager().getCourse());
        adapter.notifyDataSetChanged();
    }
}
