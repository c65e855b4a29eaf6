/*
 * Maps the followed teachers reply to a page of entries. Each entry holds the teacher id plus the
 * EduTeacherStar and EduTeacher objects for that teacher.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class AttentionListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.AttentionTeacherEntity> {
        public static class AttentionTeacherEntity {
            /**
             * teacherid is an int and reads 0 when the key is missing from the reply.
             */
            private int teacherid;
            private EduTeacherStar eduTeacherStar;
            private EduTeacher eduTeacher;

            public int getTeacherid() { return teacherid; }
            public void setTeacherid(int teacherid) { this.teacherid = teacherid; }

            public EduTeacherStar getEduTeacherStar() { return eduTeacherStar; }
            public void setEduTeacherStar(EduTeacherStar eduTeacherStar) { this.eduTeacherStar = eduTeacherStar; }

            public EduTeacher getEduTeacher() { return eduTeacher; }
            public void setEduTeacher(EduTeacher eduTeacher) { this.eduTeacher = eduTeacher; }
        }
    }
}
