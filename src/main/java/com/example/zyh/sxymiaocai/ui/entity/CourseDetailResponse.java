/*
 * Maps a course reply to a page of course entries. Each entry has a teacher, logo, name, subject,
 * play count, title and isPay. Only the shared result and message sit outside the page.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class CourseDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean {
            private EduTeacher eduTeacher;
            private String logo;
            private String name;
            private SysSubject sysSubject;
            /**
             * A plain int, so it reads 0 when the key is absent.
             */
            private int pagePlaycount;
            private String title;
            /**
             * isPay is an int; a missing value reads 0, which an equality check against 1 like the
             * adapters' treats the same as any other value that is not 1.
             */
            private int isPay;

            public EduTeacher getEduTeacher() { return eduTeacher; }
            public void setEduTeacher(EduTeacher eduTeacher) { this.eduTeacher = eduTeacher; }

            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public SysSubject getSysSubject() { return sysSubject; }
            public void setSysSubject(SysSubject sysSubject) { this.sysSubject = sysSubject; }

            public int getPagePlaycount() { return pagePlaycount; }
            public void setPagePlaycount(int pagePlaycount) { this.pagePlaycount = pagePlaycount; }

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }

            public int getIsPay() { return isPay; }
            public void setIsPay(int isPay) { this.isPay = isPay; }
        }
    }
}
