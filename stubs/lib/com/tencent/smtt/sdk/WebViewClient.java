package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 WebViewClient (not served): false lets the WebView load the page itself. */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
