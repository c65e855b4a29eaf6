/*
 * Builds a screen with two pages under a two-segment tab strip. initViews finds the views and
 * attaches the back, tab and page listeners. initDatas then gives the pager its fragments.
 * initDatas uses the viewPager field set in initViews, so initViews must run first.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.FragmentListPagerAdapter;
import com.example.zyh.sxymiaocai.ui.fragment.WeikaiboFragment;
import com.example.zyh.sxymiaocai.ui.fragment.YikaiboFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播课程: 未开播 and 已开播 pages under a tab strip, kept in step by the two listeners.
 */
public class MyLiveCourseActivity extends BaseActivity {
    SegmentTabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public int setRootView() {
        return R.layout.activity_my_live_course;
    }

    @Override
    public void initViews() {
        tabLayout = (SegmentTabLayout) findViewById(R.id.tab_my_live_course_acti);
        viewPager = (ViewPager) findViewById(R.id.vp_my_live_course_acti);
        findViewById(R.id.imgv_back_my_live_course_acti).setOnClickListener(new MyLiveCourseBackClickListener(this));
        // Tab titles are matched to pages by index, so this order must follow the fragment order
        // in initDatas: 未开播 is index 0 with WeikaiboFragment, and 已开播 is index 1 with
        // YikaiboFragment.
        tabLayout.setTabData(new String[]{"未开播", "已开播"});
        tabLayout.setOnTabSelectListener(new MyLiveCourseTabSelectListener(this));
        viewPager.setOnPageChangeListener(new MyLiveCoursePageChangeListener(this));
    }

    @Override
    public void initDatas() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WeikaiboFragment());
        fragments.add(new YikaiboFragment());
        // The list holds android.app.Fragment instances, so the adapter takes the framework
        // getFragmentManager(), not a support manager.
        viewPager.setAdapter(new FragmentListPagerAdapter(getFragmentManager(), fragments));
    }
}
