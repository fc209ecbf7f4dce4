package com.beldetor.activity.help;

public class IsNullString {

    /** null 与 "null" 为空字符串 */
    public static String isNull(String str) {
        return str == null || "null".equals(str) ? "" : str;
    }
}
