/*
 * Paged reply whose rows each hold one sName string.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class HotSearchResponse extends BaseResponse {
    private HotSearchData data;

    public HotSearchData getData() { return data; }
    public void setData(HotSearchData data) { this.data = data; }

    public static class HotSearchData extends PageData<HotSearchData.HotSearchEntity> {
        public static class HotSearchEntity {
            /**
             * The accessors are getSName/setSName, so the bound key depends on whether the mapper
             * names it from the field or from the accessors.
             */
            private String sName;

            public String getSName() { return sName; }
            public void setSName(String sName) { this.sName = sName; }
        }
    }
}
