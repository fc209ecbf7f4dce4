package com.beldetor.activity.help.form;

import android.content.Context;

/** 打开另一个页面的项，点击由调用方设置 */
public class ActivityInput extends ToDoInput {

    public ActivityInput(Context context, String name, boolean necessary, int requestCode) {
        super(name, necessary, null);
    }
}
