package com.brirafen.heyjini.Helper;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.FirmwareUpdate.UpdateSetup;
import com.brirafen.heyjini.Phone;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class APICallTesterTest {

    /** The app as started, the sterilizer connected from the drawer, the backend at that address, then the tester opened by name. */
    private static Phone started(String server) {
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = Fresh.onMainScreen();
        phone.tap("Connect device");
        phone.run(5000);
        GeneralHelper.getInstance(phone.app).setMainServerUrl(server);
        phone.start(new Intent(phone.app, APICallTester.class));
        return phone;
    }

    private static int seatStatistics() throws Exception {
        JSONArray all = UpdateSetup.received();
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            n += all.getJSONObject(i).getString("kind").equals("seat_statistics_url") ? 1 : 0;
        }
        return n;
    }

    private static String shown(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Count 3 with the interval field emptied (0, which the tester warns of and goes on): exactly three seat statistics reach the backend and are counted; stop resets. */
    @Test
    public void postsAndCounts() throws Exception {
        Phone phone = started("http://localhost:8808/");
        int before = seatStatistics();
        phone.type("request_count_textfield", "3");
        phone.type("send_interval_textfield", "5");
        phone.type("send_interval_textfield", "");
        phone.tap("test_start_button");
        phone.tap("OK");
        phone.run(2000);
        assertEquals("3", shown(phone, "response_sucesscount_textview"));
        assertEquals(before + 3, seatStatistics());
        phone.tap("test_stop_button");
        assertEquals("0", shown(phone, "response_sucesscount_textview"));
        assertEquals("0", shown(phone, "request_count_textfield"));
    }

    /** A count and an interval too long for a number count as none: start warns of both and sends nothing. */
    @Test
    public void tooLongNumbersCountAsNone() {
        Phone phone = started("http://localhost:8808/");
        phone.type("request_count_textfield", "99999999999");
        phone.type("send_interval_textfield", "99999999999");
        phone.tap("test_start_button");
        phone.tap("OK");
        phone.tap("OK");
        phone.run(1000);
        assertEquals("0", shown(phone, "response_sucesscount_textview"));
        assertEquals("0", shown(phone, "response_failcount_textview"));
    }

    /** With no backend answering, each request is counted as failed. */
    @Test
    public void failuresCounted() {
        Phone phone = started("http://localhost:9/");
        phone.type("request_count_textfield", "2");
        phone.type("send_interval_textfield", "100");
        phone.tap("test_start_button");
        phone.run(2000);
        assertEquals("2", shown(phone, "response_failcount_textview"));
    }
}
