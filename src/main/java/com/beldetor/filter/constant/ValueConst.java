/*
 * Shared mutable statics: a DisplayMetrics object, and paired label and value arrays matched by
 * index, suited to SelectorHelper.singleChoiceDialog.
 */
package com.beldetor.filter.constant;

import android.util.DisplayMetrics;

public class ValueConst {
    /** 屏幕尺寸，登录时填入 */
    public static DisplayMetrics metrics = new DisplayMetrics();
    /** 是否限购城市，与值一一对应 */
    public static String[] CARINFO_PURCHASING_CITY = {"否", "是"};
    public static String[] CARINFO_PURCHASING_CITY_VALUES = {"0", "1"};
}
