/*
 * Header helper for the search layout: it sets the hint and search callback on the etSeach box,
 * optionally focuses it, then reuses the base back and right wiring with back always finishing the
 * activity; tvTitle is left untouched.
 */
package com.beldetor.library.helper.title;

import android.app.Activity;
import android.view.View;

import com.beldetor.R;
import com.beldetor.library.util.SearchEditText;

/** 搜索标题栏（layout_search_header）：返回、搜索框 etSeach、右侧按钮 */
public class ActivitySearchHeaderHelper extends ActivityHeaderHelper {

    public ActivitySearchHeaderHelper(Activity activity) {
        super(activity, true);
    }

    public void initHeader(boolean showBack, boolean focus, String hint, SearchEditText.OnSearchClickListener searchClick,
                           View.OnClickListener rightClick, boolean showRight, String rightText) {
        SearchEditText etSeach = activity.findViewById(R.id.etSeach);
        etSeach.setHint(hint);
        etSeach.setOnSearchClickListener(searchClick);
        if (focus) etSeach.requestFocus();
        initBackAndRight(showBack, rightText, showRight, rightClick);
    }
}
