/*
 * Pairs a change code with the task it concerns, so subscribers can tell which field of which task
 * changed.
 */
package com.example.zyh.sxymiaocai.download;

/**
 * 下载任务变化时发送的消息: 120 状态, 191 速度, 192 已下载大小
 */
public class DownloadEvent {
    private int code;
    private DownLoadTask task;

    public DownloadEvent(int code, DownLoadTask task) {
        this.code = code;
        this.task = task;
    }

    public int getCode() {
        return code;
    }

    public DownLoadTask getTask() {
        return task;
    }
}
