// Stand-in for zhy's TagAdapter (not served): gives TagFlowLayout its tag views and the initially checked tag.
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {
    final T[] datas;
    TagFlowLayout layout;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public boolean setSelected(int position, T t) {
        return false;
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }
}
