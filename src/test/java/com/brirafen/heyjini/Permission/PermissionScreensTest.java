package com.brirafen.heyjini.Permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    private static final String GUIDE = "http://localhost:8808/guide.html";

    /** First start: the guide the server names shows; Agree stores the agreement to its version and the permission prompts follow. */
    @Test
    public void guideOnFirstStart() {
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = Fresh.launched();
        Activity guide = phone.top();
        assertEquals(GUIDE, shadowOf((WebView) phone.find("guide_webview")).getLastLoadedUrl());
        phone.tap("guide_done");
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        GeneralHelper h = GeneralHelper.getInstance(phone.app);
        assertEquals(1, h.getAgreeLocalPermissionGuide());
        assertEquals("1.0", h.getLocalPermissionGuideVersion());
        assertNotNull(phone.find("Location is off. Turn on location in the settings to find the device."));
    }

    /** A guide agreed to in an earlier version shows again. */
    @Test
    public void guideAgainForNewVersion() {
        Fresh.singletons();
        GeneralHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreeLocalPermissionGuide(1);
        GeneralHelper.getInstance(RuntimeEnvironment.getApplication()).setLocalPermissionGuideVersion("0.9");
        Phone phone = Fresh.launched();
        assertTrue(phone.top() instanceof PermissionGuideActivity);
    }

    /** Each explainer asks for its permissions when they are not granted, and returns OK once they are answered. */
    @Test
    public void explainersAskAndReturn() {
        Fresh.singletons();
        Phone phone = new Phone();
        String[][] asks = {{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, {Manifest.permission.CAMERA}};
        Class<?>[] screens = {PermissionLocationActivity.class, PermissionCameraActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = phone.start(new Intent(phone.app, screens[i]));
            shadowOf(phone.app).denyPermissions(asks[i]);
            phone.tap("buttonDone");
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertEquals(Arrays.toString(asks[i]), Arrays.toString(asked.requestedPermissions));
            assertFalse(screen.isFinishing());
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asks[i].length]);
            phone.run(100);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertNull(phone.top());
            shadowOf(phone.app).grantPermissions(asks[i]);
        }
    }

    /** A screen asks for a permission the phone denies once, not again each time the answer resumes it. */
    @Test
    public void aDeniedPermissionIsNotAskedForOnEachResume() {
        Fresh.singletons();
        Phone phone = new Phone();
        shadowOf(phone.app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<PermissionCameraActivity> screen = Robolectric.buildActivity(PermissionCameraActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals("[" + Manifest.permission.CAMERA + "]", Arrays.toString(asked.requestedPermissions));
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }
}
