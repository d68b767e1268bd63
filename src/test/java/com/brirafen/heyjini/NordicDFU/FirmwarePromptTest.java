package com.brirafen.heyjini.NordicDFU;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.brirafen.heyjini.FirmwareUpdate.UpdateSetup;
import com.brirafen.heyjini.Main.MainActivity;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.FakeDevice;
import standin.NordicDfuSide;

/** The update the main screen offers once connected to a device whose firmware differs from the server's, through to the DFU and the link made again. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "no.nordicsemi.android.dfu.internal", shadows = AndroidWorkingDirectory.class)
public class FirmwarePromptTest {

    @Test
    public void anOlderSterilizerIsUpdatedByDfuAndConnectedAgain() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        device.firmwareVersion = new int[]{1, 0, 0};
        NordicDfuSide dfu = new NordicDfuSide(device);
        Phone phone = UpdateSetup.launched(device);

        UpdateSetup.answer(phone, R.string.kSTRING_ALERT_FIRMWARE_NEED, DialogInterface.BUTTON_POSITIVE);
        phone.run(2500);
        assertTrue(phone.top() instanceof DfuActivity);
        UpdateSetup.answer(phone, R.string.kSTRING_ALERT_FIRMWARE_COMPLETE, DialogInterface.BUTTON_POSITIVE);
        phone.run(3000);

        assertArrayEquals(UpdateSetup.zipEntry(UpdateSetup.served("download/firmwareNordic/HEYJINI_1.0.1.zip"), "HEYJINI_1.0.1.bin"), dfu.application.toByteArray());
        JSONObject report = UpdateSetup.lastReceived().getJSONObject("fields");
        assertEquals("1.0.0 1.0.1 1", report.getString("firmware_oldversion") + " " + report.getString("firmware_newversion") + " " + report.getString("result"));
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(device.isConnected());
        assertNotNull(device.clock); // set once the versions match
    }
}
