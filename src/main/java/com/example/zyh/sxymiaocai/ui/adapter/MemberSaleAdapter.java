/*
 * Lists purchasable cards, each row showing a checkbox, a name and a price followed by 元. Whether
 * a row is ticked comes only from the item's isSelect_card flag, so changing the selection means
 * updating the items and then redrawing the list.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.MemberSaleResult.MemberSaleData.MemberSaleItem;

import java.util.List;

/**
 * 在线购买的充值卡列表,选中的卡打勾
 */
public class MemberSaleAdapter extends BaseListAdapter<MemberSaleItem, MemberSaleAdapter.CardViewHolder> {

    public MemberSaleAdapter(Context context, List<MemberSaleItem> cards) {
        super(context, cards);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_card_onlinebuy;
    }

    @Override
    protected CardViewHolder newViewHolder(View view) {
        return new CardViewHolder(view);
    }

    @Override
    public void initViews(int position, MemberSaleItem card, CardViewHolder holder) {
        // The check state is set on every bind, so a reused row never keeps the tick of the item
        // it showed before.
        holder.checkBox.setChecked(card.isSelect_card());
        holder.nameText.setText(card.getName());
        // A price of 99 shows as 99元.
        holder.priceText.setText(card.getPrice() + "元");
    }

    static class CardViewHolder {
        final CheckBox checkBox;
        final TextView nameText;
        final TextView priceText;

        CardViewHolder(View rootView) {
            checkBox = (CheckBox) rootView.findViewById(R.id.cb_card_onlinebuy);
            nameText = (TextView) rootView.findViewById(R.id.tv_name_card_onlinebuy);
            priceText = (TextView) rootView.findViewById(R.id.tv_price_card_onlinebuy);
        }
    }
}
