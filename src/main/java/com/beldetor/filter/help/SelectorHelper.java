/*
 * Binds a TextView to a single-choice dialog whose pick sets both the view's visible text and its
 * tag.
 */
package com.beldetor.filter.help;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class SelectorHelper {

    /** 点击 target 弹出单选框，选中后 target 的文字为 items[i]，tag 为 values[i] */
    public static void singleChoiceDialog(final Context context, final String[] items, final String[] values, final TextView target) {
        // Replaces any earlier click listener, so calling this again on the same view rebinds it
        // to the new arrays.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click. items and values are matched by index, so
                // values needs at least as many entries as items, or a pick past its end throws
                // ArrayIndexOutOfBoundsException.
                new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(items[which]);
                        // The tag holds the value to submit: with ValueConst's arrays, picking
                        // index 1 shows "是" and tags the view with "1".
                        target.setTag(values[which]);
                    }
                }).show();
            }
        });
    }
}
