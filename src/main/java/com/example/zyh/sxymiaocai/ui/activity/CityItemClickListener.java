/*
 * Reacts to a tap in the city picker list by switching the court list to the chosen city. It takes
 * the tapped row's name and id from the city list, restarts paging at page 1, shows the refresh
 * spinner, sends the court request and closes the popup.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.CityListEntity;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final FenyuanSelectActivity.CityListCallback cityCallback;
    final CityListEntity cityList;

    CityItemClickListener(FenyuanSelectActivity.CityListCallback cityCallback, CityListEntity cityList) {
        this.cityCallback = cityCallback;
        this.cityList = cityList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.cityCallback.activity.cityView.setText(this.cityList.getData().getPage().get(position).getAreaName());
        // The city id is read from the same row as the name, so the label and the request always
        // agree on the chosen city.
        this.cityCallback.activity.courtRequest.replaceParam("cityId",this.cityList.getData().getPage().get(position).getId());
        // Paging restarts at 1 for the new city; without this, "start" would keep the old city's
        // page number.
        this.cityCallback.activity.pageNo = 1;
        this.cityCallback.activity.courtRequest.replaceParam("start",this.cityCallback.activity.pageNo);
        this.cityCallback.activity.swipeLayout.setRefreshing(true);
        this.cityCallback.activity.isRefresh = true;
        this.cityCallback.activity.courtRequest.doNet();
        this.cityCallback.activity.cityPopup.dismiss();
    }
}
