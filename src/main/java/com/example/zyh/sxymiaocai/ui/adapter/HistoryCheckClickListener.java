/*
 * Reacts to a tap on a watch-history row checkbox. It uses the row position stored in the checkbox
 * tag to keep the item's selected flag and the adapter's selectedMap in step. After each tap it
 * compares the map size with the list size to set the label of the select-all button.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.example.zyh.sxymiaocai.ui.activity.GuankanjlActivity;
import com.example.zyh.sxymiaocai.ui.entity.GuankanjlEntity;

class HistoryCheckClickListener implements View.OnClickListener {
    final WatchHistoryAdapter adapter;

    HistoryCheckClickListener(WatchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        // getView sets this tag to the row position on every bind, so it refers to the item
        // currently shown in the row.
        int position = (int) checkBox.getTag();
        boolean checked = checkBox.isChecked();
        GuankanjlEntity.DataBean.PageBean page = adapter.pages.get(position);
        if (checked){
            adapter.selectedMap.put(position,true);
        }else {
            adapter.selectedMap.remove(position);
        }
        page.setSelected(checked);
        checkBox.setChecked(checked);
        // For example, with 3 items, checking the last unchecked one makes the map size 3, and the
        // button then reads 取消全选.
        if (adapter.selectedMap.size() == adapter.pages.size()) {
            GuankanjlActivity.allSelectButton.setText("取消全选");
        } else {
            GuankanjlActivity.allSelectButton.setText("全选");
        }
    }
}
