/*
 * Runs as a bound Android service that holds one BLE GATT client connection to a peripheral and
 * passes what it receives to the rest of the app as broadcast intents. A client binds, gets the
 * instance through LocalBinder, calls initialize to obtain the adapter and then calls connect with
 * a device address. The GATT callback then reports the connection, starts service discovery and
 * forwards reads and notifications. Incoming characteristic bytes go through broadcastUpdate,
 * which turns heart-rate readings into decimal text and other payloads into hex tokens; the second
 * byte of those tokens picks a command-specific broadcast with parsed decimal fields. Outgoing
 * commands go through writeRXCharacteristic on a fixed UART-style service, enableTXNotification
 * turns on notifications from that service's TX characteristic, and close releases the shared
 * btGatt field when the last client unbinds.
 */
package com.brirafen.heyjini.Common.Service;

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
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brirafen.heyjini.Connect.GattAttributes;

import java.util.List;
import java.util.UUID;

public class BLEService extends Service {

    /**
     * These action strings are the contract with receivers: every intent sent from broadcastUpdate
     * carries one of them as its action, so a receiver must filter on exactly the same text.
     */
    public static final String ACTION_GATT_CONNECTED = "com.isung.example.ble.scan0000.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.isung.example.ble.scan0000.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.isung.example.ble.scan0000.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.isung.example.ble.scan0000.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.isung.example.ble.scan0000.EXTRA_DATA";

    /* Interactive */
    public static final String ACTION_ADD_INTERACTIVE_DATA = "com.isung.example.ble.scan0000.ACTION_ADD_INTERACTIVE_DATA";
    public static final String ACTION_REQUEST_INTERACTIVE_DATA = "com.isung.example.ble.scan0000.ACTION_REQUEST_INTERACTIVE_DATA";

    public static final String ACTION_ADD_INTERACTIVE_DATA_C5 = "com.isung.example.ble.scan0000.ACTION_ADD_INTERACTIVE_DATA_C5";
    public static final String ACTION_REQUEST_INTERACTIVE_DATA_C6 = "com.isung.example.ble.scan0000.ACTION_REQUEST_INTERACTIVE_DATA_C6";
    public static final String ACTION_ADD_INTERACTIVE_DATA_C7 = "com.isung.example.ble.scan0000.ACTION_ADD_INTERACTIVE_DATA_C7";
    public static final String ACTION_REQUEST_INTERACTIVE_DATA_C8 = "com.isung.example.ble.scan0000.ACTION_REQUEST_INTERACTIVE_DATA_C8";
    public static final String ACTION_ADD_INTERACTIVE_DATA_C9 = "com.isung.example.ble.scan0000.ACTION_ADD_INTERACTIVE_DATA_C9";
    public static final String ACTION_REQUEST_INTERACTIVE_DATA_CA = "com.isung.example.ble.scan0000.ACTION_REQUEST_INTERACTIVE_DATA_CA";

    /* Seat */
    public static final String ACTION_ADD_SEAT = "com.isung.example.ble.scan0000.ACTION_ADD_SEAT";
    public static final String ACTION_REQUEST_SEAT = "com.isung.example.ble.scan0000.ACTION_REQUEST_SEAT";

    public static final String ACTION_FIRMWARE_VERSION = "com.isung.example.ble.scan0000.ACTION_FIRMWARE_VERSION"; // b4
    public static final String ACTION_BATTERY_RESIDUAL = "com.isung.example.ble.scan0000.ACTION_BATTERY_RESIDUAL"; // b2

    public static final String ACTION_REQUEST_B7_FIRMWARE_VERSION = "com.isung.example.ble.scan0000.ACTION_REQUEST_B7_FIRMWARE_VERSION"; // b7
    public static final String ACTION_REQUEST_AD_PIN_REG = "com.isung.example.ble.scan0000.ACTION_REQUEST_AD_PIN_REG"; // ad

    public static final String ACTION_CALL_STATE_IDLE= "com.isung.example.ble.scan0000.ACTION_CALL_STATE_IDLE";
    public static final String ACTION_CALL_STATE_RINGING= "com.isung.example.ble.scan0000.ACTION_CALL_STATE_RINGING";
    public static final String ACTION_CALL_STATE_OFFHOOK= "com.isung.example.ble.scan0000.ACTION_CALL_STATE_OFFHOOK";
    public static final String ACTION_SMS_RECEIVED= "com.isung.example.ble.scan0000.ACTION_SMS_RECEIVED";

