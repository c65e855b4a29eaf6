/*
 * Copies the fields of a LoginEntity into preferences under fixed keys; the stored phone is what
 * DownloadManager reads to name its database.
 */
package com.example.zyh.sxymiaocai.util;

import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.ui.entity.LoginEntity;

//将用户信息保存到本地方便之后使用
public class UserInfoSaver {
    private PreferenceHelper prefs;
    private LoginEntity userInfo;

    public UserInfoSaver(PreferenceHelper prefs, LoginEntity userInfo) {
        this.prefs = prefs;
        this.userInfo = userInfo;
    }

    public void saveDate() {
        String phonenum = userInfo.getData().getMobile();
        String username = userInfo.getData().getNickname();
        String img = userInfo.getData().getUserExpand().getAvatar();
        // A relative avatar path is made absolute by prefixing the site address.
        if (!img.startsWith("http://") && !img.startsWith("https://")) {
            img = "https://app.courses.example" + img;
        }
        // Falls back to the phone number when the nickname is empty or null.
        if (!"".equals(username) && username != null) {
            prefs.saveData("name", username);
        } else {
            prefs.saveData("name", phonenum);
        }
        prefs.saveData("uuid", "" + userInfo.getData().getUid());
        prefs.saveData("uid", "" + userInfo.getData().getId());
        prefs.saveData("email", userInfo.getData().getEmail());
        prefs.saveData("phone", phonenum);
        prefs.saveData("img", img);
        int vipFlag = userInfo.getData().getMemberRecord().getMemberType();
        prefs.saveData("vip", "" + vipFlag);
        // The end date is stored only for member types other than 1, so an older vipdate value can
        // remain for type 1.
        if (vipFlag != 1) {
            prefs.saveData("vipdate", userInfo.getData().getMemberRecord().getEndDate());
        }
        prefs.saveData("isNotLookMsg", "" + userInfo.getData().getIsNotLookMsg());
        // A null token leaves any previously saved token in place.
        if (userInfo.getData().getToken() != null) {
            prefs.saveData("token", userInfo.getData().getToken());
        }
    }

}
