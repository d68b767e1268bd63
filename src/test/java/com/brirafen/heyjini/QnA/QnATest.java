package com.brirafen.heyjini.QnA;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Connect.ConnectActivity;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QnATest {

    /** Drawer row FAQ: the page with the app version and, as the server setting allows, the initialize button, whose OK has the main screen connect for the factory reset. */
    @Test
    public void faqAndFirmwareInitialize() {
        Phone phone = Fresh.onMainScreen();
        phone.tap("FAQ");
        Activity qna = phone.top();
        assertTrue(qna instanceof QnAActivity);
        assertEquals("App version 1.0.2", ((TextView) phone.find("qna_version")).getText().toString());
        phone.tap("firmware_initialize_startbutton");
        assertEquals(Activity.RESULT_OK, shadowOf(qna).getResultCode());
        assertTrue(phone.top() instanceof ConnectActivity);
        assertTrue(phone.top().getIntent().getBooleanExtra("", false));
    }
}
