/*
 * Handles the reply to a course registration sent through a CourseRegClickListener. Success with
 * result "true" opens the dialog_huoqu_tingkema_fenyuan dialog, a network error shows a 网络错误
 * toast, and onFinish does nothing. It reaches its context as parent.adapter.context and changes
 * no list state.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.app.Dialog;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.InsertCourseRegResponse;

class ZhiboCourseRegCallback extends ResponseCallback<InsertCourseRegResponse> {
    /**
     * The click listener that sent the request; only its adapter's context is used here.
     */
    final CourseRegClickListener parent;

    ZhiboCourseRegCallback(CourseRegClickListener courseRegClickListener) {
        this.parent = courseRegClickListener;
    }

    @Override
    public void onSuccess(InsertCourseRegResponse result) {
        // Only a result of "true" shows the code dialog. Any other result shows nothing.
        if ("true".equals(result.getResult())) {
            // The dialog uses the adapter's context, which must be an Activity for the dialog to
            // be shown.
            Dialog dialog = new Dialog(parent.adapter.context, R.style.dialog);
            dialog.setContentView(R.layout.dialog_huoqu_tingkema_fenyuan);
            dialog.show();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(parent.adapter.context, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }
}
