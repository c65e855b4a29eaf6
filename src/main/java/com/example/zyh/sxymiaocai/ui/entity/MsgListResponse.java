/*
 * Paged reply of MsgItem rows with id, title, addTime, content and a checked flag.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class MsgListResponse extends BaseResponse {
    private MsgListData data;

    public MsgListData getData() { return data; }
    public void setData(MsgListData data) { this.data = data; }

    public static class MsgListData extends PageData<MsgListData.MsgItem> {
        public static class MsgItem {
            private int id;
            private String title;
            /**
             * Kept as the raw string from the reply, unparsed.
             */
            private String addTime;
            private String content;
            /**
             * Defaults to false when the key is absent and changes through setChecked. A freshly
             * read list therefore starts with every row unchecked unless the reply supplies the
             * value.
             */
            private boolean checked;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }

            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }

            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }

            public boolean isChecked() { return checked; }
            public void setChecked(boolean checked) { this.checked = checked; }
        }
    }
}
