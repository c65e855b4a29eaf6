// Stand-in for zhy's TagFlowLayout (not served): a FlowLayout of tags from a TagAdapter, one tag checked (selected state).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.datas.length; i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.datas[i]);
            tag.setSelected(adapter.setSelected(i, adapter.datas[i]));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here each click checks just that tag, even when it is clicked again, whereas
                    // the library honours max_select and unchecks a checked tag that is clicked
                    // twice.
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(j == position);
                    }
                    if (listener != null) {
                        listener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
