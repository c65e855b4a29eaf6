/*
 * Lists a course's sections in the download popup and tracks which ones are queued. A row shows
 * 已加入下载 if its position is in chosen, or if the DownloadManager already has a task for the
 * section's definition-30 url. Otherwise its button gets a DownloadRowClickListener, which marks
 * the position and notifies the DownOneListener. addAll, setPositionState and setData change
 * chosen and redraw.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.download.DownloadManager;
import com.example.zyh.sxymiaocai.ui.entity.KpointResponse.KpointData.CourseSection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载弹窗中的课时列表
 */
public class DownloadAdapter extends CommonAdapter<DownloadAdapter.DownloadViewHolder, CourseSection> {

    /**
     * Holds row positions, not section ids, so it is emptied whenever setData replaces the list.
     */
    Set<Integer> chosen = new HashSet<>();//已点击下载的课时
    DownOneListener listener;
    /**
     * Used only to ask whether a url already has a task.
     */
    private DownloadManager downloadManager = new DownloadManager();

    public DownloadAdapter(Context context, List<CourseSection> sections) {
        super(context, sections);
    }

    public void setDownOneListener(DownOneListener listener) {
        this.listener = listener;
    }

    /**
     * 取消该课时的下载标记
     */
    public void setPositionState(int position) {
        chosen.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 标记全部课时为已下载
     */
    public void addAll() {
        // Marks every current row by position; a list of 3 adds 0, 1 and 2.
        for (int i = 0; i < getCount(); i++) {
            chosen.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<CourseSection> datas) {
        // Cleared before the new list is set, so old positions cannot mark unrelated new sections.
        chosen.clear();
        super.setData(datas);
    }

    @Override
    protected DownloadViewHolder newHolder(View view) {
        return new DownloadViewHolder(view);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_download_dianbo_pop;
    }

    @Override
    public void initViews(int position, CourseSection item, DownloadViewHolder holder) {
        holder.nameView.setText("第 " + (position + 1) + " 节 " + item.getKPointName());
        String url = "";
        // The last quality with definition 30 wins. If none has 30, the url stays empty and the
        // label depends on chosen.
        for (CourseSection.CourseMedia quality : item.getQCList()) {
            if (quality.getDefinition() == 30) {
                url = quality.getUrl();
            }
        }
        if (chosen.contains(position) || downloadManager.isTaskExist(url)) {
            holder.stateView.setText("已加入下载");
            // The listener is removed so a queued row cannot be queued a second time.
            holder.stateView.setOnClickListener(null);
        } else {
            holder.stateView.setText("下载");
            holder.stateView.setOnClickListener(new DownloadRowClickListener(this, position));
        }
    }

    public interface DownOneListener {
        void onDownOne(int position);
    }

    static class DownloadViewHolder {
        TextView nameView;
        TextView stateView;

        DownloadViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name_download_pop_item);
            stateView = (TextView) view.findViewById(R.id.tv_state_download_pop_item);
        }
    }
}
