/*
 * Checks phone numbers and email addresses against fixed rules, and trims trailing zeros from
 * decimal strings.
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class  ValidateUtil {
    /**
     * 验证手机号码是否合法
     *
     * @param code  区号
     * @param phone 手机号
     * @return 是否合法
     */
    public static boolean isLegalPhone(String code, String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        // With area code "86", only the length is checked, and exactly 11 characters passes. Any
        // other code accepts a non-empty string made only of the digits 0-9.
        if (TextUtils.equals("86", code)) {
            int maxLength = 11;
            return phone.length() == maxLength;
        } else {
            Pattern p = Pattern.compile("[0-9]*");
            return p.matcher(phone).matches();
        }
    }

    /**
     * 验证邮箱是否合法
     * @param email 输入的邮箱
     * @return 是否合法
     */
    public static boolean isLegalEmail(String email) {
        if(TextUtils.isEmpty(email)){
            return false;
        }

        String regx="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regx);
    }

    /**
     * 去掉小数末尾多余的0，小数部分全为0时同时去掉小数点
     */
    public static String subZeroAndDot(String s) {
        // Only strings that have a dot after the first character are trimmed: "1.500" becomes
        // "1.5", "2.00" becomes "2", and "100" stays as it is.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
