/*
 * Models a paged teacher detail response whose items extend the teacher list entity with a fan
 * count and an isGoodField string.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class TeacherDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        /**
         * Inheriting TeacherFollowEntity gives this item a String id, picPath, isNotAttention,
         * teacherName, eduTeacherStar and career. isGoodField stays a raw String that nothing here
         * interprets.
         */
        public static class PageBean extends TeacherListResponse.TeacherListData.TeacherFollowEntity {
            private int fansCount;
            private String isGoodField;

            public int getFansCount() { return fansCount; }
            public void setFansCount(int fansCount) { this.fansCount = fansCount; }

            public String getIsGoodField() { return isGoodField; }
            public void setIsGoodField(String isGoodField) { this.isGoodField = isGoodField; }
        }
    }
}
