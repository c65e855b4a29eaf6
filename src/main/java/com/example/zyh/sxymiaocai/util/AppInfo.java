/*
 * Returns the installed app's version name, read from the package manager through the application
 * context.
 */
package com.example.zyh.sxymiaocai.util;

import android.content.pm.PackageManager;

import com.example.zyh.sxymiaocai.SXYApplication;

public class AppInfo {

    /** 已安装的版本名 */
    public static String getVersion() {
        try {
            return SXYApplication.context.getPackageManager()
                    .getPackageInfo(SXYApplication.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
