/*
 * Keeps one message's checked flag and the adapter's checkedMap in step whenever its row checkbox
 * changes, taking the row position from the checkbox tag. It then sets XiaoxiActivity's select-all
 * button to 取消全选 when every message is checked, and to 全选 otherwise.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.zyh.sxymiaocai.ui.activity.XiaoxiActivity;
import com.example.zyh.sxymiaocai.ui.entity.MsgListResponse.MsgListData.MsgItem;

class MessageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessageAdapter adapter;
    /**
     * The item the row showed when bindView created this listener; bindView creates a new listener
     * on each bind.
     */
    final MsgItem item;

    MessageCheckedListener(MessageAdapter adapter, MsgItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = (CheckBox) buttonView;
        int position = (int) checkBox.getTag();
        item.setChecked(checkBox.isChecked());
        // 这里使用Map的方式存储Item选中的状态
        if (isChecked) {
            adapter.checkedMap.put(position, isChecked);
        } else {
            adapter.checkedMap.remove(position);
        }
        checkBox.setChecked(checkBox.isChecked());
        // For example, 5 messages with 5 map entries give 取消全选, and 4 entries give 全选.
        if (adapter.checkedMap.size() == adapter.messages.size()) {
            XiaoxiActivity.allSelectButton.setText("取消全选");
        } else {
            XiaoxiActivity.allSelectButton.setText("全选");
        }
    }
}
