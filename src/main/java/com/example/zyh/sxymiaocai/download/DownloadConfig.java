/*
 * Holds the numeric download state and message codes used by DownloadManager, plus one lazily
 * created xUtils DaoConfig that every DownloadManager shares. Each manager's constructor renames
 * and re-versions that same object, so the database it points to follows the most recently
 * constructed manager.
 */
package com.example.zyh.sxymiaocai.download;

import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.SXYApplication;

import org.xutils.DbManager;

public class DownloadConfig {
    public static final int CODE_2 = 2;
    public static final int STATE_WAITING = 110;//视频下载状态为等待
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int STATE_PAUSED = 113;//视频状态为暂停中
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int STATE_FINISHED = 116;//视频状态为下载完成
    public static final int CODE_117 = 117;
    public static final int CODE_118 = 118;
    public static final int CODE_119 = 119;
    public static final int CODE_STATE_CHANGED = 120;//状态变化时发送的消息码
    public static final int CODE_121 = 121;
    private static DbManager.DaoConfig daoConfig;

    /**
     * Both statics run when the class is first loaded, so SXYApplication.context must already be
     * set by then.
     */
    private static PreferenceHelper prefs = new PreferenceHelper(SXYApplication.context);
    private static String phone = prefs.getData("phone");

    public static DbManager.DaoConfig getConfig() {
        if (daoConfig == null) {
            synchronized (DownloadConfig.class) {
                if (daoConfig == null) {
                    daoConfig = new DbManager.DaoConfig();
                }
            }
        }
        return daoConfig;
    }

}
