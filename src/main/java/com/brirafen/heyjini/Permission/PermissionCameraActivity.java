package com.brirafen.heyjini.Permission;

import android.Manifest;

import com.brirafen.heyjini.R;

/**
 * Why the app needs the camera; Done asks for it and returns RESULT_OK (MainActivity request 115).
 */
public class PermissionCameraActivity extends PermissionExplainActivity {

    public PermissionCameraActivity() {
        super(R.layout.activity_permission_camera, R.id.camera_webview, 115, Manifest.permission.CAMERA);
    }
}
