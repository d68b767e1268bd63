/*
 * Checks the low-battery path. A light stick reporting battery value 8 is connected through
 * ConnectActivity, and the stadium screen is opened after it. That screen must show a warning
 * starting with "[10%]". Accepting the warning must drop the device link and finish the stadium
 * screen. Main-looper time is advanced by hand between steps so that the scan, the connect and the
 * battery reply can run.
 */
package com.brirafen.heyjini.Connect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.Stadium.StadiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class BatteryWarningTest {

    @Test
    public void lowBatteryReplyWarnsThenLetsTheDeviceGo() {
        Context app = AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        device.battery = 8; // 10 %
        Phone phone = new Phone();
        phone.start(new Intent(app, ConnectActivity.class));
        // Five seconds lets ConnectActivity's search and connect finish before the stadium screen
        // is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Activity stadium = phone.start(new Intent(app, StadiumActivity.class));
        // Four seconds of looper time lets the battery reply arrive and the dialog show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        AlertDialog warning = (AlertDialog) phone.dialog();
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().startsWith("[10%]"));
        // The positive button lets the device go. One more second lets the disconnect and the
        // finish run.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(device.isConnected());
        assertTrue(stadium.isFinishing());
    }
}
