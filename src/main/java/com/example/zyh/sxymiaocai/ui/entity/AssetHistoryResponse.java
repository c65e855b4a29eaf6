/*
 * Maps the asset history reply: expSum as a string, then a page of records. Each record has a card
 * type, a trade amount and a creation time, all kept as strings.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class AssetHistoryResponse extends BaseResponse {
    private String expSum;
    private AssetHistoryData data;

    public String getExpSum() { return expSum; }
    public void setExpSum(String expSum) { this.expSum = expSum; }

    public AssetHistoryData getData() { return data; }
    public void setData(AssetHistoryData data) { this.data = data; }

    public static class AssetHistoryData extends PageData<AssetHistoryData.AssetHistoryItem> {
        public static class AssetHistoryItem {
            private String cardType;
            /**
             * trxAmount stays a string, so any sum or sorting must parse it first.
             */
            private String trxAmount;
            private String createTime;

            public String getCardType() { return cardType; }
            public void setCardType(String cardType) { this.cardType = cardType; }

            public String getTrxAmount() { return trxAmount; }
            public void setTrxAmount(String trxAmount) { this.trxAmount = trxAmount; }

            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
        }
    }
}
