/*
 * Handles the server reply to a course registration request for the branch-campus result screen.
 * An expired-token message shows the re-login dialog and clears the stored user data. A "true"
 * result shows the confirmation dialog. A network failure shows a toast.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.InsertCourseRegResponse;

class FenyuanResultCallback extends ResponseCallback<InsertCourseRegResponse> {
    final FenyuanResultActivity activity;

     FenyuanResultCallback(FenyuanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InsertCourseRegResponse courseRegResponse) {
        // The message is checked before the result. A reply that is neither the expired-token
        // message nor "true" shows nothing.
        if("token无效或已过期".equals(courseRegResponse.getMessage())){
            Dialogs.popDialog(this.activity.context);
            this.activity.userPrefs.clearData();
        }else if("true".equals(courseRegResponse.getResult())){
            //弹窗提示
            Dialog dialog = new Dialog(this.activity.context,R.style.dialog);
            dialog.setContentView(R.layout.dialog_huoqu_tingkema_fenyuan);
            dialog.show();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(this.activity.context,"网络错误",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }
}
