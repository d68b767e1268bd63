package com.brirafen.heyjini.Place;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.brirafen.heyjini.FirmwareUpdate.UpdateSetup;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class PlaceConfirmActivityTest {

    @Test
    public void writesSeatAndControlDataToTheLightStickAndKeepsTheTicket() throws Exception {
        Phone phone = new Phone();
        FakeDevice device = TicketSetup.connected(phone);
        GeneralHelper.getInstance(phone.app).putExtraConcertAllData(TicketSetup.seatA1101());
        Activity confirm = phone.start(new Intent(phone.app, PlaceConfirmActivity.class));
        // The count of requests the backend has already received is taken before done, so the test
        // checks exactly the one request the write adds, whatever the connect step posted.
        int posted = UpdateSetup.received().length();

        phone.tap("place_result_donebutton");
        phone.run(1500);

        // The device starts with all-zero seat bytes, as the second test shows, so these values
        // can only come from this write.
        assertArrayEquals(new byte[]{1, 1, 1, 1}, device.seat);
        // Control order 1,0,3,2,... with the date index in slot 11, sliced as LightStickManager does by
        // control format 0#5#4#3#0: C5 slots 0..4, C7 four from slot 5, C9 three from slot 9.
        assertArrayEquals(new byte[]{(byte) 255, 0, (byte) 128, 0, 0}, device.control[0]);
        // Joined in order, the three control blocks read 255,0,128,0,0,255,0,64,2,3,1,1.
        // PlaceResultActivityTest expects the same sequence when it compares the app's data with
        // the device.
        assertArrayEquals(new byte[]{(byte) 255, 0, 64, 2}, device.control[1]);
        assertArrayEquals(new byte[]{3, 1, 1}, device.control[2]);

        StadiumActivity.ConcertAllData kept = GeneralHelper.getInstance(phone.app).getConcertAllData();
        // The pending extra becomes the stored ticket, and the raw control string is kept
        // unchanged.
        assertEquals("2099-05-01 A 1 1 101 101 0,255,0,128,255,0,64,0,3,2,1,0", kept.getDate() + " " + kept.getZone() + " "
                + kept.getZoneIndex() + " " + kept.getRow() + " " + kept.getSeat() + " " + kept.getSeatIndex() + " " + kept.getControlDataOrignal());

        JSONArray received = UpdateSetup.received();
        assertEquals(posted + 1, received.length());
        JSONObject statistic = received.getJSONObject(posted);
        // The statistic is posted under the model number of the connected light stick, 1020. Its
        // seat_data field joins zone, row and seat indexes as 1,1,101.
        assertEquals("/api/seatStatistics/1020", statistic.getString("path"));
        JSONObject fields = statistic.getJSONObject("fields");
        assertEquals("1,1,101 A1101 2099-05-01 AOS", fields.getString("seat_data") + " " + fields.getString("seat_string") + " "
                + fields.getString("concert_date") + " " + fields.getString("device_type"));

        String done = TicketSetup.alert(phone);
        // The completion alert names the seat as zone, row and seat separated by backslashes.
        assertTrue(done, done.startsWith(phone.app.getString(R.string.kSTRING_ALERT_COMPLETE)) && done.contains("A \\ 1 \\ 101"));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void doneBeforeTheServiceIsBoundWritesNothing() throws Exception {
        Phone phone = new Phone();
        FakeDevice device = TicketSetup.connected(phone);
        GeneralHelper.getInstance(phone.app).putExtraConcertAllData(TicketSetup.seatA1101());
        // The service cannot bind, so the screen stays in the state before binding when done is
        // pressed.
        shadowOf(phone.app).declareComponentUnbindable(new ComponentName(phone.app, OtauBleService.class)); // a binding still to come
        Activity confirm = phone.start(new Intent(phone.app, PlaceConfirmActivity.class));

        // A click at once, before any time passes, so done runs before anything that could follow
        // the start.
        confirm.findViewById(R.id.place_result_donebutton).performClick();
        phone.run(500);
        // The download view stays hidden and the seat bytes stay zero, which shows done neither
        // started a write nor wrote anything.
        assertEquals(View.GONE, confirm.findViewById(R.id.downloadView).getVisibility());
        assertArrayEquals(new byte[]{0, 0, 0, 0}, device.seat);
    }
}
