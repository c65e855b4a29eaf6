/*
 * Binds each hot-search entry to a row showing only its name. It supplies the layout id, holder
 * factory and initViews hook that the ItemAdapter base uses.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.ItemAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.HotSearchResponse;

import java.util.List;

/**热门搜索
 */

public class HotSearchAdapter extends ItemAdapter<HotSearchViewHolder, HotSearchResponse.HotSearchData.HotSearchEntity> {

    /**
     * The context goes only to the base, and this adapter keeps no reference of its own.
     */
    public HotSearchAdapter(Context context, List<HotSearchResponse.HotSearchData.HotSearchEntity> hotSearchEntities) {
        super(context,hotSearchEntities);

    }

    @Override
    protected HotSearchViewHolder createViewHolder(View rootView) {
        return new HotSearchViewHolder(rootView);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_search_remen_acti;
    }

    @Override
    public void initViews(int position, HotSearchResponse.HotSearchData.HotSearchEntity hotSearchEntity, HotSearchViewHolder viewHolder) {
        viewHolder.nameText.setText(hotSearchEntity.getSName());
    }


}
