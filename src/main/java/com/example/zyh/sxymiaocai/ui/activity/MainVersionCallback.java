/*
 * Handles the version reply for MainActivity. When the result is "true" and
 * VersionUtil.compareVersion of the server's version against AppInfo's returns 1, it asks the
 * activity to show its update dialog. Errors and completion are ignored.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.example.zyh.sxymiaocai.ui.entity.VersionInfoResponse;
import com.example.zyh.sxymiaocai.util.AppInfo;
import com.example.zyh.sxymiaocai.util.VersionUtil;
import com.example.zyh.sxylibrary.net.ResponseCallback;

class MainVersionCallback extends ResponseCallback<VersionInfoResponse> {

    final MainActivity activity;

    MainVersionCallback(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(VersionInfoResponse response) {
        if ("true".equals(response.getResult())) {
            try {
                // Any other compare result shows nothing, and any exception here, such as from an
                // empty page list, is caught and printed.
                if (VersionUtil.compareVersion(response.getData().getPage().get(0).getPversion(), AppInfo.getVersion()) == 1)
                    this.activity.showUpdateDialog(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }
}
