/*
 * Free-text address field whose value turns tab separators into dollar signs.
 */
package com.beldetor.activity.help.form;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.filter.help.form.CommonInputItem;

/** 地址：各部分显示时以 Tab 分隔，值以 "$" 分隔 */
public class AddressInput extends CommonInputItem {

    public AddressInput(String name, boolean necessary) {
        super(name, necessary);
    }

    @Override
    protected TextView createCtrlView(Context context) {
        EditText editText = new EditText(context);
        editText.setHint("省\t市\t详细地址");
        return editText;
    }

    @Override
    protected String value() {
        // Example: a base value of "A\tB\tC" becomes "A$B$C"; text without tabs comes back
        // unchanged.
        return super.value().replace("\t", "$");
    }
}
