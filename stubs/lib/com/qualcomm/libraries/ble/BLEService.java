package com.qualcomm.libraries.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * Stand-in for the Qualcomm BLE library's BLEService, written from the calls of OtauBleService: an
 * Android service that owns the BluetoothGatt of one device. It connects, reconnects and
 * disconnects, runs the GATT operations one at a time from a queue (characteristic writes with and
 * without response, reads, notification switches through the CCC descriptor, MTU requests) and
 * hands every GATT callback to the overridable methods below. Queued operations start from the main
 * looper, never inside the call that queues them.
 */
public abstract class BLEService extends Service {

    private static final String TAG = "BLEService";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mDevice;
    private BluetoothGatt mGatt;
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    private boolean mShowDebugLogs = false;

    /** GATT allows one operation at a time: the others wait here until the running one calls back. */
    private final Queue<Request> mRequests = new LinkedList<>();
    private boolean mIsRequestRunning = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRunNextRequest = this::runNextRequest;

    /** Finds the Bluetooth adapter of the phone. */
    protected boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager != null ? manager.getAdapter() : null;
        return mBluetoothAdapter != null;
    }

    protected void showDebugLogs(boolean show) {
        mShowDebugLogs = show;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    protected BluetoothGatt getBluetoothGatt() {
        return mGatt;
    }

    /** Starts a connection to the device; the result comes to onConnectionStateChange. */
    public boolean connectToDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        closeGatt();
        mDevice = device;
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        mGatt = device.connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (mGatt == null) {
            mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            return false;
        }
        return true;
    }

    /** Connects again to the last device. */
    public boolean reconnectToDevice() {
        return mDevice != null && connectToDevice(mDevice);
    }

    /**
     * Ends the link once the operations already queued have run; onConnectionStateChange then
     * reports the device disconnected.
     */
    protected void disconnectFromDevice() {
        if (mGatt == null) {
            mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            return;
        }
        BluetoothGatt gatt = mGatt;
        if (mConnectionState == BluetoothProfile.STATE_CONNECTED) {
            addRequest(new Request(Request.DISCONNECT, null, null, 0));
            mConnectionState = BluetoothProfile.STATE_DISCONNECTING;
        } else {
            // still connecting: the attempt is cancelled and no callback will come
            closeGatt();
            onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    protected boolean requestMTUSize(int size) {
        if (!isConnected()) {
            return false;
        }
        return addRequest(new Request(Request.MTU, null, null, size));
    }

    protected boolean requestWriteCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic == null || value == null || !isConnected()) {
            return false;
        }
        return addRequest(new Request(Request.WRITE, characteristic, value.clone(), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT));
    }

    protected boolean requestWriteNoResponseCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic == null || value == null || !isConnected()) {
            return false;
        }
        return addRequest(new Request(Request.WRITE, characteristic, value.clone(), BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE));
    }

    /** Switches the notifications of a characteristic on or off, on the phone and on the device (CCC descriptor). */
    protected boolean requestCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean notify) {
        if (characteristic == null || !isConnected()) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION);
        if (descriptor == null || !mGatt.setCharacteristicNotification(characteristic, notify)) {
            Log.w(TAG, "Notifications cannot be set for " + characteristic.getUuid());
            return false;
        }
        byte[] value = notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        return addRequest(new Request(Request.WRITE_DESCRIPTOR, characteristic, value, 0));
    }

    protected boolean requestCharacteristicNotification(UUID characteristic, boolean notify) {
        return requestCharacteristicNotification(findCharacteristic(characteristic), notify);
    }

    /** Reads a characteristic: if the device wants an encrypted link for it, this starts the pairing. */
    protected boolean requestReadCharacteristicForPairing(UUID characteristic) {
        BluetoothGattCharacteristic found = findCharacteristic(characteristic);
        if (found == null || !isConnected()) {
            return false;
        }
        return addRequest(new Request(Request.READ, found, null, 0));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        closeGatt();
        super.onDestroy();
    }

    protected abstract void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    protected abstract void onServicesDiscovered(BluetoothGatt gatt, int status);

    protected abstract void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    protected abstract void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    protected abstract void onReceivedCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    protected abstract void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    protected abstract void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    protected abstract void onRemoteRssiRead(BluetoothGatt gatt, int rssi, int status);

    protected abstract void onMTUChanged(BluetoothGatt gatt, int mtu, int status);

    private boolean isConnected() {
        return mGatt != null && mConnectionState == BluetoothProfile.STATE_CONNECTED;
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        if (mGatt == null || uuid == null) {
            return null;
        }
        for (BluetoothGattService service : mGatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    private void closeGatt() {
        synchronized (mRequests) {
            mRequests.clear();
            mIsRequestRunning = false;
        }
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
    }

    private boolean addRequest(Request request) {
        synchronized (mRequests) {
            mRequests.add(request);
        }
        mHandler.post(mRunNextRequest);
        return true;
    }

    /** Starts the next queued operation unless one is running; one that cannot start is dropped. */
    private void runNextRequest() {
        while (true) {
            Request request;
            synchronized (mRequests) {
                if (mIsRequestRunning || mRequests.isEmpty() || mGatt == null) {
                    return;
                }
                request = mRequests.poll();
                mIsRequestRunning = true;
            }
            if (request.start(mGatt)) {
                return;
            }
            Log.w(TAG, "GATT operation " + request.type + " could not start on " + request.uuid());
            synchronized (mRequests) {
                mIsRequestRunning = false;
            }
        }
    }

    private void onRequestDone() {
        synchronized (mRequests) {
            mIsRequestRunning = false;
        }
        mHandler.post(mRunNextRequest);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (mShowDebugLogs) {
                Log.d(TAG, "onConnectionStateChange: status " + status + ", state " + newState);
            }
            if (gatt != mGatt) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                closeGatt();
            }
            BLEService.this.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BLEService.this.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BLEService.this.onCharacteristicRead(gatt, characteristic, status);
            onRequestDone();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BLEService.this.onCharacteristicWrite(gatt, characteristic, status);
            onRequestDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BLEService.this.onReceivedCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BLEService.this.onDescriptorRead(gatt, descriptor, status);
            onRequestDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BLEService.this.onDescriptorWrite(gatt, descriptor, status);
            onRequestDone();
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            BLEService.this.onRemoteRssiRead(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            BLEService.this.onMTUChanged(gatt, mtu, status);
            onRequestDone();
        }
    };

    /** One queued GATT operation. */
    private static class Request {
        static final int WRITE = 0;
        static final int READ = 1;
        static final int WRITE_DESCRIPTOR = 2;
        static final int MTU = 3;
        static final int DISCONNECT = 4;

        final int type;
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;
        final int parameter;

        Request(int type, BluetoothGattCharacteristic characteristic, byte[] value, int parameter) {
            this.type = type;
            this.characteristic = characteristic;
            this.value = value;
            this.parameter = parameter;
        }

        UUID uuid() {
            return characteristic != null ? characteristic.getUuid() : null;
        }

        @SuppressWarnings("deprecation")
        boolean start(BluetoothGatt gatt) {
            switch (type) {
                case WRITE:
                    characteristic.setWriteType(parameter);
                    characteristic.setValue(value);
                    return gatt.writeCharacteristic(characteristic);
                case READ:
                    return gatt.readCharacteristic(characteristic);
                case DISCONNECT:
                    gatt.disconnect();
                    return true;
                case WRITE_DESCRIPTOR:
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION);
                    descriptor.setValue(value);
                    return gatt.writeDescriptor(descriptor);
                default:
                    return gatt.requestMtu(parameter);
            }
        }
    }
}
