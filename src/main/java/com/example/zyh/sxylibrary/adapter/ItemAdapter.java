/*
 * Same adapter whose final newViewHolder forwards to createViewHolder, the one factory subclasses
 * must supply; rows are still bound in initViews.
 */
package com.example.zyh.sxylibrary.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A list adapter whose subclasses make their holder in createViewHolder. */
public abstract class ItemAdapter<VH, T> extends BaseListAdapter<T, VH> {

    public ItemAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    protected final VH newViewHolder(View view) {
        return createViewHolder(view);
    }

    protected abstract VH createViewHolder(View view);
}