    /**
     * Sent as a broadcast action in its own right, not as an extra, by enableTXNotification and
     * writeRXCharacteristic when the UART service or one of its characteristics is absent.
     */
    public static final String DEVICE_DOES_NOT_SUPPORT_UART = "not support rxtx";

    /**
     * Local connection states; btDeviceConnectionState also receives
     * BluetoothProfile.STATE_DISCONNECTED in the GATT callback, and that constant is also 0.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * Set to connecting by connect, to connected or disconnected by the GATT callback, and to
     * disconnected by close.
     */
    private int btDeviceConnectionState = STATE_DISCONNECTED;

    private Intent intent;

    /**
     * Address passed to the last fresh connectGatt call; connect compares the next address with it
     * to decide whether the existing GATT client can be reused.
     */
    private String deviceAddress;

    /**
     * The single GATT client that every read, write and notification call goes through; it is null
     * before the first connect and again after close, and most methods check it before use.
     */
    private BluetoothGatt btGatt;
    private BluetoothManager btManager;
    public BluetoothAdapter btAdapter;

    public static UUID TEST_UUID_S = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    public static UUID TEST_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Holds the same value as CCCD below, so either constant finds the Client Characteristic
     * Configuration Descriptor through getDescriptor.
     */
    protected static final UUID CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /* Heart Rate 측정 UUID */
    public final static UUID UUID_HEART_RATE_MEASUREMENT = UUID.fromString(GattAttributes.HEART_RATE_MEASUREMENT);

    /* UART 서비스 UUID */
    public static final UUID RX_SERVICE_UUID = UUID.fromString("87011111-ffcc-2222-0000-000000008888");

    /* RX Characteristic */
    public static final UUID RX_CHAR_UUID = UUID.fromString("000092a4-0000-1000-8000-00805f9b34fb");

    /* TX Characteristic */
    public static final UUID TX_CHAR_UUID = UUID.fromString("000092a5-0000-1000-8000-00805f9b34fb");

    /* Client Characteristic Configuration Descriptor */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    /**
     * Only one listener is kept, and registerCallback replaces it; it receives a short status text
     * when the link connects or drops and when close runs.
     */
    private ICallback iCallBack;

    /**
     * Connection status is pushed through this interface directly, alongside the broadcasts, for a
     * client that registered itself.
     */
    public interface ICallback {
        void sendData(final String data);
    }

    // 바인딩한 쪽에 서비스 인스턴스를 넘겨주는 Binder
    public class LocalBinder extends Binder {
        /**
         * Returns the running instance so that a bound client in the same process can call
         * connect, write and the other methods directly.
         */
        public BLEService getService() {
            return BLEService.this;
        }
    }

    /**
     * Sends an intent that carries only the action, with no extras, for connection events and the
     * unsupported-UART signal.
     */
    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Builds one intent per received value; the action starts as the caller's action and may be
     * replaced by a command-specific action below, and the intent is always broadcast at the end,
     * even when no field was added.
     */
    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        // This is special handling for the Heart Rate Measurement profile.

        if (UUID_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            // Bit 0 of the flags byte (byte 0) picks a 16-bit or an 8-bit reading. The reading
            // starts at byte offset 1, and it is sent on as decimal text.
            int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format = -1;

            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                Log.d("mymy", "Heart rate format UINT16.");
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                Log.d("mymy", "Heart rate format UINT8.");
            }

