/*
 * Builds a vertical row with a name label, starred when required, above a multi-line EditText that
 * others find by the id etLog or through getEtLog.
 */
package com.beldetor.business.component.speech;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;

/** 名称加多行文字框（id etLog） */
public class SpecchEditTextInput {
    private final String name;
    private final boolean necessary;
    private LinearLayout linearLayout;
    private EditText etLog;

    public SpecchEditTextInput(String name, boolean necessary) {
        this.name = name;
        this.necessary = necessary;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * setLinearLayout must be called first, and getEtLog returns null until this method runs.
     */
    public void initView(Context context) {
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tvName = new TextView(context);
        tvName.setText(necessary ? name + "*" : name);
        linearLayout.addView(tvName);
        etLog = new EditText(context);
        etLog.setId(R.id.etLog);
        etLog.setMinLines(3);
        linearLayout.addView(etLog);
    }

    public EditText getEtLog() {
        return etLog;
    }
}
