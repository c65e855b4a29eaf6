/*
 * List adapter for notice rows built on BaseListAdapter. setRootLayout names the row layout and
 * newViewHolder wraps each inflated row in an ArticleViewHolder. initViews then fills that holder
 * from the PageBean at each position.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.GonggaoListEntity;

import java.util.List;

/**
 * 公告列表: title and time per row.
 */
public class ArticleAdapter extends BaseListAdapter<GonggaoListEntity.DataBean.PageBean, ArticleViewHolder> {

    public ArticleAdapter(Context context, List<GonggaoListEntity.DataBean.PageBean> articles) {
        super(context, articles);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_gonggao_acti;
    }

    @Override
    protected ArticleViewHolder newViewHolder(View view) {
        return new ArticleViewHolder(view);
    }

    @Override
    public void initViews(int position, GonggaoListEntity.DataBean.PageBean article, ArticleViewHolder holder) {
        holder.titleView.setText(article.getTitle());
        // The add time is shown exactly as the server string, without formatting.
        holder.timeView.setText(article.getAddTime());
    }
}
