/*
 * Builds a filter popup from selectors added in order, then reads the user's choices back. add
 * loads each selector's display items and values, either from string-array resources or, for
 * regions, from JSON in SharedPreferences. init turns each Selector into a title and a
 * horizontally scrolling row of toggle chips, adds two numeric bound inputs on range types, and
 * wraps everything with a commit button in a PopupWindow. Calls must go add, then init, then
 * showOrDismiss, because window is created only in init. Chip clicks write Selector.chosen, which
 * the compute methods turn into a filter value or a numeric range.
 */
package com.beldetor.filter.util.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.filter.help.CommonInfoHelper;

import java.util.ArrayList;
import java.util.List;

/** 筛选弹窗（window），显示在 anchor 下方；确定按钮 btnCommit 的点击交给 listener */
public class SelectHelper {

    /** 标题、选项数组与值数组（0 时值即选项）；range 为 "下限-上限" 的范围类 */
    public enum SelectorType {
        CAR_BRAND("品牌", R.array.car_brand, 0, false), CAR_MODEL("车型", R.array.car_model, 0, false),
        CAR_COLOR("颜色", R.array.car_color, R.array.car_color_value, false),
        CAR_YEAR("车龄(年)", R.array.car_year, R.array.car_year_value, true),
        LI_CHENG("里程(万公里)", R.array.li_cheng, R.array.li_cheng_value, true),
        PAIFANG("排放", R.array.paifang, R.array.paifang_value, false),
        SALE_PRICE("价格(万)", R.array.sale_price, R.array.sale_price_value, true),
        PRICE_STATUS("价格状态", R.array.price_status, R.array.price_status_value, false),
        /**
         * REGION_SUB carries no resource ids because add builds its items and values from stored
         * JSON instead.
         */
        REGION_SUB("车辆所在地", 0, 0, false);

        final String title;
        final int itemsRes, valuesRes;
        final boolean range;

        SelectorType(String title, int itemsRes, int valuesRes, boolean range) {
            this.title = title;
            this.itemsRes = itemsRes;
            this.valuesRes = valuesRes;
            this.range = range;
        }
    }

    public PopupWindow window;
    private final Activity activity;
    private final LinearLayout anchor;
    private final View.OnClickListener listener;
    private final List<Selector> selectors = new ArrayList<Selector>();

    public SelectHelper(Activity activity, LinearLayout anchor, View.OnClickListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        this.listener = listener;
    }

    /**
     * Appends one Selector whose items and values line up by index; init shows selectors in the
     * order they were added, and it returns this so several adds can chain before init.
     */
    public SelectHelper add(SelectorType type) {
        String[] items, values;
        if (type == SelectorType.REGION_SUB) {
            // 区域的值为 "区域ID"，门店的值为 "区域ID,门店ID"
            List<String> names = new ArrayList<String>(), ids = new ArrayList<String>();
            // Reads the region list saved under CommonInfoHelper.REGION_SUBS, and when nothing is
            // saved the "[]" default gives an empty selector. Example: a region {regionId "3",
            // regionName "A", subs [{subId "7", subName "B"}]} gives items "A", "A-B" and values
            // "3", "3,7".
            String json = activity.getSharedPreferences(CommonInfoHelper.PREFS, Context.MODE_PRIVATE).getString(CommonInfoHelper.REGION_SUBS, "[]");
            for (Object r : JSON.parseArray(json)) {
                JSONObject region = (JSONObject) r;
                names.add(region.getString("regionName"));
                ids.add(region.getString("regionId"));
                JSONArray subs = region.getJSONArray("subs");
                // A region with no subs array adds only its own entry.
                for (int i = 0; subs != null && i < subs.size(); i++) {
                    names.add(region.getString("regionName") + "-" + subs.getJSONObject(i).getString("subName"));
                    ids.add(region.getString("regionId") + "," + subs.getJSONObject(i).getString("subId"));
                }
            }
            items = names.toArray(new String[0]);
            values = ids.toArray(new String[0]);
        } else {
            items = activity.getResources().getStringArray(type.itemsRes);
            // With valuesRes 0 the values field holds the very same array object as items.
            values = type.valuesRes == 0 ? items : activity.getResources().getStringArray(type.valuesRes);
        }
        selectors.add(new Selector(type, items, values));
        return this;
    }

