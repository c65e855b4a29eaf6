/*
 * Paged reply whose rows are CourseSection entries. Each section holds a list of CourseMedia, each
 * with an int definition and a url, plus an optional StudyHistory with playTime, an int audiotime,
 * a kId and a select flag. Fastjson's JSONField pins the media list to the key QCList on both
 * getter and setter, while the other members rely on the library's default naming.
 */
package com.example.zyh.sxymiaocai.ui.entity;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/** Sections of a video course: /getKpointList. */
public class KpointResponse extends BaseResponse {
    private KpointData data;

    public KpointData getData() { return data; }
    public void setData(KpointData data) { this.data = data; }

    public static class KpointData extends PageData<KpointData.CourseSection> {
        public static class CourseSection {
            private List<CourseMedia> qcList;
            private String isLook;
            /**
             * Null when the section has no history, so getPlayTime is reached only after a null
             * check.
             */
            private StudyHistory courseStudyHistory;
            private String kPointName;
            private int audiotime;
            private int kId;
            /**
             * Defaults to false when the key is absent.
             */
            private boolean select;

            /**
             * Annotating both accessors keeps serialization and deserialization on the same key,
             * QCList. Removing the annotation from one side leaves that direction on the default
             * name.
             */
            @JSONField(name = "QCList") public List<CourseMedia> getQCList() { return qcList; }
            @JSONField(name = "QCList") public void setQCList(List<CourseMedia> qcList) { this.qcList = qcList; }

            public String getIsLook() { return isLook; }
            public void setIsLook(String isLook) { this.isLook = isLook; }

            public StudyHistory getCourseStudyHistory() { return courseStudyHistory; }
            public void setCourseStudyHistory(StudyHistory courseStudyHistory) { this.courseStudyHistory = courseStudyHistory; }

            public String getKPointName() { return kPointName; }
            public void setKPointName(String kPointName) { this.kPointName = kPointName; }

            public int getAudiotime() { return audiotime; }
            public void setAudiotime(int audiotime) { this.audiotime = audiotime; }

            public int getKId() { return kId; }
            public void setKId(int kId) { this.kId = kId; }

            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }

            public static class CourseMedia {
                private int definition;
                private String url;

                public int getDefinition() { return definition; }
                public void setDefinition(int definition) { this.definition = definition; }

                public String getUrl() { return url; }
                public void setUrl(String url) { this.url = url; }
            }

            public static class StudyHistory {
                private int playTime;

                public int getPlayTime() { return playTime; }
                public void setPlayTime(int playTime) { this.playTime = playTime; }
            }
        }
    }
}
