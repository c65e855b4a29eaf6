/*
 * Plain data holder for one course in the downloads list: its id, name, logo, and the counts of
 * finished and unfinished lessons. The fields are read and written only through getters and
 * setters. Nothing here keeps down and downing in step with the course's tasks.
 */
package com.example.zyh.sxymiaocai.download;

/**
 * 我的下载列表中的一门课程
 */
public class CourseItem {
    private int courseid;
    private String coursename;
    private String logo;
    private int down;//下载完成的课时数
    private int downing;//未下载完成的课时数

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getDowning() {
        return downing;
    }

    public void setDowning(int downing) {
        this.downing = downing;
    }
}
