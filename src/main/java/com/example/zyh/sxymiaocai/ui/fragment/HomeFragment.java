/*
 * Builds the home tab from a single home-page request: a "true" response is drawn by showOnView
 * and written as JSON to FileCache under the request URL, and a failed request redraws from that
 * cached copy. showOnView fills the banner pager with its dot row, the notice marquee and three
 * grids, creating adapters on the first load and feeding them new data after that. A Handler is
 * used for banner timing through message 0. The marquee is started and stopped to follow the
 * fragment's start, resume, pause, stop and hidden state, and the header height is derived from
 * the screen width.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.activity.GongGaoListActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;
import com.example.zyh.sxymiaocai.ui.activity.TeacherListActivity;
import com.example.zyh.sxymiaocai.ui.adapter.AdapterVpBannerDataHomeFrag;
import com.example.zyh.sxymiaocai.ui.adapter.LiveAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.HomeTeacherAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.VideoAdapter;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity;
import com.example.zyh.sxymiaocai.util.FileCache;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Index of the enabled dot; showBanner resets it to 0 and enables that dot after rebuilding
	 * the row.
	 */
	int currentDot = 0;

	ViewPager bannerPager;
	LinearLayout dotContainer;
	private GridView liveGrid, videoGrid, teacherGrid;
	private TextView moreLiveView, moreTeacherView, moreVideoView, moreNoticeView;

	private MarqueeView noticeView;

	private View dotView;
	private LiveAdapter liveAdapter;
	private HomeTeacherAdapter teacherAdapter;
	private VideoAdapter videoAdapter;
	private AdapterVpBannerDataHomeFrag bannerAdapter;

	PreferenceHelper spUtil;
	NetRequest homeRequest;

	private List<String> noticeTitles = new ArrayList<>();

	private boolean isLoaded;

	private SwipeToLoadLayout refreshLayout;
	private RelativeLayout headerLayout;
	/**
	 * Screen width in pixels, read once in initViews and reused for the header height and the dot
	 * size.
	 */
	private float screenWidth;

	@Override
	public int setRootView() {
		return R.layout.fragment_home;
	}

	@Override
	public void initViews() {
		bannerPager = (ViewPager) rootView.findViewById(R.id.vp_frag_home);
		dotContainer = (LinearLayout) rootView.findViewById(R.id.ll_dot_group);
		liveGrid = (GridView) rootView.findViewById(R.id.gv_frag_home_anli);
		videoGrid = (GridView) rootView.findViewById(R.id.gv_frag_home_dianbo);
		teacherGrid = (GridView) rootView.findViewById(R.id.gv_frag_home_teacher);
		moreLiveView = (TextView) rootView.findViewById(R.id.tv_more_anli_frag_home);
		moreTeacherView = (TextView) rootView.findViewById(R.id.tv_more_mingshi_frag_home);
		noticeView = (MarqueeView) rootView.findViewById(R.id.marqueeView);
		refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.refresh_home_frag);
		moreVideoView = (TextView) rootView.findViewById(R.id.tv_more_lubo_frag_home);
		moreNoticeView = (TextView) rootView.findViewById(R.id.tv_more_gg_frag_home);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_frag);


		spUtil = new PreferenceHelper(activity);

		moreLiveView.setOnClickListener(this);
		moreTeacherView.setOnClickListener(this);
		moreVideoView.setOnClickListener(this);
		moreNoticeView.setOnClickListener(this);

		refreshLayout.useDefaultHeaderAndFooter();
		refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
		// Keeps the header at 16:9: on a 1080-pixel-wide screen the height is 1080 * 9 / 16 =
		// 607.5, cut to 607.
		layoutParams.height = (int) (screenWidth * 9 / 16);
		headerLayout.setLayoutParams(layoutParams);
		bannerPager.requestFocus();
		bannerPager.setFocusable(true);

		teacherGrid.setFocusable(false);
		videoGrid.setFocusable(false);
		liveGrid.setFocusable(false);
	}

	@Override
	public void initDatas() {
		// Only builds the request; homeUrl comes from a field initializer, so it is already set
		// here even though it is declared below.
		homeRequest = new NetRequest(true, homeUrl, new HomeDataCallback());
		// Shows the refresh indicator; HomeDataCallback.onFinish turns it off.
		refreshLayout.setRefreshing(true);
	}

	private String homeUrl = "https://app.course.example/api/GetHomePage";

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_more_gg_frag_home:
				intent = new Intent(activity, GongGaoListActivity.class);
				startActivity(intent);
				break;

			case R.id.tv_more_anli_frag_home:
				intent = new Intent(activity, MainActivity.class);
				intent.putExtra("zbcourse", "go_zbcourse");
				startActivity(intent);
				break;
			case R.id.tv_more_lubo_frag_home:
				intent = new Intent(activity, MainActivity.class);
				intent.putExtra("course", "go_course");
				startActivity(intent);
				break;
			case R.id.tv_more_mingshi_frag_home:
				intent = new Intent(activity, TeacherListActivity.class);
				startActivity(intent);
				break;

		}

	}

	class HomeDataCallback extends ResponseCallback<HomeEntity> {

		@Override
		public void onSuccess(HomeEntity entity) {
			// Only a result of "true" is drawn and cached; the entity is serialized back with
			// fastjson so onError can parse it into the same HomeEntity class.
			if ("true".equals(entity.getResult())) {
				showOnView(entity);
				String json = JSON.toJSONString(entity);
				FileCache.saveData(SXYApplication.context, homeUrl, json);
			}
		}

		@Override
		public void onError() {
			// With no cached file, nothing is shown. If the cached JSON cannot be shown, the file is
			// dropped and the network request is sent again, once.
			if (FileCache.isFileExits(SXYApplication.context, homeUrl)) {
				final String data = FileCache.getData(SXYApplication.context, homeUrl);
				try {
					HomeEntity entity = JSON.parseObject(data, HomeEntity.class);
					showOnView(entity);
				} catch (Exception e) {
					FileCache.deleteData(SXYApplication.context, homeUrl);
					homeRequest.doNet();
				}
			}
		}

		@Override
		public void onFinish() {
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Shared by showBanner, which removes any pending message 0 before queuing another, so at most
	 * one is waiting.
	 */
	Handler handler = new BannerAutoScrollHandler(this);

	/**
	 * 在界面上显示
	 *
	 * @param entity
	 */
	public void showOnView(HomeEntity entity) {
		// Each section has its own try block, so a section that throws, for instance on a null
		// page list, does not stop the later sections from being drawn.
		try {
			showBanner(entity);
		} catch (Exception e) {
		}
		try {
			showNotice(entity);
		} catch (Exception e) {
		}
		try {
			// The adapter is made on the first load and only given new data afterwards; the item
			// listener is replaced every time so it works on the current entity.
			if (teacherAdapter == null) {
				teacherAdapter = new HomeTeacherAdapter(activity, entity.getTeacherData().getPage());
				teacherGrid.setAdapter(teacherAdapter);
			} else {
				teacherAdapter.setData(entity.getTeacherData().getPage());
			}
			teacherGrid.setOnItemClickListener(new HomeTeacherItemClickListener(this, entity));
		} catch (Exception e) {
		}
		try {
			if (liveAdapter == null) {
				liveAdapter = new LiveAdapter(activity, entity.getLiveData().getPage());
				liveGrid.setAdapter(liveAdapter);
			} else {
				liveAdapter.setData(entity.getLiveData().getPage());
			}
			liveGrid.setOnItemClickListener(new HomeLiveItemClickListener(this, entity));
		} catch (Exception e) {
		}

		try {
			if (videoAdapter == null) {
				videoAdapter = new VideoAdapter(activity, entity.getVideoData().getPage());
				videoGrid.setAdapter(videoAdapter);
			} else {
				videoAdapter.setData(entity.getVideoData().getPage());
			}
			videoGrid.setOnItemClickListener(new HomeVideoItemClickListener(this, entity));
		} catch (Exception e) {
		}
	}

	/**
	 * 显示公告信息
	 *
	 * @param entity
	 */
	private void showNotice(HomeEntity entity) {
		// Cleared first so a repeated call does not append titles to the previous ones.
		noticeTitles.clear();
		List<HomeEntity.NoticeData.NoticeItem> notices = entity.getNoticeData().getPage();
		if (notices.size() != 0) {
			for (int i = 0; i < notices.size(); i++) {
				noticeTitles.add(notices.get(i).getTitle());
			}
			noticeView.setVisibility(View.VISIBLE);
			noticeView.startWithList(noticeTitles);
			noticeView.setOnItemClickListener(new HomeNoticeClickListener(this, entity));
		} else {
			// An empty notice list stops and hides the marquee.
			noticeView.stopFlipping();
			noticeView.setVisibility(View.GONE);
		}
	}

	private void showBanner(HomeEntity entity) {
		// The dot row is rebuilt from scratch on every call and the selected dot goes back to the
		// first.
		dotContainer.removeAllViews();
		currentDot = 0;
		List<HomeEntity.BannerData.BannerEntity> bannerEntities = entity.getBannerData().getPage();
		if (bannerEntities.size() != 0) {
			bannerPager.setBackgroundResource(0);
			// A single banner gets no dots; two or more get one dot per banner.
			if (bannerEntities.size() == 1) {
				dotContainer.setVisibility(View.GONE);
			} else {
				dotContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < bannerEntities.size(); i++) {
					dotView = new View(activity);
					dotView.setBackgroundResource(R.drawable.selector_dot);
					// The width is cast to int before dividing, so 1080 / 48 = 22 pixels, used for
					// width, height and the gap before every dot but the first.
					int dotSize = (int) screenWidth / 48;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							dotSize, dotSize);
					if (i != 0) {
						params.leftMargin = dotSize;
					}
					dotView.setLayoutParams(params);
					// All dots start disabled; the current one is enabled after the adapter is
					// set.
					dotView.setEnabled(false);
					dotContainer.addView(dotView);
				}
			}
			bannerAdapter = new AdapterVpBannerDataHomeFrag(bannerEntities, activity);
			bannerPager.setAdapter(bannerAdapter);
			// Replaces the old listener, so only the listener for this list reacts to page changes.
			bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, bannerEntities));
			bannerPager.setCurrentItem(2000);
			handler.removeMessages(0);
			// Dropping the pending message 0 before queuing a new one 2000 ms later keeps repeated
			// loads from stacking messages.
			handler.sendEmptyMessageDelayed(0, 2000);
			if (bannerEntities.size() > 1) {
				// Guarded because with one banner the dot row is empty and getChildAt would return
				// null.
				dotContainer.getChildAt(currentDot).setEnabled(true);
			}
		} else {
			// With no banners the pager shows a placeholder background, the queued message is
			// removed and an existing adapter is given the empty list.
			bannerPager.setBackgroundResource(R.drawable.course_sp);
			dotContainer.setVisibility(View.GONE);
			handler.removeMessages(0);
			bannerEntities.clear();
			bannerPager.setOnPageChangeListener(null);
			if (bannerAdapter != null) {
				bannerAdapter.setVPData(bannerEntities);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The marquee flips between start or resume and pause or stop.
		noticeView.startFlipping();
	}

	@Override
	public void onStop() {
		super.onStop();
		noticeView.stopFlipping();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the fragment with a tab switch does not pause it, so the hidden state also stops
		// and restarts the marquee.
		if (hidden) {
			noticeView.stopFlipping();
		} else {
			noticeView.startFlipping();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		noticeView.startFlipping();
	}

	@Override
	public void onPause() {
		super.onPause();
		noticeView.stopFlipping();
	}
}
