/*
 * Search screen that starts on a hot-search list and switches to a two-tab result area once a
 * keyword is searched. initDatas fetches the hot list once, and HotSearchCallback fills
 * hotSearches and its adapter. Typing and tapping search, or tapping a hot item, both go through
 * search, which builds fresh course and teacher fragments. showTab then puts one of them into
 * fl_search_acti; the tab listener calls showTab when the user switches tabs.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.HotSearchAdapter;
import com.example.zyh.sxymiaocai.ui.entity.HotSearchResponse;
import com.example.zyh.sxymiaocai.ui.fragment.SearchCourseFragment;
import com.example.zyh.sxymiaocai.ui.fragment.SearchTeacherFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.List;

/**
 * 搜索: hot searches until a keyword is searched, then the matching courses and teachers in two
 * tabs.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private EditText keywordEdit;
    private TextView searchView;
    private LinearLayout hotLayout, resultLayout;
    private ListView hotListView;
    private SegmentTabLayout tabLayout;
    /**
     * Package-visible for SearchHotItemClickListener. It stays null until a successful hot-search
     * response.
     */
    List<HotSearchResponse.HotSearchData.HotSearchEntity> hotSearches;
    private SearchCourseFragment courseFragment;
    private SearchTeacherFragment teacherFragment;

    @Override
    public int setRootView() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.imgv_back_search_acti);
        keywordEdit = (EditText) findViewById(R.id.et_search_acti);
        searchView = (TextView) findViewById(R.id.tv_search_acti);
        hotLayout = (LinearLayout) findViewById(R.id.ll_remen_search_acti);
        hotListView = (ListView) findViewById(R.id.lv_remen_search_acti);
        resultLayout = (LinearLayout) findViewById(R.id.ll_result_search_acti);
        tabLayout = (SegmentTabLayout) findViewById(R.id.tab_search_acti);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        hotListView.setOnItemClickListener(new SearchHotItemClickListener(this));
        tabLayout.setTabData(new String[]{"课程", "老师"});
        tabLayout.setOnTabSelectListener(new SearchTabSelectListener(this));
    }

    @Override
    public void initDatas() {
        // One request with no parameters, sent when the screen starts. Nothing repeats it later.
        new NetRequest(true, "https://app.course.example/api/getHotSearch", new HotSearchCallback()).doNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_search_acti:
                killSelf();
                break;
            case R.id.tv_search_acti:
                // The keyword is trimmed, and an empty keyword still goes through search.
                search(keywordEdit.getText().toString().trim());
                break;
        }
    }

    /**
     * Each search gets new fragments, because a fragment builds its request once with the name
     * set before it is added.
     */
    void search(String keyword) {
        // The keyword is written back into the box so a tapped hot item shows up there.
        keywordEdit.setText(keyword);
        hotLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Each fragment gets the keyword through setTopName right after it is created and before
        // showTab adds it.
        courseFragment = new SearchCourseFragment();
        courseFragment.setTopName(keyword);
        teacherFragment = new SearchTeacherFragment();
        teacherFragment.setTopName(keyword);
        // Every search starts on the course tab, both in the strip and in the container.
        tabLayout.setCurrentTab(0);
        showTab(0);
    }

    /**
     * Tab 0 shows the courses, tab 1 the teachers.
     */
    void showTab(int position) {
        // courseFragment and teacherFragment are null until search has run, so tab switching
        // depends on a search having happened. Any position other than 0 picks the teacher
        // fragment.
        replaceFragment(R.id.fl_search_acti, position == 0 ? courseFragment : teacherFragment);
    }

    /**
     * 热门搜索
     */
    class HotSearchCallback extends ResponseCallback<HotSearchResponse> {
        @Override
        public void onSuccess(HotSearchResponse response) {
            // If the result is not "true", the hot list and any earlier adapter stay as they were.
            if ("true".equals(response.getResult())) {
                hotSearches = response.getData().getPage();
                hotListView.setAdapter(new HotSearchAdapter(context, hotSearches));
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
        }
    }
}
