/*
 * Unlike the paged replies, data here holds a single MemberRecord, giving memberType and endDate
 * directly rather than a list.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class JihuoCardEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private MemberRecord memberRecord;

        public MemberRecord getMemberRecord() { return memberRecord; }
        public void setMemberRecord(MemberRecord memberRecord) { this.memberRecord = memberRecord; }
    }
}
