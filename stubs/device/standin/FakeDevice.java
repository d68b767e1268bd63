package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qualcomm.libraries.ble.Characteristics;
import com.qualcomm.libraries.ble.Services;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the product's Bluetooth device, for the tests and the start command: the HEYJINI
 * sterilizer (Nordic), the 1010 or the 1020 light stick. install() makes one visible to the phone's
 * scans and connectable through Robolectric's Bluetooth shadows; it offers the GATT services the app
 * looks up (the UUIDs of com.qualcomm.libraries.ble.Services / Characteristics), answers each command
 * frame from the state below, and plays the device side of the GAIA upgrade (RWCP included), keeping
 * the image it receives, whose version it reports once committed. Its replies come a moment later on
 * the main looper, as a radio's would.
 */
public class FakeDevice {

    public enum Model {
        HEYJINI("HEYJINI", "C0:FF:EE:00:10:01", "NORDIC BAND GAIA", "CSR GAIA BAND", "Light Stick Nordic Service", "Light Stick Band"),
        LIGHT_STICK_1010("LIGHTSTICK-1010", "C0:FF:EE:00:10:10", "CSR 1010 GAIA", "CSR GAIA 1010", "Light Stick 1010 Service", "Light Stick 1010"),
        LIGHT_STICK_1020("LIGHTSTICK-1020", "C0:FF:EE:00:10:20", "CSR 1020 GAIA", "CSR GAIA 1020", "Light Stick 1020 Service", "Light Stick 1020");

        public final String advertisedName;
        public final String address;
        final String gaiaService;
        final String gaiaPrefix;
        final String lightStickService;
        final String lightStickPrefix;

        Model(String advertisedName, String address, String gaiaService, String gaiaPrefix, String lightStickService, String lightStickPrefix) {
            this.advertisedName = advertisedName;
            this.address = address;
            this.gaiaService = gaiaService;
            this.gaiaPrefix = gaiaPrefix;
            this.lightStickService = lightStickService;
            this.lightStickPrefix = lightStickPrefix;
        }

        /** The model named as the start command names it: HEYJINI, 1010 or 1020. */
        public static Model named(String name) {
            return name.equals("1010") ? LIGHT_STICK_1010 : name.equals("1020") ? LIGHT_STICK_1020 : HEYJINI;
        }
    }

    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GAIA_VENDOR = 0x000A;
    /** A connection is up this long after the app asks for it, as a radio's takes a moment. */
    private static final long CONNECT_MS = 300;

    public final Model model;
    public final BluetoothDevice device;

    /* Sterilizer state: firmware version (A2), volume 7/8/9 (A7, A9), sterilize cycle and length (A3, AD, A5), last clock set (AB). */
    public int[] firmwareVersion = {1, 0, 1};
    public int volume = 8;
    public int cycle = 0;
    public int length = 5;
    public int[] clock;
    /** Weekly usage records for C1, C3, C5 (this week first): each {yy, mm, dd, count}. */
    public final List<List<int[]>> weeks = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    /** Raw battery level (B2): light sticks 7..22 map to 0..100 %. */
    public int battery = 22;

    /* Light stick state: firmware (B4), seat {sector, row, seat / 100, seat % 100} (C1, C3), interactive data (C5/C7/C9, read by C6/C8/CA), lights. */
    public int[] lightStickFirmware = {1, 0};
    public byte[] seat = new byte[4];
    public final byte[][] control = {new byte[0], new byte[0], new byte[0]};
    public int color = -1;
    public int brightness = -1;
    public int effect = -1;
    public boolean dfuRequested = false;

    /* GAIA upgrade: the data endpoint's RWCP mode and the image received. */
    public boolean rwcpMode = false;
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();
    public boolean upgradeCommitted = false;

    /** Every frame written to the light-stick command characteristic, in order. */
    public final List<byte[]> received = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Link link;
    private ScanResult advertisement;
    private int upgradeResumePoint = 0;
    private int rwcpExpected = 0;

    private FakeDevice(Model model) {
        this.model = model;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        this.device = adapter.getRemoteDevice(model.address);
    }

    /** Switches the phone's Bluetooth on and makes a device of that model advertise and accept connections. */
    public static FakeDevice install(Model model) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        FakeDevice fake = new FakeDevice(model);
        shadowOf(fake.device).setName(model.advertisedName);
        shadowOf(fake.device).setGattConnectionInterceptor(gatt -> fake.link = fake.new Link(gatt));
        fake.advertisement = new ScanResult(fake.device, null, -50, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(fake.advertisement);
        return fake;
    }

