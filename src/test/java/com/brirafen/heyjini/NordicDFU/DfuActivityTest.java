package com.brirafen.heyjini.NordicDFU;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.brirafen.heyjini.FirmwareUpdate.UpdateSetup;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.FakeDevice;
import standin.NordicDfuSide;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "no.nordicsemi.android.dfu.internal", shadows = AndroidWorkingDirectory.class)
public class DfuActivityTest {

    @Test
    public void sendsTheServedApplicationThroughTheDfuLibrary() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        NordicDfuSide dfu = new NordicDfuSide(device);
        Context app = UpdateSetup.connected(GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC, device.model.address);
        Phone phone = new Phone();
        // MainActivity's link to the device, which the update prompt switches into DFU mode.
        app.bindService(new Intent(app, OtauBleService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                OtauBleService service = ((OtauBleService.LocalBinder) binder).getService();
                service.connectWithAddress(device.model.address);
                new Handler(Looper.getMainLooper()).postDelayed(() -> service.requestChangeDfuMode("@dfu"), 1000);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        phone.run(3000);

        Activity screen = phone.start(new Intent(app, DfuActivity.class)
                .putExtra("EXTRA_DEVICE_ADDRESS", device.model.address)
                .putExtra("EXTRA_DEVICE_NAME", "HEYJINI_1.0.1.zip")
                .putExtra("EXTRA_FILE_TYPE", 0)
                .putExtra("EXTRA_FILE_PATH", "HEYJINI_1.0.1.zip")
                .putExtra("EXTRA_KEEP_BOND", false)
                .putExtra("EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU", true)
                .putExtra("FIRMWARE_FILE_NAME", "HEYJINI_1.0.1.zip")
                .putExtra("FIRMWARE_FILE_PATH", "HEYJINI_1.0.1.zip")
                .putExtra("FIRMWARE_OLD_VER", "1.0.0")
                .putExtra("FIRMWARE_NEW_VER", "1.0.1")
                .putExtra("", false));
        for (int i = 0; i < 30 && phone.dialog() == null; i++) {
            phone.run(500);
        }

        assertArrayEquals(entry(UpdateSetup.served("download/firmwareNordic/HEYJINI_1.0.1.zip"), "HEYJINI_1.0.1.bin"), dfu.application.toByteArray());
        assertTrue(dfu.activated);
        assertEquals(app.getString(R.string.kSTRING_ALERT_FIRMWARE_COMPLETE),
                ((TextView) ((AlertDialog) phone.dialog()).findViewById(android.R.id.message)).getText().toString());
        JSONObject report = UpdateSetup.lastReceived();
        assertEquals("/api/firmwareStatistics/HEYJINI", report.getString("path"));
        assertEquals("1", report.getJSONObject("fields").getString("result"));
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static byte[] entry(byte[] zip, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (e.getName().equals(name)) {
                    return in.readAllBytes();
                }
            }
        }
        return null;
    }
}
