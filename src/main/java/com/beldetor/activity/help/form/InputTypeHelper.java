/*
 * Builds a form from a JSON array in the app assets, adding one row per definition to a container
 * and keeping the input items and their definitions by name. setValue fills the items from a
 * bean's properties. getInputResult copies the visible items' values back into a bean of the same
 * class, or reports the required items that are empty. Speech rows are kept apart and can be
 * reached only through getMoveView.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.util.Utils;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 由 assets 中的表单 JSON 生成表单。每项：name 名称，type 为 edit / choice / address / text / tag / speech，
 * necessary 是否必填，field 对应的属性；edit 有 maxLength、inputType，choice 有 items、values。
 * text 为只读文字，tag 为值取自 tag 的只读文字，speech 为带 etLog 的文字框（getMoveView 取得）。
 */
public class InputTypeHelper {
    private final Activity activity;
    /**
     * Items and definitions share keys and keep form order, so error messages list names in that
     * order.
     */
    private final Map<String, CommonInputItem> items = new LinkedHashMap<String, CommonInputItem>();
    private final Map<String, JSONObject> definitions = new LinkedHashMap<String, JSONObject>();
    /**
     * Holds the speech rows, which are not CommonInputItems and so take no part in setValue or
     * getInputResult.
     */
    private final Map<String, View> moveViews = new LinkedHashMap<String, View>();
    private boolean showToastLog;

    public InputTypeHelper(Activity activity) {
        this.activity = activity;
    }

    /** 为 true 时把取得的值写入日志 */
    public void setShowToastLog(boolean showToastLog) {
        this.showToastLog = showToastLog;
    }

    public void initView(String assetPath, LinearLayout container) {
        JSONArray form;
        try {
            InputStream in = activity.getAssets().open(assetPath);
            // The whole asset is read with one call into a buffer sized by available().
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            form = JSON.parseArray(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            // Any read or parse failure becomes an IllegalStateException whose message is the
            // asset path.
            throw new IllegalStateException(assetPath, e);
        }
        for (int i = 0; i < form.size(); i++) {
            final JSONObject def = form.getJSONObject(i);
            String name = def.getString("name");
            // A missing necessary key reads as false.
            boolean necessary = def.getBooleanValue("necessary");
            LinearLayout layout = new LinearLayout(activity);
            layout.setMinimumHeight(96);
            container.addView(layout);
            CommonInputItem item;
            // A missing type throws NullPointerException, as a switch on a null String does.
            switch (def.getString("type")) {
                case "speech":
                    SpecchEditTextInput speech = new SpecchEditTextInput(name, necessary);
                    speech.setLinearLayout(layout);
                    speech.initView(activity);
                    moveViews.put(name, layout);
                    // Skips the maps below, so getCommonInputItem cannot find a speech row.
                    continue;
                case "choice":
                    item = new SingleChoiceInput(name, necessary, def.getJSONArray("items").toArray(new String[0]),
                            def.getJSONArray("values").toArray(new String[0]));
                    break;
                case "address":
                    item = new AddressInput(name, necessary);
                    break;
                case "edit":
                    // A missing maxLength or inputType reads as 0.
                    item = new EditInput(name, necessary, def.getIntValue("maxLength"), def.getIntValue("inputType"));
                    break;
                // Covers text, tag and any unlisted type with a read-only TextView.
                default:
                    item = new CommonInputItem(name, necessary) {
                        @Override
                        protected TextView createCtrlView(Context context) {
                            return new TextView(context);
                        }

                        @Override
                        protected String value() {
                            // def is captured for each row, so every anonymous item checks its own
                            // type.
                            return "tag".equals(def.getString("type")) ? Utils.toString(ctrlView.getTag()) : super.value();
                        }
                    };
            }
            item.setLayoutView(layout);
            item.initCtrlView(activity);
            // A repeated name replaces the earlier item and definition but keeps the earlier place
            // in the order, while the earlier row stays in the container.
            items.put(name, item);
            definitions.put(name, def);
        }
    }

    public CommonInputItem getCommonInputItem(String name) {
        return items.get(name);
    }

    public View getMoveView(String name) {
        return moveViews.get(name);
    }

    /** 由 bean 的属性填写有 field 的项；单选项显示值对应的文字 */
    public void setValue(Object bean) {
        JSONObject values = (JSONObject) JSON.toJSON(bean);
        for (Map.Entry<String, CommonInputItem> entry : items.entrySet()) {
            JSONObject def = definitions.get(entry.getKey());
            String field = def.getString("field");
            // Definitions without a field are left untouched.
            if (field == null) continue;
            String value = values.getString(field);
            String text = value;
            if (def.containsKey("values")) {
                // Choice example: with values ["1","2"] and items ["x","y"], a value of "2" shows
                // "y", and a value that is not in values shows null text.
                int index = def.getJSONArray("values").indexOf(value);
                text = index < 0 ? null : def.getJSONArray("items").getString(index);
            }
            entry.getValue().setText(text);
            // The raw value is kept as the init tag beside the displayed text.
            entry.getValue().setInitTag(value);
            entry.getValue().initTextAndTag(activity);
        }
    }

    /**
     * 用各项的值填写 bean 并返回它；有显示中的必填项为空时，返回这些项的名称加 "必填字段不能为空！"。
     */
    public Object getInputResult(Object bean) {
        // Starting from the bean's current properties keeps every property the form does not set.
        JSONObject values = (JSONObject) JSON.toJSON(bean);
        StringBuilder missing = new StringBuilder();
        for (Map.Entry<String, CommonInputItem> entry : items.entrySet()) {
            CommonInputItem item = entry.getValue();
            // Hidden rows are neither checked nor written into the bean.
            if (item.getLayoutView().getVisibility() != View.VISIBLE) continue;
            InputResult result = item.getValue(null);
            if (showToastLog) Log.i("InputTypeHelper", entry.getKey() + ": " + result.getResult());
            if (result.getType() == EnumConst.ResultType.ERROR) {
                missing.append(entry.getKey()).append(' ');
            } else if (definitions.get(entry.getKey()).containsKey("field")) {
                values.put(definitions.get(entry.getKey()).getString("field"), result.getResult());
            }
        }
        // The result is either a String or a bean of the argument's class, so callers must test
        // its type; missing items A and B give "A B 必填字段不能为空！".
        return missing.length() > 0 ? missing + "必填字段不能为空！" : values.toJavaObject(bean.getClass());
    }
}
