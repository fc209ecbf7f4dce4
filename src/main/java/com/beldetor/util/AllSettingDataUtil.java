/*
 * Reads string settings from a private shared-preferences file named by PREFS and interprets flag
 * values from them.
 */
package com.beldetor.util;

import android.content.Context;

/** 读 ConfigChangeHelper 存下的配置 */
public class AllSettingDataUtil {
    public static final String PREFS = "all_setting";
    private final Context context;

    public AllSettingDataUtil(Context context) {
        this.context = context;
    }

    /** 配置为 "1" 或 "true" 时为真 */
    public boolean requiredDetermine2(String key) {
        String value = readDetermine(context, key);
        // A missing key yields "" and therefore false; "TRUE" counts as true, but "yes" or "2" do
        // not.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public String readDetermine(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
