/*
 * Static helpers shared by screens: dialog and toast builders, tolerant conversions of nullable
 * values to strings and numbers, validity checks for strings and lists, and one-line launchers for
 * activities and services. The dialog helpers either return platform dialogs or show them, and
 * they report button presses and dismissal through the small callback interfaces declared here.
 * The conversions build on each other: toNumeric goes through toString, and stringIsFormat builds
 * on stringIsValid.
 */
package com.beldetor.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;

import java.text.DecimalFormat;
import java.util.List;

public class Utils {

    /**
     * Invoked once the alert is dismissed, whatever closed it.
     */
    public interface AlertCallback {
        void afterAlert();
    }

    /**
     * Receives forceAlert's button presses: left is the negative button, middle the neutral one,
     * right the positive one. Each method gets the dialog, so the handler decides whether to
     * dismiss it.
     */
    public interface AlertFullCallback2 {
        void leftAlert(AlertDialog dialog);

        void middleAlert(AlertDialog dialog);

        void rightAlert(AlertDialog dialog);
    }

    /**
     * Creates the dialog but does not show it; callers show and dismiss it themselves.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    /** 点击外部不关闭，返回键仍可取消 */
    public static ProgressDialog createNotCanceledDialog(Context context, String message) {
        ProgressDialog dialog = createProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void alert(Context context, String message) {
        alert(context, message, null);
    }

    /** callback 在提示框关闭后调用 */
    public static void alert(Context context, String message, final AlertCallback callback) {
        // The OK button has no listener, so pressing it only dismisses the dialog. The dismiss
        // listener then runs the callback, and it also runs when the dialog is cancelled by other
        // means.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) callback.afterAlert();
                    }
                }).show();
    }

    /**
     * 按钮文字为 null 的不显示；按钮只回调，关闭与否由回调决定。force 为 true 时返回键不能关闭。
     */
    public static void forceAlert(Activity activity, boolean force, String title, String message, String leftText,
                                  String middleText, String rightText, final AlertFullCallback2 callback) {
        // With force true, setCancelable(false) blocks both the back key and touches outside the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(!force);
        // Buttons are added with null listeners only so that they exist; their click handling is
        // replaced after show.
        if (leftText != null) builder.setNegativeButton(leftText, null);
        if (middleText != null) builder.setNeutralButton(middleText, null);
        if (rightText != null) builder.setPositiveButton(rightText, null);
        // getButton returns the buttons only once the dialog is shown, so the listeners are
        // attached after this line. Setting a listener directly on the button bypasses
        // AlertDialog's automatic dismiss, so the dialog stays open until a callback method
        // dismisses it.
        final AlertDialog dialog = builder.show();
        final int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
        for (final int which : buttons) {
            Button button = dialog.getButton(which);
            if (button == null) continue;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each iteration captures its own value of which, so each listener compares
                    // its own button constant: negative maps to left, neutral to middle, anything
                    // else to right. callback must be non-null, or any click throws.
                    if (which == buttons[0]) callback.leftAlert(dialog);
                    else if (which == buttons[1]) callback.middleAlert(dialog);
                    else callback.rightAlert(dialog);
                }
            });
        }
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String toString(Object obj) {
        // Null becomes the empty string rather than "null"; any other object uses its own
        // toString.
        return obj == null ? "" : String.valueOf(obj);
    }

    /** 非数字为 0 */
    public static int toNumeric(Object obj) {
        try {
            // Parsing as a double first accepts decimal text and truncates toward zero: "12.9"
            // gives 12, "-3.7" gives -3, and "" or null gives 0 through the catch. Values beyond
            // the int range saturate under the cast, so "1e20" yields Integer.MAX_VALUE.
            return (int) Double.parseDouble(toString(obj).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 元换成万，最多两位小数 */
    public static String floatPrice(float price) {
        // The division is done in float, and the pattern drops trailing zeros: 125000 gives
        // "12.5", 10000 gives "1", and 123456 gives "12.35".
        return new DecimalFormat("0.##").format(price / 10000);
    }

    /** null 为 0 */
    public static float floatIsNull(Float value) {
        return value == null ? 0 : value;
    }

    /** 有内容且不是 "null" */
    public static boolean stringIsFormat(String str) {
        // Also rejects the literal text null in any case and with surrounding spaces, so " Null "
        // fails while "0" passes.
        return stringIsValid(str) && !"null".equalsIgnoreCase(str.trim());
    }

    public static String isNull(String str) {
        return IsNullString.isNull(str);
    }

    public static boolean listIsValid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static void scrollTop(ScrollView scrollView) {
        scrollView.scrollTo(0, 0);
    }

    /** 不是完整地址的路径前加 img_base_url */
    public static String getValidImagePath(Context context, String path) {
        // Anything containing "://" is kept as it is. Otherwise the base URL resource is prefixed
        // with no separator added, so either the base or the path must supply the slash. path must
        // not be null.
        return path.contains("://") ? path : context.getString(R.string.img_base_url) + path;
    }

    public static boolean stringIsValid(String str) {
        // Blank text counts as invalid here: "  " gives false, whereas stringIsNullOrEmpty below
        // treats "  " as present.
        return str != null && str.trim().length() > 0;
    }

    public static boolean stringIsNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static void startService(Context context, Class<?> cls) {
        context.startService(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
