/*
 * Handles the server reply to an unfollow request sent by MyAttentionAdapter.cancelAttention by
 * updating that adapter's list, its empty view and the user's toasts.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.AttentionListResponse.DataBean.AttentionTeacherEntity;
import com.example.zyh.sxymiaocai.ui.entity.CancelAttentionResponse;

class CancelAttentionCallback extends ResponseCallback<CancelAttentionResponse> {
    final MyAttentionAdapter adapter;
    final AttentionTeacherEntity item;

    CancelAttentionCallback(MyAttentionAdapter myAttentionAdapter, AttentionTeacherEntity item) {
        this.adapter = myAttentionAdapter;
        this.item = item;
    }

    @Override
    public void onSuccess(CancelAttentionResponse cancelAttentionResponse) {
        String message = cancelAttentionResponse.getMessage();
       // An expired-token message pops the dialog and clears the stored preferences; the list is
       // left as it is and not refreshed.
       if("token无效或已过期".equals(message)){
            Dialogs.popDialog((Activity) adapter.context);
            adapter.prefs.clearData();
        }else{
            if ("true".equals(cancelAttentionResponse.getResult())) {
                // Removes the item by object rather than by index, so the right row goes even if
                // positions changed while the request was in flight.
                adapter.items.remove(item);
                Toast.makeText(adapter.context, "取消关注成功", Toast.LENGTH_SHORT).show();
                // When the last item goes, the caller-supplied empty view is shown; this callback
                // never hides it.
                if(adapter.items.size()==0){
                    adapter.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(adapter.context, "取消关注失败", Toast.LENGTH_SHORT).show();
            }
            // Refreshes after both success and failure, but not on the expired-token path.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(adapter.context, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }
}
