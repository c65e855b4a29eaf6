package com.example.zyh.sxylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<VH, T> extends BaseAdapter {
    private final Context context;
    private List<T> datas;

    public ItemAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(setRootLayout(), parent, false);
            convertView.setTag(createViewHolder(convertView));
        }
        initViews(position, getItem(position), (VH) convertView.getTag());
        return convertView;
    }

    protected abstract VH createViewHolder(View view);

    public abstract int setRootLayout();

    public abstract void initViews(int position, T item, VH holder);
}
