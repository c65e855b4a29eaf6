/*
 * Keeps a single-choice selection over the court list when a row is tapped. It clears every item's
 * flag, marks the tapped one, copies that item's fields into the activity's selection fields, and
 * redraws the list. It reaches the activity through the court-list callback it was built with.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.CourtListEntity;

import java.util.Iterator;

class FenyuanSelectItemClickListener implements AdapterView.OnItemClickListener{

    final FenyuanSelectActivity.CourtListCallback owner;

    FenyuanSelectItemClickListener(FenyuanSelectActivity.CourtListCallback callback){
        this.owner=callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first is what keeps at most one item marked, and position must index
        // courtList directly, so the list must match the adapter's rows.
        Iterator<CourtListEntity.CourtListData.CourtItem> iterator=this.owner.activity.courtList.iterator();
        while (iterator.hasNext()){
            CourtListEntity.CourtListData.CourtItem item=iterator.next();
            item.setSelect_fenyuan(false);
        }
        this.owner.activity.courtList.get(position).setSelect_fenyuan(true);
        this.owner.activity.hasSelection=true;
        this.owner.activity.selectedName=this.owner.activity.courtList.get(position).getName();
        // The contact name and phone are joined by a colon, e.g. moveName "X" and mobile "123"
        // give "X:123".
        this.owner.activity.selectedProvince=this.owner.activity.courtList.get(position).getMoveName()+":"+this.owner.activity.courtList.get(position).getMoveMobile();
        this.owner.activity.selectedCity=this.owner.activity.courtList.get(position).getAddress();
        this.owner.activity.selectedId=this.owner.activity.courtList.get(position).getId();
        this.owner.activity.courtAdapter.notifyDataSetChanged();
    }
}
