/*
 * Reads and writes strings in one private preferences file, "sxy_prefs"; missing keys read as "".
 * commit writes synchronously before returning. clearData removes every key, including the token
 * NetRequest sends.
 */
package com.example.zyh.sxylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("sxy_prefs", Context.MODE_PRIVATE);
    }

    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void clearData() {
        preferences.edit().clear().commit();
    }
}
