/*
 * Sets up the first-run guide pager. Each dot in indicatorLayout is enabled only when its index
 * equals currentPosition. GuidePageChangeListener receives both this activity and the adapter, so
 * it can reach the dots and currentPosition. The enter view gets its own click listener.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.GuidePagerAdapter;

/**
 * 引导页: shown on the first run only, four pages with a dot each.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView enterView;
    /**
     * One dot per page; the dot of currentPosition is enabled.
     */
    LinearLayout indicatorLayout;
    int currentPosition = 0;

    @Override
    public int setRootView() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide_acti);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_dot_guide_acti);
        // currentPosition is 0 here, so of the four dots only dot 0 starts enabled.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setEnabled(i == currentPosition);
        }
        enterView = (TextView) findViewById(R.id.tv_enter_guide_acti);
        enterView.setOnClickListener(new GuideEnterClickListener(this));
    }

    @Override
    public void initDatas() {
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this, adapter));
    }
}
