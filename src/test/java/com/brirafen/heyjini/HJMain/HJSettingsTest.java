package com.brirafen.heyjini.HJMain;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class HJSettingsTest {

    /** The screen opens and Done works; it turns the LED off, asks the battery a second later and warns when it is low. */
    @Test
    public void batteryCheckAndDone() {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        Phone phone = Fresh.onMainScreen();
        phone.tap("Connect device");
        phone.run(5000);
        assertTrue(device.isConnected());

        device.battery = 8;
        device.received.clear();
        phone.start(new Intent(phone.app, HJSettings.class));
        phone.tap("hjsettings_donebutton");
        phone.run(2000);
        List<byte[]> frames = device.received;
        assertEquals("[-1, -94, 0, -1]", Arrays.toString(frames.get(0)));
        assertEquals("[-1, -78, 0, -1]", Arrays.toString(frames.get(1)));
        TextView message = phone.dialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("[10%]"));
    }
}
