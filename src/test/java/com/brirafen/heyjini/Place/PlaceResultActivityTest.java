/*
 * Covers the screen that shows the stored ticket. The info button reads the light stick and
 * reports the seat and control bytes held in the app beside those on the device. The retry button
 * clears the ticket and reopens the stadium picker. Further cases check the info button with no
 * device connected, and with server settings whose group does not list the connected light stick.
 */
package com.brirafen.heyjini.Place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Stadium.StadiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class PlaceResultActivityTest {

    @Test
    public void showsTheTicketChecksItAgainstTheLightStickAndRetries() throws Exception {
        Phone phone = new Phone();
        // The ticket is stored with setConcertAllData, as PlaceConfirmActivity leaves it, not as a
        // pending extra.
        FakeDevice device = TicketSetup.connected(phone);
        // The ticket as PlaceConfirmActivity keeps it, and the light stick holding it.
        GeneralHelper.getInstance(phone.app).setConcertAllData(TicketSetup.seatA1101());
        // The device bytes match what PlaceConfirmActivityTest expects the confirm step to write
        // for this ticket, so the app's data and the device's data should agree.
        device.seat = new byte[]{1, 1, 1, 1};
        device.control[0] = new byte[]{(byte) 255, 0, (byte) 128, 0, 0};
        device.control[1] = new byte[]{(byte) 255, 0, 64, 2};
        device.control[2] = new byte[]{3, 1, 1};
        Activity result = phone.start(new Intent(phone.app, PlaceResultActivity.class).putExtra("hasBarcode", true));

        // With hasBarcode set and a ticket already stored, the title reports the ticket as already
        // held, not as newly read.
        assertEquals(phone.app.getString(R.string.kSTRING_TICKET_ALREADY), text(result, R.id.place_titleview));
        assertEquals("A 1 101", text(result, R.id.place_result_ticketview));

        phone.tap("infoButton");
        // A second lets the info button's device reads finish before the alert is read.
        phone.run(1000);
        String info = TicketSetup.alert(phone);
        // The report names the stadium and the seat, and leaves out the data-check failure text,
        // because the two sets of bytes match.
        assertTrue(info, info.contains("Olympic Stadium") && info.contains("A \\ 1 \\ 101") && !info.contains(phone.app.getString(R.string.kSTRING_DATA_CHECK_FAIL)));
        // The report has a line ending in ": 1.0" and the device seat bytes as four
        // comma-separated numbers.
        assertTrue(info, info.contains(": 1.0\n") && info.contains("Device seat data: 1,1,1,1"));
        assertTrue(info, info.contains("App control data: 255,0,128,0,0,255,0,64,2,3,1,1\nDevice control data: 255,0,128,0,0,255,0,64,2,3,1,1"));

        phone.tap("place_result_retrybutton");
        assertEquals(phone.app.getString(R.string.kSTRING_PLACE_CHANGE_INFO_ALERT), TicketSetup.alert(phone));
        // Retry clears the stored concert date to an empty string and then opens the stadium
        // picker to choose again.
        assertEquals("", GeneralHelper.getInstance(phone.app).getConcertDate());
        assertEquals(StadiumActivity.class, phone.top().getClass());
    }

    @Test
    public void theTicketCheckWithoutADeviceAsksToConnectAtEachTap() {
        Phone phone = new Phone();
        // Only freshApp runs here, not connected, so no light stick is installed or connected.
        TicketSetup.freshApp();
        GeneralHelper.getInstance(phone.app).setConcertAllData(TicketSetup.seatA1101());
        phone.start(new Intent(phone.app, PlaceResultActivity.class).putExtra("hasBarcode", true));

        // Two taps check that the connect prompt comes back each time; closing the first one must
        // not stop the second.
        for (int tap = 0; tap < 2; tap++) {
            phone.tap("infoButton");
            assertEquals(phone.app.getString(R.string.kSTRING_ALERT_FIRST_CONNECT), TicketSetup.alert(phone));
        }
    }

    /** Settings whose group does not list the connected light stick: the ticket shows without the control data lines. */
    @Test
    public void aLightStickTheSettingsDoNotListGetsNoControlDataLines() throws Exception {
        Phone phone = new Phone();
        TicketSetup.connected(phone);
        GeneralHelper.getInstance(phone.app).setConcertAllData(TicketSetup.seatA1101());
        ServerSettingParser settings = ServerSettingParser.getInstance();
        // The device group name is changed from 1020 to 1030 in the stored server settings text,
        // so the settings no longer list the connected model.
        settings.setServerSetting(settings.getServerSetting().replace("\"device_name\": \"1020\"", "\"device_name\": \"1030\""));
        phone.start(new Intent(phone.app, PlaceResultActivity.class).putExtra("hasBarcode", true));

        phone.tap("infoButton");
        phone.run(1000);
        String info = TicketSetup.alert(phone);
        // The stadium still shows, so the ticket part of the report remains and only the control
        // data lines are dropped.
        assertTrue(info, info.contains("Olympic Stadium") && !info.contains("App control data"));
    }

    /**
     * Reads a view's text by resource id from the given activity, not from the top one.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
