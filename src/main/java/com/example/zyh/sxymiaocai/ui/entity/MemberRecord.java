/*
 * Membership state: an int memberType that reads 0 when absent, and an endDate kept as a raw
 * string that callers parse themselves.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class MemberRecord {
    private int memberType;
    private String endDate;

    public int getMemberType() { return memberType; }
    public void setMemberType(int memberType) { this.memberType = memberType; }

    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
}
