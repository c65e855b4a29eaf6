/*
 * Paged reply of PageBean rows with an id, logo, name, a liveBeginTime string, lookCount, an int
 * isPay and a nested EduTeacher. HomeEntity.LiveDataBean.PageBean extends this row type, so fields
 * added here also appear in the home reply and in anything cached from it.
 */
package com.example.zyh.sxymiaocai.ui.entity;

/** Live course rows of the live tab; cached as JSON and read back. */
public class LiveListEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean {
            private int id;
            private String logo;
            private String name;
            /**
             * Stays a raw string, so any time arithmetic has to parse it first.
             */
            private String liveBeginTime;
            /**
             * An int, so an absent key reads as 0.
             */
            private int lookCount;
            private int isPay;
            private EduTeacher eduTeacher;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public String getLiveBeginTime() { return liveBeginTime; }
            public void setLiveBeginTime(String liveBeginTime) { this.liveBeginTime = liveBeginTime; }

            public int getLookCount() { return lookCount; }
            public void setLookCount(int lookCount) { this.lookCount = lookCount; }

            public int getIsPay() { return isPay; }
            public void setIsPay(int isPay) { this.isPay = isPay; }

            public EduTeacher getEduTeacher() { return eduTeacher; }
            public void setEduTeacher(EduTeacher eduTeacher) { this.eduTeacher = eduTeacher; }
        }
    }
}
