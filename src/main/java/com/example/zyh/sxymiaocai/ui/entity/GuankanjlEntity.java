/*
 * Paged reply of rows that pair a courseId and an int playTime with the nested EduCourse, plus a
 * selected flag.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class GuankanjlEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean {
            private int courseId;
            private int playTime;
            private EduCourse eduCourse;
            /**
             * Holds per-row selection state through setSelected. It defaults to false, so newly
             * read rows start unselected unless the reply sets the key.
             */
            private boolean selected;

            public int getCourseId() { return courseId; }
            public void setCourseId(int courseId) { this.courseId = courseId; }

            public int getPlayTime() { return playTime; }
            public void setPlayTime(int playTime) { this.playTime = playTime; }

            public EduCourse getEduCourse() { return eduCourse; }
            public void setEduCourse(EduCourse eduCourse) { this.eduCourse = eduCourse; }

            public boolean isSelected() { return selected; }
            public void setSelected(boolean selected) { this.selected = selected; }
        }
    }
}
