/*
 * Models a paged list of teachers together with a per-teacher attention field.
 * TeacherDetailResponse's item extends TeacherFollowEntity, so any field added or renamed here
 * also changes what the detail response carries.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class TeacherListResponse extends BaseResponse {
    private TeacherListData data;

    public TeacherListData getData() { return data; }
    public void setData(TeacherListData data) { this.data = data; }

    public static class TeacherListData extends PageData<TeacherListData.TeacherFollowEntity> {
        public static class TeacherFollowEntity {
            /**
             * id is a String here but an int in SearchTeacherItem. Code that moves ids between the
             * two must convert them.
             */
            private String id;
            private String picPath;
            /**
             * isNotAttention is kept as the raw String from the response, and no boolean
             * conversion happens in this class.
             */
            private String isNotAttention;
            private String teacherName;
            private EduTeacherStar eduTeacherStar;
            private String career;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }

            public String getPicPath() { return picPath; }
            public void setPicPath(String picPath) { this.picPath = picPath; }

            public String getIsNotAttention() { return isNotAttention; }
            public void setIsNotAttention(String isNotAttention) { this.isNotAttention = isNotAttention; }

            public String getTeacherName() { return teacherName; }
            public void setTeacherName(String teacherName) { this.teacherName = teacherName; }

            public EduTeacherStar getEduTeacherStar() { return eduTeacherStar; }
            public void setEduTeacherStar(EduTeacherStar eduTeacherStar) { this.eduTeacherStar = eduTeacherStar; }

            public String getCareer() { return career; }
            public void setCareer(String career) { this.career = career; }
        }
    }
}
