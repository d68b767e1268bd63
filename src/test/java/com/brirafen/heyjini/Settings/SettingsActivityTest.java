package com.brirafen.heyjini.Settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.brirafen.heyjini.Connect.AppSetup;
import com.brirafen.heyjini.Connect.ConnectActivity;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Moves the main looper forward by simulated time, so posted work and delayed callbacks run.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Confirms the dialog on top with its positive button, then waits a second for the device
     * write to finish.
     */
    private static void confirm(Phone phone) {
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
    }

    @Test
    public void readsVolumeAndCycleFromTheDeviceAndSetsThem() {
        Context app = AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        device.volume = 9;
        device.cycle = 3;
        device.length = 3;
        Phone phone = new Phone();
        phone.start(new Intent(app, ConnectActivity.class));
        // Five seconds of simulated time let the connect screen finish connecting before settings
        // opens.
        idle(5);

        phone.start(new Intent(app, SettingsActivity.class));
        idle(1);
        GeneralHelper settings = GeneralHelper.getInstance(app);
        // The stored settings hold the device's values, so opening the screen read them from the
        // device.
        assertEquals(9, settings.getVolume());
        assertEquals(3, settings.getSaterilizeTimeCycle());
        assertEquals(3, settings.getSaterilizeTimeLen());

        phone.find("button_volume_min").performClick();
        confirm(phone);
        phone.find("button_clean_noncycle").performClick();
        confirm(phone);

        // The minimum-volume button moves the volume from 9 to 7, on the device and in the stored
        // settings alike.
        assertEquals(7, device.volume);
        assertEquals(7, settings.getVolume());
        // The non-cycle button sets the device cycle to 0 and its length from 3 to 5; only the
        // stored cycle is checked.
        assertEquals(0, device.cycle);
        assertEquals(5, device.length);
        assertEquals(0, settings.getSaterilizeTimeCycle());
    }
}
