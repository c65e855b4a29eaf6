/*
 * Paged reply of RightsItem rows, each holding a picPath and a showName string. The nested type is
 * named Data, so inside this file that name refers to it and not to any other Data type.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class MemberRightsResponse extends BaseResponse {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data extends PageData<Data.RightsItem> {
        public static class RightsItem {
            private String picPath;
            private String showName;

            public String getPicPath() { return picPath; }
            public void setPicPath(String picPath) { this.picPath = picPath; }

            public String getShowName() { return showName; }
            public void setShowName(String showName) { this.showName = showName; }
        }
    }
}
