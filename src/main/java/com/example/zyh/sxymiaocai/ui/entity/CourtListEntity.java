/*
 * Paged list reply whose CourtItem rows reuse every EduCourts field and add an int id and a
 * select_fenyuan flag.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class CourtListEntity extends BaseResponse {
    private CourtListData data;

    public CourtListData getData() { return data; }
    public void setData(CourtListData data) { this.data = data; }

    public static class CourtListData extends PageData<CourtListData.CourtItem> {
        public static class CourtItem extends EduCourts {
            private int id;
            /**
             * Defaults to false when the key is absent. The getter uses the bean "is" form for a
             * boolean.
             */
            private boolean select_fenyuan;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public boolean isSelect_fenyuan() { return select_fenyuan; }
            public void setSelect_fenyuan(boolean select_fenyuan) { this.select_fenyuan = select_fenyuan; }
        }
    }
}
