/*
 * Binds home page video courses into the same cell layout and HomeCourseViewHolder as LiveAdapter.
 * Only the info line differs: it shows a play count formatted by CountFormatter.wanji instead of a
 * start time.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页视频课程: cover, free/VIP icon, name and play count per cell.
 */
public class VideoAdapter extends BaseListAdapter<HomeEntity.VideoDataBean.PageBean, HomeCourseViewHolder> {

    public VideoAdapter(Context context, List<HomeEntity.VideoDataBean.PageBean> videos) {
        super(context, videos);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_gv_course_home_frag;
    }

    @Override
    protected HomeCourseViewHolder newViewHolder(View view) {
        return new HomeCourseViewHolder(view);
    }

    @Override
    public void initViews(int position, HomeEntity.VideoDataBean.PageBean video, HomeCourseViewHolder holder) {
        // The cover address is the fixed host prefix followed directly by getLogo(), with no
        // trimming.
        ImageLoader.getInstance().displayImage("https://app.lessons.example" + video.getLogo(), holder.coverView, SXYApplication.imageOptions);
        // An isPay of exactly 1 gives mianfeihome; every other value gives viphome.
        holder.iconView.setImageResource(1 == video.getIsPay() ? R.drawable.mianfeihome : R.drawable.viphome);
        holder.nameView.setText(video.getName());
        // pagePlaycount goes through CountFormatter.wanji, not the wanjiLive used for live viewer
        // counts.
        holder.infoView.setText(CountFormatter.wanji(video.getPagePlaycount()));
    }
}
