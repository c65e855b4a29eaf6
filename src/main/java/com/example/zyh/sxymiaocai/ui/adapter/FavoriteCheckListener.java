/*
 * Click handler for a favourite row's checkbox. It reads the row position from the box's tag and
 * adds or removes it in the adapter's selectedMap. It then copies the state into the course and
 * updates the activity's select-all label.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.example.zyh.sxymiaocai.ui.activity.MyshoucangActivity;
import com.example.zyh.sxymiaocai.ui.entity.MyShoucangListEntity.DataBean.PageBean;

class FavoriteCheckListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    final PageBean course;

    FavoriteCheckListener(FavoriteAdapter adapter, PageBean course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        // The tag must hold an Integer set at bind time; the cast unboxes it.
        int position = (int) checkBox.getTag();
        boolean checked = checkBox.isChecked();
        if (checked) {
            adapter.selectedMap.put(position, true);
        } else {
            adapter.selectedMap.remove(position);
        }
        course.setSelected(checked);
        // All are selected when the map is as large as items: 3 of 3 shows 取消全选, while 2 of 3
        // shows 全选.
        if (adapter.selectedMap.size() == adapter.items.size()) {
            MyshoucangActivity.allSelectButton.setText("取消全选");
        } else {
            MyshoucangActivity.allSelectButton.setText("全选");
        }
    }
}
