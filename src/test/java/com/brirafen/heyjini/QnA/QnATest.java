package com.brirafen.heyjini.QnA;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QnATest {

    /** The FAQ page with the app version; the initialize button shows only where the server setting allows it, and returns OK. */
    @Test
    public void faqAndFirmwareInitialize() {
        Fresh.singletons();
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, QnAActivity.class));
        assertEquals("App version 1.0.2", ((TextView) phone.find("qna_version")).getText().toString());
        assertFalse(phone.find("firmware_initialize_startbutton").isShown());
        phone.tap("imageButton");
        assertNull(phone.top());

        GeneralHelper.getInstance(phone.app).setAppUseFirmwareInit(1);
        Activity qna = phone.start(new Intent(phone.app, QnAActivity.class));
        phone.tap("firmware_initialize_startbutton");
        assertTrue(qna.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qna).getResultCode());
    }
}
