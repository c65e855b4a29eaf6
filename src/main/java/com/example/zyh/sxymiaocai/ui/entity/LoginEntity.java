/*
 * Login reply whose single DataBean carries the user's id, uid, mobile, nickname, password and
 * email, a nested UserExpand and MemberRecord, a string isNotLookMsg and a token. It is not paged:
 * data is one object, so callers read its fields directly after checking data for null.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class LoginEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int id;
        private String uid;
        private String mobile;
        private String nickname;
        /**
         * password and token are ordinary string fields with public getters. Anything that logs,
         * serializes or caches a DataBean writes them out along with the profile.
         */
        private String password;
        private String email;
        private UserExpand userExpand;
        /**
         * The same type that JihuoCardEntity and PayStatusResult return, so membership can be read
         * the same way from any of them.
         */
        private MemberRecord memberRecord;
        private String isNotLookMsg;
        private String token;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }

        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }

        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }

        public UserExpand getUserExpand() { return userExpand; }
        public void setUserExpand(UserExpand userExpand) { this.userExpand = userExpand; }

        public MemberRecord getMemberRecord() { return memberRecord; }
        public void setMemberRecord(MemberRecord memberRecord) { this.memberRecord = memberRecord; }

        public String getIsNotLookMsg() { return isNotLookMsg; }
        public void setIsNotLookMsg(String isNotLookMsg) { this.isNotLookMsg = isNotLookMsg; }

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
    }
}
