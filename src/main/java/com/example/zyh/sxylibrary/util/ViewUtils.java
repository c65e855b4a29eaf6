/*
 * Treats a field holding only spaces as empty, since the text is trimmed.
 */
package com.example.zyh.sxylibrary.util;

import android.widget.EditText;

public class ViewUtils {
    public static boolean isNull(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
