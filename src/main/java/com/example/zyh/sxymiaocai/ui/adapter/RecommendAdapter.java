/*
 * Shows recommended courses with the same row layout and binding as DianboListAdapter. It keeps
 * one instance of that adapter, built with a null list, and uses it only for its layout id and its
 * initViews.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.ui.entity.DianboCourseTuijianEntity.DataBean.PageBean;

import java.util.List;

/**
 * The course detail's recommended courses, drawn like the video course list's rows.
 */
public class RecommendAdapter extends BaseListAdapter<PageBean, VideoListViewHolder> {

    private final DianboListAdapter rows;

    public RecommendAdapter(Context context, List<PageBean> courses) {
        super(context, courses);
        rows = new DianboListAdapter(context, null);
    }

    @Override
    public int setRootLayout() {
        return rows.setRootLayout();
    }

    @Override
    protected VideoListViewHolder newViewHolder(View view) {
        return new VideoListViewHolder(view);
    }

    @Override
    public void initViews(int position, PageBean course, VideoListViewHolder holder) {
        // Binding goes through rows.initViews with the same position, item and holder, so a change
        // to DianboListAdapter's binding changes these rows too.
        rows.initViews(position, course, holder);
    }
}
