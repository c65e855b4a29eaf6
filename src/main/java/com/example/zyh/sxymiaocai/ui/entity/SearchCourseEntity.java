/*
 * Models a paged course search result. Each item reuses every field of the on-demand course entity
 * and adds a sell type, a look count and a live start time.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class SearchCourseEntity extends BaseResponse {
    private SearchCourseData data;

    public SearchCourseData getData() { return data; }
    public void setData(SearchCourseData data) { this.data = data; }

    public static class SearchCourseData extends PageData<SearchCourseData.CoursePageBean> {
        /**
         * Because this extends DianboEntity, each search item can go anywhere a DianboEntity is
         * expected, for example into a List<DianboEntity> for DianboListAdapter. liveBeginTime
         * stays a String, and nothing here parses it.
         */
        public static class CoursePageBean extends DianboListResponse.DataBean.DianboEntity {
            private String sellType;
            private int lookCount;
            private String liveBeginTime;

            public String getSellType() { return sellType; }
            public void setSellType(String sellType) { this.sellType = sellType; }

            public int getLookCount() { return lookCount; }
            public void setLookCount(int lookCount) { this.lookCount = lookCount; }

            public String getLiveBeginTime() { return liveBeginTime; }
            public void setLiveBeginTime(String liveBeginTime) { this.liveBeginTime = liveBeginTime; }
        }
    }
}
