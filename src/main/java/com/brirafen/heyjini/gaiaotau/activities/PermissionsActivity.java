package com.brirafen.heyjini.gaiaotau.activities;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PermissionsActivity extends AppCompatActivity {

	private String[] mPermissions;
	/** Permissions this screen has asked for; they are not asked for again. */
	private final List<String> mRequested = new ArrayList<>();

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for request code 102 are consumed here. Any other code goes to the superclass.
		if (requestCode != 102) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Permissions are checked on every resume, so any that were revoked while paused are
		// requested again. One this screen has asked for already is not: the answer resumes the
		// screen, so one denied for good would be asked for again and again.
		checkPermissions();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
			// This is every permission the manifest requests. When the lookup fails, the empty
			// array below leaves checkPermissions with nothing to request.
			mPermissions = packageInfo.requestedPermissions;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mPermissions == null) {
			mPermissions = new String[0];
		}
	}

	private boolean checkPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();
			boolean shouldShowRationale = false;

			for (int i = 0; i < mPermissions.length; ++i) {
				if (ActivityCompat.checkSelfPermission(this, mPermissions[i]) != PackageManager.PERMISSION_GRANTED && !mRequested.contains(mPermissions[i])) {
					permissions.add(mPermissions[i]);
					if (shouldShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissions[i])) {
						shouldShowRationale = true;
					}
				}
			}

			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), shouldShowRationale);
			}
			return permissions.size() == 0;
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermissions(final String[] permissions, boolean shouldShowRationale) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// No request is made at all if any missing permission needs a rationale.
			if (!shouldShowRationale) {
				ActivityCompat.requestPermissions(this, permissions, 102);
				mRequested.addAll(Arrays.asList(permissions));
			}
		}
	}
}
