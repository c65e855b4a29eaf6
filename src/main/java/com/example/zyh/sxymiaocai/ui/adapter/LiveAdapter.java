/*
 * Binds home page live courses into the shared HomeCourseViewHolder cells of
 * item_gv_course_home_frag. The cover loads through ImageLoader with the shared
 * SXYApplication.imageOptions, the icon follows isPay, and the info line shows the start time.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页直播: cover, free/VIP icon, name and start time per cell.
 */
public class LiveAdapter extends BaseListAdapter<HomeEntity.LiveDataBean.PageBean, HomeCourseViewHolder> {

    public LiveAdapter(Context context, List<HomeEntity.LiveDataBean.PageBean> lives) {
        super(context, lives);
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
    public void initViews(int position, HomeEntity.LiveDataBean.PageBean live, HomeCourseViewHolder holder) {
        // The cover address is the fixed host prefix joined directly to getLogo(), with no
        // separator added and no trimming.
        ImageLoader.getInstance().displayImage("https://app.lessons.example" + live.getLogo(), holder.coverView, SXYApplication.imageOptions);
        // An isPay of exactly 1 picks mianfeihome; any other value, including a missing 0, picks
        // viphome.
        holder.iconView.setImageResource(1 == live.getIsPay() ? R.drawable.mianfeihome : R.drawable.viphome);
        holder.nameView.setText(live.getName());
        // Two spaces and 开播 follow the raw start time string, so 20:00 becomes "20:00  开播".
        holder.infoView.setText(live.getLiveBeginTime() + "  开播");
    }
}
