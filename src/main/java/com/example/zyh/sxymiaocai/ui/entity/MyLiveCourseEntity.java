/*
 * Paged reply where each row links a courseId, an int type and a courtsId to three nested records
 * (EduCourse, EduTeacher and EduCourts), plus an int count.
 */
package com.example.zyh.sxymiaocai.ui.entity;

/** Registered live courses; count is the client's resend countdown. */
public class MyLiveCourseEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean {
            private int courseId;
            /**
             * type is an int whose values are not fixed here, and an absent key reads as 0.
             */
            private int type;
            /**
             * courtsId is the plain id while eduCourts is the full record. Either can be present
             * without the other, and an absent courtsId reads as 0.
             */
            private int courtsId;
            private EduCourse eduCourse;
            private EduTeacher eduTeacher;
            private EduCourts eduCourts;
            private int count;

            public int getCourseId() { return courseId; }
            public void setCourseId(int courseId) { this.courseId = courseId; }

            public int getType() { return type; }
            public void setType(int type) { this.type = type; }

            public int getCourtsId() { return courtsId; }
            public void setCourtsId(int courtsId) { this.courtsId = courtsId; }

            public EduCourse getEduCourse() { return eduCourse; }
            public void setEduCourse(EduCourse eduCourse) { this.eduCourse = eduCourse; }

            public EduTeacher getEduTeacher() { return eduTeacher; }
            public void setEduTeacher(EduTeacher eduTeacher) { this.eduTeacher = eduTeacher; }

            public EduCourts getEduCourts() { return eduCourts; }
            public void setEduCourts(EduCourts eduCourts) { this.eduCourts = eduCourts; }

            public int getCount() { return count; }
            public void setCount(int count) { this.count = count; }
        }
    }
}
