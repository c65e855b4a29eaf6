/*
 * Format checks for phone numbers and email addresses, each a whole-string regular expression.
 */
package com.example.zyh.sxymiaocai.util;

public class PhoneValidator {

    /** 11位手机号，1开头 */
    public static boolean isPhoneNum(String phone) {
        // matches must cover the whole string, so "13800138000" passes while "12345" fails.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
