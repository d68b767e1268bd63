package com.brirafen.heyjini.Helper;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page load of the main screen's WebView inside that WebView instead of handing links
 * to a browser.
 */
public class WebViewClientImpl extends WebViewClient {

    public WebViewClientImpl(Activity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
}
