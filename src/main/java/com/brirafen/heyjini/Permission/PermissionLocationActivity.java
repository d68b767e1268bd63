package com.brirafen.heyjini.Permission;

import android.Manifest;

import com.brirafen.heyjini.R;

/**
 * Why the app needs location; Done asks for it and returns RESULT_OK (MainActivity request 114).
 */
public class PermissionLocationActivity extends PermissionExplainActivity {

    public PermissionLocationActivity() {
        super(R.layout.activity_permission_location, R.id.location_webview, 114,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
