/*
 * Reuses ProvinceAdapter's row layout and binding unchanged for a list of city AreaItems; only a
 * constructor is added.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;

import com.example.zyh.sxymiaocai.ui.entity.ProvinceListEntity.DataBean.AreaItem;

import java.util.List;

/**
 * 城市弹窗列表,行与省份列表相同
 */
public class CityAdapter extends ProvinceAdapter {

    public CityAdapter(Context context, List<AreaItem> cities) {
        super(context, cities);
    }
}
