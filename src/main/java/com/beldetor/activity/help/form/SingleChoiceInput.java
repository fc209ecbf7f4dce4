/*
 * Choice field that shows the chosen item's text and maps that text back to the value at the same
 * index.
 */
package com.beldetor.activity.help.form;

import android.content.Context;
import android.widget.TextView;

import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.help.form.CommonInputItem;

import java.util.Arrays;

/** 单选：显示 items[i]，值为 values[i] */
public class SingleChoiceInput extends CommonInputItem {
    private final String[] items;
    private final String[] values;

    public SingleChoiceInput(String name, boolean necessary, String[] items, String[] values) {
        super(name, necessary);
        this.items = items;
        this.values = values;
    }

    @Override
    protected TextView createCtrlView(Context context) {
        TextView textView = new TextView(context);
        textView.setHint("请选择");
        SelectorHelper.singleChoiceDialog(context, items, values, textView);
        return textView;
    }

    /** 由显示的文字得出值 */
    @Override
    protected String value() {
        // Example: with items ["x","y"] and values ["1","2"], shown text "y" gives "2". Text that
        // is not among the items, such as when nothing is chosen, gives "", and a repeated item
        // text resolves to its first position.
        int index = Arrays.asList(items).indexOf(ctrlView.getText().toString());
        return index < 0 ? "" : values[index];
    }
}