    /** Switches the device off: the link drops and scans no longer find it. */
    public void uninstall() {
        shadowOf(device).setGattConnectionInterceptor(null);
        Collection<ScanResult> results = ReflectionHelpers.getField(
                shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()), "scanResults");
        results.remove(advertisement);
        if (link != null && shadowOf(link.gatt).isConnected()) {
            shadowOf(link.gatt).notifyDisconnection(model.address);
        }
    }

    public boolean isConnected() {
        return link != null && shadowOf(link.gatt).isConnected();
    }

    /** One GATT connection of the app: the services of the model, and the app's callback behind the device. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final ShadowBluetoothGatt shadow;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic lightStickCommand;
        final BluetoothGattCharacteristic lightStickResponse;
        final BluetoothGattCharacteristic gaiaCommand;
        final BluetoothGattCharacteristic gaiaResponse;
        final BluetoothGattCharacteristic gaiaData;

        Link(BluetoothGatt gatt) {
            this.gatt = gatt;
            shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            shadow.setGattCallback(this);
            BluetoothGattService gaia = service(model.gaiaService);
            gaiaCommand = characteristic(gaia, model.gaiaPrefix + " Command Endpoint");
            gaiaResponse = characteristic(gaia, model.gaiaPrefix + " Response Endpoint");
            gaiaData = characteristic(gaia, model.gaiaPrefix + " Data Endpoint");
            BluetoothGattService lightStick = service(model.lightStickService);
            lightStickCommand = characteristic(lightStick, model.lightStickPrefix + " Command Endpoint");
            lightStickResponse = characteristic(lightStick, model.lightStickPrefix + " Response Endpoint");
            characteristic(lightStick, model.lightStickPrefix + " Data Endpoint");
            handler.postDelayed(() -> {
                shadow.notifyConnection(model.address);
                listConnected(true);
            }, CONNECT_MS);
        }

        private BluetoothGattService service(String name) {
            BluetoothGattService service = new BluetoothGattService(Services.getStringServiceUUID(name), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            shadow.addDiscoverableService(service);
            return service;
        }

        /** Every characteristic can be written (with or without response), read and notified. */
        private BluetoothGattCharacteristic characteristic(BluetoothGattService service, String name) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(Characteristics.getCharacteristicUUID(name),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                            | BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCC,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            characteristic.setValue(new byte[]{0});
            service.addCharacteristic(characteristic);
            shadow.allowCharacteristicNotification(characteristic);
            return characteristic;
        }

        /** Sends a notification, a moment later, while the link is up. */
        void notify(BluetoothGattCharacteristic characteristic, byte[] value) {
            handler.post(() -> {
                if (shadow.isConnected()) {
                    characteristic.setValue(value);
                    app.onCharacteristicChanged(gatt, characteristic, value);
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                listConnected(false);
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (characteristic == lightStickCommand) {
                onFrame(value);
            } else if (characteristic == gaiaCommand) {
                onGaiaCommand(value, true);
            } else if (characteristic == gaiaData) {
                onRwcpSegment(value);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }
    }

    /** Keeps the phone's list of GATT-connected devices (BluetoothManager.getConnectionState) current. */
    private void listConnected(boolean connected) {
        List<?> listed = ReflectionHelpers.getStaticField(ShadowBluetoothManager.class, "bleDevices");
        listed.removeIf(entry -> device.equals(ReflectionHelpers.callInstanceMethod(entry, "device")));
        if (connected) {
            shadowOf((android.bluetooth.BluetoothManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.BLUETOOTH_SERVICE))
                    .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        }
    }

    /* The product's frames: FF, command, length, payload, then a CRC (sterilizer) or FF (light sticks). */

    private void onFrame(byte[] frame) {
        received.add(frame);
        if (new String(frame).equals("@dfu")) {
            dfuRequested = true;
        } else if (frame.length >= 4) {
            if (model == Model.HEYJINI) {
                onSterilizerFrame(frame[1] & 0xFF, frame);
            } else {
                onLightStickFrame(frame[1] & 0xFF, frame);
            }
        }
    }

    private void onSterilizerFrame(int command, byte[] frame) {
        switch (command) {
            case 0xA1:
                reply(sterilizerFrame(0xA2, firmwareVersion));
                break;
            case 0xAB:
                clock = new int[]{frame[3] & 0xFF, frame[4], frame[5], frame[6], frame[7], frame[8]};
                reply(sterilizerFrame(0xAC));
                break;
            case 0xA3:
                cycle = frame[3];
                reply(sterilizerFrame(0xA4, cycle));
                break;
            case 0xAD:
                length = frame[3];
                break;
            case 0xA5:
                reply(sterilizerFrame(0xA6, cycle, length));
                break;
            case 0xA7:
                volume = frame[3];
                reply(sterilizerFrame(0xA8, volume));
                break;
            case 0xA9:
                reply(sterilizerFrame(0xAA, volume));
                break;
            case 0xC1:
            case 0xC3:
            case 0xC5:
                List<int[]> week = weeks.get((command - 0xC1) / 2);
                int[] records = new int[week.size() * 4];
                for (int i = 0; i < week.size(); i++) {
                    System.arraycopy(week.get(i), 0, records, i * 4, 4);
                }
                reply(sterilizerFrame(command + 1, records));
                break;
            case 0xB2:
                reply(sterilizerFrame(0xB2, battery));
                break;
            default:
                break;
        }
    }

    private void onLightStickFrame(int command, byte[] frame) {
        switch (command) {
            case 0xB2:
                reply(lightStickFrame(0xB2, new byte[]{(byte) battery}));
                break;
            case 0xB3:
                seat = new byte[4];
                Arrays.fill(control, new byte[0]);
                break;
            case 0xB4:
                reply(lightStickFrame(0xB4, new byte[]{(byte) lightStickFirmware[0], (byte) lightStickFirmware[1]}));
                break;
            case 0xA2:
                effect = -1;
                brightness = 0;
                break;
            case 0xA3:
                brightness = frame[3] & 0xFF;
                break;
            case 0xA4:
                effect = frame[3];
                break;
            case 0xA5:
                color = frame[3] & 0xFF;
                break;
            case 0xC1:
                seat = Arrays.copyOfRange(frame, 3, 7);
                reply(lightStickFrame(0xC1, withStatus(seat)));
                break;
            case 0xC3:
                reply(lightStickFrame(0xC3, seat));
                break;
            case 0xC5:
            case 0xC7:
            case 0xC9:
                control[(command - 0xC5) / 2] = Arrays.copyOfRange(frame, 3, frame.length - 1);
                reply(lightStickFrame(command, withStatus(control[(command - 0xC5) / 2])));
                break;
            case 0xC6:
            case 0xC8:
            case 0xCA:
                reply(lightStickFrame(command, withStatus(control[(command - 0xC6) / 2])));
                break;
            default:
                break;
        }
    }

    /** Sterilizer replies come on the Nordic response characteristic, light-stick ones on the command characteristic. */
    private void reply(byte[] frame) {
        link.notify(model == Model.HEYJINI ? link.lightStickResponse : link.lightStickCommand, frame);
    }

    private static byte[] sterilizerFrame(int command, int... payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        int sum = 0xFF + command + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
            sum += payload[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) (255 - (sum & 0xFF));
        return frame;
    }

    private static byte[] lightStickFrame(int command, byte[] payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = (byte) 0xFF;
        return frame;
    }

    private static byte[] withStatus(byte[] data) {
        byte[] payload = new byte[1 + data.length];
        payload[0] = 1;
        System.arraycopy(data, 0, payload, 1, data.length);
        return payload;
    }

    /* GAIA: vendor (2 bytes), command (2 bytes), payload; acknowledgements carry command | 0x8000 and a status. */

    private void onGaiaCommand(byte[] packet, boolean acknowledge) {
        if (packet.length < 4) {
            return;
        }
        int command = ((packet[2] & 0xFF) << 8) | (packet[3] & 0xFF);
        byte[] payload = Arrays.copyOfRange(packet, 4, packet.length);
        int status = 0;
        byte[] extra = new byte[0];
        switch (command) {
            case 0x4001: // register notification
            case 0x0640: // VM upgrade connect
            case 0x0641: // VM upgrade disconnect
                break;
            case 0x02AE: // get data endpoint mode
                extra = new byte[]{(byte) (rwcpMode ? 1 : 0)};
                break;
            case 0x022E: // set data endpoint mode
                rwcpMode = payload.length > 0 && payload[0] == 1;
                break;
            case 0x0642: // VM upgrade control
                if (acknowledge) {
                    gaiaAcknowledge(command, 0, extra);
                }
                onUpgradeMessage(payload);
                return;
            default:
                if ((command & 0x8000) != 0) {
                    return;
                }
                status = 1; // not supported
                break;
        }
        if (acknowledge) {
            gaiaAcknowledge(command, status, extra);
        }
    }

    private void gaiaAcknowledge(int command, int status, byte[] extra) {
        byte[] payload = new byte[1 + extra.length];
        payload[0] = (byte) status;
        System.arraycopy(extra, 0, payload, 1, extra.length);
        link.notify(link.gaiaResponse, gaiaPacket(command | 0x8000, payload));
    }

    private static byte[] gaiaPacket(int command, byte[] payload) {
        byte[] packet = new byte[4 + payload.length];
        packet[0] = (byte) (GAIA_VENDOR >> 8);
        packet[1] = (byte) GAIA_VENDOR;
        packet[2] = (byte) (command >> 8);
        packet[3] = (byte) command;
        System.arraycopy(payload, 0, packet, 4, payload.length);
        return packet;
    }

    /** The device's side of the upgrade: it asks for the whole file from what it holds, then validates and commits it. */
    private void onUpgradeMessage(byte[] message) {
        if (message.length < 3) {
            return;
        }
        byte[] data = Arrays.copyOfRange(message, 3, message.length);
        switch (message[0] & 0xFF) {
            case 0x13: // sync: where to resume
                upgradeNotify(0x14, new byte[]{(byte) upgradeResumePoint, data[0], data[1], data[2], data[3]});
                break;
            case 0x01: // start
                upgradeNotify(0x02, new byte[]{0, 0, 100});
                break;
            case 0x15: // start data: all bytes from the ones held
                int offset = image.size();
                upgradeNotify(0x03, new byte[]{0x7F, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                        (byte) (offset >> 24), (byte) (offset >> 16), (byte) (offset >> 8), (byte) offset});
                break;
            case 0x04: // data: last-packet flag, then bytes of the file
                image.write(data, 1, data.length - 1);
                if (data[0] == 1) {
                    upgradeResumePoint = 1;
                }
                break;
            case 0x16: // is validation done
                upgradeResumePoint = 2;
                upgradeNotify(0x0B, new byte[0]);
                break;
            case 0x0C: // transfer complete response: 0 goes on
            case 0x1B: // in progress response
                if (data[0] == 0) {
                    upgradeResumePoint = 4;
                    upgradeNotify(0x0F, new byte[0]);
                } else {
                    abortUpgrade();
                }
                break;
            case 0x10: // commit confirm
                if (data[0] == 0) {
                    upgradeCommitted = true;
                    runLightStickFirmware(image.toByteArray());
                    upgradeResumePoint = 0;
                    upgradeNotify(0x12, new byte[0]);
                } else {
                    abortUpgrade();
                }
                break;
            case 0x07: // abort
                abortUpgrade();
                upgradeNotify(0x08, new byte[0]);
                break;
            default:
                break;
        }
    }

    /** Runs a light-stick firmware an update gave it: B4 then tells the version its head names after "application". */
    void runLightStickFirmware(byte[] firmware) {
        String head = new String(firmware, 0, Math.min(128, firmware.length), StandardCharsets.ISO_8859_1);
        int at = head.indexOf("application ");
        if (at >= 0) {
            String[] version = head.substring(at + 12).split("[\\x00 ]")[0].split("\\.");
            lightStickFirmware = new int[version.length];
            for (int i = 0; i < version.length; i++) {
                lightStickFirmware[i] = Integer.parseInt(version[i]);
            }
        }
    }

    private void abortUpgrade() {
        image.reset();
        upgradeResumePoint = 0;
    }

    private void upgradeNotify(int opcode, byte[] data) {
        byte[] payload = new byte[4 + data.length];
        payload[0] = 0x12; // VMU packet event
        payload[1] = (byte) opcode;
        payload[2] = (byte) (data.length >> 8);
        payload[3] = (byte) data.length;
        System.arraycopy(data, 0, payload, 4, data.length);
        link.notify(link.gaiaResponse, gaiaPacket(0x4003, payload));
    }

    /* RWCP, the device side: SYN, DATA in sequence (GAP when one is missing), RST; each acknowledged by its sequence number. */

    private void onRwcpSegment(byte[] segment) {
        if (segment.length < 1) {
            return;
        }
        int operation = (segment[0] & 0xFF) >> 6;
        int sequence = segment[0] & 0x3F;
        if (operation == 1) {
            rwcpExpected = (sequence + 1) % 64;
            link.notify(link.gaiaData, new byte[]{(byte) (1 << 6 | sequence)});
        } else if (operation == 0 && sequence == rwcpExpected) {
            rwcpExpected = (sequence + 1) % 64;
            onGaiaCommand(Arrays.copyOfRange(segment, 1, segment.length), false);
            link.notify(link.gaiaData, new byte[]{(byte) sequence});
        } else if (operation == 0) {
            link.notify(link.gaiaData, new byte[]{(byte) (3 << 6 | (rwcpExpected + 63) % 64)});
        } else if (operation == 2) {
            link.notify(link.gaiaData, new byte[]{(byte) (2 << 6 | sequence)});
        }
    }
}
