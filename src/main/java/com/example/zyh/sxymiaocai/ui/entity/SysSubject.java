/*
 * Models one subject. CourseFragment shows subjectName as a tag label and stores the id, turned
 * into a String, at the matching index of its categories list.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class SysSubject {
    private int id;
    private String subjectName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
}
