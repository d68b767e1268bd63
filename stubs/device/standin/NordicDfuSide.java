package standin;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in for the Nordic sterilizer's DFU bootloader. "@dfu" on the sterilizer's command
 * characteristic restarts the device in it; there it offers the Secure DFU service and answers its
 * control point (select, create, packet receipt notifications, checksum, execute) as the DFU library
 * drives it, keeping the init packet (the application's size and CRC-32) and the application. Once
 * the whole application is in and matches the init packet, it starts it: the device restarts in the
 * application, which reports the version written at the head of the new application.
 */
public class NordicDfuSide extends UpdateSide {
    private static final UUID DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    private static final UUID CONTROL_POINT = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    private static final UUID PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
    private static final int MAX_OBJECT_SIZE = 4096;

    public final ByteArrayOutputStream initPacket = new ByteArrayOutputStream();
    public final ByteArrayOutputStream application = new ByteArrayOutputStream();
    public boolean activated;
    private ByteArrayOutputStream object = initPacket;
    private int receiptInterval;
    private int packets;

    public NordicDfuSide(FakeDevice fake) {
        super(fake);
    }

    @Override
    List<BluetoothGattService> services() {
        if (!bootloader) {
            return Collections.emptyList();
        }
        BluetoothGattService service = new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(service, CONTROL_POINT, new byte[0]);
        characteristic(service, PACKET, new byte[0]);
        return Collections.singletonList(service);
    }

    @Override
    synchronized void onWrite(Link link, UUID uuid, byte[] value) {
        if (!bootloader && "@dfu".equals(new String(value))) {
            initPacket.reset();
            application.reset();
            activated = false;
            restart(true);
        } else if (bootloader && uuid.equals(PACKET)) {
            object.write(value, 0, value.length);
            if (receiptInterval > 0 && ++packets % receiptInterval == 0) {
                link.notify(CONTROL_POINT, response(3, object.size(), crc(object)));
            }
        } else if (bootloader && uuid.equals(CONTROL_POINT)) {
            onControlPoint(link, value);
        }
    }

    private void onControlPoint(Link link, byte[] request) {
        ByteBuffer in = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
        int opcode = in.get();
        switch (opcode) {
            case 0x06: // select: the largest object, and what of that type is held
                ByteArrayOutputStream selected = in.get() == 1 ? initPacket : application;
                link.notify(CONTROL_POINT, response(opcode, MAX_OBJECT_SIZE, selected.size(), crc(selected)));
                break;
            case 0x01: // create: a command object starts the init packet over, a data object goes on with the application
                object = in.get() == 1 ? initPacket : application;
                if (object == initPacket) {
                    initPacket.reset();
                }
                packets = 0;
                link.notify(CONTROL_POINT, response(opcode));
                break;
            case 0x02: // packet receipt notification interval
                receiptInterval = in.getShort() & 0xFFFF;
                link.notify(CONTROL_POINT, response(opcode));
                break;
            case 0x03: // checksum of the current object's type
                link.notify(CONTROL_POINT, response(opcode, object.size(), crc(object)));
                break;
            case 0x04: // execute
                link.notify(CONTROL_POINT, response(opcode));
                ByteBuffer init = ByteBuffer.wrap(initPacket.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                if (object == application && init.remaining() == 8 && init.getInt() == application.size() && init.getInt() == crc(application)) {
                    activated = true;
                    String head = new String(application.toByteArray(), 0, Math.min(64, application.size())).split("\0")[0];
                    String[] version = head.substring(head.lastIndexOf(' ') + 1).split("\\.");
                    fake.firmwareVersion = new int[version.length];
                    for (int i = 0; i < version.length; i++) {
                        fake.firmwareVersion[i] = Integer.parseInt(version[i]);
                    }
                    restart(false);
                }
                break;
            default:
                link.notify(CONTROL_POINT, new byte[]{0x60, (byte) opcode, 0x02});
                break;
        }
    }

    /** A control point response: 0x60, the request's opcode, success, then the values as little-endian ints. */
    private static byte[] response(int opcode, int... values) {
        ByteBuffer out = ByteBuffer.allocate(3 + 4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) 0x60).put((byte) opcode).put((byte) 1);
        for (int value : values) {
            out.putInt(value);
        }
        return out.array();
    }

    private static int crc(ByteArrayOutputStream bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes.toByteArray());
        return (int) crc.getValue();
    }
}
