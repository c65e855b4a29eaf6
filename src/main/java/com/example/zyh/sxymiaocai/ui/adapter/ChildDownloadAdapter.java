/*
 * Binds one downloaded course's lesson tasks to rows through CommonAdapter. initViews decodes each
 * lesson's title from its file name and shows the sizes according to the task state. Every row
 * also gets fresh pause and delete listeners. Both listeners reach back into the adapter's tasks
 * list and DownloadManager, which is why those fields are package-visible.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.download.DownloadConfig;
import com.example.zyh.sxymiaocai.download.DownloadManager;
import com.example.zyh.sxymiaocai.util.Base64Util;
import com.example.zyh.sxymiaocai.util.ByteSizeFormatter;

import java.util.List;

/**
 * 一门已下载课程的课时列表: 进度、速度、暂停/继续、删除
 */
public class ChildDownloadAdapter extends CommonAdapter<ChildDownloadAdapter.ChildDownloadViewHolder, DownLoadTask> {

    /**
     * The list passed to super; the delete listener removes entries from this reference before the
     * rows are redrawn.
     */
    final List<DownLoadTask> tasks;
    final DownloadManager downloadManager;

    public ChildDownloadAdapter(Context context, List<DownLoadTask> tasks, DownloadManager downloadManager) {
        super(context, tasks);
        this.tasks = tasks;
        this.downloadManager = downloadManager;
    }

    @Override
    protected ChildDownloadViewHolder newHolder(View view) {
        return new ChildDownloadViewHolder(view);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_childdownload_acti;
    }

    @Override
    public void initViews(int position, DownLoadTask task, ChildDownloadViewHolder holder) {
        String videoName = task.getVideoName();
        // The file name without its extension, with '-' turned back into '/', is decoded as
        // Base64. For example, "abc-d.mp4" yields "abc/d" to decode.
        String title = videoName.substring(0, videoName.lastIndexOf(".")).replaceAll("-", "/");
        holder.nameView.setText(new String(Base64Util.decode(title)));
        String size = ByteSizeFormatter.format(task.getDownSize()) + "/" + ByteSizeFormatter.format(task.getTotalsize());
        // Finished rows show only the total size and hide the button. Paused rows show 继续. Any
        // other state shows the current speed and 暂停.
        if (task.getState() == DownloadConfig.STATE_FINISHED) {
            holder.sizeView.setText(ByteSizeFormatter.format(task.getTotalsize()) + "   已完成");
            holder.stateView.setVisibility(View.GONE);
        } else if (task.getState() == DownloadConfig.STATE_PAUSED) {
            holder.sizeView.setText(size + "   已暂停");
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("继续");
        } else {
            holder.sizeView.setText(size + "   " + task.getSpeed());
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("暂停");
        }
        // New listeners on every bind, because a recycled row would otherwise act on the task it
        // showed before.
        holder.stateView.setOnClickListener(new ChildDownloadPauseClickListener(this, task));
        holder.deleteView.setOnClickListener(new ChildDownloadDeleteClickListener(this, task));
    }

    static class ChildDownloadViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView stateView;
        TextView deleteView;

        ChildDownloadViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name_childdownload_item);
            sizeView = (TextView) view.findViewById(R.id.tv_size_childdownload_item);
            stateView = (TextView) view.findViewById(R.id.tv_state_childdownload_item);
            deleteView = (TextView) view.findViewById(R.id.tv_delete_childdownload_item);
        }
    }
}
