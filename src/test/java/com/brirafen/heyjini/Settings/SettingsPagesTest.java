/*
 * Walks the Settings drawer row from the main screen: it checks the app and firmware versions,
 * then opens and closes each page the server names. The privacy page is downloaded to app storage
 * and shown as a PDF, the open-source page and the permission guide load server URLs into web
 * views. Each page must return to SettingsActivity when closed.
 */
package com.brirafen.heyjini.Settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Permission.PermissionGuideActivity;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private static final String SERVER = "http://localhost:8808/";

    /** Drawer row Settings: the versions, then the privacy PDF, the licence page and the permission guide the server names open and close. */
    @Test
    public void versionsAndPages() throws Exception {
        Phone phone = Fresh.onMainScreen();
        phone.tap("Settings");
        assertTrue(phone.top() instanceof SettingsActivity);
        assertEquals("1.0.2", ((TextView) phone.find("app_version")).getText().toString());
        // Both versions read here come from what the fresh main screen set up.
        assertEquals("1.0.1", ((TextView) phone.find("firmware_version")).getText().toString());

        phone.tap("button1");
        assertTrue(phone.top() instanceof PDFViewActivity);
        // Waits for the progress bar to hide, which marks the end of the PDF download.
        phone.until(() -> !phone.find("progressbar").isShown());
        try (InputStream in = new URL(SERVER + "privacy.pdf").openStream()) {
            // The stored file must match the server's bytes exactly, so the download saved the
            // whole file without changing it.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(phone.app.getFileStreamPath("privacy.pdf").toPath()));
        }
        phone.tap("buttonDone");
        assertTrue(phone.top() instanceof SettingsActivity);

        phone.tap("button2");
        // Only the last URL the web view loaded is checked; the page's content is not.
        assertEquals(SERVER + "opensource.html", shadowOf((WebView) phone.find("opensource_webview")).getLastLoadedUrl());
        phone.tap("imageButton");
        assertTrue(phone.top() instanceof SettingsActivity);

        phone.tap("button3");
        assertTrue(phone.top() instanceof PermissionGuideActivity);
        // The guide screen is PermissionGuideActivity, opened from settings and pointed at the
        // server's guide page.
        assertEquals(SERVER + "guide.html", shadowOf((WebView) phone.find("guide_webview")).getLastLoadedUrl());
        phone.tap("back_button");
        assertTrue(phone.top() instanceof SettingsActivity);
    }
}
