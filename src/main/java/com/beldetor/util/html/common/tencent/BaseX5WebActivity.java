/*
 * Base activity that holds a Tencent X5 WebView for subclasses to create, plus a swipe-back flag
 * that starts enabled.
 */
package com.beldetor.util.html.common.tencent;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/** 承载 X5 WebView 的页面 */
public class BaseX5WebActivity extends Activity {
    protected WebView webView;
    protected boolean swipeBackEnable = true;

    /** 是否允许滑动返回 */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
