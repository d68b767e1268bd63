/*
 * Runs FirmwareV2UpdateActivity against a 1020 light stick. The stick must already be linked
 * through OtauBleService, which connectedPhone does by binding the service and connecting to the
 * device's address before the screen opens. The tests check three cases. A full upgrade must
 * deliver the served image, commit it, show 100% and the completion alert, and send a success
 * report. A file the server lacks must end in the failure alert. A leftover file of that name in
 * the files directory must never be flashed.
 */
package com.brirafen.heyjini.FirmwareUpdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.TextView;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class FirmwareV2UpdateActivityTest {

    @Test
    public void upgradesTheDeviceWithTheFileAndReportsIt() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1020);
        Context app = UpdateSetup.connected(GeneralHelper.DeviceModelName.LIGHT_STICK_1020, device.model.address);
        // The service link must exist before the update screen starts.
        Phone phone = connectedPhone(app, device);

        phone.start(UpdateSetup.update(app, FirmwareV2UpdateActivity.class, "LIGHTSTICK-1020_1.1.bin", false));
        phone.run(5000);

        // The device image must equal the served bytes exactly. Unlike the V1 test, no key ranges
        // are merged in.
        assertArrayEquals(UpdateSetup.served("download/firmwareV2/LIGHTSTICK-1020_1.1.bin"), device.image.toByteArray());
        assertTrue(device.upgradeCommitted);
        assertEquals("100%", ((TextView) phone.top().findViewById(R.id.update_progress_titleview)).getText().toString());
        assertEquals(app.getString(R.string.kSTRING_ALERT_FIRMWARE_COMPLETE), message(phone));
        JSONObject report = UpdateSetup.lastReceived();
        assertEquals("/api/firmwareStatistics/1020", report.getString("path"));
        assertEquals("1", report.getJSONObject("fields").getString("result"));
    }

    @Test
    public void aFileTheServerLacksEndsInTheFailureAlert() {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1020);
        Context app = UpdateSetup.connected(GeneralHelper.DeviceModelName.LIGHT_STICK_1020, device.model.address);
        Phone phone = connectedPhone(app, device);

        phone.start(UpdateSetup.update(app, FirmwareV2UpdateActivity.class, "LIGHTSTICK-1020_9.9.9.bin", false));
        // Three seconds lets the download fail and the alert show.
        phone.run(3000);

        assertEquals(app.getString(R.string.kSTRING_ALERT_FAIL_OTA_UPDATE), message(phone));
        // Tapping OK on the failure alert must leave the update screen.
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));
        assertFalse(phone.top() instanceof FirmwareV2UpdateActivity);
    }

    @Test
    public void aFailedDownloadDoesNotFlashTheFileLeftFromBefore() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1020);
        Context app = UpdateSetup.connected(GeneralHelper.DeviceModelName.LIGHT_STICK_1020, device.model.address);
        Phone phone = connectedPhone(app, device);
        // 3000 zero bytes are written under the same name as the requested file.
        Files.write(new File(app.getFilesDir(), "LIGHTSTICK-1020_9.9.9.bin").toPath(), new byte[3000]);

        phone.start(UpdateSetup.update(app, FirmwareV2UpdateActivity.class, "LIGHTSTICK-1020_9.9.9.bin", false));
        phone.run(5000);

        // Nothing from the leftover file reaches the device.
        assertEquals(0, device.image.size());
        assertEquals(app.getString(R.string.kSTRING_ALERT_FAIL_OTA_UPDATE), message(phone));
    }

    /** MainActivity's hold on the service and its link to the device, under the update screen. */
    private static Phone connectedPhone(Context app, FakeDevice device) {
        Phone phone = new Phone();
        // BIND_AUTO_CREATE creates the service if it is not running. Once the service is bound,
        // the callback connects it to the device's address.
        app.bindService(new Intent(app, OtauBleService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((OtauBleService.LocalBinder) binder).getService().connectWithAddress(device.model.address);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // One second lets the bind and the device connection complete before the test goes on.
        phone.run(1000);
        return phone;
    }

    /**
     * Reads the message of the current dialog, which must be an AlertDialog with the standard
     * message view.
     */
    private static String message(Phone phone) {
        return ((TextView) ((AlertDialog) phone.dialog()).findViewById(android.R.id.message)).getText().toString();
    }
}
