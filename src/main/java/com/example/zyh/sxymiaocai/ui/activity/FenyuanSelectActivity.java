/*
 * Lets the user pick a branch court from a list filtered by province and city, then hands the
 * choice back through an EventBus event. initDatas fires three requests: the province list, a city
 * list and the first page of courts. Each is answered by an inner ResponseCallback that fills a
 * popup list or the court ListView. The two dropdown popups share one anchor view and dim the
 * window while open. After its first response, the city callback rewrites the court request's
 * cityId and calls onRefresh, so one reused courtRequest serves every refresh and load-more.
 * pageNo, lastPageNo and isRefresh together decide whether a court response replaces or extends
 * courtList.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.adapter.CityAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.ProvinceAdapter;
import com.example.zyh.sxymiaocai.ui.adapter.SeatSelectAdapter;
import com.example.zyh.sxymiaocai.ui.entity.CityListEntity;
import com.example.zyh.sxymiaocai.ui.entity.CourtListEntity;
import com.example.zyh.sxymiaocai.ui.entity.ProvinceListEntity;
import com.example.zyh.sxymiaocai.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分院选择
 */

public class FenyuanSelectActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private ImageView backView;
    private TextView titleView;
    TextView provinceView;
    TextView cityView;
    private ListView courtListView;
    private TextView confirmView;
    PopupWindow provincePopup;
    PopupWindow cityPopup;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private NetRequest provinceRequest;
    NetRequest cityRequest;
    /**
     * Package-private, like selectedName, selectedProvince and selectedCity, so other classes in
     * this package can set them; the confirm branch of onClick posts all four.
     */
    int selectedId;
    String selectedName = "";
    private View anchorView;
    private float screenHeight;
    private ListView provinceList;
    private int popupMaxHeight;
    private ListView cityList;
    SwipeToLoadLayout swipeLayout;
    SeatSelectAdapter courtAdapter;
    String selectedProvince = "";
    String selectedCity = "";
    /**
     * Gate for the confirm button; CourtListCallback clears it whenever a refreshed list arrives,
     * and the confirm branch clears it after posting, so a selection made on a list that has since
     * been replaced cannot be confirmed.
     */
    boolean hasSelection = false;
    /**
     * Only the first province response writes the first province's name into provinceView; the
     * list is reloaded each time the popup opens, and later responses leave the label alone.
     */
    private boolean firstProvinceLoad = true;
    /**
     * Page number sent as "start"; lastPageNo keeps the last page that actually returned rows, so
     * an empty or failed page can roll pageNo back.
     */
    int pageNo = 1;
    private int lastPageNo = 1;
    NetRequest courtRequest;
    /**
     * True for onRefresh, false for onLoadMore; CourtListCallback reads it to decide whether
     * courtList is cleared before new rows are added.
     */
    boolean isRefresh = true;
    /**
     * The first city response, which answers the request made in initDatas, only fills the city
     * popup and label; every later one also retargets and reloads the court list.
     */
    private boolean firstCityLoad = true;
    /**
     * Passed to the adapter on creation and to setData after each response; refreshes clear it in
     * place and load-mores append to it.
     */
    List<CourtListEntity.CourtListData.CourtItem> courtList = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.activity_fenyuanselect;
    }

    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        provinceView = (TextView) findViewById(R.id.tv_sheng_fenyuan_select);
        cityView = (TextView) findViewById(R.id.tv_shi_fenyuan_select);
        courtListView = (ListView) findViewById(R.id.swipe_target);
        confirmView = (TextView) findViewById(R.id.tv_confirm_select_fenyuan);
        anchorView = findViewById(R.id.view_fenyuanselect_acti);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_fenyuan_list_acti);
        titleView.setText("选择分院");
        backView.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // 设置SwipeLayout使用默认footer和header
        swipeLayout.useDefaultHeaderAndFooter();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Caps both popups at two thirds of the screen height, e.g. a 1920 px tall screen gives
        // (1920 * 2.0) / 3.0 = 1280 px.
        popupMaxHeight = (int)((screenHeight * 2.0) / 3.0);
        // This request object is kept and run again by onClick every time the province popup
        // opens.
        provinceRequest =
                new NetRequest(true, "https://app.training.example/api/getProvinceList", new ProvinceListCallback());
        provinceRequest.doNet();
        RequestParams cityRp = new RequestParams();
        cityRp.addParam("parentId", 2);
        cityRequest = new NetRequest(true, "https://app.training.example/api/getCityList", cityRp, new CityListCallback());
        cityRequest.doNet();
        provincePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        provincePopup.setFocusable(true);
        provincePopup.setTouchable(true);
        // An empty BitmapDrawable gives the popup a non-null background, which a focusable
        // PopupWindow needs on older Android versions to close on outside touches and the back
        // key.
        provincePopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        provinceList = (ListView) getLayoutInflater().inflate(R.layout.pop_sanjiliandong, null);
        provincePopup.setContentView(provinceList);
        provincePopup.setOnDismissListener(new FenyuanSelectProvinceDismissListener(this));
        cityPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPopup.setFocusable(true);
        cityPopup.setTouchable(true);
        cityPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        cityList = (ListView) getLayoutInflater().inflate(R.layout.pop_sanjiliandong, null);
        cityPopup.setContentView(cityList);
        cityPopup.setOnDismissListener(new FenyuanSelectCityDismissListener(this));
        RequestParams rp = new RequestParams();
        rp.addParam("cityId", 33);
        rp.addParam("start", pageNo);
        // Shows the refresh spinner for the first court page by hand, since no swipe gesture
        // started it; CourtListCallback.onFinish hides it again.
        swipeLayout.setRefreshing(true);
        courtRequest =
                new NetRequest(true, "https://app.training.example/api/getCourtsList", rp, new CourtListCallback());
        courtRequest.doNet();
    }

    @Override
    public void onRefresh() {
        // 刷新
        isRefresh = true;
        // Resets to the first page and reruns the same courtRequest, so its cityId, possibly
        // changed by CityListCallback, is kept.
        pageNo = 1;
        courtRequest.replaceParam("start", pageNo);
        courtRequest.doNet();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        isRefresh = false;
        // Requests the next page; if it comes back empty or fails, CourtListCallback restores
        // pageNo to lastPageNo.
        pageNo += 1;
        courtRequest.replaceParam("start", pageNo);
        courtRequest.doNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.tv_sheng_fenyuan_select:
                provinceView.setTextColor(Color.rgb(255, 130, 86));
                provinceView.setSelected(true);
                provincePopup.showAsDropDown(anchorView);
                // The province list is requested again on every opening, and ProvinceListCallback
                // swaps in a new adapter for each response.
                provinceRequest.doNet();
                backgroundAlpha(0.4f);
                break;
            case R.id.tv_shi_fenyuan_select:
                cityView.setTextColor(Color.rgb(255, 130, 86));
                cityView.setSelected(true);
                cityPopup.showAsDropDown(anchorView);
                backgroundAlpha(0.4f);
                break;
            case R.id.tv_confirm_select_fenyuan:
                // 选择后确认
                if (hasSelection) {
                    // The event carries 12 as its first argument, followed by the name, province,
                    // city and id held in the selection fields.
                    EventBus.getDefault().post(new MessageEvent(12, selectedName, selectedProvince, selectedCity, selectedId));
                    hasSelection = false;
                    killSelf();
                } else {
                    Toast.makeText(activity, "您还没有选择分院", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Dims or restores the whole activity window through its alpha attribute; 0.4f is applied
     * while a popup is open, and 1.0f would bring it back to full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 省份列表
     */
    class ProvinceListCallback extends ResponseCallback<ProvinceListEntity> {
        final FenyuanSelectActivity activity = FenyuanSelectActivity.this;
        @Override
        public void onSuccess(ProvinceListEntity entity) {
            // A response whose result string is not exactly "true" is ignored, and the popup and
            // label keep their previous state.
            if ("true".equals(entity.getResult())) {
                if (firstProvinceLoad) {
                    provinceView.setText(entity.getData().getPage().get(0).getAreaName());
                    firstProvinceLoad = false;
                }
                // Compares the estimated list height with popupMaxHeight. If
                // DensityUtil.dip2px(activity, 50.0f) gives 150 and popupMaxHeight is 1280, nine
                // rows need 1350, so the popup is capped at 1280 and the list scrolls; eight rows
                // need 1200, so the popup wraps its content.
                if (entity.getData().getPage().size() * DensityUtil.dip2px(activity, 50.0f) > popupMaxHeight) {
                    provincePopup.setHeight(popupMaxHeight);
                } else {
                    provincePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                // A new adapter and item-click listener are created for every response; the
                // listener receives this callback and the whole entity.
                provinceAdapter = new ProvinceAdapter(activity, entity.getData().getPage());
                provinceList.setAdapter(provinceAdapter);
                provinceList.setOnItemClickListener(new ProvinceItemClickListener(this, entity));
            }
        }

        @Override
        public void onError() {
            Toast.makeText(activity, "省数据加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 市列表
     */
    class CityListCallback extends ResponseCallback<CityListEntity> {
        final FenyuanSelectActivity activity = FenyuanSelectActivity.this;
        @Override
        public void onSuccess(CityListEntity entity) {
            if ("true".equals(entity.getResult())) {
                // Same height rule as the province popup, measured on the city rows.
                if (entity.getData().getPage().size() * DensityUtil.dip2px(activity, 50.0f) > popupMaxHeight) {
                    cityPopup.setHeight(popupMaxHeight);
                } else {
                    cityPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                // The label always shows the first city of the new list, so a reloaded list resets
                // the displayed city.
                cityView.setText(entity.getData().getPage().get(0).getAreaName());
                if (firstCityLoad) {
                    firstCityLoad = false;
                } else {
                    // Retargets the shared court request at the first city's id and starts a
                    // refresh with a visible spinner; onRefresh also resets pageNo to 1.
                    courtRequest.replaceParam("cityId", entity.getData().getPage().get(0).getId());
                    swipeLayout.setRefreshing(true);
                    onRefresh();
                }
                cityAdapter = new CityAdapter(activity, entity.getData().getPage());
                cityList.setAdapter(cityAdapter);
                cityList.setOnItemClickListener(new CityItemClickListener(this, entity));
            }
        }

        @Override
        public void onError() {
            Toast.makeText(activity, "市数据加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 分院列表
     */
    class CourtListCallback extends ResponseCallback<CourtListEntity> {
        final FenyuanSelectActivity activity = FenyuanSelectActivity.this;
        @Override
        public void onSuccess(CourtListEntity entity) {
            if ("true".equals(entity.getResult())) {
                // On refresh the old rows are dropped along with any selection made on them; on
                // load-more the new rows are appended.
                if (isRefresh) {
                    courtList.clear();
                    hasSelection = false;
                }
                // An empty page restores pageNo. For example, with pages 1 to 3 loaded, lastPageNo
                // is 3; load-more asks for 4, gets no rows, and pageNo returns to 3, so the next
                // load-more asks for 4 again.
                if (entity.getData().getPage().size() == 0) {
                    pageNo = lastPageNo;
                } else {
                    lastPageNo = pageNo;
                    for (int i=0; i< entity.getData().getPage().size(); i++) {
                        // Every incoming court is marked unselected before it joins courtList.
                        entity.getData().getPage().get(i).setSelect_fenyuan(false);
                        courtList.add(entity.getData().getPage().get(i));
                    }
                }
                // The adapter is built on the first successful response; after that it only
                // receives setData.
                if (courtAdapter == null) {
                    courtAdapter = new SeatSelectAdapter(activity, courtList);
                    courtListView.setAdapter(courtAdapter);
                } else {
                    courtAdapter.setData(courtList);
                }
                courtListView.setOnItemClickListener(new FenyuanSelectItemClickListener(this));
            }
        }

        @Override
        public void onError() {
            // Same rollback as for an empty page, so a failed load-more is retried with the same
            // page number.
            pageNo = lastPageNo;
            Toast.makeText(activity, "分院列表数据加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // Stops both indicators, because this one callback serves refreshes and load-mores
            // alike and does not track which one is pending.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }
}