    /**
     * Builds the view tree from the current selectors; range selectors get their bound inputs
     * here, so computeEditedSelector needs init to have run.
     */
    public SelectHelper init() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(24, 16, 24, 16);
        for (Selector selector : selectors) {
            TextView title = new TextView(activity);
            title.setText(selector.getType().title);
            content.addView(title);
            LinearLayout row = new LinearLayout(activity);
            // Chips are added before the bound inputs, so the chip click loop finds them at child
            // indexes 0 to items.length - 1.
            for (int i = 0; i < selector.items.length; i++) row.addView(chip(selector, i));
            if (selector.getType().range) {
                selector.etStart = bound(row, "最低");
                selector.etEnd = bound(row, "最高");
            }
            HorizontalScrollView scroll = new HorizontalScrollView(activity);
            scroll.addView(row);
            content.addView(scroll);
        }
        Button commit = new Button(activity);
        // The button carries id R.id.btnCommit, and listener receives it as the clicked view.
        commit.setId(R.id.btnCommit);
        commit.setText("确定");
        commit.setOnClickListener(listener);
        content.addView(commit);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        // Full width and content height; the true makes the popup focusable so the bound inputs
        // can take keyboard input.
        window = new PopupWindow(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        return this;
    }

    /** 点击选中，再点击取消 */
    private TextView chip(final Selector selector, final int index) {
        final TextView chip = new TextView(activity);
        chip.setText(selector.items[index]);
        chip.setPadding(20, 12, 20, 12);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: clicking the chosen chip clears the choice, and clicking any other chip
                // makes it the only choice. Example: with chosen 2, a click on chip 2 gives -1 and
                // a click on chip 4 gives 4.
                selector.chosen = selector.chosen == index ? -1 : index;
                ViewGroup row = (ViewGroup) v.getParent();
                for (int i = 0; i < selector.items.length; i++) {
                    // Repaints every chip so only the chosen one is highlighted; with chosen -1
                    // all of them turn transparent.
                    row.getChildAt(i).setBackgroundColor(i == selector.chosen ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
                }
            }
        });
        return chip;
    }

    private EditText bound(LinearLayout row, String hint) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        // Numeric keyboard with a decimal point, matching the Float parsing in
        // computeEditedSelector.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setMinEms(3);
        row.addView(editText);
        return editText;
    }

    public void showOrDismiss(boolean show) {
        // window exists only after init has run.
        if (show) window.showAsDropDown(anchor);
        else window.dismiss();
    }

    public List<Selector> getSelectors() {
        return selectors;
    }

    /** 选中的值，未选时为 ""（即不筛选） */
    public String computeNoEditedSelector(Selector selector) {
        // Returns the raw value, so a region store gives "regionId,subId" and a range type gives a
        // "low-high" string.
        return selector.chosen < 0 ? "" : selector.values[selector.chosen];
    }

    /** 选中项在 names 中的名称，未选时为 "" */
    public String computeNoEditedSelector(Selector selector, String[] names) {
        // names is indexed by chosen, so it must be at least as long as the selector's items.
        return selector.chosen < 0 ? "" : names[selector.chosen];
    }

    /** [下限, 上限]：填写的优先，否则取选中的范围；没有的为 null */
    public Float[] computeEditedSelector(Selector selector) {
        // Only range selectors have etStart and etEnd; on other types these stay null.
        Float[] bounds = new Float[2];
        String chosen = computeNoEditedSelector(selector);
        if (!chosen.isEmpty()) {
            // The appended space keeps split from dropping an empty upper part, so an open range
            // still gives two parts. Example: "3-5" gives 3.0 and 5.0, "10-" gives parts "10" and
            // " " so the upper bound is null, and "-5" gives a null lower bound and 5.0.
            String[] parts = (chosen + " ").split("-");
            bounds[0] = number(parts[0]);
            bounds[1] = number(parts[1]);
        }
        Float start = number(selector.etStart.getText().toString()), end = number(selector.etEnd.getText().toString());
        // Any parsable typed bound replaces both chip bounds, so typing only a minimum leaves the
        // maximum null even when a chip is chosen.
        if (start != null || end != null) {
            bounds[0] = start;
            bounds[1] = end;
        }
        return bounds;
    }

    /**
     * Returns null for blank or non-numeric text instead of throwing, and a null marks that bound
     * as open.
     */
    private static Float number(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
