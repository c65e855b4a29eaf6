/*
 * Same adapter with the holder factory renamed: newViewHolder is final and forwards to newHolder,
 * so subclasses must make their holders there. ViewHolder is an empty base that keeps no view.
 */
package com.example.zyh.sxylibrary.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A list adapter whose subclasses make their holder in newHolder. */
public abstract class CommonAdapter<VH, T> extends BaseListAdapter<T, VH> {

    public CommonAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    protected final VH newViewHolder(View view) {
        return newHolder(view);
    }

    protected abstract VH newHolder(View view);

    public static class ViewHolder {
        public ViewHolder(View itemView) {
        }
    }
}
