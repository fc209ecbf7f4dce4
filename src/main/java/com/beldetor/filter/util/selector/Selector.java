/*
 * Holds one filter dimension's parallel items and values arrays and the UI state that SelectHelper
 * writes directly: chosen, which is -1 while nothing is chosen, and the bound inputs, which are
 * set only on range types during init.
 */
package com.beldetor.filter.util.selector;

import android.widget.EditText;

/** 筛选项：items 显示，values 为值，chosen 为选中的下标；范围类可填写上下限 */
public class Selector {
    private final SelectHelper.SelectorType type;
    final String[] items;
    final String[] values;
    int chosen = -1;
    EditText etStart, etEnd;

    Selector(SelectHelper.SelectorType type, String[] items, String[] values) {
        this.type = type;
        this.items = items;
        this.values = values;
    }

    public SelectHelper.SelectorType getType() {
        return type;
    }
}
