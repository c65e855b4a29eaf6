/*
 * Text watcher for the register screen's code field. It keeps RegPhoneWatcher's afterTextChanged
 * and only changes which flag record sets.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import com.example.zyh.sxylibrary.util.ViewUtils;

/**
 * 注册页验证码输入框: records whether it is filled; the register button is usable only when all
 * three fields are.
 */
class RegCodeWatcher extends RegPhoneWatcher {

    RegCodeWatcher(RegisterActivity activity) {
        super(activity);
    }

    @Override
    void record() {
        // Filled means ViewUtils.isNull reports the field as not empty. afterTextChanged then
        // recomputes the button from all three flags.
        activity.codeFilled = !ViewUtils.isNull(activity.codeEdit);
    }
}
