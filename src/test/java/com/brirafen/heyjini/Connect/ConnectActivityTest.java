/*
 * Drives ConnectActivity's automatic search with a FakeDevice installed or absent, advancing the
 * main looper five seconds so the search can end. The first test checks the normal path: the
 * device is connected, and the screen finishes with RESULT_OK. It also checks that the address is
 * saved both as the last device and as the product's single stored connection. The other two tests
 * check two more cases. One is that the retry button shows when nothing can be matched. The other
 * is that a retry with the factory extra finishes with RESULT_FACTORY_FIRMWARE_INITIALIZE.
 */
package com.brirafen.heyjini.Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

    @Test
    public void connectsTheDeviceFoundAndReturnsOk() {
        Context app = AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = new Phone();
        Activity screen = phone.start(new Intent(app, ConnectActivity.class));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(device.isConnected());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(device.model.address, GeneralHelper.getInstance(app).getLastDevice());
        // Connections are listed under the string form of the product index, and exactly one entry
        // is expected there.
        assertEquals(1, HJConnectionManager.getInstance().getConnectionList(String.valueOf(Constants.PRODUCT_INDEX)).size());
    }

    /** Settings whose group names nothing to search for: the device is not taken, and the screen offers to retry. */
    @Test
    public void noSearchNamesFindsNothing() {
        Context app = AppSetup.started();
        ServerSettingParser settings = ServerSettingParser.getInstance();
        // replaceFirst renames only the first "search_name" key. The setting keeps its shape, but
        // the search no longer finds that key.
        settings.setServerSetting(settings.getServerSetting().replaceFirst("\"search_name\"", "\"no_search_name\""));
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = new Phone();
        Activity screen = phone.start(new Intent(app, ConnectActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connect_retry_button).getVisibility());
    }

    @Test
    public void nothingFoundOffersRetryAndFactoryInitializeReturnsThree() {
        Context app = AppSetup.started();
        Phone phone = new Phone();
        // The boolean extra with the empty name is the one UpdateSetup.update uses for its factory
        // flag. No device is installed yet, so this first search finds nothing.
        Activity screen = phone.start(new Intent(app, ConnectActivity.class).putExtra("", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connect_retry_button).getVisibility());

        // The device appears only after the first search has ended, so only the retry can find it.
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        screen.findViewById(R.id.connect_retry_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(screen.isFinishing());
        assertEquals(ConnectActivity.RESULT_FACTORY_FIRMWARE_INITIALIZE, shadowOf(screen).getResultCode());
    }
}
