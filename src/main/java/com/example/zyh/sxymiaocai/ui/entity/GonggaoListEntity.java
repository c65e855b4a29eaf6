/*
 * Paged reply of items with id, title, content and addTime. addTime is left as the raw string from
 * the reply, so sorting or formatting by time needs parsing first.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class GonggaoListEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean {
            /**
             * id is a primitive int, so an item missing it still gets 0, which cannot be told
             * apart from a real id of 0.
             */
            private int id;
            private String title;
            private String content;
            private String addTime;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }

            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }

            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
        }
    }
}
