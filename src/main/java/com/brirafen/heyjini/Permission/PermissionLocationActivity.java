package com.brirafen.heyjini.Permission;

import android.Manifest;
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
 * Why the app needs location (the permission guide page). Done asks for the location permissions
 * that are not granted yet and, once answered, returns RESULT_OK (MainActivity request 114).
 */
public class PermissionLocationActivity extends BaseActivity {

    private static final int REQUEST_LOCATION = 114;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_permission_location);

        WebView webView = (WebView) findViewById(R.id.location_webview);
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
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(PermissionLocationActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PermissionLocationActivity.this, permissions, REQUEST_LOCATION);
                        return;
                    }
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }
}
