package com.brirafen.heyjini.HJMain;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class HJSettingsTest {

    /** The screen opens and Done works; it turns the LED off, asks the battery a second later, and a low battery warns and lets the device go. */
    @Test
    public void batteryCheckAndDone() {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        Phone phone = Fresh.onMainScreen();
        phone.tap("Connect device");
        phone.run(5000);
        assertTrue(device.isConnected());

        // The warning is expected to show a message beginning with [10%] at this level. received
        // is cleared so that indexes 0 and 1 below are the first frames sent after the screen
        // opens, not those from connecting.
        device.battery = 8;
        device.received.clear();
        Activity screen = phone.start(new Intent(phone.app, HJSettings.class));
        screen.findViewById(R.id.hjsettings_donebutton).performClick();
        phone.run(2000);
        assertEquals("[-1, -94, 0, -1]", Arrays.toString(device.received.get(0)));
        assertEquals("[-1, -78, 0, -1]", Arrays.toString(device.received.get(1)));
        // Only a showing dialog whose message starts with [10%] gets its positive button pressed,
        // and other dialogs shown earlier in the run are passed over. The context and showing
        // checks keep findViewById off dialogs that cannot look up views.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.isShowing() && d.getContext() != null ? d.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().toString().startsWith("[10%]")) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // The extra second lets the disconnect run before the device and the screen are checked.
        phone.run(1000);
        assertFalse(device.isConnected());
        assertTrue(screen.isFinishing());
    }
}
