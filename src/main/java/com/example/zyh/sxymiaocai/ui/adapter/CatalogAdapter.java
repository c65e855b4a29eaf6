/*
 * Lists download tasks as catalog rows, using each task's video file name, decoded from Base64, as
 * the row title and colouring one row as highlighted. The adapter copies the task list it is
 * given, so later changes to the caller's list are not seen here. resetTextColors chooses the
 * highlighted row and redraws, and getView sets a colour on every row it binds.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.util.Base64Util;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends BaseAdapter {
    /**
     * Filled by addAll in the constructor, so this adapter has its own list object, separate from
     * the caller's.
     */
    private List<DownLoadTask> tasks = new ArrayList<>();
    /**
     * Gets the title view of each newly inflated row; a row reused through convertView is not
     * added again.
     */
    private List<TextView> textViews=new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Index of the row drawn in the orange highlight colour. It starts at 0, so the first row is
     * highlighted until resetTextColors is called.
     */
    private int highlightPosition;
    private Context context;

    public CatalogAdapter(List<DownLoadTask> tasks, Context context) {
        this.context=context;
        this.tasks.addAll(tasks);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 恢复所有item文字颜色为默认颜色
     */
    public void resetTextColors(int position){
        // Stores the row to highlight and redraws. In getView every other row is set back to the
        // default grey.
        this.highlightPosition=position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public DownLoadTask getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_mulu_dianbo, parent, false);
            holder = new CatalogViewHolder(convertView);
            convertView.setTag(holder);
            textViews.add(holder.titleView);
        } else {
            holder = (CatalogViewHolder) convertView.getTag();
        }
        DownLoadTask task = getItem(position);
        String videoName = task.getVideoName();
        // Drops everything from the last dot onward and turns each '-' into '/' before decoding.
        // For example, the name 'ab-c.mp4' becomes 'ab/c'. A name without a dot makes lastIndexOf
        // return -1, and substring then throws.
        String title=videoName.substring(0,videoName.lastIndexOf(".")).replaceAll("-","/");
        holder.titleView.setText(""+new String(Base64Util.decode(title)));
        // Both branches set a colour, so a recycled row never keeps the previous row's highlight.
        if (position==highlightPosition){
            holder.titleView.setTextColor(android.graphics.Color.rgb(255,130,86));
        }else {
            holder.titleView.setTextColor(android.graphics.Color.rgb(78,78,78));
        }

        return convertView;
    }

    private class CatalogViewHolder {
        private TextView titleView;

        public CatalogViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.tv_jie_course_dianbo);
        }
    }
}
