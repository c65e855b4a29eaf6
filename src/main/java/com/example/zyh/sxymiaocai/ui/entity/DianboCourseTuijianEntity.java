/*
 * Paged reply whose rows reuse the DianboEntity shape unchanged, so code written against
 * DianboEntity accepts these rows too.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class DianboCourseTuijianEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends PageData<DataBean.PageBean> {
        public static class PageBean extends DianboListResponse.DataBean.DianboEntity {
        }
    }
}
