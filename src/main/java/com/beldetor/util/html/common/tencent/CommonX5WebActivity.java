/*
 * Creates the WebView in code as the whole content view, enables JavaScript and the in-view link
 * client, then loads the intent's "url" extra.
 */
package com.beldetor.util.html.common.tencent;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

/** 打开 extra "url" 的网页 */
public class CommonX5WebActivity extends BaseX5WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CWX5WebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
