/*
 * Lists downloaded courses with logo, name, counts of finished and unfinished lessons, and a
 * delete button. Each bind attaches a fresh MyDownloadDeleteClickListener that holds this adapter
 * and the row's item; on click it deletes the course and removes the item from courses.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.download.CourseItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的下载: 已下载的课程列表
 */
public class MyDownloadAdapter extends CommonAdapter<MyDownloadAdapter.MyDownloadViewHolder, CourseItem> {

    /**
     * The same list object given to the constructor, kept so the delete listener can remove an
     * entry from it before refreshing.
     */
    final List<CourseItem> courses;

    public MyDownloadAdapter(Context context, List<CourseItem> courses) {
        super(context, courses);
        this.courses = courses;
    }

    @Override
    protected MyDownloadViewHolder newHolder(View view) {
        return new MyDownloadViewHolder(view);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_mydownload_acti;
    }

    @Override
    public void initViews(int position, CourseItem item, MyDownloadViewHolder holder) {
        // Unlike the home adapters, the logo is used as the whole image address, with no host
        // prefix.
        ImageLoader.getInstance().displayImage(item.getLogo(), holder.logoView, SXYApplication.imageOptions);
        holder.nameView.setText(item.getCoursename());
        // A down of 3 and downing of 1 give "已下载 3 节   未完成 1 节".
        holder.countView.setText("已下载 " + item.getDown() + " 节   未完成 " + item.getDowning() + " 节");
        // A new listener replaces the old one on a reused row, so delete always acts on the item
        // bound now.
        holder.deleteView.setOnClickListener(new MyDownloadDeleteClickListener(this, item));
    }

    static class MyDownloadViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView countView;
        TextView deleteView;

        MyDownloadViewHolder(View view) {
            logoView = (ImageView) view.findViewById(R.id.imgv_logo_mydownload_item);
            nameView = (TextView) view.findViewById(R.id.tv_name_mydownload_item);
            countView = (TextView) view.findViewById(R.id.tv_count_mydownload_item);
            deleteView = (TextView) view.findViewById(R.id.tv_delete_mydownload_item);
        }
    }
}
