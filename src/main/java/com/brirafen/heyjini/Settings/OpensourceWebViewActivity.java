/*
 * Shows the page given in the url extra in a WebView whose links WebViewClientImpl handles. Both
 * buttons share one listener that only finishes, so no result is set.
 */
package com.brirafen.heyjini.Settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Helper.WebViewClientImpl;
import com.brirafen.heyjini.R;

/**
 * Open-source licence list: the page of the "url" extra. Back and Done close it.
 */
public class OpensourceWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_opensource_webview);

        WebView webView = findViewById(R.id.opensource_webview);
        webView.setWebViewClient(new WebViewClientImpl(this));
        // The extra is loaded as given, with no fallback URL as in the guide screen.
        webView.loadUrl(getIntent().getStringExtra("url"));

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.imageButton).setOnClickListener(close);
        findViewById(R.id.buttonDone).setOnClickListener(close);
    }

    /**
     * Both buttons end here, so each exit plays the end animation after finishing.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }
}
