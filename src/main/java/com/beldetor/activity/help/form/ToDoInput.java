/*
 * Read-only row that shows a hint and runs the given listener when any part of the row is clicked.
 */
package com.beldetor.activity.help.form;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.filter.help.form.CommonInputItem;

/** 点击整行执行 listener 的项 */
public class ToDoInput extends CommonInputItem {
    private final View.OnClickListener listener;

    public ToDoInput(String name, boolean necessary, View.OnClickListener listener) {
        super(name, necessary);
        this.listener = listener;
    }

    @Override
    protected TextView createCtrlView(Context context) {
        TextView textView = new TextView(context);
        textView.setHint("点击查看 >");
        // layoutView must already be set when the control is created, because the listener is
        // attached to the row rather than to the text view.
        layoutView.setOnClickListener(listener);
        return textView;
    }
}
