/*
 * Reads and writes string values by key in one private preferences file, committing each write
 * synchronously.
 */
package com.beldetor.common.base.utils;

import android.content.Context;

public class SharedPreferencesUtils {
    private static final String PREFS = "beldetor_values";

    /** value 为 null 时删除 */
    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getValue(Context context, String key) {
        // An absent key returns null.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
