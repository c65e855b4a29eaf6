/*
 * Paged reply whose rows describe a payment: cardType, realPrice, payTime and externalOrderNo as
 * strings, with the resulting MemberRecord nested.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class PayStatusResult extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean {
            private String cardType;
            /**
             * realPrice is a string here whereas MemberSaleItem.price is a double, so comparing
             * them means parsing this one first.
             */
            private String realPrice;
            private String payTime;
            private String externalOrderNo;
            /**
             * The same type that LoginEntity and JihuoCardEntity carry; it is null when the reply
             * omits it.
             */
            private MemberRecord memberRecord;

            public String getCardType() { return cardType; }
            public void setCardType(String cardType) { this.cardType = cardType; }

            public String getRealPrice() { return realPrice; }
            public void setRealPrice(String realPrice) { this.realPrice = realPrice; }

            public String getPayTime() { return payTime; }
            public void setPayTime(String payTime) { this.payTime = payTime; }

            public String getExternalOrderNo() { return externalOrderNo; }
            public void setExternalOrderNo(String externalOrderNo) { this.externalOrderNo = externalOrderNo; }

            public MemberRecord getMemberRecord() { return memberRecord; }
            public void setMemberRecord(MemberRecord memberRecord) { this.memberRecord = memberRecord; }
        }
    }
}
