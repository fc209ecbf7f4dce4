/*
 * X5 WebView client that keeps navigation inside the app's WebView.
 */
package com.beldetor.util.html.common.tencent;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** 页面内的链接在同一个 WebView 中打开 */
public class CWX5WebViewClient extends WebViewClient {
    protected Context context;

    public CWX5WebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this view and returning true stops the tapped link from being handed
        // to another app.
        view.loadUrl(url);
        return true;
    }
}
