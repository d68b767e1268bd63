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
 * Why the app needs the camera (the permission guide page). Done asks for the camera permission
 * when it is not granted yet and, once answered, returns RESULT_OK (MainActivity request 115).
 */
public class PermissionCameraActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 115;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_permission_camera);

        WebView webView = (WebView) findViewById(R.id.camera_webview);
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
                if (ContextCompat.checkSelfPermission(PermissionCameraActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PermissionCameraActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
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
