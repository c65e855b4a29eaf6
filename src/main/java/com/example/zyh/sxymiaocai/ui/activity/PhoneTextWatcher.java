/*
 * Text watcher on PhoneBangdingActivity's new-number field that switches bindButton's background
 * drawable after every change.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.zyh.sxymiaocai.R;

/**
 * 新手机号输入框: the bind button looks inactive while the field is empty.
 */
class PhoneTextWatcher implements TextWatcher {
    final PhoneBangdingActivity activity;

    PhoneTextWatcher(PhoneBangdingActivity activity) {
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
        // Only the background changes; the enabled state is not touched. Typing one digit gives
        // register_button3, and clearing the field gives register_button2.
        activity.bindButton.setBackgroundResource(s.length() == 0 ? R.drawable.register_button2 : R.drawable.register_button3);
    }
}
