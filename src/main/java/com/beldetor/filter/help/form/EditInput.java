/*
 * Builds the control for a form item as an EditText whose input type and character limit come from
 * the constructor, while name and necessary go to CommonInputItem.
 */
package com.beldetor.filter.help.form;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

/** 输入框，maxLength 为最大长度，inputType 为 android.text.InputType 的值 */
public class EditInput extends CommonInputItem {
    private final int maxLength;
    private final int inputType;

    public EditInput(String name, boolean necessary, int maxLength, int inputType) {
        super(name, necessary);
        this.maxLength = maxLength;
        this.inputType = inputType;
    }

    @Override
    protected TextView createCtrlView(Context context) {
        EditText editText = new EditText(context);
        editText.setInputType(inputType);
        // LengthFilter stops typed or pasted text at maxLength characters, and setFilters replaces
        // any filters the EditText already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return editText;
    }
}
