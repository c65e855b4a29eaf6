/*
 * Shows one area name per row and uses the inflated row itself as the holder, with no separate
 * holder class.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.ProvinceListEntity.DataBean.AreaItem;

import java.util.List;

/**
 * 省份弹窗列表:每行一个地区名
 */
public class ProvinceAdapter extends BaseListAdapter<AreaItem, TextView> {

    public ProvinceAdapter(Context context, List<AreaItem> areas) {
        super(context, areas);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_area_pop;
    }

    @Override
    protected TextView newViewHolder(View view) {
        // The root of item_lv_area_pop must be a TextView, or this cast throws ClassCastException.
        return (TextView) view;
    }

    @Override
    public void initViews(int position, AreaItem area, TextView nameView) {
        nameView.setText(area.getAreaName());
    }
}
