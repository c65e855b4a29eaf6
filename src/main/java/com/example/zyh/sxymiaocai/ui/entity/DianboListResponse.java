/*
 * Paged reply: DataBean's page list holds DianboEntity rows, each with an id, logo, name, play
 * count, an int isPay flag and a nested EduTeacher. DianboEntity is the base of the row types in
 * DianboCourseTuijianEntity and HomeEntity.VideoDataBean, and LiveDetailMoreResponse extends this
 * whole class, so a field added here shows up in all of them.
 */
package com.example.zyh.sxymiaocai.ui.entity;

/** Video course rows (course tab, live detail recommendations). */
public class DianboListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.DianboEntity> {
        public static class DianboEntity {
            private int id;
            /**
             * isPay is an int, unlike the String flags elsewhere in these entities, so callers
             * compare it numerically. An absent key reads as 0.
             */
            private int isPay;
            private String logo;
            private String name;
            private int pagePlaycount;
            /**
             * Null when the key is absent, so callers check it before reading teacher fields.
             */
            private EduTeacher eduTeacher;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public int getIsPay() { return isPay; }
            public void setIsPay(int isPay) { this.isPay = isPay; }

            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public int getPagePlaycount() { return pagePlaycount; }
            public void setPagePlaycount(int pagePlaycount) { this.pagePlaycount = pagePlaycount; }

            public EduTeacher getEduTeacher() { return eduTeacher; }
            public void setEduTeacher(EduTeacher eduTeacher) { this.eduTeacher = eduTeacher; }
        }
    }
}
