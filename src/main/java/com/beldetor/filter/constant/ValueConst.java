package com.beldetor.filter.constant;

import android.util.DisplayMetrics;

public class ValueConst {
    /** 屏幕尺寸，登录时填入 */
    public static DisplayMetrics metrics = new DisplayMetrics();
}
