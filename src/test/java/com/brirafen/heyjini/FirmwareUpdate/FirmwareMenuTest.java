/*
 * Walks the drawer's update row through three states within one app run. With no device, it asks
 * for a first connection. After a HEYJINI device is connected through the first row, it says the
 * firmware is the latest. With no active network, it shows the network failure alert.
 * UpdateSetup.answer waits for each expected dialog and throws an AssertionError, describing the
 * screen, if the dialog never appears.
 */
package com.brirafen.heyjini.FirmwareUpdate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FakeDevice;

/** The drawer's "Software update": the same version check, by hand. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareMenuTest {

    @Test
    public void tellsTheFirmwareIsLatestOrWhatIsMissing() {
        Phone phone = UpdateSetup.launched(null);
        UpdateSetup.answer(phone, "지금 헤이지니 칫솔 살균기에 연결해 보시겠어요?", DialogInterface.BUTTON_NEGATIVE);
        UpdateSetup.drawer(phone, 2);
        UpdateSetup.answer(phone, R.string.kSTRING_ALERT_FIRST_CONNECT, DialogInterface.BUTTON_POSITIVE);

        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        UpdateSetup.drawer(phone, 0);
        // Eight seconds lets the connect and the version check finish.
        phone.run(8000);
        assertNotNull(device.clock); // connected, and the versions matched
        UpdateSetup.drawer(phone, 2);
        UpdateSetup.answer(phone, R.string.kSTRING_ALERT_FIRMWARE_RECENT, DialogInterface.BUTTON_POSITIVE);

        // A null active network makes the next check take the network failure path.
        shadowOf((ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UpdateSetup.drawer(phone, 2);
        UpdateSetup.answer(phone, R.string.kSTRING_ALERT_FAILED_NETWORK, DialogInterface.BUTTON_POSITIVE);
    }
}
