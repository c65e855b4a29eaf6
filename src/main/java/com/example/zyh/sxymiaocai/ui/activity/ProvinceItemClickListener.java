/*
 * Item handler for FenyuanSelectActivity's area popup. It reaches the activity through the given
 * ProvinceListCallback and reads rows from the response entity whose list is shown.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.ProvinceListEntity;

/**
 * Picking an area shows its name, reloads the city list for that area, then closes the popup.
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Only used to reach its activity's provinceView, cityRequest and provincePopup.
     */
    final FenyuanSelectActivity.ProvinceListCallback outer;

    final ProvinceListEntity entity;

    ProvinceItemClickListener(FenyuanSelectActivity.ProvinceListCallback callback,ProvinceListEntity entity){
        this.outer=callback;
        this.entity=entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes entity's page list, so that list must match the rows shown.
        this.outer.activity.provinceView.setText(this.entity.getData().getPage().get(position).getAreaName());
        // Request the child areas of the chosen area
        int areaId=this.entity.getData().getPage().get(position).getId();
        // The shared cityRequest is reused, with only parentId replaced, so repeated picks send
        // the latest area id.
        this.outer.activity.cityRequest.replaceParam("parentId",areaId);
        this.outer.activity.cityRequest.doNet();
        // The popup closes right after the request is sent; the city result arrives later.
        this.outer.activity.provincePopup.dismiss();
    }
}
