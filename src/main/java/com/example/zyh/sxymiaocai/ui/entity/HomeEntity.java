/*
 * Aggregates the home page into five independently nullable sections: banners, notices, teachers,
 * live courses and videos. Each section is a PageData subclass with its own page list. Unlike the
 * other replies, the sections sit directly on this object rather than under a single data field.
 * The teacher, live and video sections reuse row types from SearchTeacherEntity, LiveListEntity
 * and DianboListResponse through empty subclasses, so changing those row classes also changes what
 * is read back from the home reply and its cache.
 */
package com.example.zyh.sxymiaocai.ui.entity;

/** Home page; cached as JSON and read back. */
public class HomeEntity extends BaseResponse {
    private BannerData bannerData;
    private NoticeData noticeData;
    private TeacherDataBean teacherData;
    private LiveDataBean liveData;
    private VideoDataBean videoData;

    public BannerData getBannerData() { return bannerData; }
    public void setBannerData(BannerData bannerData) { this.bannerData = bannerData; }

    public NoticeData getNoticeData() { return noticeData; }
    public void setNoticeData(NoticeData noticeData) { this.noticeData = noticeData; }

    public TeacherDataBean getTeacherData() { return teacherData; }
    public void setTeacherData(TeacherDataBean teacherData) { this.teacherData = teacherData; }

    public LiveDataBean getLiveData() { return liveData; }
    public void setLiveData(LiveDataBean liveData) { this.liveData = liveData; }

    public VideoDataBean getVideoData() { return videoData; }
    public void setVideoData(VideoDataBean videoData) { this.videoData = videoData; }

    /**
     * Banner rows carry imageUrl, linkAddress and title as plain strings, and any of them may be
     * null.
     */
    public static class BannerData extends PageData<BannerData.BannerEntity> {
        public static class BannerEntity {
            private String imageUrl;
            private String linkAddress;
            private String title;

            public String getImageUrl() { return imageUrl; }
            public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

            public String getLinkAddress() { return linkAddress; }
            public void setLinkAddress(String linkAddress) { this.linkAddress = linkAddress; }

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
        }
    }

    public static class NoticeData extends PageData<NoticeData.NoticeItem> {
        public static class NoticeItem {
            private int id;
            private String title;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
        }
    }

    /**
     * This empty subclass fixes PageData's type argument to a home-specific row type while keeping
     * every field of the searched-teacher row.
     */
    public static class TeacherDataBean extends PageData<TeacherDataBean.PageBean> {
        public static class PageBean extends SearchTeacherEntity.TeacherSearchData.SearchTeacherItem {
        }
    }

    public static class LiveDataBean extends PageData<LiveDataBean.PageBean> {
        public static class PageBean extends LiveListEntity.DataBean.PageBean {
        }
    }

    public static class VideoDataBean extends PageData<VideoDataBean.PageBean> {
        public static class PageBean extends DianboListResponse.DataBean.DianboEntity {
        }
    }
}
