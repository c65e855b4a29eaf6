/*
 * Backs the message list screen. It binds each message's title, time and content, shows checkboxes
 * only in edit mode, and sends the ids of checked messages to the server for deletion. Checked
 * state is kept both on each MsgItem and in checkedMap, keyed by position; MessageCheckedListener,
 * checkAll and setShow update both. Every getCount and getView call also toggles XiaoxiActivity's
 * static empty view and edit button, so those views must exist before the list is drawn.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.activity.XiaoxiActivity;
import com.example.zyh.sxymiaocai.ui.entity.MsgListResponse.MsgListData.MsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy; setData replaces it with another list.
     */
    List<MsgItem> messages = new ArrayList<>();
    /**
     * Public flag that bindView reads to show or hide checkboxes. setShow changes it and also
     * resets the selection.
     */
    public boolean editMode = false;
    /**
     * Holds only positions that are checked. Its size is compared with the list size to choose the
     * select-all label.
     */
    Map<Integer, Boolean> checkedMap = new HashMap<>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Supplies the stored uid for delete requests. DeleteMessageCallback clears it when the token
     * has expired.
     */
    PreferenceHelper preferences;

    public MessageAdapter(Context context, List<MsgItem> objects) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = objects;
        preferences=new PreferenceHelper(context);
    }

    public void setData(List<MsgItem> msgItemList) {
        // checkedMap is not cleared here, so positions from the old list stay in it.
        this.messages=msgItemList;
        notifyDataSetChanged();
    }

    public void shownotices(){
        // A null or empty list shows the empty view and hides the edit button.
        if (messages==null||messages.size()==0){
            XiaoxiActivity.emptyView.setVisibility(View.VISIBLE);
            XiaoxiActivity.editButton.setVisibility(View.GONE);
        }else {
            XiaoxiActivity.emptyView.setVisibility(View.GONE);
            XiaoxiActivity.editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置消息的显示状态
     *
     * @param isShown
     */
    public void setShow(boolean isShown) {
        // Leaving edit mode clears every item's checked flag, the checked map and the select-all
        // label, so reopening edit mode starts with nothing selected.
        editMode = isShown;
        if (!isShown) {
            // 取消所有的消息的选中
            for (MsgItem message : messages) {
                message.setChecked(false);
            }
            checkedMap.clear();
            XiaoxiActivity.allSelectButton.setText("全选");
        }
        notifyDataSetChanged();

    }

    /**
     * 全选\全不选
     *
     * @param isCheckedAll
     */
    public void checkAll(boolean isCheckedAll) {
        // With a null list this does nothing, not even a redraw. It also leaves the select-all
        // label to the caller.
        if (messages == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            MsgItem message = messages.get(i);
            if (isCheckedAll) {
                message.setChecked(true);
                checkedMap.put(i, true);
            } else {
                message.setChecked(false);
                checkedMap.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除选中的消息
     */
    public void deleteChecked() {
        if (messages == null) {
            return;
        }
        // Builds the ids from the flags on the items, not from checkedMap. For example, checked
        // ids 4 and 9 give '4,9,', and '4,9' once the trailing comma is cut off.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isChecked()){
                buffer.append(messages.get(i).getId()+",");
            }
        }
        String joinedIds = buffer.toString();
        // When no item is checked the buffer stays empty, so a hint is shown and no request is
        // sent.
        if ("".equals(joinedIds)){
            Toast.makeText(context,"请选择要删除的消息",Toast.LENGTH_SHORT).show();
            return;
        }
        String ids=joinedIds.substring(0,joinedIds.length()-1);

        RequestParams requestParams = new RequestParams();
        requestParams.addParam("user_id",preferences.getData("uid"));
        requestParams.addParam("id",ids);
        
        // The reply goes to DeleteMessageCallback, which leaves edit mode on success; the list is
        // not changed here.
        new NetRequest(true,"https://app.learning.example/app/delAppMsgReceive",requestParams,
                new DeleteMessageCallback(this)).doNet();
    }

    @Override
    public int getCount() {
        // Runs on every count query, so the empty view follows whatever list is current.
        shownotices();
        return messages == null ? 0 : messages.size();
    }

    @Override
    public MsgItem getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        shownotices();
        MessageViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_xiaoxi_acti, parent, false);
            viewHolder = new MessageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    /**
     * Order matters. The new listener is attached before setChecked, so restoring the saved state
     * calls it whenever the box changes, and that rewrites this position in checkedMap. Outside
     * edit mode the item's flag is cleared first, so the box ends up unchecked.
     */
    private void bindView(int position, final MessageViewHolder viewHolder) {
        final MsgItem item = getItem(position);
        if (editMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            item.setChecked(false);
        }
        // MessageCheckedListener reads the row position from this tag.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setOnCheckedChangeListener(new MessageCheckedListener(this, item));
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.timeView.setText(item.getAddTime());
        // A null content value would throw at trim.
        viewHolder.contentView.setText(item.getContent().trim());
        viewHolder.checkBox.setChecked(item.isChecked());
    }

    protected class MessageViewHolder {

        private TextView titleView;
        private TextView timeView;
        private TextView contentView;
        private CheckBox checkBox;

        public MessageViewHolder(View convertView) {
            checkBox= (CheckBox) convertView.findViewById(R.id.cb_check_xiaoxi_acti);
            titleView = (TextView) convertView.findViewById(R.id.tv_title_xiaoxi_acti);
            timeView= (TextView) convertView.findViewById(R.id.tv_time_xiaoxi_acti);
            contentView= (TextView) convertView.findViewById(R.id.tv_info_xiaoxi_acti);
        }
    }

}
