package com.brirafen.heyjini.Skin;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.Main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /** Lets time pass while the screen is drawn, as the phone's display does: a pager scrolls only when drawn. */
    static void frames(Phone phone, long ms) {
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 20) {
            phone.run(20);
            phone.top().getWindow().getDecorView().draw(new Canvas(b));
        }
    }

    private static int shownColour(Phone phone, String imageView) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) phone.find(imageView)).getDrawable()).getBitmap();
        return shown.getPixel(0, 0);
    }

    /** The member skins come down with progress, the pager wraps past the first member, Done stores the shown member, and the main and settings screens show its background. */
    @Test
    public void chooseSkin() throws Exception {
        Phone phone = Fresh.onMainScreen();
        GeneralHelper h = GeneralHelper.getInstance(phone.app);
        assertTrue(h.getSkinDownload());
        phone.start(new Intent(phone.app, SkinActivity.class));
        phone.until(() -> phone.find("9 / 9") != null);
        phone.run(500);
        assertTrue(phone.app.getFileStreamPath("skin_profile_8.png").exists());
        assertFalse(h.getSkinDownload());

        phone.tap("imageButton6");
        frames(phone, 600);
        phone.tap("imageButton5");
        frames(phone, 600);
        phone.tap("imageButton5");
        frames(phone, 600);
        assertEquals(9, ((ViewPager) phone.find("viewpager")).getCurrentItem());
        phone.tap("skin_donebutton");
        assertEquals(8, h.getCurrentSkinIdx());

        phone.run(1000);
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(0xFF480920, shownColour(phone, "main_bg_imageview"));
        phone.tap("Settings");
        phone.run(1000);
        assertEquals(0xFF480920, shownColour(phone, "settings_bg_imageview"));
    }

    /** A download that fails leaves the flag set, so the skins are fetched again next time. */
    @Test
    public void failedDownloadRetried() throws Exception {
        Fresh.singletons();
        Phone phone = new Phone();
        GeneralHelper h = GeneralHelper.getInstance(phone.app);
        try (InputStream in = new URL("http://localhost:8808/api/skins/search/currentVersion").openStream()) {
            DownloadHelper.getInstance(phone.app).writeFile(in.readAllBytes(), "skin_version.json");
        }
        h.setMainServerUrl("http://localhost:9/");
        h.setSkinDownload(true);
        phone.start(new Intent(phone.app, SkinActivity.class));
        phone.run(1000);
        assertTrue(h.getSkinDownload());
    }
}
