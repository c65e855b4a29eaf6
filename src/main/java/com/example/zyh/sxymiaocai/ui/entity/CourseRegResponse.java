/*
 * Models a paged course-registration reply: the outer object holds one CourseRegData, whose
 * inherited page list holds CourseRegItem rows. Each row pairs a user's username and mobile with a
 * courtsId and the nested EduCourts record.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class CourseRegResponse extends BaseResponse {
    private CourseRegData data;

    public CourseRegData getData() { return data; }
    public void setData(CourseRegData data) { this.data = data; }

    public static class CourseRegData extends PageData<CourseRegData.CourseRegItem> {
        public static class CourseRegItem {
            private String username;
            private String mobile;
            /**
             * This is a plain int, so a reply without this key leaves 0 rather than null. The
             * eduCourts record beside it may itself be null.
             */
            private int courtsId;
            private EduCourts eduCourts;

            public String getUsername() { return username; }
            public void setUsername(String username) { this.username = username; }

            public String getMobile() { return mobile; }
            public void setMobile(String mobile) { this.mobile = mobile; }

            public int getCourtsId() { return courtsId; }
            public void setCourtsId(int courtsId) { this.courtsId = courtsId; }

            public EduCourts getEduCourts() { return eduCourts; }
            public void setEduCourts(EduCourts eduCourts) { this.eduCourts = eduCourts; }
        }
    }
}
