package com.brirafen.heyjini.Skin;

import static org.junit.Assert.*;

import android.content.Intent;

import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /** Lets time pass while the screen is drawn, as the phone's display does; a pager scrolls only when drawn. */
    static void frames(Phone phone, long ms) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 20) {
            phone.run(20);
            phone.top().getWindow().getDecorView().draw(new android.graphics.Canvas(b));
        }
    }

    @Test
    public void skins() throws Exception {
        Phone phone = new Phone();
        GeneralHelper h = GeneralHelper.getInstance(phone.app);
        h.setMainServerUrl("http://localhost:8808/");
        try (InputStream in = new URL("http://localhost:8808/api/skins/search/currentVersion").openStream()) {
            DownloadHelper.getInstance(phone.app).writeFile(in.readAllBytes(), "skin_version.json");
        }
        h.setSkinDownload(true);
        phone.start(new Intent(phone.app, SkinActivity.class));
        System.out.println(phone.screen());
        phone.run(3000);
        System.out.println(phone.screen());
        assertTrue(new File(phone.app.getFilesDir(), "skin_background_8.png").exists());
        phone.tap("imageButton6");
        frames(phone, 1000);
        androidx.viewpager.widget.ViewPager vp0 = phone.top().findViewById(com.brirafen.heyjini.R.id.viewpager);
        System.out.println("current " + vp0.getCurrentItem() + " pos " + ((SkinActivity) phone.top()).mSkinPosition + " scrollX " + vp0.getScrollX() + " w " + vp0.getWidth());
        System.out.println(phone.screen());
        phone.tap("imageButton5");
        frames(phone, 1000);
        phone.tap("imageButton5");
        frames(phone, 1000);
        System.out.println(phone.screen());
        androidx.viewpager.widget.ViewPager vp = phone.top().findViewById(com.brirafen.heyjini.R.id.viewpager);
        System.out.println("current " + vp.getCurrentItem() + " pos " + ((SkinActivity) phone.top()).mSkinPosition + " scrollX " + vp.getScrollX() + " w " + vp.getWidth());
        phone.tap("skin_donebutton");
        System.out.println(h.getCurrentSkinIdx());
    }
}
