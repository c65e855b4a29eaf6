/*
 * Models a paged version-info response whose items hold a version, a force type and an install
 * address.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class VersionInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        /**
         * All three values stay Strings. AppInfo.getVersion also returns the installed version
         * name as a String, and nothing in this class compares them or interprets pforcetype.
         */
        public static class PageBean {
            private String pversion;
            private String pforcetype;
            private String pinstallurl;

            public String getPversion() { return pversion; }
            public void setPversion(String pversion) { this.pversion = pversion; }

            public String getPforcetype() { return pforcetype; }
            public void setPforcetype(String pforcetype) { this.pforcetype = pforcetype; }

            public String getPinstallurl() { return pinstallurl; }
            public void setPinstallurl(String pinstallurl) { this.pinstallurl = pinstallurl; }
        }
    }
}