            // Example: flags 0x01 followed by bytes 0x48 0x00 selects UINT16, which getIntValue
            // reads little-endian as 72, so EXTRA_DATA becomes "72".
            final int heartRate = characteristic.getIntValue(format, 1);
            Log.d("mymy", String.format("Received heart rate: %d", heartRate));
            intent.putExtra(EXTRA_DATA, String.valueOf(heartRate));

        } else {
            // For all other profiles, writes the data formatted in HEX.
            Log.d("여긴 : ", "ㄴㄴㄴ");

            // A null or empty value skips all parsing, so receivers get the caller's action with
            // no extra.
            final byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                // Each byte becomes two uppercase hex digits plus a space; split drops the
                // trailing empty token, so str has one token per byte. For example, bytes 0x02
                // 0xB4 0x00 0x01 0x05 give str = {"02","B4","00","01","05"}.
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data)
                    stringBuilder.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(stringBuilder));
                String[] str = new String(stringBuilder).split(" ");

                // The length test comes first in every branch so the indexes read below exist; a
                // payload whose command byte matches but that is too short falls through and is
                // sent as plain data. With the example above, str[3].charAt(1) is '1' and
                // str[4].charAt(1) is '5', giving "1.5"; only the second hex digit of each byte is
                // used.
                if(str.length > 4 && str[1].equalsIgnoreCase("b4")){
                    Log.d("test", "get a firmware version: "+str);

                    intent.setAction(ACTION_FIRMWARE_VERSION);
                    String bleFirmVer = String.valueOf(Integer.parseInt(String.valueOf(str[3].charAt(1)).trim(),16))
                            + "."+ String.valueOf(Integer.parseInt(String.valueOf(str[4].charAt(1)),16));
                    intent.putExtra("BLE_FIRMWARE_VERSION", bleFirmVer);
                }
                else if(str.length > 3 && str[1].equalsIgnoreCase("b2")){
                    // Unlike the other branches, the battery field is passed on as the raw
                    // two-digit hex token, for example "64", without conversion to decimal.
                    intent.setAction(ACTION_BATTERY_RESIDUAL);
                    intent.putExtra("BLE_BATTERY_RESIDUAL", str[3]);

                } else if(str.length > 6 && str[1].equalsIgnoreCase("c3")){
                    Log.d("test", "get a seat: "+str);
                    StringBuffer sb = new StringBuffer();
                    sb.append("get a seat: ");
                    for(int i=0; i<str.length; i++){
                        sb.append(" "+str[i]);
                    }
                    Log.d("test", sb.toString());
                    // Bytes 3 to 6 are each converted from hex to decimal and joined with spaces;
                    // for example, tokens 0A 14 1E 28 become "10 20 30 40".
                    intent.setAction(ACTION_REQUEST_SEAT);
                    intent.putExtra("BLE_REQUEST_SEAT", String.valueOf(Integer.parseInt(String.valueOf(str[3]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[4]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[5]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[6]),16)));

                } else if(str.length > 14 && str[1].equalsIgnoreCase("c5")){
                    Log.d("test", "interactive data add result: "+str);
                    // The twelve bytes at positions 3 to 14 are converted to decimal and joined
                    // with spaces, so the payload needs at least 15 bytes.
                    intent.setAction(ACTION_ADD_INTERACTIVE_DATA);
                    intent.putExtra("BLE_ADD_INTERACTIVE_DATA", String.valueOf(Integer.parseInt(String.valueOf(str[3]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[4]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[5]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[6]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[7]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[8]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[9]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[10]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[11]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[12]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[13]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[14]),16)));

                } else if(str.length > 14 && str[1].equalsIgnoreCase("c6")){
                    Log.d("test", "interactive data request result : "+str);
                    // The byte layout is the same as in the c5 branch, but the intent uses a
                    // different action and extra key.
                    intent.setAction(ACTION_REQUEST_INTERACTIVE_DATA);
                    intent.putExtra("BLE_REQUEST_INTERACTIVE_DATA", String.valueOf(Integer.parseInt(String.valueOf(str[3]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[4]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[5]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[6]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[7]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[8]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[9]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[10]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[11]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[12]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[13]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[14]),16)));

                } else if(str.length > 11 && str[1].equalsIgnoreCase("b7")){
                    // The nine bytes at positions 3 to 11 are passed on as space-separated
                    // decimals; the payload needs at least 12 bytes.
                    intent.setAction(ACTION_REQUEST_B7_FIRMWARE_VERSION);
                    intent.putExtra("BLE_REQUEST_B7_FIRMWARE_VERSION", String.valueOf(Integer.parseInt(String.valueOf(str[3]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[4]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[5]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[6]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[7]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[8]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[9]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[10]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[11]),16)));

                } else if(str.length > 6 && str[1].equalsIgnoreCase("ad")){
                    // Like the seat branch, this reads the four bytes at positions 3 to 6 and
                    // sends them as decimals.
                    intent.setAction(ACTION_REQUEST_AD_PIN_REG);
                    intent.putExtra("BLE_REQUEST_AD_PIN_REG", String.valueOf(Integer.parseInt(String.valueOf(str[3]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[4]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[5]),16))
                            +" "+ String.valueOf(Integer.parseInt(String.valueOf(str[6]),16)));
                }

            }
        }
        // Sent in every case: heart rate, a parsed command, or the caller's action with whatever
        // extras were added.
        sendBroadcast(intent);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance, created once per service.
        return mBinder;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        // After using a given device, you should make sure that
        // BluetoothGatt.close() is called
        // such that resources are cleaned up properly.  In this particular example,
        // close() is invoked when the UI is disconnected from the Service.
        close();
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * Must succeed before connect, because connect and the other operations refuse to run while
     * btAdapter is null. The manager is looked up once, while the adapter is fetched again on each
     * call.
     */
    public boolean initialize() {
        if (btManager == null) {

            btManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
            if (btManager == null) {
                Log.d("mymy", "Unable to initialize BTManager");
                return false;
            }
        }
        btAdapter = btManager.getAdapter();
        if (btAdapter == null) {
            Log.d("mymy", "Unable to obtain a BTAdapter");
            return false;
        }

        return true;
    }

    public void registerCallback(ICallback cb) {
        iCallBack = cb;
        Log.d("mymy", "BLEService, registerCallback ~~");
    }

    /**
     * A true result only means that an attempt started; whether the link comes up is reported
     * later through onConnectionStateChange and ACTION_GATT_CONNECTED.
     */
    public boolean connect(final String address) {
        if (btAdapter == null || address == null) {
            Log.d("mymy", "BLEService, connect, BTAdapter or BTAddress has a problem.");
            return false;
        }
        // 호출되면 되가 되는 일을 판단하여 가장 적합한 상태 return.
        //  1. connect 실행 시 btAdapter 와 device address 가 있는 상태 이어야 한다.
        //  2. 이전의 이력이 없이 Gatt 포인터 연결이 불가 상태로 인지하여 새롭게 처음 연결한다.
        //  3. 이전에 연결되었던 device 와 동일하다면 connection 을 재사용한다.

        /* 디바이스의 주소가 로컬에서 등록된 기기일 경우 address 가 등록된 상태 */
        if (deviceAddress != null && address.equals(deviceAddress) && btGatt != null) {
            // BTGatt 포인터가 연결시도 중인 포인터이므로 재연결을 시도하지 않고 연결을 유지한다.
            if (btGatt.connect()) { // 장치간 연결을 시도한다. true 를 return 하면 연결 중 일시적 상태를 나타냄.
                // Reconnecting through the kept client avoids creating a second client for the
                // same device.
                btDeviceConnectionState = STATE_CONNECTING;
                Log.d("mymy", "BLEService, Gatt connection success");
                return true;
            } else {
                Log.d("mymy", "BLEService, Gatt connection fail");
                return false;
            }
        }         /* 사용자의 블루투스 기기에 최초 접속했거나 새롭게 연결해야하는 상태 */
        else {
            // This log line runs on every fresh connection, including the first one, not only
            // after a failure.
            Log.d("mymy", "BLEService, connect, Other problem.");

            /* device 식별자 주소를 이용하여 device 를 얻는다. */ final BluetoothDevice device = btAdapter.getRemoteDevice(address);
            if (device == null) {
                Log.d("mymy", "Device not found. device == null");
                return false;
            }
            // A GATT client still held for another address is released first. The overload that
            // takes a transport is used only from API 23. Older devices use the default transport.
            // With autoConnect false, this is a direct connection attempt.
            if (btGatt != null)
                btGatt.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btGatt = device.connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                btGatt = device.connectGatt(this, false, mGattCallback);
            }
            // 블루투스 장치를 로컬 공간에 저장함
            Log.d("mymy", "btGatt22 = "+btGatt);
            // Stored only after connectGatt, so a later connect with the same address takes the
            // reuse branch above.
            deviceAddress = address;
            btDeviceConnectionState = STATE_CONNECTING;
            return true;

        }
    }

    /**
     * Only asks the stack to drop the link; btGatt is kept so that connect with the same address
     * can reuse it, and the outcome arrives as a disconnected event in the GATT callback.
     */
    public void disconnect() {
        if (btAdapter == null || btGatt == null) {
            Log.d("mymy", "BLEService, disconnect, BTAdapter or Gatt has a problem.");
            return;
        }
        Log.d("mymy", "btGatt disconnect" );

        btGatt.disconnect();
    }

    /**
     * Frees the client and reports the disconnect itself, through a broadcast and the listener.
     * Afterwards every method that checks btGatt does nothing until connect creates a new client.
     */
    public void close() {
        if (btGatt == null) {
            return;
        }
        Log.d("mymy", "btGatt close" );

        btGatt.close();
        // Clearing the field makes the next connect take the fresh-connection branch even for the
        // same address.
        btGatt = null;
        btDeviceConnectionState = STATE_DISCONNECTED;
        broadcastUpdate(ACTION_GATT_DISCONNECTED);
        if( iCallBack!= null){
            iCallBack.sendData("연결이 끊겼습니다.");
        }
    }


    /**
     * The value arrives later in onCharacteristicRead and is broadcast only if the read succeeded.
     */
    public void readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (btAdapter == null || btGatt == null) {
            Log.d("mymy", "BLEService, readCharacteristic, BTAdapter or Gatt has a problem.");
            return;
        }
        btGatt.readCharacteristic(characteristic);
    }

    /**
     * The caller sets the characteristic's value beforehand; the completion status comes back in
     * onCharacteristicWrite.
     */
    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic) {
        Log.d("mymy", "LEService, writeCharacteristic" );

        if (btAdapter == null || btGatt == null) {
            Log.d("mymy", "BLEService, writeCharacteristic, BTAdapter or Gatt has a problem.");
            return;
        }

        btGatt.writeCharacteristic(characteristic);
    }

    public void setCharacteristicNotification(final BluetoothGattCharacteristic characteristic,
                                              final boolean enabled) {
        if (btAdapter == null || btGatt == null) {
            Log.d("mymy", "BLEService, setCharacteristicNotification, BTAdapter or Gatt has a problem.");
            return;
        }

        btGatt.setCharacteristicNotification(characteristic, enabled);
        // setCharacteristicNotification only routes updates to onCharacteristicChanged on this
        // side. Writing the descriptor is what asks the peripheral to send them or stop.
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID);
        // When the characteristic has no configuration descriptor, only local routing changes and
        // the peripheral is not asked for anything.
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            btGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Returns null when there is no client; the list is filled by service discovery, so it is
     * meaningful after ACTION_GATT_SERVICES_DISCOVERED.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (btGatt == null) return null;
        return btGatt.getServices();
    }


    /**
     * Looks up the UART service in the discovered services, so it belongs after discovery has
     * finished; before that the lookup finds nothing and DEVICE_DOES_NOT_SUPPORT_UART is broadcast
     * instead.
     */
    public void enableTXNotification()
    {
        BluetoothGattService RxService = btGatt.getService(RX_SERVICE_UUID);
        if (RxService == null) {
            Log.d("mymy", "Rx service not found!");
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
            return;
        }
        BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(TX_CHAR_UUID);
        if (TxChar == null) {
            Log.d("mymy", "Tx charateristic not found!");
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
            return;
        }
        // Both steps are needed: local routing to onCharacteristicChanged, then the descriptor
        // write that tells the peripheral to start sending.
        btGatt.setCharacteristicNotification(TxChar,true);
        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(CCCD);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        btGatt.writeDescriptor(descriptor);

    }

    /**
     * Sends one command to the peripheral. When there is no client it does nothing and reports
     * nothing; a missing service or characteristic is reported as DEVICE_DOES_NOT_SUPPORT_UART.
     */
    public void writeRXCharacteristic(byte[] value)
    {
        if (btGatt != null) {
            BluetoothGattService RxService = btGatt.getService(RX_SERVICE_UUID);
            if (RxService == null) {
                broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
                return;
            }
            BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(RX_CHAR_UUID);
            if (RxChar == null) {
                broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
                return;
            }

            // The value is set right before the write because writeCharacteristic sends whatever
            // value the characteristic object holds at that moment.
            btGatt.setCharacteristicNotification(RxChar, true);
            RxChar.setValue(value);
            // The logged boolean only shows whether the write was queued; the result comes later
            // in onCharacteristicWrite.
            Log.d("mymy", "write TXchar - status=" + btGatt.writeCharacteristic(RxChar));
        }
    }


    /**
     * Reads the TX characteristic of the UART service; the value is delivered asynchronously
     * through onCharacteristicRead.
     */
    public void readCharacteristic() {
        Log.d("mymy", "readCharacteristic()" );

        BluetoothGattCharacteristic characteristic = null;

        BluetoothGattService service = btGatt.getService(RX_SERVICE_UUID);
        characteristic = service.getCharacteristic(TX_CHAR_UUID);

        if (characteristic != null) {
            btGatt.readCharacteristic(characteristic);
            Log.d("mymy", "readCharacteristic() = " + btGatt.readCharacteristic(characteristic));
        } else {
            Log.d("mymy", "readCharacteristic() null" );
        }

        // Blocks the calling thread for 1500 ms after issuing the read.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) { e.printStackTrace(); }
    }


    public void reconnect() {

    }

    /**
     * All link events come in here and are turned into the broadcasts and listener messages
     * described above.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            // 연결
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Once connected, service discovery is started on the btGatt field; its result
                // arrives in onServicesDiscovered, which broadcasts
                // ACTION_GATT_SERVICES_DISCOVERED.
                btDeviceConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                Log.d("mymy", "Connected to GATT Server.");
                // BLE 장치들은 통신 프로토콜을 자유롭게 구성할 수 있도록 하기 위해 Service 와 Characteristic 을 필요에 따라 구성

                boolean discoverServices = btGatt.discoverServices();

                Log.d("mymy", "Attempting to start service discovery:" + discoverServices);
                if( iCallBack!= null){
                    iCallBack.sendData("연결되었습니다.");
                }
            }
            // 연결 해제
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d("mymy", "Disconnected from GATT Server.");
                // status 133 으로 끊기면 다시 연결을 시도한다.
                if (status == 133) {
                    Log.d("mymy", "onConnectionStateChange 133 error reconnect");
                    gatt.connect();
                } else {
                    // Any disconnect status other than 133 is final: the state is updated and both
                    // the broadcast and the listener are told. The client itself stays open until
                    // close.
                    btDeviceConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                    broadcastUpdate(ACTION_GATT_DISCONNECTED);
                    if( iCallBack!= null){
                        iCallBack.sendData("연결이 끊겼습니다.");
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is only logged, so no services-discovered broadcast is sent for
            // that attempt.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d("mymy", "gatt service discovered");
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.d("mymy", "gatt service discovered fail : " + status);
            }
        }

        @Override // gatt 정보 읽어오기
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            Log.d("mymy", "onCharacteristicRead" );
            Log.d("mymy", "onCharacteristicRead, uuid : "+characteristic.getUuid().toString());

            // Logging only: the value is checked here for the logs, and the broadcast below parses
            // it again.
            final byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                Log.d("youyou", "Read string data : "+data.toString());
            }else {
                Log.d("youyou", "수신 데이터 없음");
            }

            if (data != null) {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for(byte byteChar : data)
                    stringBuilder.append(String.format("%02x", byteChar & 0xFF));
                Log.d("youyou", "Read data : "+stringBuilder);
            }


                // Only successful reads are broadcast. Every read with a value is logged as
                // lowercase hex with no separators.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic)
        {
            Log.d("mymy", "onCharacteristicChanged" );
            Log.d("mymy", "onCharacteristicChanged, uuid : "+characteristic.getUuid().toString());

            /* 데이터 수신처 (문자열의 경우) */
            final byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                stringBuilder.append(data);
                Log.d("youyou", "string data : "+stringBuilder);
            }else {
                Log.d("youyou", "수신 데이터 없음");
            }

            // Every notification is broadcast, with no status check, unlike reads, which are
            // broadcast only on success.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            Log.d("youyou", "onCharacteristicWrite()" );

            try {
                // A failed write raises an error that the catch below handles at once, so the
                // failure is logged and the superclass call is skipped.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    throw new AssertionError("Error on char write");
                }

                super.onCharacteristicWrite(gatt, characteristic, status);
            }catch (AssertionError e){
                Log.d("youyou", "onCharacteristicWrite() error" );
                e.printStackTrace();
            }
        }
    };

}
