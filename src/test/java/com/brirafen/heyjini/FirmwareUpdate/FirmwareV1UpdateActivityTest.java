/*
 * Runs FirmwareV1UpdateActivity against a light stick, with an OtauSide recording the image bytes
 * written, the device's key block and the chosen application slot. The screen is opened with
 * UpdateSetup.update's intent for the file name, and the file is fetched from SERVER. The first
 * test checks the image sent, the progress text, the completion alert and the statistics report.
 * The second checks that a file of the same name left in the files directory is not sent when the
 * download fails.
 */
package com.brirafen.heyjini.FirmwareUpdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FakeDevice;
import standin.OtauSide;

@RunWith(RobolectricTestRunner.class)
public class FirmwareV1UpdateActivityTest {

    @Test
    public void sendsTheImageWithTheDeviceKeysAndReportsIt() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        Context app = UpdateSetup.connected(GeneralHelper.DeviceModelName.LIGHT_STICK_1010, device.model.address);
        OtauSide otau = new OtauSide(device);
        Phone phone = new Phone();

        phone.start(UpdateSetup.update(app, FirmwareV1UpdateActivity.class, "LIGHTSTICK-1010_1.1.img", false));
        phone.run(5000);

        // The expected image starts as the file exactly as served.
        byte[] expected = UpdateSetup.served("download/firmwareV1/LIGHTSTICK-1010_1.1.img");
        // Each pair is {offset, length}: for example, 6 bytes at offset 2 and 16 bytes at offset
        // 32. Those ranges are overwritten with the device's own bytes from csBlock, so the
        // expectation is the served file with the device keys merged in.
        for (int[] key : new int[][]{{2, 6}, {8, 2}, {16, 16}, {32, 16}}) {
            System.arraycopy(otau.csBlock, key[0], expected, key[0], key[1]);
        }
        assertArrayEquals(expected, otau.image.toByteArray());
        // After the transfer, application slot 1 is chosen on the chip.
        assertEquals(1, otau.applicationOnChip);
        assertEquals("100%", ((TextView) phone.top().findViewById(R.id.update_progress_titleview)).getText().toString());
        assertEquals(app.getString(R.string.kSTRING_ALERT_FIRMWARE_COMPLETE),
                ((TextView) ((AlertDialog) phone.dialog()).findViewById(android.R.id.message)).getText().toString());
        JSONObject report = UpdateSetup.lastReceived();
        assertEquals("/api/firmwareStatistics/1010", report.getString("path"));
        // The report's result field is expected to be "1" after a completed update.
        assertEquals("1", report.getJSONObject("fields").getString("result"));
    }

    @Test
    public void aFailedDownloadSendsNoFileLeftFromBefore() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        Context app = UpdateSetup.connected(GeneralHelper.DeviceModelName.LIGHT_STICK_1010, device.model.address);
        OtauSide otau = new OtauSide(device);
        Phone phone = new Phone();
        // 4096 zero bytes are left under the name that the failing download asks for. The image
        // must stay empty and no dialog must show, so this file is never sent.
        Files.write(new File(app.getFilesDir(), "LIGHTSTICK-1010_9.9.img").toPath(), new byte[4096]);

        phone.start(UpdateSetup.update(app, FirmwareV1UpdateActivity.class, "LIGHTSTICK-1010_9.9.img", false));
        phone.run(5000);

        assertEquals(0, otau.image.size());
        assertNull(phone.dialog());
    }
}
