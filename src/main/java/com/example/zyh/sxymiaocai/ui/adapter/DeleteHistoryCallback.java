/*
 * Handles the server reply to the watch-history delete request that WatchHistoryAdapter.removeData
 * sends. When the result is the string 'true', it starts the history screen's refresh indicator,
 * resets the static edit button and bottom bar of GuankanjlActivity, takes the adapter out of edit
 * mode and clears its selection. Any other result, or a network error, only shows a toast.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.activity.GuankanjlActivity;
import com.example.zyh.sxymiaocai.ui.entity.DeleteStudyHistoryResponse;

class DeleteHistoryCallback extends ResponseCallback<DeleteStudyHistoryResponse> {
    final WatchHistoryAdapter adapter;

    DeleteHistoryCallback(WatchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError() {
        Toast.makeText(adapter.context, "网络错误!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(DeleteStudyHistoryResponse response) {
        if ("true".equals(response.getResult())){
            // Only switches the refresh indicator on; this callback does not reload or change the
            // adapter's list.
            GuankanjlActivity.refreshLayout.setRefreshing(true);
            GuankanjlActivity.editButton.setText("编辑");
            GuankanjlActivity.bottomBar.setVisibility(View.GONE);
            adapter.setIsShow(false);
            adapter.selectedMap.clear();
            Toast.makeText(adapter.context,"删除观看记录成功!",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(adapter.context,"删除观看记录失败!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing is done after the request ends; the outcome is handled in onError and onSuccess.
     */
    @Override
    public void onFinish() {
    }
}
