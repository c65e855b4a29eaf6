/*
 * Models a paged list of areas, each with an integer id and a name. The list type is fixed through
 * the PageData type argument, so the page accessor returns AreaItem objects.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class ProvinceListEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.AreaItem> {
        public static class AreaItem {
            private int id;
            private String areaName;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public String getAreaName() { return areaName; }
            public void setAreaName(String areaName) { this.areaName = areaName; }
        }
    }
}
