/*
 * Shared base of the permission explainers. Each subclass passes its layout, web view id, request
 * code and permissions to the constructor, and onCreate shows the guide page and wires the two
 * buttons. Done either asks the system for the whole permission set or, when every one is already
 * granted, finishes at once with RESULT_OK. The system's answer comes back through
 * onRequestPermissionsResult, which also ends the screen with RESULT_OK.
 */
package com.brirafen.heyjini.Permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.WebViewClientImpl;
import com.brirafen.heyjini.R;

/**
 * A permission explainer: the permission guide page, and Done asks for those of its permissions
 * that are not granted yet and, once they are answered (or all are granted), returns RESULT_OK.
 */
public abstract class PermissionExplainActivity extends BaseActivity {

    private final int layout;
    private final int webViewId;
    private final int requestCode;
    private final String[] permissions;

    /**
     * Package-private, so only subclasses in this package can supply the parameters. With an empty
     * permissions array the loop in Done finds nothing missing, so Done returns RESULT_OK at once.
     */
    PermissionExplainActivity(int layout, int webViewId, int requestCode, String... permissions) {
        this.layout = layout;
        this.webViewId = webViewId;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(layout);

        WebView webView = findViewById(webViewId);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl(GeneralHelper.getInstance(this).getPermissionGuideUrl());

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One missing permission is enough to request the whole array again, including
                // those already granted. The return stops the loop so only one request is made per
                // click.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(PermissionExplainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PermissionExplainActivity.this, permissions, requestCode);
                        return;
                    }
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Reacts only to this screen's request code. grantResults is not read, so RESULT_OK is
     * returned whether the user allowed or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Overridden so that leaving by the back button, by Done or after the permission answer plays
     * the end animation after finishing.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }
}
