/*
 * Base for a labeled form field: a horizontal LinearLayout holding a name label and a control made
 * by the subclass, which fills the remaining width. Calls must follow a set order: setLayoutView,
 * then initCtrlView, and only then initTextAndTag or getValue, because both of those read ctrlView
 * and fail while it is null. The required flag can change at any time through updateNecessary, and
 * getValue always checks its current value.
 */
package com.beldetor.filter.help.form;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.util.Utils;

/**
 * 表单项：在 layoutView 中放名称和控件。setText / setInitTag 只记下初值，initTextAndTag 才放到控件上。
 */
public abstract class CommonInputItem {
    protected final String name;
    /**
     * Not final, because updateNecessary can flip it later.
     */
    protected boolean necessary;
    protected View layoutView;
    protected TextView ctrlView;
    private TextView tvName;
    private String text;
    private Object tag;

    public CommonInputItem(String name, boolean necessary) {
        this.name = name;
        this.necessary = necessary;
    }

    /** 控件 */
    protected abstract TextView createCtrlView(Context context);

    public String getName() {
        return name;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    public TextView getCtrlView() {
        return ctrlView;
    }

    public void initCtrlView(Context context) {
        // Throws ClassCastException if the layout view is not a LinearLayout, and a null layout
        // view fails on the next line.
        LinearLayout layout = (LinearLayout) layoutView;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        tvName = new TextView(context);
        tvName.setTextColor(Color.DKGRAY);
        tvName.setPadding(0, 0, 16, 0);
        layout.addView(tvName);
        // Runs after tvName exists so the label text, with the red star when required, is set now;
        // an earlier call to updateNecessary only records the flag.
        updateNecessary(necessary);
        ctrlView = createCtrlView(context);
        // Width 0 with weight 1 gives the control all the space left after the label.
        layout.addView(ctrlView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setInitTag(Object tag) {
        this.tag = tag;
    }

    public void initTextAndTag(Context context) {
        // Puts the values buffered by setText and setInitTag onto the control, so calling setText
        // afterwards changes nothing on screen until this runs again.
        ctrlView.setText(text);
        ctrlView.setTag(tag);
    }

    /** 必填项的名称后有红色 * */
    public void updateNecessary(boolean necessary) {
        this.necessary = necessary;
        if (tvName != null) {
            // For example, a required field named "车牌" renders as "车牌" followed by a star in color
            // d32f2f.
            tvName.setText(Html.fromHtml(name + (necessary ? "<font color='#d32f2f'>*</font>" : "")));
        }
    }

    /** 控件的值，默认为去掉首尾空白的文字 */
    protected String value() {
        // Subclasses can override this to read something other than the shown text. By default,
        // whitespace-only input counts as empty, so "  " gives "".
        return ctrlView.getText().toString().trim();
    }

    /** 为空时必填项为 ERROR（context 不为空时提示），选填项为 DEFAULT */
    public InputResult getValue(Context context) {
        String value = value();
        // Any non-empty trimmed text wins whatever the required flag: " 12 " returns SUCCESS with
        // "12".
        if (value.length() > 0) {
            return new InputResult(EnumConst.ResultType.SUCCESS, value);
        }
        if (!necessary) {
            return new InputResult(EnumConst.ResultType.DEFAULT, null);
        }
        // For example, the name "车牌" gives "车牌不能为空！", which is returned whether or not it is shown
        // as a toast.
        String message = name + "不能为空！";
        // A null context skips the toast but still returns ERROR with the message.
        if (context != null) Utils.toast(context, message);
        return new InputResult(EnumConst.ResultType.ERROR, message);
    }
}
