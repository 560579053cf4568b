/*
 * Checks phone numbers, user names and digit strings against regular expressions, treating null or
 * empty input as invalid.
 */
package com.syrovex.fastaward.utils;

import android.text.TextUtils;

public class ValidateUtil {

    public static boolean isPhoneNumber(String phoneNum) {
        boolean ret;
        if (TextUtils.isEmpty(phoneNum)) {
            ret = false;
        } else {
            // matches requires the whole string to fit: 11 digits made of a 1, one of 3 to 8, then
            // nine more digits, e.g. 13800000000. Numbers beginning 19 fall to the second pattern.
            ret = phoneNum.matches("[1][345678]\\d{9}");
            if (!ret) {
                // 19字头手机号
                ret = phoneNum.matches("[1][9][98]\\d{8}");
            }
        }
        return ret;
    }

   /**
     * 判断用户名合法性，支持中文、英文字母、数字、下划线
     */
    public static boolean isValidUsername(String username) {
        boolean ret;
        if (TextUtils.isEmpty(username)) {
            ret = false;
        } else {
            // Allows ASCII letters, digits, underscore and CJK ideographs from U+4E00 to U+9FA5,
            // with at least one character.
            ret = username.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
        }
        return ret;
    }

    /**
     * 是否为数字组成的字符
     */
    public static boolean isNumeric(String str) {
        boolean ret;
        if (TextUtils.isEmpty(str)) {
            ret = false;
        } else {
            // The empty case is caught above, so at least one ASCII digit is needed, and signs,
            // spaces or decimal points fail.
            ret = str.matches("^[0-9]*$");
        }
        return ret;
    }

}
