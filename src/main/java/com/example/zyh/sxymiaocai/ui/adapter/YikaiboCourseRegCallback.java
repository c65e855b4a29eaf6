/*
 * Receives the reply to a course registration request. A network error shows a 网络错误 toast. A
 * success reply whose result is "true" opens the dialog_huoqu_tingkema_fenyuan dialog, and
 * onFinish does nothing. Both messages reach their context through listener.adapter.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.app.Dialog;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.InsertCourseRegResponse;

/**
 * Handles the course registration reply. It only shows a toast or a dialog and changes no adapter
 * state.
 */
class YikaiboCourseRegCallback extends ResponseCallback<InsertCourseRegResponse> {
    final CourseRegListener listener;

    YikaiboCourseRegCallback(CourseRegListener courseRegListener) {
        this.listener = courseRegListener;
    }

    @Override
    public void onError() {
        // The context is read through the listener at reply time, so the listener's adapter must
        // still be set when the reply arrives.
        Toast.makeText(this.listener.adapter.context, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(InsertCourseRegResponse result) {
        // Only the exact string "true" counts as success; any other result shows nothing.
        if ("true".equals(result.getResult())) {
            final Dialog dialog = new Dialog(this.listener.adapter.context, R.style.dialog);
            dialog.setContentView(R.layout.dialog_huoqu_tingkema_fenyuan);
            dialog.show();
        }
    }
}
