/*
 * Handles the server reply for JihuoCardActivity. An expired-token message pops a dialog and
 * clears stored prefs. Otherwise the message is shown, and on a "true" result the member type and
 * end date are saved to prefs and a countdown timer may be started. The activity then closes.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.Toast;

import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.JihuoCardEntity;
import com.example.zyh.sxymiaocai.util.TimeUtil;
import com.example.zyh.sxylibrary.net.ResponseCallback;

class JihuoCardCallback extends ResponseCallback<JihuoCardEntity> {

    final JihuoCardActivity activity;

    JihuoCardCallback(JihuoCardActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(JihuoCardEntity response) {
        // The token check compares the exact message text, so it runs before, and instead of, the
        // result check.
        if("token无效或已过期".equals(response.getMessage())){
            Dialogs.popDialog(this.activity.context);
            this.activity.prefs.clearData();
        }else {
            Toast.makeText(this.activity.context,response.getMessage(),Toast.LENGTH_SHORT).show();
            if("true".equals(response.getResult())){
                int vip=response.getData().getMemberRecord().getMemberType();
                String endDate=response.getData().getMemberRecord().getEndDate();
                this.activity.prefs.saveData("vip", String.valueOf(vip));
                this.activity.prefs.saveData("vipdate",endDate);
                // Start to create VIP expiry alarming.
                long currentMillis = System.currentTimeMillis();
                long endTime = TimeUtil.parseTime(endDate);
                // Any running expiryThread is stopped before a new timer may be started.
                if (null != SXYApplication.expiryThread && SXYApplication.expiryThread.isAlive())
                    SXYApplication.expiryThread.stop();
                // 86400000 ms is one day. An end date 3600000 ms ahead starts a one-hour timer,
                // while a past end date, or one more than a day away, starts none.
                if (currentMillis < endTime && endTime - currentMillis <= 86400000L) {
                    SXYApplication.MembershipTimer counter = new SXYApplication.MembershipTimer(endTime - currentMillis);
                    counter.start();
                }
                this.activity.killSelf();
            }
        }
    }

    @Override
    public void onError() {
        Toast.makeText(this.activity, "网络错误",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }

}
