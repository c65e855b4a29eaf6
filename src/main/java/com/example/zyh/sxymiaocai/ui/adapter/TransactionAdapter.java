/*
 * Shows rows of asset transaction history, each with a title based on card type, an amount
 * prefixed by ￥ and a creation time. The constructor and setData both toggle ZichanzxActivity's
 * static empty view and stats layout from the incoming list. Those views must therefore exist
 * before the adapter is built or given new data.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.activity.ZichanzxActivity;
import com.example.zyh.sxymiaocai.ui.entity.AssetHistoryResponse.AssetHistoryData.AssetHistoryItem;

import java.util.List;

public class TransactionAdapter extends CommonAdapter<TransactionViewHolder, AssetHistoryItem> {


    public TransactionAdapter(Context context, List<AssetHistoryItem> datas) {
        super(context, datas);
        shownotices(datas);
    }

    public void shownotices(List<AssetHistoryItem> datas){
        // A null or empty list shows only the empty view and hides the stats layout.
        if (datas==null||datas.size()==0){
            ZichanzxActivity.emptyView.setVisibility(View.VISIBLE);
            ZichanzxActivity.statsLayout.setVisibility(View.GONE);
        }else {
            ZichanzxActivity.emptyView.setVisibility(View.GONE);
            ZichanzxActivity.statsLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setData(List<AssetHistoryItem> datas) {
        // Updates the screen state from the new list before handing the list to CommonAdapter.
        shownotices(datas);
        super.setData(datas);
    }

    @Override
    protected TransactionViewHolder newHolder(View convertView) {
        return new TransactionViewHolder(convertView);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_zichan_acti;
    }

    @Override
    public void initViews(int position, AssetHistoryItem item, TransactionViewHolder viewHolder) {
        // Any other card type shows no title, so a recycled row never keeps the previous row's.
        if ("MONTHCARD".equals(item.getCardType())){
            viewHolder.titleView.setText("在线消费VIP月卡");
        }else if ("YEARCARD".equals(item.getCardType())){
            viewHolder.titleView.setText("在线消费VIP年卡");
        }else {
            viewHolder.titleView.setText("");
        }
        // String concatenation turns a null amount into the text '￥ null'.
        viewHolder.amountView.setText("￥ "+item.getTrxAmount());
        // Concatenating with an empty string turns the time value into text, whatever its type.
        viewHolder.timeView.setText(""+item.getCreateTime());
    }
}
