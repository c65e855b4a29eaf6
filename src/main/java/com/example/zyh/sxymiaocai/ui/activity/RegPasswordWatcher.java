/*
 * Text watcher for the register screen's password field. It keeps RegPhoneWatcher's
 * afterTextChanged and only changes which flag record sets.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.example.zyh.sxylibrary.util.ViewUtils;

/**
 * 注册页密码输入框: records whether it is filled; the register button is usable only when all
 * three fields are.
 */
class RegPasswordWatcher extends RegPhoneWatcher {

    RegPasswordWatcher(RegisterActivity activity) {
        super(activity);
    }

    @Override
    void record() {
        // Only passwordFilled is updated here; the combined check runs in the inherited
        // afterTextChanged.
        activity.passwordFilled = !ViewUtils.isNull(activity.passwordEdit);
    }
}
