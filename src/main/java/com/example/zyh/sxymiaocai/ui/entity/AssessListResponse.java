/*
 * Maps the comment list reply: a total and two flag strings at the top, then a page of comments.
 * Each comment has its author's UserExpand, an SXYUserInfo object holding a mobile number, the
 * text, a creation time and a grade. fastjson fills the fields through the getters and setters.
 */
package com.example.zyh.sxymiaocai.ui.entity;

import com.alibaba.fastjson.annotation.JSONField;

/** Comments of a course (video or live): /getAssessList. */
public class AssessListResponse extends BaseResponse {
    /**
     * The total is a plain int, so it reads 0 when the key is absent.
     */
    private int assessSum;
    /**
     * These flags are strings, not booleans, so callers compare their text themselves.
     */
    private String isNotAssess;
    private String isNotFavorites;
    private AssessListData data;

    public int getAssessSum() { return assessSum; }
    public void setAssessSum(int assessSum) { this.assessSum = assessSum; }

    public String getIsNotAssess() { return isNotAssess; }
    public void setIsNotAssess(String isNotAssess) { this.isNotAssess = isNotAssess; }

    public String getIsNotFavorites() { return isNotFavorites; }
    public void setIsNotFavorites(String isNotFavorites) { this.isNotFavorites = isNotFavorites; }

    public AssessListData getData() { return data; }
    public void setData(AssessListData data) { this.data = data; }

    public static class AssessListData extends PageData<AssessListData.CommentEntity> {
        public static class CommentEntity {
            private UserExpand userExpand;
            private UserInfo userInfo;
            private String content;
            private String createTime;
            private int grade;

            public UserExpand getUserExpand() { return userExpand; }
            public void setUserExpand(UserExpand userExpand) { this.userExpand = userExpand; }

            /**
             * The annotation binds the JSON key SXYUserInfo to the userInfo field for both reading
             * and writing.
             */
            @JSONField(name = "SXYUserInfo") public UserInfo getSXYUserInfo() { return userInfo; }
            @JSONField(name = "SXYUserInfo") public void setSXYUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }

            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }

            /**
             * The grade is an int and reads 0 when missing.
             */
            public int getGrade() { return grade; }
            public void setGrade(int grade) { this.grade = grade; }

            public static class UserInfo {
                private String mobile;

                public String getMobile() { return mobile; }
                public void setMobile(String mobile) { this.mobile = mobile; }
            }
        }
    }
}
