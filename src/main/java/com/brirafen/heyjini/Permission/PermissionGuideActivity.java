/*
 * Loads one page in guide_webview, with its links handled by WebViewClientImpl, and ends through
 * finish from either button. The result code is the only answer the caller receives.
 */
package com.brirafen.heyjini.Permission;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.WebViewClientImpl;
import com.brirafen.heyjini.R;

/**
 * Permission guide page: the "url" extra, else the guide URL of the server setting. Done returns
 * RESULT_OK (MainActivity then stores the agreement and checks the permissions, request 112); back
 * returns RESULT_CANCELED.
 */
public class PermissionGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_permission_guide);

        // The fallback applies only when the extra is absent. An empty string is not null, so it
        // is passed to loadUrl as given.
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = GeneralHelper.getInstance(this).getPermissionGuideUrl();
        }
        WebView webView = findViewById(R.id.guide_webview);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl(url);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Done is the only path that sets a result before finishing.
        findViewById(R.id.guide_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Both buttons end here, so each exit plays the end animation after the activity finishes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }
}
