/*
 * Shows teacher search results for a keyword in a list with pull-to-refresh and load-more. The
 * keyword must be set through setTopName before initDatas, because loadTeachers copies it into the
 * request parameters once. The request is then reused, with only its "start" page swapped for each
 * refresh or load-more. Responses go to SearchTeacherCallback, which is given this fragment.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.TeacherAdapter;
import com.example.zyh.sxymiaocai.ui.entity.SearchTeacherEntity;

import java.util.List;

/**
 * 搜索老师Fragment
 */
public class SearchTeacherFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    SwipeToLoadLayout swipeLayout;
    ListView teacherListView;
    List<SearchTeacherEntity.TeacherSearchData.SearchTeacherItem> teachers;
    int page = 1;
    TeacherAdapter adapter;
    private String topName;
    private NetRequest request;

    @Override
    public int setRootView() {
        return R.layout.fragment_searchteacher;
    }

    @Override
    public void initViews() {
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_searchteacher);
        teacherListView = (ListView) rootView.findViewById(R.id.swipe_target);
        swipeLayout.useDefaultHeaderAndFooter();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        //老师item点击事件
        teacherListView.setOnItemClickListener(new SearchTeacherItemClickListener(this));
    }

    @Override
    public void initDatas() {

        //加载老师数据
        loadTeachers(topName);

        // loadTeachers only builds the request; starting the refresh indicator is what fires
        // onRefresh and so sends page 1.
        swipeLayout.setRefreshing(true);
    }

    private void loadTeachers(String topName) {
        RequestParams params = new RequestParams();
        params.addParam("topName", topName);
        params.addParam("start", page);
        request = new NetRequest(true,
                "https://api.coursehub.example/App/getTopSearchTeacher",
                params,
                new SearchTeacherCallback(this));
    }

    @Override
    public void onRefresh() {

        page = 1;
        request.replaceParam("start", page);
        request.doNet();
    }

    @Override
    public void onLoadMore() {

        // The page advances before the request is sent, so consecutive load-mores ask for 2, 3, 4
        // and so on; nothing in this class winds it back.
        page += 1;
        request.replaceParam("start", page);
        request.doNet();
    }

    /**
     * Only stores the name; calling it after initDatas does not change the request already built.
     */
    public void setTopName(String name) {

        topName = name;
    }

}
