/*
 * Paged reply of rows holding a courseId with its EduCourse and EduTeacher, plus a selected flag.
 * The layout matches GuankanjlEntity's rows, without playTime and with the teacher added.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class MyShoucangListEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean {
            private int courseId;
            private EduCourse eduCourse;
            private EduTeacher eduTeacher;
            /**
             * Defaults to false when absent and changes per row through setSelected.
             */
            private boolean selected;

            public int getCourseId() { return courseId; }
            public void setCourseId(int courseId) { this.courseId = courseId; }

            public EduCourse getEduCourse() { return eduCourse; }
            public void setEduCourse(EduCourse eduCourse) { this.eduCourse = eduCourse; }

            public EduTeacher getEduTeacher() { return eduTeacher; }
            public void setEduTeacher(EduTeacher eduTeacher) { this.eduTeacher = eduTeacher; }

            public boolean isSelected() { return selected; }
            public void setSelected(boolean selected) { this.selected = selected; }
        }
    }
}
