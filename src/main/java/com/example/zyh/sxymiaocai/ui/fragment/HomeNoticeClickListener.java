/*
 * Opens the notice detail screen when an item in the home page's scrolling notice view is tapped,
 * passing the notice's id under "gg".
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.example.zyh.sxymiaocai.ui.activity.GongaoDetailActivity;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;
import com.sunfusheng.marqueeview.MarqueeView;

class HomeNoticeClickListener implements MarqueeView.OnItemClickListener {
    final HomeFragment fragment;
    final HomeEntity entity;

    HomeNoticeClickListener(HomeFragment fragment, HomeEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onItemClick(int position, TextView tv) {
        Bundle b = new Bundle();
        // The marquee position indexes the notice data's page list of the captured entity, so both
        // must list items in the same order.
        b.putInt("gg", entity.getNoticeData().getPage().get(position).getId());
        fragment.startActvity(GongaoDetailActivity.class, b);
    }
}
