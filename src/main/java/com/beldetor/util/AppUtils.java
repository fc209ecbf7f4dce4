/*
 * Shows a message and optionally closes the activity with RESULT_OK, using one callback for both
 * the alert path and the toast path.
 */
package com.beldetor.util;

import android.app.Activity;

import com.beldetor.library.util.Utils;

public class AppUtils {

    /**
     * 提示 message；backToList 为 true 时返回上一页面（结果 RESULT_OK）。showAlert 为 true 时用提示框并在关闭后返回，
     * 否则用 toast。
     */
    public static void cancel(final boolean backToList, final Activity activity, String message, boolean showAlert) {
        Utils.AlertCallback back = new Utils.AlertCallback() {
            @Override
            public void afterAlert() {
                if (backToList) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        };
        if (showAlert) {
            Utils.alert(activity, message, back);
        } else {
            Utils.toast(activity, message);
            // With a toast the activity closes at once; with an alert it closes only after the
            // alert is dismissed.
            back.afterAlert();
        }
    }
}
