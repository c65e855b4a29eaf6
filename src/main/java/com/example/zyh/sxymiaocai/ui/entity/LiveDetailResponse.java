/*
 * Paged reply whose LiveDetailItem rows describe one live course in full: a nested CourseVideo,
 * the EduTeacher and SysSubject records, logo, name and title, live begin, end and current times
 * as strings, counters, and several status flags. isPay and timeType are ints while isEnroll,
 * liveRegType, isEnd and isRegMethod are strings, so each is compared in its own type. An absent
 * int reads as 0 and an absent string as null.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class LiveDetailResponse extends BaseResponse {
    private LiveDetailData data;

    public LiveDetailData getData() { return data; }
    public void setData(LiveDetailData data) { this.data = data; }

    public static class LiveDetailData extends PageData<LiveDetailData.LiveDetailItem> {
        public static class LiveDetailItem {
            /**
             * Null when the key is absent, so getCourseUrl must be reached through a null check.
             */
            private CourseVideo eduCourseVideo;
            private EduTeacher eduTeacher;
            private String logo;
            private String liveBeginTime;
            private String liveEndTime;
            /**
             * currentTime arrives next to liveBeginTime and liveEndTime in the same raw string
             * form, so all three can be parsed the same way and compared among themselves.
             */
            private String currentTime;
            private int lookCount;
            private int isPay;
            private SysSubject sysSubject;
            private String name;
            private String title;
            /**
             * timeType and lessionnum are ints that read 0 when absent, which callers cannot tell
             * apart from a 0 that was sent.
             */
            private int timeType;
            private int lessionnum;
            private String isEnroll;
            private String liveRegType;
            private String isEnd;
            private String isRegMethod;

            public CourseVideo getEduCourseVideo() { return eduCourseVideo; }
            public void setEduCourseVideo(CourseVideo eduCourseVideo) { this.eduCourseVideo = eduCourseVideo; }

            public EduTeacher getEduTeacher() { return eduTeacher; }
            public void setEduTeacher(EduTeacher eduTeacher) { this.eduTeacher = eduTeacher; }

            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }

            public String getLiveBeginTime() { return liveBeginTime; }
            public void setLiveBeginTime(String liveBeginTime) { this.liveBeginTime = liveBeginTime; }

            public String getLiveEndTime() { return liveEndTime; }
            public void setLiveEndTime(String liveEndTime) { this.liveEndTime = liveEndTime; }

            public String getCurrentTime() { return currentTime; }
            public void setCurrentTime(String currentTime) { this.currentTime = currentTime; }

            public int getLookCount() { return lookCount; }
            public void setLookCount(int lookCount) { this.lookCount = lookCount; }

            public int getIsPay() { return isPay; }
            public void setIsPay(int isPay) { this.isPay = isPay; }

            public SysSubject getSysSubject() { return sysSubject; }
            public void setSysSubject(SysSubject sysSubject) { this.sysSubject = sysSubject; }

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }

            public int getTimeType() { return timeType; }
            public void setTimeType(int timeType) { this.timeType = timeType; }

            public int getLessionnum() { return lessionnum; }
            public void setLessionnum(int lessionnum) { this.lessionnum = lessionnum; }

            public String getIsEnroll() { return isEnroll; }
            public void setIsEnroll(String isEnroll) { this.isEnroll = isEnroll; }

            public String getLiveRegType() { return liveRegType; }
            public void setLiveRegType(String liveRegType) { this.liveRegType = liveRegType; }

            public String getIsEnd() { return isEnd; }
            public void setIsEnd(String isEnd) { this.isEnd = isEnd; }

            public String getIsRegMethod() { return isRegMethod; }
            public void setIsRegMethod(String isRegMethod) { this.isRegMethod = isRegMethod; }

            /**
             * Holds only the courseUrl string nested under eduCourseVideo.
             */
            public static class CourseVideo {
                private String courseUrl;

                public String getCourseUrl() { return courseUrl; }
                public void setCourseUrl(String courseUrl) { this.courseUrl = courseUrl; }
            }
        }
    }
}
