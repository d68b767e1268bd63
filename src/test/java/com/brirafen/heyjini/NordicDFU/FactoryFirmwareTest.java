package com.brirafen.heyjini.NordicDFU;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;

import com.brirafen.heyjini.FirmwareUpdate.UpdateSetup;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.FakeDevice;
import standin.NordicDfuSide;

/** The factory firmware reset that the FAQ screen offers. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "no.nordicsemi.android.dfu.internal", shadows = AndroidWorkingDirectory.class)
public class FactoryFirmwareTest {

    @Test
    public void theFaqButtonPutsTheFactoryFirmwareOnTheDevice() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        NordicDfuSide dfu = new NordicDfuSide(device);
        Phone phone = UpdateSetup.launched(device);
        phone.run(3000);
        assertNotNull(device.clock); // connected, and the versions matched

        UpdateSetup.drawer(phone, 3);
        phone.tap("firmware_initialize_startbutton");
        UpdateSetup.answer(phone, R.string.kSTRING_ALERT_FIRMWARE_INIT, DialogInterface.BUTTON_POSITIVE);
        UpdateSetup.answer(phone, R.string.kSTRING_ALERT_FIRMWARE_COMPLETE, DialogInterface.BUTTON_POSITIVE);

        byte[] zip = UpdateSetup.served("download/factoryfirmwareNordic/HEYJINI_factory_1.0.0.zip");
        assertArrayEquals(UpdateSetup.zipEntry(zip, "HEYJINI_factory_1.0.0.bin"), dfu.application.toByteArray());
        JSONObject report = UpdateSetup.lastReceived();
        assertEquals("/api/factoryFirmwareStatistics/HEYJINI", report.getString("path"));
        assertEquals("1.0.0 1", report.getJSONObject("fields").getString("firmware_newversion") + " " + report.getJSONObject("fields").getString("result"));
    }
}
