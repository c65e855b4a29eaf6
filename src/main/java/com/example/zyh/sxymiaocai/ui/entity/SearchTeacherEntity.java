/*
 * Models a paged teacher search result, where each item carries an id, a star object, a career, a
 * picture path and a name.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class SearchTeacherEntity extends BaseResponse {
    private TeacherSearchData data;

    public TeacherSearchData getData() { return data; }
    public void setData(TeacherSearchData data) { this.data = data; }

    public static class TeacherSearchData extends PageData<TeacherSearchData.SearchTeacherItem> {
        public static class SearchTeacherItem {
            /**
             * Unlike TeacherListResponse's TeacherFollowEntity, which holds id as a String, this
             * item holds it as an int. The two types share field names but not a supertype, so
             * they are not interchangeable.
             */
            private int id;
            /**
             * The EduTeacherStar type is the same one TeacherFollowEntity uses.
             */
            private EduTeacherStar eduTeacherStar;
            private String career;
            private String picPath;
            private String teacherName;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public EduTeacherStar getEduTeacherStar() { return eduTeacherStar; }
            public void setEduTeacherStar(EduTeacherStar eduTeacherStar) { this.eduTeacherStar = eduTeacherStar; }

            public String getCareer() { return career; }
            public void setCareer(String career) { this.career = career; }

            public String getPicPath() { return picPath; }
            public void setPicPath(String picPath) { this.picPath = picPath; }

            public String getTeacherName() { return teacherName; }
            public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
        }
    }
}
