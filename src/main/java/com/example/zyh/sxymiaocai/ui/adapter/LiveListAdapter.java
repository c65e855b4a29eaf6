/*
 * Binds live list rows. Each bind first resizes the cover to a third of the screen width at a 3:2
 * ratio, then loads the image, fills the texts and picks the icon from isPay. The screen width is
 * read once in the constructor and shared by every row.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.LiveListEntity;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播列表: cover, name, teacher, start time, viewers and a free/VIP icon per row.
 */
public class LiveListAdapter extends BaseListAdapter<LiveListEntity.DataBean.PageBean, LiveListViewHolder> {

    /**
     * Display width in pixels when the adapter was built; it is never read again, so it keeps that
     * value for the adapter's life.
     */
    private float screenWidth;

    public LiveListAdapter(Context mContext, List<LiveListEntity.DataBean.PageBean> items) {
        super(mContext, items);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_zhibo_list_frag;
    }

    @Override
    protected LiveListViewHolder newViewHolder(View view) {
        return new LiveListViewHolder(view);
    }

    @Override
    public void initViews(int position, LiveListEntity.DataBean.PageBean bean, LiveListViewHolder mHolder) {
        ViewGroup.LayoutParams layoutParams = mHolder.coverView.getLayoutParams();
        // Example: a 1080 px screen gives a cover 360 px wide and 240 px high; a 1000 px screen
        // gives 333 by 222, because each int cast truncates.
        layoutParams.width = (int) (screenWidth / 3);
        layoutParams.height = (int) ((2 * (screenWidth / 3)) / 3);
        // The params object was changed in place; setting it back makes the view lay out again at
        // the new size.
        mHolder.coverView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage("https://app.lessons.example" + bean.getLogo(), mHolder.coverView, SXYApplication.imageOptions);
        mHolder.nameView.setText(bean.getName());
        // Every item needs a non-null getEduTeacher(), or this line throws.
        mHolder.teacherView.setText(bean.getEduTeacher().getTeacherName());
        mHolder.beginTimeView.setText(bean.getLiveBeginTime() + "  开播");
        // The viewer count is formatted by CountFormatter.wanjiLive, the same formatter the
        // teacher course list uses for live courses.
        mHolder.watchView.setText(CountFormatter.wanjiLive(bean.getLookCount()));
        if (1 == bean.getIsPay()) {
            mHolder.iconView.setImageResource(R.drawable.mianfeihome);
        } else {
            mHolder.iconView.setImageResource(R.drawable.viphome);
        }
    }
}
