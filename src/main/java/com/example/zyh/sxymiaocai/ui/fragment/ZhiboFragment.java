/*
 * Shows the public list of live courses with pull-to-refresh and load-more, and keeps the first
 * page in a file cache keyed by the request URL. The refreshing flag tells showOnView whether to
 * replace or extend the shared entities list. lastPage remembers the last page that returned rows,
 * so an empty or failed fetch can wind page back. initDatas builds the request and starts the
 * first refresh; a resume refreshes again only when the user cache holds "yes" under
 * "dian_baoming".
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.adapter.LiveListAdapter;
import com.example.zyh.sxymiaocai.ui.entity.LiveListEntity;
import com.example.zyh.sxymiaocai.util.FileCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表Fragment
 */
public class ZhiboFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private SwipeToLoadLayout swipeLayout;
    private ListView listView;
    private NetRequest request;
    private LiveListAdapter adapter;

    private PreferenceHelper userCache;
    List<LiveListEntity.DataBean.PageBean> entities = new ArrayList<>();
    private int page = 1;
    private String url = "https://api.coursehub.example/App/getLiveMore";
    /**
     * True for a refresh and false for a load-more; read by showOnView and by onError.
     */
    private boolean refreshing = true;
    /**
     * The last page number that returned at least one row; it is 1 before any response.
     */
    private int lastPage = 1;


    @Override
    public int setRootView() {
        return R.layout.fragment_zhibo;
    }

    @Override
    public void initViews() {

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.refresh_zbcourse_frag);
        listView = (ListView) rootView.findViewById(R.id.swipe_target);
        swipeLayout.useDefaultHeaderAndFooter();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void initDatas() {

        // Created here rather than in initViews, so onResume depends on initDatas having run.
        userCache = new PreferenceHelper(activity);
        RequestParams params = new RequestParams();
        params.addParam("start", page);
        request = new NetRequest(true,
                url,
                params,
                new LiveListCallback());
        // Fires onRefresh, which sends the first request.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        request.replaceParam("start", page);
        request.doNet();
    }



    @Override
    public void onLoadMore() {
        refreshing = false;
        page += 1;
        request.replaceParam("start", page);
        request.doNet();
    }


    public void showOnView(LiveListEntity entity) {
        // A refresh clears the list before copying rows in; a load-more keeps the rows already
        // shown and appends.
        if (refreshing){
            entities.clear();
        }
        // Rows are copied one by one into entities, so the adapter is given the list this fragment
        // owns rather than the response's list.
        for (int i = 0;i < entity.getData().getPage().size();i++){
            entities.add(entity.getData().getPage().get(i));
        }
        if (adapter == null) {
            adapter = new LiveListAdapter(activity, entities);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(entities);
        }

        //直播课程列表的item点击事件
        listView.setOnItemClickListener(new ZhiboItemClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        String ifPayBaoming = userCache.getData("dian_baoming");
        if ("yes".equals(ifPayBaoming)){
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * 直播列表网络请求结果回调
     *
     */
    class LiveListCallback extends ResponseCallback<LiveListEntity> {

        @Override
        public void onSuccess(LiveListEntity entity) {

            if ("true".equals(entity.getResult())) {

                // An empty page means no more rows: page goes back to lastPage, so after pages 1
                // to 3 have loaded, an empty page 4 resets page to 3 and the next load-more asks
                // for 4 again.
                if (entity.getData().getPage().size() == 0){
                    page = lastPage;
                }else {
                    // Only pages that returned rows move lastPage forward.
                    lastPage = page;
                    showOnView(entity);

                    // The cache is keyed by url and holds page 1, the page a refresh shows.
                    if (page == 1) {
                        String entity2Json = JSON.toJSONString(entity);//对象转为JSON字符串
                        FileCache.saveData(SXYApplication.context, url, entity2Json);
                    }
                }

            }
        }

        @Override
        public void onError() {
            // A failed refresh refills the list from the cached page 1 when a cache file exists;
            // otherwise, and after a failed load-more, the list stays as it was.
            page = lastPage;
            //网络错误时，从缓存中获取数据
            if (refreshing && FileCache.isFileExits(SXYApplication.context, url)){
                // Both counters go to 1 because the cached content is page 1.
                page = lastPage = 1;
                entities.clear();
                String json = FileCache.getData(SXYApplication.context, url);
                try {
                    LiveListEntity cacheEntity = JSON.parseObject(json,LiveListEntity.class);
                    showOnView(cacheEntity);
                } catch (Exception pe){
                    // The unreadable cache is dropped, so the page that just failed is sent again
                    // once.
                    FileCache.deleteData(SXYApplication.context, url);
                    // refreshing is still true, so if this retry also fails, the cache file is
                    // already gone and onError only resets page.
                    request.doNet();
                }
            }
        }

        @Override
        public void onFinish() {
            // Both indicators are stopped whichever gesture started the request.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }
}
