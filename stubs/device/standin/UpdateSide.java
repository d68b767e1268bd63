package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the firmware update side of a FakeDevice (the 1010's OTA update, the Nordic DFU
 * bootloader), plugged in front of FakeDevice's own connections: while the device runs its
 * application, each new GATT link gets FakeDevice's services and this side's; once it has restarted
 * in its bootloader, a link gets this side's services alone. A subclass gives the services and
 * answers the writes on them.
 */
abstract class UpdateSide {
    final FakeDevice fake;
    final Handler handler = new Handler(Looper.getMainLooper());
    /** True while the device runs its bootloader. */
    volatile boolean bootloader;
    private final ShadowBluetoothDevice.BluetoothGattConnectionInterceptor application;

    UpdateSide(FakeDevice fake) {
        this.fake = fake;
        ShadowBluetoothDevice device = shadowOf(fake.device);
        application = ReflectionHelpers.getField(device, "bluetoothGattConnectionInterceptor");
        device.setGattConnectionInterceptor(this::connect);
    }

    /** The services this side offers on a new link, in the application or in the bootloader. */
    abstract List<BluetoothGattService> services();

    /** A write of the app on the link, on this side's characteristics or FakeDevice's. */
    abstract void onWrite(Link link, UUID uuid, byte[] value);

    private void connect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        if (bootloader) {
            handler.post(() -> shadow.notifyConnection(fake.model.address));
        } else {
            application.onNewGattConnection(gatt);
        }
        new Link(gatt, app, shadow.getGattCallback());
    }

    /** Restarts the device, a moment after its last answer: every link drops, and new ones find the application or the bootloader. */
    void restart(boolean inBootloader) {
        handler.postDelayed(() -> {
            bootloader = inBootloader;
            for (BluetoothGatt gatt : shadowOf(fake.device).getBluetoothGatts()) {
                if (shadowOf(gatt).isConnected()) {
                    shadowOf(gatt).notifyDisconnection(fake.model.address);
                }
            }
        }, 300);
    }

    static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        characteristic.setValue(value);
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /** One link of the app with this side: its characteristics, and the app's callback behind what was there before. */
    class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCallback before;
        final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCallback before) {
            this.gatt = gatt;
            this.app = app;
            this.before = before;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            for (BluetoothGattService service : services()) {
                shadow.addDiscoverableService(service);
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    characteristics.put(characteristic.getUuid(), characteristic);
                    shadow.allowCharacteristicNotification(characteristic);
                }
            }
            shadow.setGattCallback(this);
        }

        /** Sets what the app reads from a characteristic. */
        void set(UUID uuid, byte[] value) {
            characteristics.get(uuid).setValue(value);
        }

        /** Sends a notification, a moment later, while the link is up. */
        void notify(UUID uuid, byte[] value) {
            handler.post(() -> {
                if (shadowOf(gatt).isConnected()) {
                    characteristics.get(uuid).setValue(value);
                    app.onCharacteristicChanged(gatt, characteristics.get(uuid), value);
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            before.onConnectionStateChange(gatt, status, newState);
        }

        /* The answers to the app's requests come a moment later, as a radio's would (the DFU library waits for them only after asking). */

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> before.onServicesDiscovered(gatt, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                characteristic.setValue(value);
                before.onCharacteristicRead(gatt, characteristic, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            handler.post(() -> {
                characteristic.setValue(value);
                before.onCharacteristicWrite(gatt, characteristic, status);
            });
            onWrite(this, characteristic.getUuid(), value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> before.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            handler.post(() -> before.onMtuChanged(gatt, mtu, status));
        }
    }
}
