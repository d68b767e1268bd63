package com.brirafen.heyjini.gaiaotau;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirafen.heyjini.Connect.AppSetup;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.FakeDevice;

/** The device link: OtauBleService and its managers with the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class OtauBleServiceTest {

    private final List<Message> messages = new ArrayList<>();
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message, because the looper recycles msg once handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    private OtauBleService connectedTo(FakeDevice device) {
        AppSetup.started();
        Intent intent = new Intent();
        OtauBleService service = Robolectric.buildService(OtauBleService.class, intent).create().get();
        service.onBind(intent);
        service.addHandler(screen);
        service.connectWithAddress(device.model.address);
        // FakeDevice brings the link up 300 ms after the connect request, so one second covers it.
        idle(1);
        return service;
    }

    /**
     * Advances the main looper's clock and runs every task posted for that span, including the
     * device's delayed notifications.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the payload of the first recorded message with that what, or fails the test.
     */
    private byte[] reply(int what) {
        for (Message message : messages) {
            if (message.what == what) {
                return (byte[]) message.obj;
            }
        }
        throw new AssertionError("no message " + Integer.toHexString(what));
    }

    @Test
    public void sterilizerCommandsSentTogetherAreEachAnsweredFromTheDevice() {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        device.weeks.get(0).add(new int[]{24, 5, 1, 3});
        device.weeks.get(0).add(new int[]{24, 5, 2, 2});
        OtauBleService service = connectedTo(device);

        // The three commands go out back to back with no idling between them, so each reply must
        // still come back.
        service.requestGetNordicFirmwareVersionA1();
        service.requestToothBrushAB(24, 5, 3, 9, 30, 0);
        service.requestToothBrushC1();
        idle(1);

        // Bytes 3 to 5 are the payload after FF, command and length: the device's default version
        // {1, 0, 1}.
        assertArrayEquals(new byte[]{1, 0, 1}, java.util.Arrays.copyOfRange(reply(MessageType.Sterilizer_Response_FirmwareVersion_A2), 3, 6));
        assertArrayEquals(new int[]{24, 5, 3, 9, 30, 0}, device.clock);
        // Two records give length 8; the checksum is 255 minus the low byte of the sum
        // 0xFF+0xC2+8+24+5+1+3+24+5+2+2 = 523, and 523 & 0xFF = 11, so 255 - 11 = 244 = 0xF4.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xC2, 8, 24, 5, 1, 3, 24, 5, 2, 2, (byte) 0xF4},
                reply(MessageType.Sterilizer_Response_GetFirstWeek_C2));
    }

    /** Sends a firmware file with no screen bound (the service confirms each step itself); returns the file. */
    private static byte[] upgrade(OtauBleService service) throws Exception {
        byte[] firmware = new byte[3000];
        // A fixed seed makes the same 3000 bytes every run.
        new Random(7).nextBytes(firmware);
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), firmware);
        service.startUpgrade(file);
        idle(10);
        return firmware;
    }

    @Test
    public void upgradeOverRwcpLeavesTheFileOnTheDevice() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1020);
        OtauBleService service = connectedTo(device);
        service.enableMaximumMTU(true);
        service.enableRWCP(true);
        // Lets the data endpoint mode command reach the device before the upgrade starts.
        idle(1);
        service.removeHandler(screen);

        byte[] firmware = upgrade(service);

        assertTrue(device.rwcpMode);
        // The device asks for data from the size of what it holds, 0 here, so the whole file must
        // arrive in order.
        assertArrayEquals(firmware, device.image.toByteArray());
        assertTrue(device.upgradeCommitted);
        assertFalse(service.isUpdating());
    }

    @Test
    public void upgradeWithoutRwcpSendsTheFileAsAcknowledgedCommands() throws Exception {
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1020);
        OtauBleService service = connectedTo(device);
        service.removeHandler(screen);

        byte[] firmware = upgrade(service);

        assertFalse(device.rwcpMode);
        assertArrayEquals(firmware, device.image.toByteArray());
        assertTrue(device.upgradeCommitted);
        assertFalse(service.isUpdating());
    }
}
