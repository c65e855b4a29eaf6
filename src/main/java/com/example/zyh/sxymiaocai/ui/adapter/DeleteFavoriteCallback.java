/*
 * Handles the server reply to a favorites delete. A network error shows a fixed toast, and any
 * reply shows the server's message. When the result string equals "true", it also resets the
 * favorites screen through the activity's static views and the adapter's edit state.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.ui.activity.MyshoucangActivity;
import com.example.zyh.sxymiaocai.ui.entity.CancelAttentionResponse;

class DeleteFavoriteCallback extends ResponseCallback<CancelAttentionResponse> {
    final FavoriteAdapter adapter;

    DeleteFavoriteCallback(FavoriteAdapter favoriteAdapter) {
        this.adapter = favoriteAdapter;
    }

    @Override
    public void onError() {
        Toast.makeText(this.adapter.context, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing needs releasing once the request ends.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(CancelAttentionResponse cancelAttentionResponse) {
        Toast.makeText(this.adapter.context, cancelAttentionResponse.getMessage(), Toast.LENGTH_SHORT).show();
        // On success it starts a refresh, restores the edit label, hides the bottom bar and
        // leaves edit mode with no selections.
        if ("true".equals(cancelAttentionResponse.getResult())) {
            MyshoucangActivity.refreshLayout.setRefreshing(true);
            MyshoucangActivity.editButton.setText("编辑");
            MyshoucangActivity.bottomBar.setVisibility(View.GONE);
            // setCBshow(false) clears selections through setSelectAll only when the item list is
            // non-null. The explicit clear also covers a null list before the redraw.
            this.adapter.setCBshow(false);
            this.adapter.selectedMap.clear();
            this.adapter.notifyDataSetChanged();
        }
    }
}
