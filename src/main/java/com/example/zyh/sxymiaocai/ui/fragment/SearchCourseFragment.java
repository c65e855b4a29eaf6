/*
 * Lists courses for a search term a page at a time, with pull-to-refresh and load-more through
 * SwipeToLoadLayout. setTopName must run before initDatas, because loadCourses reads the term then
 * and builds the one request that later refresh and load-more calls reuse, changing only its
 * "start" page. Responses go to SearchCourseCallback.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.CaseAdapter;
import com.example.zyh.sxymiaocai.ui.entity.SearchCourseEntity;

import java.util.List;

public class SearchCourseFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
		com.aspsine.swipetoloadlayout.OnLoadMoreListener {

	ListView listView;
	
	List<SearchCourseEntity.SearchCourseData.CoursePageBean> courseItems;

	CaseAdapter courseAdapter;

	SwipeToLoadLayout refreshLayout;
	private NetRequest courseRequest;

	PreferenceHelper spUtil;
	private String topName;
	/**
	 * Page number sent as "start", beginning at 1.
	 */
	int pageIndex = 1;

	@Override
	public int setRootView() {
		return R.layout.fragment_searchcourse;
	}

	@Override
	public void initViews() {
		refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_searchcourse);
		listView = (ListView) rootView.findViewById(R.id.swipe_target);
		spUtil = new PreferenceHelper(activity);

		refreshLayout.useDefaultHeaderAndFooter();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);

		listView.setOnItemClickListener(new SearchCourseItemClickListener(this));
	}

	@Override
	public void initDatas() {
		// 创建搜索课程请求
		loadCourses(topName);
		// 在数据请求时显示刷新控件
		refreshLayout.setRefreshing(true);
	}

	@Override
	public void onRefresh() {
		// Refresh goes back to page 1 while load-more adds one, e.g. 1, then 2, then 3; both
		// resend the same request with the new value.
		this.pageIndex = 1;
		courseRequest.replaceParam("start", this.pageIndex);
		courseRequest.doNet();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		courseRequest.replaceParam("start", this.pageIndex);
		courseRequest.doNet();
	}

	private void loadCourses(String topName) {
		RequestParams params = new RequestParams();
		params.addParam("topName", topName);
		params.addParam("start", pageIndex);
		// Only builds the request; nothing is sent here.
		courseRequest = new NetRequest(true, "https://app.course.example/api/getTopSearchCourse", params, new SearchCourseCallback(this));
	}

	public void setTopName(String topName) {
		// Must be called before initDatas; a later call does not change the request already built.
		this.topName = topName;
	}
}
