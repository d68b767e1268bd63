/*
 * Starts the app as on a phone, clicks through its opening dialogs to the main screen, and then
 * connects a light stick from the drawer. Connecting should download the seat file that the
 * stadium screen reads. The @Before method holds the shared start-up, and each test calls
 * connect() before its own checks. Other tests cover a failed seat file download, which is
 * reported and leaves no file, and the ticket check from the main screen.
 */
package com.brirafen.heyjini.Stadium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Main.MainActivity;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.Place.TicketSetup;
import com.brirafen.heyjini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class SeatFileTest {

    private Phone phone;
    private FakeDevice device;

    /** The app started on a phone with location on, through the start's dialogs, a 1020 light stick nearby. */
    @Before
    public void started() {
        // Static singletons are reset first, because Robolectric keeps static state from one test
        // to the next.
        TicketSetup.freshApp();
        device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1020);
        // B4 tells a light stick's firmware as a.b: the stand-in runs the one the server offers, so no update is due.
        device.lightStickFirmware = new int[]{1, 1};
        phone = new Phone();
        // Network location is turned on so the start-up does not stop at a request to enable
        // location.
        shadowOf((LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        phone.launch();
        // Each pass handles at most one screen or dialog, then lets 100 ms pass. The loop ends
        // once a main server URL is set, no dialog shows and the main screen is on top, or after
        // 300 passes, 30 seconds of simulated time.
        for (int i = 0; i < 300 && (GeneralHelper.getInstance(phone.app).getMainServerUrl() == null || phone.dialog() != null
                || !(phone.top() instanceof MainActivity)); i++) {
            // The dialog is read once per pass, so every branch below works on the same dialog.
            Dialog dialog = phone.dialog();
            if (phone.find("guide_done") != null) {
                phone.tap("guide_done");
            } else if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
                row(((AlertDialog) dialog).getListView(), 0);
                phone.tap("OK");
            } else if (dialog != null) {
                // The concert confirmation, else the offer to connect now.
                phone.tap(phone.find("Use the selected concert?") != null ? "OK" : "No");
            }
            // The pause lets the action just taken open the next screen or dialog before the loop
            // checks again.
            phone.run(100);
        }
    }

    @Test
    public void connectingALightStickDownloadsTheSeatFileForTheStadiumScreen() {
        connect();
        assertTrue(device.isConnected());
        assertTrue(new File(phone.app.getFilesDir(), "current.json").exists());
        assertEquals("3", GeneralHelper.getInstance(phone.app).getSeatFileVersion());

        // Drawer row 1 opens the stadium screen, which reads the downloaded seat file to show the
        // stadium name.
        row(phone.top().findViewById(R.id.left_listview), 1);
        phone.run(500);
        assertEquals(StadiumActivity.class, phone.top().getClass());
        assertEquals("Olympic Stadium", ((TextView) phone.find("stadium_nameview")).getText().toString());
    }

    @Test
    public void aFailedSeatFileDownloadIsReported() {
        // Port 9 on localhost takes no connection, so the seat file download must fail.
        GeneralHelper.getInstance(phone.app).setMainServerUrl("http://localhost:9/");
        connect();
        assertEquals(phone.app.getString(R.string.kSTRING_INFO_DATA_DOWNLOAD_FAILED), TicketSetup.alert(phone));
        // A failed download leaves no partial seat file behind.
        assertTrue(!new File(phone.app.getFilesDir(), "current.json").exists());
    }

    @Test
    public void theTicketCheckOverTheMainScreenReadsTheLightStickOnce() {
        connect();
        // A ticket is stored and the device bytes set to match it, so the check should find the
        // two equal.
        GeneralHelper.getInstance(phone.app).setConcertAllData(TicketSetup.seatA1101());
        device.control[0] = new byte[]{(byte) 255, 0, (byte) 128, 0, 0};
        device.control[1] = new byte[]{(byte) 255, 0, 64, 2};
        device.control[2] = new byte[]{3, 1, 1};
        row(phone.top().findViewById(R.id.left_listview), 1); // the kept ticket
        phone.run(500);
        phone.tap("infoButton");
        phone.run(1000);

        String info = TicketSetup.alert(phone);
        // The report ends with the control lines, and each of the app and device lines shows up
        // once.
        assertTrue(info, info.endsWith("App control data: 255,0,128,0,0,255,0,64,2,3,1,1\nDevice control data: 255,0,128,0,0,255,0,64,2,3,1,1"));
    }

    /** Drawer row 0 opens the connect screen, which connects the light stick and goes back. */
    private void connect() {
        row(phone.top().findViewById(R.id.left_listview), 0);
        // Nine seconds of simulated time cover connecting, going back and downloading the seat
        // file.
        phone.run(9000);
    }

    private static void row(ListView rows, int position) {
        // Rows are clicked through their laid-out child views, so the list must already be drawn;
        // a position with no child passes null.
        rows.performItemClick(rows.getChildAt(position), position, position);
    }
}
