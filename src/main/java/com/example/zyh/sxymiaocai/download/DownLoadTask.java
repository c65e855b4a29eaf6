/*
 * One lesson download, stored by xUtils as a row of the "downloadtask" table and Serializable so
 * it can be put in intents. DownLoadService reads downUrl, videoPath and downSize to resume. While
 * it works, it updates downSize, totalsize, speed and state through DownloadManager.
 */
package com.example.zyh.sxymiaocai.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 一个下载任务(一个课时),保存在 downvideo<手机号> 数据库中
 */
@Table(name = "downloadtask")
public class DownLoadTask implements Serializable {
    /**
     * Generated by the database on save; there is no setter.
     */
    @Column(name = "VideoId", isId = true, autoGen = true)
    private int videoId;
    @Column(name = "downUrl")
    private String downUrl;
    @Column(name = "VideoName")
    private String videoName;//Base64编码的课时名+".xxxx"
    /**
     * The file DownLoadService writes into; a missing file is treated as a deleted task and stops
     * the download.
     */
    @Column(name = "videoPath")
    private String videoPath;
    @Column(name = "courseid")
    private int courseid;
    @Column(name = "courseName")
    private String courseName;
    @Column(name = "logo")
    private String logo;
    /**
     * Compared with DownloadConfig constants such as STATE_FINISHED and STATE_PAUSED.
     */
    @Column(name = "state")
    private int state;
    /**
     * Text such as "2000 k/s", set to "0 k/s" when the download stops.
     */
    @Column(name = "speed")
    private String speed;
    /**
     * Bytes already written; a resume asks the server for the range starting here.
     */
    @Column(name = "downSize")
    private long downSize;
    /**
     * Bytes expected in all: the bytes already held plus the length of the current response.
     */
    @Column(name = "totalsize")
    private long totalsize;
    /**
     * down and time have setters but no getters here.
     */
    @Column(name = "down")
    private boolean down;
    @Column(name = "time")
    private long time;

    public int getVideoId() {
        return videoId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public long getDownSize() {
        return downSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public long getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(long totalsize) {
        this.totalsize = totalsize;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
