/*
 * Drives MainActivity's link to the device through Phone, whose run(ms) advances time. Without a
 * saved device, the app asks in Korean whether to connect. The tests either answer that prompt to
 * reach SmartConnectActivity, or decline it and use the drawer's first row to connect. Once
 * connected, they check several things: the device clock is set, a usage record fills
 * HJContent.calendarItems, the drawer disconnects and clears the last device, the light bars reach
 * the device, and a low-battery warning lets the device go.
 */
package com.brirafen.heyjini.Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirafen.heyjini.HJMain.HJContent;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Main.MainActivity;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.FakeDevice;

/** The main screen's link to the device (needs the backend stand-in on port 8808). */
@RunWith(RobolectricTestRunner.class)
public class MainConnectionTest {

    /**
     * Returns the first showing dialog whose message contains the text. This is a substring match,
     * unlike the exact match in UpdateSetup.answer. It returns null when no dialog matches, so
     * callers that chain getButton fail with a NullPointerException if the prompt never came.
     */
    private static AlertDialog dialogSaying(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs remain in getShownDialogs, so isShowing filters them out. Dialogs
            // without the standard message view give null and are skipped.
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().toString().contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void withoutSavedDeviceAsksThenOpensSmartConnect() {
        Context app = AppSetup.started();
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = new Phone();
        phone.start(new Intent(app, MainActivity.class));
        // Three seconds lets start-up finish and the connect prompt appear.
        phone.run(3000);

        dialogSaying("지금 헤이지니 칫솔 살균기에 연결해 보시겠어요?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(200);

        assertTrue(phone.top() instanceof SmartConnectActivity);
    }

    @Test
    public void savedDeviceConnectsAtOnceAndItsUsageFillsTheCalendar() {
        Context app = AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Builds a usage record as the device keeps it: two-digit year, month counted from 1, day
        // of month, and count 3. Calendar's months start at 0, so January becomes 1.
        device.weeks.get(0).add(new int[]{yesterday.get(Calendar.YEAR) - 2000, yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DATE), 3});
        GeneralHelper.getInstance(app).setLastDevice(device.model.address);
        GeneralHelper.getInstance(app).setFirmwareNordic("1.0.1"); // the server's version, kept from an earlier start
        Phone phone = new Phone();
        phone.start(new Intent(app, MainActivity.class));
        phone.run(5000);

        assertTrue(device.isConnected());
        assertNotNull(device.clock); // the clock is set once the firmware version matches
        // The count stays -1 if no calendar item falls on yesterday, so a missing day fails with
        // -1 rather than 0.
        int count = -1;
        for (HJContent.HJItem day : HJContent.calendarItems) {
            Calendar date = Calendar.getInstance();
            date.setTime(day.getDate());
            // Only the day of the year is compared, not the year.
            if (date.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                count = day.getCount();
            }
        }
        assertEquals(3, count);
    }

    /** Taps a row of the drawer's list. */
    private static void tapDrawerRow(Phone phone, int position) {
        ListView rows = phone.top().findViewById(com.brirafen.heyjini.R.id.left_listview);
        // performItemClick needs a row view, which getView builds from the adapter with no
        // recycled view. The position is also passed as the row id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        phone.run(200);
    }

    /** No saved device: the prompt is declined, then the drawer's first row opens the connect screen. */
    private static void connectFromTheDrawer(Phone phone) {
        GeneralHelper.getInstance(phone.app).setFirmwareNordic("1.0.1"); // the server's version, kept from an earlier start
        phone.start(new Intent(phone.app, MainActivity.class));
        phone.run(3000);
        // Waits in half-second steps, at most 20 of them (10 s), until MainActivity is on top
        // again.
        for (int wait = 0; !(phone.top() instanceof MainActivity) && wait < 20; wait++) {
            phone.run(500); // the splash screen closes
        }
        // Declining keeps the app on the main screen, so the drawer can be used.
        dialogSaying("지금 헤이지니 칫솔 살균기에 연결해 보시겠어요?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        tapDrawerRow(phone, 0);
        // Five seconds lets the connect screen find the device, connect to it and return.
        phone.run(5000);
    }

    @Test
    public void connectScreenStartsTheReadOutAndTheDrawerDisconnects() {
        AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = new Phone();
        connectFromTheDrawer(phone);
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(device.isConnected());
        assertNotNull(device.clock);

        // With a device connected, the same first row brings up a dialog whose positive button
        // disconnects.
        tapDrawerRow(phone, 0);
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(500);
        assertFalse(device.isConnected());
        // The disconnect also clears the saved last device.
        assertNull(GeneralHelper.getInstance(phone.app).getLastDevice());
    }

    @Test
    public void lightControlBarsSetColourAndBrightness() {
        AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        Phone phone = new Phone();
        connectFromTheDrawer(phone);

        ((SeekBar) phone.top().findViewById(com.brirafen.heyjini.R.id.control_color_slider)).setProgress(5);
        ((SeekBar) phone.top().findViewById(com.brirafen.heyjini.R.id.control_brightness_slider)).setProgress(7);
        // Setting progress in code calls the bars' change listeners. The 200 ms run lets the
        // writes reach the device, which records 5 and 7.
        phone.run(200);

        assertEquals(5, device.color);
        assertEquals(7, device.brightness);
    }

    @Test
    public void lowBatteryAtConnectWarnsThenLetsTheDeviceGo() {
        AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        device.battery = 8; // 10 %
        Phone phone = new Phone();
        connectFromTheDrawer(phone);

        // Battery value 8 gives a warning containing "[10%]". Its positive button lets the device
        // go.
        dialogSaying("[10%]").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(500);

        assertFalse(device.isConnected());
        assertEquals(0, device.brightness); // LED off
    }
}
