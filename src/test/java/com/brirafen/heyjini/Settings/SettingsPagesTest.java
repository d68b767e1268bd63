package com.brirafen.heyjini.Settings;

import static org.junit.Assert.*;

import android.content.Intent;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void pagesOpenAndClose() throws Exception {
        Phone phone = new Phone();
        GeneralHelper.getInstance(phone.app).setPrivacyUrl("http://localhost:8808/privacy.pdf");
        phone.start(new Intent(phone.app, SettingsActivity.class));
        phone.run(500);
        System.out.println(phone.screen());
        phone.tap("button1");
        phone.run(2000);
        System.out.println(phone.screen());
        File f = new File(phone.app.getFilesDir(), "privacy.pdf");
        assertTrue(f.exists());
        phone.tap("buttonDone");
        System.out.println(phone.screen());
    }
}
