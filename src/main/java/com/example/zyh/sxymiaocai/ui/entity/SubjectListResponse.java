/*
 * Carries the subject list as a plain PageData of SysSubject. CourseFragment's SubjectListCallback
 * reads it to build the subject filter tags.
 */
package com.example.zyh.sxymiaocai.ui.entity;

/** Subjects the video course tab filters by: /getSubjectList. */
public class SubjectListResponse extends BaseResponse {
    private PageData<SysSubject> data;

    public PageData<SysSubject> getData() { return data; }
    public void setData(PageData<SysSubject> data) { this.data = data; }
}
