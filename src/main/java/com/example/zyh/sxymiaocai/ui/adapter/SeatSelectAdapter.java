/*
 * Lists court entries with a checkbox each, binding the name, the address and a contact line of
 * moveName and moveMobile joined by a colon. The checked state is read from each item's select
 * flag in the list given to the constructor, which is also handed to the ItemAdapter base.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.ItemAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.CourtListEntity.CourtListData.CourtItem;

import java.util.List;

public class SeatSelectAdapter extends ItemAdapter<SeatViewHolder, CourtItem>{

    private List<CourtItem> seats;

    public SeatSelectAdapter(Context context, List<CourtItem> seats) {
        super(context, seats);
        this.seats = seats;
    }

    @Override
    protected SeatViewHolder createViewHolder(View rootView) {
        return new SeatViewHolder(rootView);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_fenyuan_select;
    }

    @Override
    public void initViews(int position, CourtItem seat, final SeatViewHolder viewHolder) {
        // The tag is set and read straight back, so location always equals position. The checkbox
        // then mirrors the flag of the item at that position.
        viewHolder.checkBox.setTag(position);
        int location = (int) viewHolder.checkBox.getTag();
        if (seats.get(location).isSelect_fenyuan() ){
            viewHolder.checkBox.setChecked(true);
        }else {
            viewHolder.checkBox.setChecked(false);
        }
        viewHolder.nameText.setText(seat.getName());
        viewHolder.addressText.setText(seat.getAddress());
        viewHolder.moveText.setText(seat.getMoveName() + ":" + seat.getMoveMobile());
    }
}
