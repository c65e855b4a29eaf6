/*
 * Base text watcher for the register form. After each edit, record updates the flag of the watched
 * field, then RegisterActivity.changeColor gets the AND of phoneFilled, codeFilled and
 * passwordFilled. Subclasses override only record, so all three fields share the same check.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.zyh.sxylibrary.util.ViewUtils;

/**
 * 注册页手机号输入框: records whether it is filled; the register button is usable only when all
 * three fields are.
 */
class RegPhoneWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegPhoneWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // record runs first so the combined check sees the new value. With phone and code filled,
        // clearing the password gives changeColor(false).
        record();
        activity.changeColor(activity.phoneFilled && activity.codeFilled && activity.passwordFilled);
    }

    /**
     * Each subclass overrides this to update its own field's flag.
     */
    void record() {
        activity.phoneFilled = !ViewUtils.isNull(activity.phoneEdit);
    }
}
