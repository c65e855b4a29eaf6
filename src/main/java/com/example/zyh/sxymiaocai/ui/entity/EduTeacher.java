/*
 * Teacher record nested in DianboEntity, LiveListEntity rows, LiveDetailItem, MyLiveCourseEntity
 * and MyShoucangListEntity rows. picPath is kept as the string sent, and isStar is an int flag
 * that reads 0 when the key is absent.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class EduTeacher {
    private int id;
    private String teacherName;
    private int isStar;
    private String picPath;
    private String career;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }

    public int getIsStar() { return isStar; }
    public void setIsStar(int isStar) { this.isStar = isStar; }

    public String getPicPath() { return picPath; }
    public void setPicPath(String picPath) { this.picPath = picPath; }

    public String getCareer() { return career; }
    public void setCareer(String career) { this.career = career; }
}
