/*
 * Runs a bound Android service that connects to one Bluetooth LE device, finds out from its GATT
 * services which GAIA variant (1010, 1020 or Nordic) and which light-stick variant it offers, and
 * sets up notifications for them. Pairing is handled in one of two ways: a bonded device gets its
 * notifications right away, and an unbonded one gets a characteristic read that can trigger
 * pairing. Incoming notifications are routed by characteristic UUID. Response packets go to
 * GaiaUpgradeManager, data-endpoint segments go to RWCPManager, and light-stick traffic goes to
 * LightStickManager. Outgoing packets from those managers come back through the listener callbacks
 * and are written to the matching characteristic. Every event reaches the app as a Handler Message
 * whose what is a MessageType code. The expected order is bind, connect, discovery, the
 * per-variant ready method, then the descriptor write that starts the GAIA manager.
 */
package com.brirafen.heyjini.gaiaotau.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.Utils;
import com.brirafen.heyjini.gaiaotau.gaia.GaiaUpgradeManager;
import com.brirafen.heyjini.gaiaotau.gaia.LightStickManager;
import com.brirafen.heyjini.gaiaotau.receivers.BondStateReceiver;
import com.brirafen.heyjini.gaiaotau.rwcp.RWCPManager;
import com.qualcomm.libraries.ble.BLEService;
import com.qualcomm.libraries.ble.BLEUtils;
import com.qualcomm.libraries.ble.Characteristics;
import com.qualcomm.libraries.ble.Services;
import com.qualcomm.libraries.vmupgrade.UpgradeError;
import com.qualcomm.libraries.vmupgrade.UploadProgress;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * 장치가 자체 OTAU를 지원하는지 확인하고 OTAU 프로세스를 관리하는 서비스를 만듭니다.
 *
 */
public class OtauBleService extends BLEService implements GaiaUpgradeManager.GaiaManagerListener, LightStickManager.LightStickManagerListener, BondStateReceiver.BondStateListener, RWCPManager.RWCPListener {

    private final static String TAG = OtauBleService.class.getSimpleName();

    /**
     * Handlers that receive every event posted by sendMessageToListener. addHandler skips
     * duplicates, so each handler gets one Message per event. Whether this list is empty also
     * decides whether askConfirmationFor answers the device by itself.
     */
    private final List<Handler> mAppListeners = new ArrayList<>();
    /**
     * Returned from onBind; LocalBinder.getService hands in-process callers this service instance
     * so they can call its public methods directly.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * Passed to showDebugLogs and RWCPManager.showDebugLogs in onBind; with false, neither the
     * base class nor the RWCP manager is asked for verbose logs.
     */
    private static final boolean DEBUG = false;

    /* Services and Characteristics to be discovered for GAIA service */
    private static final UUID GAIA_1010_SERVICE_UUID = Services.getStringServiceUUID("CSR 1010 GAIA");

    /**
     * GAIA 1010 command, response and data endpoints, looked up by name. onServicesDiscovered
     * matches the 1010 ones by UUID alone, with no property checks.
     */
    private static final UUID GAIA_1010_CHARACTERISTIC_COMMAND_UUID = Characteristics.getCharacteristicUUID("CSR GAIA 1010 Command Endpoint");
    private static final UUID GAIA_1010_CHARACTERISTIC_RESPONSE_UUID = Characteristics.getCharacteristicUUID("CSR GAIA 1010 Response Endpoint");
    private static final UUID GAIA_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID = Characteristics.getCharacteristicUUID("CSR GAIA 1010 Data Endpoint");

    /**
     * GAIA 1020 identifiers. The 1020 variant counts as supported only when all four of these are
     * found, each with the property tested in discovery.
     */
    private static final UUID GAIA_1020_SERVICE_UUID = Services.getStringServiceUUID("CSR 1020 GAIA");
    private static final UUID GAIA_1020_CHARACTERISTIC_RESPONSE_UUID = Characteristics.getCharacteristicUUID("CSR GAIA 1020 Response Endpoint");
    private static final UUID GAIA_1020_CHARACTERISTIC_COMMAND_UUID = Characteristics.getCharacteristicUUID("CSR GAIA 1020 Command Endpoint");
    private static final UUID GAIA_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID = Characteristics.getCharacteristicUUID("CSR GAIA 1020 Data Endpoint");

    /**
     * Nordic GAIA identifiers. The service name says NORDIC while the characteristic names say
     * BAND, and the code uses these constants under both spellings.
     */
    private static final UUID GAIA_NORDIC_SERVICE_UUID = Services.getStringServiceUUID("NORDIC BAND GAIA");
    private static final UUID GAIA_NORDIC_CHARACTERISTIC_RESPONSE_UUID = Characteristics.getCharacteristicUUID("CSR GAIA BAND Response Endpoint");
    private static final UUID GAIA_BAND_CHARACTERISTIC_COMMAND_UUID = Characteristics.getCharacteristicUUID("CSR GAIA BAND Command Endpoint");
    private static final UUID GAIA_BAND_CHARACTERISTIC_DATA_ENDPOINT_UUID = Characteristics.getCharacteristicUUID("CSR GAIA BAND Data Endpoint");

    /**
     * Light-stick 1010 identifiers. Notifications on the command characteristic are routed to
     * LightStickManager in onReceivedCharacteristicChanged.
     */
    private static final UUID LIGHT_STICK_1010_SERVICE_UUID = Services.getStringServiceUUID("Light Stick 1010 Service");
    private static final UUID LIGHT_STICK_1010_CHARACTERISTIC_RESPONSE_UUID = Characteristics.getCharacteristicUUID("Light Stick 1010 Response Endpoint");
    private static final UUID LIGHT_STICK_1010_CHARACTERISTIC_COMMAND_UUID = Characteristics.getCharacteristicUUID("Light Stick 1010 Command Endpoint");
    private static final UUID LIGHT_STICK_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID = Characteristics.getCharacteristicUUID("Light Stick 1010 Data Endpoint");

    /**
     * Light-stick 1020 identifiers, handled the same way as the 1010 ones.
     */
    private static final UUID LIGHT_STICK_1020_SERVICE_UUID = Services.getStringServiceUUID("Light Stick 1020 Service");
    private static final UUID LIGHT_STICK_1020_CHARACTERISTIC_RESPONSE_UUID = Characteristics.getCharacteristicUUID("Light Stick 1020 Response Endpoint");
    private static final UUID LIGHT_STICK_1020_CHARACTERISTIC_COMMAND_UUID = Characteristics.getCharacteristicUUID("Light Stick 1020 Command Endpoint");
    private static final UUID LIGHT_STICK_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID = Characteristics.getCharacteristicUUID("Light Stick 1020 Data Endpoint");

    /**
     * Light-stick Nordic identifiers. For this variant, incoming packets are taken from the
     * response characteristic rather than the command one.
     */
    private static final UUID LIGHT_STICK_NORDIC_SERVICE_UUID = Services.getStringServiceUUID("Light Stick Nordic Service");
    private static final UUID LIGHT_STICK_NORDIC_CHARACTERISTIC_RESPONSE_UUID = Characteristics.getCharacteristicUUID("Light Stick Band Response Endpoint");
    private static final UUID LIGHT_STICK_NORDIC_CHARACTERISTIC_COMMAND_UUID = Characteristics.getCharacteristicUUID("Light Stick Band Command Endpoint");
    private static final UUID LIGHT_STICK_NORDIC_CHARACTERISTIC_DATA_ENDPOINT_UUID = Characteristics.getCharacteristicUUID("Light Stick Band Data Endpoint");

    // 그 안의 유용한 특성을 저장하는 변수
    private BluetoothGattCharacteristic mCharacteristicGaiaCommand;
    /**
     * Data endpoint for GAIA. It carries RWCP segments through write-without-response, and
     * onRWCPEnabled toggles its notifications. resetDeviceInformation sets it back to null.
     */
    private BluetoothGattCharacteristic mCharacteristicGaiaData;
    private BluetoothGattCharacteristic mCharacteristicLightStickResponse;
    /**
     * Written by sendLightStickPacket. When a device exposes more than one light-stick service,
     * the one that comes last in discovery order holds this field. resetDeviceInformation does not
     * clear it.
     */
    private BluetoothGattCharacteristic mCharacteristicLightStickCommand;
    private BluetoothGattCharacteristic mCharacteristicLightStickData;

    /**
     * UUIDs whose descriptor write has completed, added in onDescriptorWrite without a duplicate
     * check. unregisterNotifications walks this list to turn notifications off, and
     * resetDeviceInformation empties it.
     */
    private final ArrayList<UUID> mNotifiedCharacteristics = new ArrayList<>();

    /* Gaia Upgrade Manager */
    private final GaiaUpgradeManager mGaiaManager = new GaiaUpgradeManager(this);
    /**
     * Built with this service as both context and listener. It turns request calls into packets
     * that come back through sendLightStickPacket, and it hands parsed replies back through
     * onReceiveLightStickPacket.
     */
    private final LightStickManager mLightStickManager = new LightStickManager(this, this);

    /**
     * Registered in onBind and unregistered in onUnbind. It reports bond changes to
     * onBondStateChange.
     */
    private final BondStateReceiver mBondStateReceiver = new BondStateReceiver(this);

    /* Service Features */
    private @Support
    int mIsGaia1010Supported = Support.DO_NOT_KNOW;
    /**
     * Support flags start as DO_NOT_KNOW and become SUPPORTED or NOT_SUPPORTED at the end of each
     * successful discovery. When several variants are supported, 1010 is preferred over 1020, and
     * 1020 over Nordic, when choosing which one to set up and which one to enable after bonding.
     */
    private @Support
    int mIsGaia1020Supported = Support.DO_NOT_KNOW;
    private @Support
    int mIsNordicSupported = Support.DO_NOT_KNOW;
    /**
     * Changed only by onUpgradeSupported, which the GAIA manager calls; resetDeviceInformation
     * returns it to DO_NOT_KNOW.
     */
    private @Support
    int mIsUpgradeSupported = Support.DO_NOT_KNOW;
    /**
     * Starts true. It drops to false in onRWCPNotSupported, on a failed data-endpoint descriptor
     * write, or when discovery finds a data endpoint without both write-without-response and
     * notify. Discovery can also raise it again. While it is false, enableRWCP refuses to enable
     * and onDescriptorWrite does not ask for RWCP status.
     */
    private boolean mIsRWCPSupported = true;

    /* Reliable Write Communication Protocol */
    private final RWCPManager mRWCPManager = new RWCPManager(this);
    /**
     * Progress reports held back in RWCP mode, one for each report the GAIA manager raises.
     * onTransferProgress releases them as acknowledgements arrive. The queue is cleared on start,
     * abort, error, finish, disconnect and reset.
     */
    private final Queue<UploadProgress> mProgressQueue = new LinkedList<>();

    /**
     * Clock for RWCP transfers. startUpgrade resets it to 0, and the first RWCP data packet sets
     * it. For example, a start at 1000 ms with a report released at 4500 ms stamps that progress
     * with 3500 ms.
     */
    private long mTransferStartTime = 0;

    /**
     * Light-stick support flags, chosen separately from the GAIA ones, with 1010 preferred, then
     * 1020, then Band. resetDeviceInformation does not put them back to DO_NOT_KNOW.
     */
    private @Support
    int mIsLightStick1010Supported = Support.DO_NOT_KNOW;
    private @Support
    int mIsLightStick1020Supported = Support.DO_NOT_KNOW;
    private @Support
    int mIsLightStickBandSupported = Support.DO_NOT_KNOW;


    /**
     * 서비스의 핸들러 추가 OTAU 서비스 이벤트 수신 대기
     *
     * @param handler 추가 할 핸들러
     */

    public synchronized void addHandler(Handler handler) {
        // Synchronized together with removeHandler. The contains check keeps a handler registered
        // twice from getting each message twice.
        if (!mAppListeners.contains(handler)) {
            mAppListeners.add(handler);
        }
    }

    /**
     * 서비스의 핸들러 제거
     * 이 핸들러가 추가되는 OTAU 서비스의 이벤트를 더 이상 수신 하지 않을 것입니다.
     *
     * @param handler 제거 할 핸들러
     */

    public synchronized void removeHandler(Handler handler) {
        // Removing a handler that was never added is a no-op.
        if (mAppListeners.contains(handler)) {
            mAppListeners.remove(handler);
        }
    }

    /**
     * 이 메소드는 펌웨어 업그레이드의 진행 정보를 반환합니다.
     *
     * @return 마지막 확인 된 펌웨어 포인트.
     * @see GaiaUpgradeManager for resume point constants.
     * Documented under {@link GaiaUpgradeManager}
     */

    public int getResumePoint() {
        return mGaiaManager.getResumePoint();
    }

    /**
     * 이 메소드는 펌웨어 업그레이드를 중단합니다. 이때 디바이스는 연결되어 있어야 합니다.
     */

    public void abortUpgrade() {
        // Acts only while the base class reports CONNECTED; in any other state the call does
        // nothing, and the GAIA manager is not told. The RWCP transfer is cancelled first so no
        // further segments go out, and the queue is emptied so stale progress is never reported.
        if (super.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {

            if (mRWCPManager.isInProgress()) {
                mRWCPManager.cancelTransfer();
            }

            mProgressQueue.clear();
            mGaiaManager.abortUpgrade();
        }
    }

    /**
     * 이 메소드는 디바이스가 묻는 확인에 응답합니다.
     *
     * @param what    묻고 확인하기 위해 응답하십시오.
     * @param confirm 응답 확인: TRUE 응답, 그렇지 않은 경우 FALSE.
     */

    public void sendConfirmation(int what, boolean confirm) {
        // askConfirmationFor also calls this, answering true, when no handler is registered.
        mGaiaManager.sendConfirmation(what, confirm);
    }

    /**
     * 이 메소드는 장치의 연결을 해제합니다.
     */

    public void disconnectDevice() {
        // DISCONNECTING is always announced first. If the base class is already disconnected, no
        // GATT callback will follow, so the reset and the DISCONNECTED message happen here.
        // Otherwise notifications are switched off before disconnecting, and
        // onConnectionStateChange later resets and announces DISCONNECTED.
        sendMessageToListener(MessageType.CONNECTION_STATE_HAS_CHANGED, BluetoothProfile.STATE_DISCONNECTING);

        // 연결이 완료되지 않았으면 장치 정보를 재설정하십시오.
        if (super.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            resetDeviceInformation();
            sendMessageToListener(MessageType.CONNECTION_STATE_HAS_CHANGED, BluetoothProfile.STATE_DISCONNECTED);

        } else {
            unregisterNotifications();
            disconnectFromDevice();
        }
    }

    /**
     * 이 메소드는 펌웨어 업그레이드가 진행 중인지 확인합니다.
     *
     * @return TRUE가 업그레이드 중, 그렇지 않으면 FALSE입니다.
     */


    public boolean isUpdating() {
        // Delegates to GaiaUpgradeManager. onConnectionStateChange uses this after a drop to
        // decide whether to reconnect, and onServicesDiscovered uses it to hold back support
        // messages during an upgrade.
        return mGaiaManager.isUpdating();
    }

    /**
     * 이 메소드는 장치가 1010 버전의 GAIA를 지원하는지 여부를 나타냅니다.
     *
     * @return 지원 플래그
     * @see Support Documented constants under {@link Support}.
     */

    public int isGaia1010Supported() {
        // These getters return a Support constant, which is DO_NOT_KNOW until a successful
        // discovery, or, for the upgrade flag, until the GAIA manager reports.
        return mIsGaia1010Supported;
    }

    /**
     * 이 메소드는 장치가 GAIA의 버전 1020을 지원하는지 여부를 나타냅니다.
     *
     * @return 지원 플래그
     * @see Support Documented constants under {@link Support}.
     */

    public int isGaia1020Supported() {
        return mIsGaia1020Supported;
    }


    /**
     * 이 메소드는 펌웨어 업그레이드가 지원되는지 여부를 나타냅니다.
     *
     * @return 지원 플래그
     * @see Support Documented constants under {@link Support}.
     */

    public int isUpgradeSupported() {
        return mIsUpgradeSupported;
    }

    /**
     * 이 메소드는 매개 변수에서 제공되는 파일로 펌웨어 업그레이드를 시작합니다.
     *
     * @param file 펌웨어 업그레이드를위한 파일
     */

    public void startUpgrade(File file) {
        // High connection priority is requested only when a GATT object exists. The queue and
        // start time are reset after the manager starts, so the first RWCP data packet restarts
        // the clock.
        if (super.getBluetoothGatt() != null) {
            super.getBluetoothGatt().requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
        mGaiaManager.startUpgrade(file);

        mProgressQueue.clear();
        mTransferStartTime = 0;
    }

    /**
     * 이 메소드는 현재 장치에 링크되어있는 Bond 상태를 결정합니다.
     *
     * @return 본드 상태
     */

    public int getBondState() {
        BluetoothDevice device = getDevice();
        // Falls back to BOND_NONE when no device is attached, so callers never get a null
        // dereference from this method.
        return device != null ? device.getBondState() : BluetoothDevice.BOND_NONE;
    }

    @Override
    public int getConnectionState() {
        return super.getConnectionState();
    }

    @Override
    public BluetoothDevice getDevice() {
        return super.getDevice();
    }

    /**
     * 장치 지원에 따라 최대 MTU 값을 활성화하십시오.
     *
     * @return 요청 상태
     */

    public boolean enableMaximumMTU(boolean enable) {
        // 23 is the default ATT MTU in Bluetooth LE, and 38 is the enlarged size asked for. The
        // outcome arrives in onMTUChanged, which sets the GAIA packet size to mtu minus 3: 35
        // bytes for 38, or 20 for 23. The return value only says whether the request was issued.
        int size = enable ? 38 : 23;
        return requestMTUSize(size);
    }

    public boolean enableRWCP(boolean enable) {
        // Only enabling is refused when RWCP is unsupported. Disabling always reaches the GAIA
        // manager and returns true; for example, enableRWCP(false) with the flag false still
        // returns true.
        if (!mIsRWCPSupported && enable) {
            Log.w(TAG, "Request to enable or disable RWCP received but the feature is not supported.");
            return false;
        }

        mGaiaManager.setRWCPMode(enable);

        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind initializes the base class, applies the debug flag and registers the bond
        // receiver again, in that order, before handing out the binder.
        Log.i(TAG, "Service bound");

        initialize();

        /* BLEService부터 초기화 */
        showDebugLogs(DEBUG);
        mRWCPManager.showDebugLogs(DEBUG);

        registerBondReceiver();

        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The receiver is unregistered before disconnecting, so bond broadcasts raised during the
        // disconnect no longer reach onBondStateChange.
        Log.i(TAG, "Service unbound");

        unregisterBondReceiver();
        disconnectDevice();

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // disconnectDevice runs again here. If the service is already disconnected, it takes the
        // reset path and posts DISCONNECTING and DISCONNECTED to any handlers still registered.
        disconnectDevice();

        Log.i(TAG, "service destroyed");

        super.onDestroy();
    }

    /* GaiaManagerListener */

    /**
     * GAIA Manager가 업그레이드 프로세스의 단계를 설명하는 상태 변경을 등록하기 위해 호출합니다.
     *
     * @param step 업그레이드 프로세스의 현재 단계를 설명하는 상태
     */
    @Override
    public void onResumePointChanged(int step) {
        // The step is posted as the Message obj, boxed as an Integer.
        sendMessageToListener(MessageType.UPGRADE_STEP_HAS_CHANGED, step);
    }

    /**
     * GAIA Manager는 에러를 보고하려면 이 메소드를 호출합니다.
     *
     * @param error 원인을 설명하는 오류 메시지
     */

    @Override
    public void onUpgradeError(UpgradeError error) {
        // Handlers hear of the error before the RWCP transfer is cancelled. The queue is cleared
        // only when an RWCP transfer was in progress.
        sendMessageToListener(MessageType.UPGRADE_ERROR, error);

        if (mRWCPManager.isInProgress()) {
            mRWCPManager.cancelTransfer();
            mProgressQueue.clear();
        }
    }

    /**
     * GAIA Manager는 업로드 진행 상황을 보고하기 위해 호출합니다.
     *
     * @param progress 업로드 진행 세부 정보를 담은 개체
     */

    @Override
    public void onUploadProgress(UploadProgress progress) {
        // In RWCP mode a report counts only once the device acknowledges the matching packet, so
        // it is queued for onTransferProgress. Otherwise it is posted at once.
        if (mGaiaManager.isRWCPEnabled()) {
            mProgressQueue.add(progress);

        } else {
            sendMessageToListener(MessageType.UPGRADE_UPLOAD_PROGRESS, progress);
        }
    }

    /**
     * GAIA Manager가 패킷을 보내기 위해이 메서드를 호출합니다
     *
     * @param packet 전송할 패킷
     * @return 통화 상태
     */

    @Override
    public boolean sendGAIAPacket(byte[] packet, boolean isTransferringData) {

        final boolean success;

        // Data packets take the RWCP path only when the GAIA manager has RWCP enabled; all other
        // packets go to the command characteristic as writes with response.
        if (mGaiaManager.isRWCPEnabled() && isTransferringData) {
            if (mTransferStartTime <= 0) {
                mTransferStartTime = System.currentTimeMillis();
            }

            // The RWCP path is reported as accepted without a write result. Problems on this path
            // show up instead through sendRWCPSegment logging and onTransferFailed.
            mRWCPManager.sendData(packet);
            success = true;

        } else {
            success = requestWriteCharacteristic(mCharacteristicGaiaCommand, packet);
            if (!success) {
                Log.w(TAG, "Attempt to send GAIA packet on COMMAND characteristic FAILED: " + Utils.getStringFromBytes(packet));
            }
        }

        return success;
    }

    /**
     * LightStickManager가 패킷을 보내기 위해이 메서드를 호출합니다
     *
     * @param packet 전송할 패킷
     * @return 통화 상태
     */
    @Override
    public boolean sendLightStickPacket(byte[] packet, boolean isTransferringData) {

        final boolean success;

        // Every light-stick packet goes to the command characteristic; isTransferringData is
        // ignored, and no RWCP path exists for light-stick traffic.
        success = requestWriteCharacteristic(mCharacteristicLightStickCommand, packet);
        if (!success) {
            Log.w(TAG, "Attempt to send LightStick packet on COMMAND characteristic FAILED: " + Utils.getStringFromBytes(packet));
        }

        return success;
    }

    @Override
    public void onReceiveLightStickPacket(byte[] values) {
        // 두 번째 바이트가 명령 코드이므로 최소 2바이트가 필요합니다.
        if (values != null && values.length > 1) {
            // Each byte is formatted as two uppercase hex digits and a space. A negative byte
            // prints unsigned, so 0xB2 becomes "B2". Splitting on spaces therefore gives one token
            // per byte.
            final StringBuilder stringBuilder = new StringBuilder(values.length);

            for (byte byteChar : values) {
                stringBuilder.append(String.format("%02X ", byteChar));
            }

            Log.d("문자열 : ", String.valueOf(stringBuilder));
            String[] stringResults = new String(stringBuilder).split(" ");

            // Token 1 is the second byte, the command code. For example, bytes 01 B2 05 give the
            // tokens "01", "B2", "05", and "B2" matches "b2" ignoring case, so handlers get
            // BatteryB2 with the whole raw array. The first match wins, and a code with no branch
            // is dropped without a message.
            if (stringResults[1].equalsIgnoreCase("b2")) {
                sendMessageToListener(MessageType.LightStickControlCommand_BatteryB2, values);
            } else if (stringResults[1].equalsIgnoreCase("b4")) {
                sendMessageToListener(MessageType.LightStickControlCommand_FirmwareB4, values);
            } else if (stringResults[1].equalsIgnoreCase("b7")) {
                sendMessageToListener(MessageType.LightStickControlCommand_FirmwareB7, values);
            } else if (stringResults[1].equalsIgnoreCase("c1")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetSeatC1, values);
            } else if (stringResults[1].equalsIgnoreCase("c3")) {
                sendMessageToListener(MessageType.LightStickControlCommand_GetSeatC3, values);
            } else if (stringResults[1].equalsIgnoreCase("c5")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlC5, values);
            } else if (stringResults[1].equalsIgnoreCase("c6")) {
                sendMessageToListener(MessageType.LightStickControlCommand_GetControlC6, values);
            } else if (stringResults[1].equalsIgnoreCase("c7")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlC7, values);
            } else if (stringResults[1].equalsIgnoreCase("c8")) {
                sendMessageToListener(MessageType.LightStickControlCommand_GetControlC8, values);
            } else if (stringResults[1].equalsIgnoreCase("c9")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlC9, values);
            } else if (stringResults[1].equalsIgnoreCase("ca")) {
                sendMessageToListener(MessageType.LightStickControlCommand_GetControlCA, values);
            } else if (stringResults[1].equalsIgnoreCase("ad")) {
                sendMessageToListener(MessageType.LightStickControlCommand_PincodeAD, values);
            } else if (stringResults[1].equalsIgnoreCase("a5")) {
                sendMessageToListener(MessageType.LightStickControlCommand_TurnOnColorForPinCodeA5, values);
            } else if (stringResults[1].equalsIgnoreCase("e7")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlE7, values);
            } else if (stringResults[1].equalsIgnoreCase("e8")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlE8, values);
            } else if (stringResults[1].equalsIgnoreCase("e9")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlE9, values);
            } else if (stringResults[1].equalsIgnoreCase("ea")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlEA, values);
            } else if (stringResults[1].equalsIgnoreCase("eb")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlEB, values);
            } else if (stringResults[1].equalsIgnoreCase("ec")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlEC, values);
            } else if (stringResults[1].equalsIgnoreCase("ed")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlED, values);
            } else if (stringResults[1].equalsIgnoreCase("ee")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlEE, values);
            } else if (stringResults[1].equalsIgnoreCase("ef")) {
                sendMessageToListener(MessageType.LightStickControlCommand_SetControlEF, values);
            } else if (stringResults[1].equalsIgnoreCase("a2")) {
                // Sterilizer replies share this dispatch path. Their MessageType values overlap
                // with light-stick ones; for example, Sterilizer_Response_FirmwareVersion_A2 and
                // LightStickControlCommand_LightOff are both 0xFFA2.
                sendMessageToListener(MessageType.Sterilizer_Response_FirmwareVersion_A2, values);
            } else if (stringResults[1].equalsIgnoreCase("a4")) {
                sendMessageToListener(MessageType.Sterilizer_Response_CleanCycle_A4, values);
            } else if (stringResults[1].equalsIgnoreCase("a6")) {
                sendMessageToListener(MessageType.Sterilizer_Response_CleanTime_A6, values);
            } else if (stringResults[1].equalsIgnoreCase("a8")) {
                sendMessageToListener(MessageType.Sterilizer_Response_SetVolume_A8, values);
            } else if (stringResults[1].equalsIgnoreCase("aa")) {
                sendMessageToListener(MessageType.Sterilizer_Response_GetVolume_AA, values);
            } else if (stringResults[1].equalsIgnoreCase("ac")) {
                sendMessageToListener(MessageType.Sterilizer_Response_SetCurTime_AC, values);
            } else if (stringResults[1].equalsIgnoreCase("c2")) {
                sendMessageToListener(MessageType.Sterilizer_Response_GetFirstWeek_C2, values);
            } else if (stringResults[1].equalsIgnoreCase("c4")) {
                sendMessageToListener(MessageType.Sterilizer_Response_GetSecondWeek_C4, values);
            } else if (stringResults[1].equalsIgnoreCase("c6")) {
                sendMessageToListener(MessageType.Sterilizer_Response_GetThirdWeek_C6, values);
            }
        }
    }

    /**
     * GAIA Manager가 "업그레이드 완료" 이벤트를 Handler로 전송하도록 호출합니다.
     */

    @Override
    public void onUpgradeFinish() {
        // Posted with no obj; the what code alone signals completion.
        sendMessageToListener(MessageType.UPGRADE_FINISHED);
    }

    /**
     * GAIA Manager는 업그레이드 프로세스의 진행 상황을 결정하기 위해 사용자의 응답을 기다릴 때이 메소드를 호출합니다.
     *
     * @param confirm 확인을 위해 요청 된 진행 관련 GAIA 작업을 설명합니다.
     */

    @Override
    public void askConfirmationFor(int confirm) {
        // The return value of sendMessageToListener tells whether any handler exists. With nobody
        // to ask, the request is answered with true at once so the upgrade can continue.
        if (!sendMessageToListener(MessageType.UPGRADE_REQUEST_CONFIRMATION, confirm)) {
            sendConfirmation(confirm, true);
        }
    }

    /**
     * GAIA Manager는 펌웨어 업그레이드 지원 상태를 알리고자 할 때이 메소드를 호출합니다.
     *
     * @param supported 장치가 지원 여부를 확인하는 플래그
     */

    @Override
    public void onUpgradeSupported(boolean supported) {
        // The flag is stored before it is posted, so a handler that reads isUpgradeSupported while
        // handling the message sees the new value.
        mIsUpgradeSupported = supported ? Support.SUPPORTED : Support.NOT_SUPPORTED;
        sendMessageToListener(MessageType.UPGRADE_SUPPORT, mIsUpgradeSupported);
    }


    /* RWCPListener */

    /**
     * RWCP Manager가 데이터 엔드포인트 특성의 알림을 켜거나 끌 때 이 메소드를 호출합니다.
     *
     * @param notify 알림을 켜거나 끄는 플래그.
     */

    @Override
    public void onRWCPEnabled(boolean notify) {
        // The descriptor write result comes back through onDescriptorWrite. There, success posts
        // RWCP_ENABLED, and failure marks RWCP as unsupported.
        requestCharacteristicNotification(mCharacteristicGaiaData, notify);
    }

    /**
     * RWCP Manager는 장치가 RWCP에 대한 지원이 부족한 상황을 보고 할 때이 메소드를 호출합니다.
     */

    @Override
    public void onRWCPNotSupported() {
        // Once this is false, enableRWCP refuses to enable RWCP, and onDescriptorWrite stops
        // asking the GAIA manager for RWCP status.
        mIsRWCPSupported = false;
        sendMessageToListener(MessageType.RWCP_SUPPORTED, false);
    }

    /**
     * RWCP Manager가 세그먼트를 보내기 위해이 메서드를 호출합니다
     *
     * @param segment 보낼 세그먼트
     * @return 통화 상태
     */

    @Override
    public boolean sendRWCPSegment(byte[] segment) {

        // Segments use write-without-response on the data endpoint. The device's replies come back
        // as notifications on that endpoint, and onReceivedCharacteristicChanged routes them to
        // RWCPManager.
        boolean success = requestWriteNoResponseCharacteristic(mCharacteristicGaiaData, segment);
        if (!success) {
            Log.w(TAG, "Attempt to send RWCP segment on DATA ENDPOINT characteristic FAILED: "
                    + Utils.getStringFromBytes(segment));
        }

        return success;
    }

    /**
     * RWCP-Manager는 전송이 오류의 결과로 중단되었다고 선언 할 때이 메소드를 호출합니다.
     */

    @Override
    public void onTransferFailed() {
        // abortUpgrade acts only while connected; TRANSFER_FAILED is posted either way.
        abortUpgrade();
        sendMessageToListener(MessageType.TRANSFER_FAILED);
    }

    /**
     * RWCP-Manager는 전송이 완료되었음을 알릴 때 이 메소드를 호출합니다.
     */
    @Override
    public void onTransferFinished() {
        // The GAIA manager is told that the data phase is over, and any progress still queued is
        // discarded, not reported.
        mGaiaManager.onTransferFinished();
        mProgressQueue.clear();
    }

    /**
     * RWCP Manager가 전송 진행 상황에 대한 업데이트를 선언 할 때 호출합니다. 매개 변수는
     * 지금까지 승인 된 패킷 수를 나타냅니다.
     *
     * @param packets 승인 된 패킷 수
     */

    @Override
    public void onTransferProgress(int packets) {
        // 승인된 패킷 수만큼 큐에서 진행 정보를 꺼내고 마지막 것을 보고합니다.
        UploadProgress dataProgress = null;
        // Polls up to packets entries and reports only the last one polled. For example, with 5
        // queued and packets equal to 3, three are removed and the third is posted. With packets
        // equal to 7, all 5 are removed and the fifth is posted. With packets equal to 0, or an
        // empty queue, nothing is posted.
        while (packets > 0 && !mProgressQueue.isEmpty()) {
            dataProgress = mProgressQueue.poll();
            packets--;
        }
        if (dataProgress != null) {
            dataProgress.setTime(System.currentTimeMillis() - mTransferStartTime);
            sendMessageToListener(MessageType.UPGRADE_UPLOAD_PROGRESS, dataProgress);
        }
    }
    // 기기 주소를 통한 장치 연결
    public boolean connectWithAddress(String address) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, so callers must
        // pass a valid one. On success, connectToDevice posts CONNECTING.
        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = btManager.getAdapter();
        BluetoothDevice device = btAdapter.getRemoteDevice(address);
        if(device == null){
            Log.d("mymy", "Device not found" +
                    ". " +
                    "device == null");
            return false;
        }
        return  connectToDevice(device);
    }

    // 기기와 디바이스 연결 여부
    public int getDeviceState(String address) {
        // Asks the system BluetoothManager for the GATT connection state of that address, which
        // holds apart from this service's own connection. It returns -1 when no device object is
        // obtained.
        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = btManager.getAdapter();
        BluetoothDevice device = btAdapter.getRemoteDevice(address);

        if(device == null){
            Log.d("mymy", "Device not found" +
                    ". " +
                    "device == null");
            return -1;
        }
        return btManager.getConnectionState(device,BluetoothProfile.GATT);
    }

    /**
     * 이 메서드는 장치에 연결하려고 시도합니다. 연결 시퀀스를 트리거합니다.
     *
     * @param device 연결할 장치에 대한 참조
     * @return 진행 상황 상태: true를 반환하는 경우 연결 프로세스가 시작되었습니다.
     * 그렇지 않으면 연결이 설정되지 않았습니다.
     */

    @Override
    public boolean connectToDevice(BluetoothDevice device) {
        // CONNECTING is posted only when the base class started the attempt; CONNECTED follows
        // later from onConnectionStateChange.
        boolean tryToConnect = super.connectToDevice(device);

        if (tryToConnect) {
            sendMessageToListener(MessageType.CONNECTION_STATE_HAS_CHANGED, BluetoothProfile.STATE_CONNECTING);
        }

        return tryToConnect;
    }

    /**
     * This method is called by the bond Receiver on the change of bond state for a device.
     *
     */

    @Override
    public void onBondStateChange(BluetoothDevice device, int bondState) {
        // Broadcasts concern every device, so events are compared by address and dropped unless
        // they match the device this service is connected to.
        BluetoothDevice currentDevice = getDevice();

        if (device == null || currentDevice == null || !device.getAddress().equals(currentDevice.getAddress())) {
            return;
        }

        Log.i(TAG, "ACTION_BOND_STATE_CHANGED for " + device.getAddress() + " with bond state " + BLEUtils.getBondStateName(bondState));

        // Every bond change for the current device is posted. Only the GAIA response
        // characteristic is enabled on bonding; light-stick notifications are not requested here.
        sendMessageToListener(MessageType.DEVICE_BOND_STATE_HAS_CHANGED, bondState);

        // Once bonded, notifications are requested on the response characteristic of the GAIA
        // variant that discovery set up, checked in the same order 1010, 1020, Nordic.
        if (bondState == BluetoothDevice.BOND_BONDED) {

            if (mIsGaia1010Supported == Support.SUPPORTED) {
                requestCharacteristicNotification(GAIA_1010_CHARACTERISTIC_RESPONSE_UUID, true);
            } else if (mIsGaia1020Supported == Support.SUPPORTED) {
                requestCharacteristicNotification(GAIA_1020_CHARACTERISTIC_RESPONSE_UUID, true);
            } else if (mIsNordicSupported == Support.SUPPORTED) {
                requestCharacteristicNotification(GAIA_NORDIC_CHARACTERISTIC_RESPONSE_UUID, true);
            }
        }
    }

    /*
     * Util to broadcast service events to the Application.
     */

    private boolean sendMessageToListener(@MessageType int messageType) {
        // Returns true when at least one handler is registered. Each handler gets its own Message,
        // which runs later on that handler's thread.
        if (!mAppListeners.isEmpty()) {
            for (int i = 0; i < mAppListeners.size(); i++) {
                mAppListeners.get(i).obtainMessage(messageType).sendToTarget();
            }
        }

        return !mAppListeners.isEmpty();
    }
    /**
     * Ints and booleans are boxed into obj, and byte arrays and other objects are placed there as
     * the same reference for every handler.
     */
    private boolean sendMessageToListener(@MessageType int messageType, Object object) {
        if (!mAppListeners.isEmpty()) {
            for (int i = 0; i < mAppListeners.size(); i++) {
                mAppListeners.get(i).obtainMessage(messageType, object).sendToTarget();
            }
        }

        return !mAppListeners.isEmpty();
    }

    /* BLEService */

    /**
     * GATT 레벨에서 연결 상태 변경에 대한 이벤트 요청
     */

    @Override
    protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.i(TAG, "onConnectionStateChange: " + BLEUtils.getGattStatusName(status, true));
        // On a successful connection, CONNECTED is posted and service discovery is started. The
        // result of discoverServices is only logged, and its outcome arrives in
        // onServicesDiscovered.
        if ((status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_CONNECTED)) {
            sendMessageToListener(MessageType.CONNECTION_STATE_HAS_CHANGED, BluetoothProfile.STATE_CONNECTED);

            // 연결이 확인되었습니다. 이제 장치가 제공하는 서비스를 검색해 봅시다.
            Log.i(TAG, "Attempting to start service discovery: " + gatt.discoverServices());
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED){

            // Any move to DISCONNECTED is handled whatever the status. A CONNECTED state with a
            // failing status matches neither branch and does nothing.
            resetDeviceInformation();
            sendMessageToListener(MessageType.CONNECTION_STATE_HAS_CHANGED, BluetoothProfile.STATE_DISCONNECTED);

            // 연결 해제 중에 업데이트가 있는 경우 재연결을 시도하십시오.
            //
            if (isUpdating()) {
                // isUpdating is checked after resetDeviceInformation has already reset the GAIA
                // manager, so reconnecting depends on what that reset leaves.
                reconnectToDevice();
            }

            if (mRWCPManager.isInProgress()) {
                mRWCPManager.cancelTransfer();
                mProgressQueue.clear();
            }
        }
    }

    /**
     * 장치에서 사용 가능한 속성을 GATT 요청하고
     * 장치에 따라 처리합니다.
     */

    @Override
    protected void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery changes nothing, so the support flags and characteristic fields keep
        // their earlier values.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            /* CHECK IF SUPPORTED SERVICE */
            boolean is1010Service = false;
            // Per-pass markers recording which services and characteristics were seen. They are
            // combined into the support flags after the loop.
            boolean is1010Command = false;

            boolean is1020Service = false;
            boolean is1020Command = false;
            boolean is1020Data = false;
            boolean is1020Response = false;

            boolean isNordicService = false;

            boolean isLightStick1010Service = false;
            boolean isLightStick1010Command = false;
            boolean isLightStick1020Service = false;
            boolean isLightStick1020Command = false;
            boolean isLightStickNordicService = false;
            boolean isLightStickNordicCommand = false;

            // Services are scanned in the order GATT lists them. When a device exposes several
            // GAIA or light-stick variants, the later ones overwrite the shared characteristic
            // fields.
            List<BluetoothGattService> discoveredServices = gatt.getServices();

            for (BluetoothGattService service : discoveredServices) {
                UUID serviceUuid = service.getUuid();

                Log.d(TAG, serviceUuid.toString());

                if (serviceUuid.equals(GAIA_1010_SERVICE_UUID)) {
                    is1010Service = true;

                    List<BluetoothGattCharacteristic> discoveredCharacteristics = service.getCharacteristics();

                    for (BluetoothGattCharacteristic characteristic : discoveredCharacteristics) {
                        UUID characteristicUuid = characteristic.getUuid();

                        if (characteristicUuid.equals(GAIA_1010_CHARACTERISTIC_COMMAND_UUID)) {
                            mCharacteristicGaiaCommand = characteristic;
                            is1010Command = true;
                        } else if (characteristicUuid.equals(GAIA_1010_CHARACTERISTIC_RESPONSE_UUID)) {
                            // The 1010 response characteristic is stored in the light-stick
                            // response field; enabling notifications on it still goes by UUID.
                            mCharacteristicLightStickResponse = characteristic;
                        } else if (characteristicUuid.equals(GAIA_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID)) {
                            mCharacteristicGaiaData = characteristic;
                        }
                    }

                } else if (serviceUuid.equals(GAIA_1020_SERVICE_UUID)) {
                    is1020Service = true;

                    List<BluetoothGattCharacteristic> discoveredCharacteristics = service.getCharacteristics();

                    for (BluetoothGattCharacteristic characteristic : discoveredCharacteristics) {
                        UUID characteristicUuid = characteristic.getUuid();

                        // Each property test masks the property bits with one flag. For example,
                        // properties 0x12, which is READ plus NOTIFY, against PROPERTY_NOTIFY 0x10
                        // gives 0x10, which is greater than 0.
                        if (characteristicUuid.equals(GAIA_1020_CHARACTERISTIC_RESPONSE_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            is1020Response = true;

                        } else if (characteristicUuid.equals(GAIA_1020_CHARACTERISTIC_COMMAND_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            mCharacteristicGaiaCommand = characteristic;
                            is1020Command = true;

                        } else if (characteristicUuid.equals(GAIA_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {

                            int properties = characteristic.getProperties();
                            // RWCP needs both write-without-response and notify on the data
                            // endpoint. For example, properties 0x16, which is READ,
                            // WRITE_NO_RESPONSE and NOTIFY, give true, while 0x12 gives false.
                            // RWCP_SUPPORTED is posted for every matching endpoint, so one
                            // discovery can post it several times.
                            boolean rwcpSupported = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0 &&
                                    (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;

                            mIsRWCPSupported = rwcpSupported;
                            sendMessageToListener(MessageType.RWCP_SUPPORTED, mIsRWCPSupported);

                            mCharacteristicGaiaData = characteristic;
                            is1020Data = true;
                        }
                    }
                } else if (serviceUuid.equals(GAIA_NORDIC_SERVICE_UUID)) {

                    // For Nordic GAIA, the service's presence alone marks it supported, and the
                    // command and data characteristics are taken if found. The empty response
                    // branch only keeps that UUID from falling through to the later checks.
                    isNordicService = true;

                    List<BluetoothGattCharacteristic> discoveredCharacteristics = service.getCharacteristics();

                    for (BluetoothGattCharacteristic characteristic : discoveredCharacteristics) {
                        UUID characteristicUuid = characteristic.getUuid();

                        if (characteristicUuid.equals(GAIA_NORDIC_CHARACTERISTIC_RESPONSE_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        } else if (characteristicUuid.equals(GAIA_BAND_CHARACTERISTIC_COMMAND_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            mCharacteristicGaiaCommand = characteristic;

                        } else if (characteristicUuid.equals(GAIA_BAND_CHARACTERISTIC_DATA_ENDPOINT_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                            int properties = characteristic.getProperties();
                            boolean rwcpSupported = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0 &&
                                    (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;

                            mIsRWCPSupported = rwcpSupported;

                            sendMessageToListener(MessageType.RWCP_SUPPORTED, mIsRWCPSupported);
                            mCharacteristicGaiaData = characteristic;
                        }
                    }
                } else if (serviceUuid.equals(LIGHT_STICK_1020_SERVICE_UUID)) {
                    // Light-stick data endpoints also write mIsRWCPSupported, which the GAIA RWCP
                    // path reads too. The last data endpoint scanned decides the flag.
                    isLightStick1020Service = true;

                    List<BluetoothGattCharacteristic> discoveredCharacteristics = service.getCharacteristics();

                    for (BluetoothGattCharacteristic characteristic : discoveredCharacteristics) {
                        UUID characteristicUuid = characteristic.getUuid();

                        if (characteristicUuid.equals(LIGHT_STICK_1020_CHARACTERISTIC_RESPONSE_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        } else if (characteristicUuid.equals(LIGHT_STICK_1020_CHARACTERISTIC_COMMAND_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            mCharacteristicLightStickCommand = characteristic;
                            isLightStick1020Command = true;

                        } else if (characteristicUuid.equals(LIGHT_STICK_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {

                            int properties = characteristic.getProperties();
                            boolean rwcpSupported = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0 &&
                                    (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;

                            mIsRWCPSupported = rwcpSupported;
                            sendMessageToListener(MessageType.RWCP_SUPPORTED, mIsRWCPSupported);

                            mCharacteristicLightStickData = characteristic;
                        }
                    }
                } else if (serviceUuid.equals(LIGHT_STICK_1010_SERVICE_UUID)) {
                    isLightStick1010Service = true;

                    List<BluetoothGattCharacteristic> discoveredCharacteristics = service.getCharacteristics();

                    for (BluetoothGattCharacteristic characteristic : discoveredCharacteristics) {
                        UUID characteristicUuid = characteristic.getUuid();

                        if (characteristicUuid.equals(LIGHT_STICK_1010_CHARACTERISTIC_RESPONSE_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        } else if (characteristicUuid.equals(LIGHT_STICK_1010_CHARACTERISTIC_COMMAND_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            mCharacteristicLightStickCommand = characteristic;
                            isLightStick1010Command = true;

                        } else if (characteristicUuid.equals(LIGHT_STICK_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {

                            int properties = characteristic.getProperties();
                            boolean rwcpSupported = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0 &&
                                    (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;

                            mIsRWCPSupported = rwcpSupported;
                            sendMessageToListener(MessageType.RWCP_SUPPORTED, mIsRWCPSupported);

                            mCharacteristicLightStickData = characteristic;
                        }
                    }
                } else if (serviceUuid.equals(LIGHT_STICK_NORDIC_SERVICE_UUID)) {
                    // Unlike the other variants, the Nordic light-stick data endpoint is matched
                    // without a READ property check.
                    isLightStickNordicService = true;

                    List<BluetoothGattCharacteristic> discoveredCharacteristics = service.getCharacteristics();

                    for (BluetoothGattCharacteristic characteristic : discoveredCharacteristics) {
                        UUID characteristicUuid = characteristic.getUuid();

                        if (characteristicUuid.equals(LIGHT_STICK_NORDIC_CHARACTERISTIC_COMMAND_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            mCharacteristicLightStickCommand = characteristic;
                            isLightStickNordicCommand = true;

                        } else if (characteristicUuid.equals(LIGHT_STICK_NORDIC_CHARACTERISTIC_RESPONSE_UUID) &&
                                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {

                        } else if (characteristicUuid.equals(LIGHT_STICK_NORDIC_CHARACTERISTIC_DATA_ENDPOINT_UUID)) {

                            int properties = characteristic.getProperties();
                            boolean rwcpSupported = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0 &&
                                    (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;

                            mIsRWCPSupported = rwcpSupported;
                            sendMessageToListener(MessageType.RWCP_SUPPORTED, mIsRWCPSupported);

                            mCharacteristicLightStickData = characteristic;
                        }
                    }
                }
            }

            // 1010 needs its service and command characteristic, 1020 needs all four parts, and
            // Nordic needs only the service.
            mIsGaia1010Supported = (is1010Service && is1010Command) ? Support.SUPPORTED : Support.NOT_SUPPORTED;
            mIsGaia1020Supported = (is1020Service && is1020Command && is1020Data && is1020Response) ? Support.SUPPORTED : Support.NOT_SUPPORTED;
            mIsNordicSupported = isNordicService ? Support.SUPPORTED : Support.NOT_SUPPORTED;

            // During an upgrade reconnection, handlers are not told about GAIA support again, but
            // the ready method still runs so response notifications are enabled again and the GAIA
            // manager can continue.
            if (mIsGaia1010Supported == Support.SUPPORTED) {
                if (!isUpdating()) {
                    sendMessageToListener(MessageType.GAIA_SUPPORT, mIsGaia1010Supported);
                }

                onGAIA1010ServiceReady();

            } else if (mIsGaia1020Supported == Support.SUPPORTED) {
                if (!isUpdating()) {
                    sendMessageToListener(MessageType.GAIA_SUPPORT, mIsGaia1020Supported);
                }

                onGAIA1020ServiceReady();

            } else if (mIsNordicSupported == Support.SUPPORTED) {
                if (!isUpdating()) {
                    sendMessageToListener(MessageType.GAIA_SUPPORT, mIsNordicSupported);
                }

                onNordicServiceReady();

            } else {
                // mIsGaia1020Supported is NOT_SUPPORTED, which is 0, on this path, so the message
                // carries 0.
                sendMessageToListener(MessageType.SERVICE_NOT_SUPPORT, mIsGaia1020Supported);
                onNotSupportedService();
                Log.w("OtauBleService", "NOT SUPPORT SERVICE Connected Device");
            }

            // Light-stick support is decided separately from GAIA, so a single discovery can set
            // up both a GAIA variant and a light-stick variant.
            mIsLightStick1010Supported = (isLightStick1010Service && isLightStick1010Command) ? Support.SUPPORTED : Support.NOT_SUPPORTED;
            mIsLightStick1020Supported = (isLightStick1020Service && isLightStick1020Command) ? Support.SUPPORTED : Support.NOT_SUPPORTED;
            mIsLightStickBandSupported = (isLightStickNordicService && isLightStickNordicCommand) ? Support.SUPPORTED : Support.NOT_SUPPORTED;

            if (mIsLightStick1010Supported == Support.SUPPORTED) {
                if (!isUpdating()) {
                    sendMessageToListener(MessageType.LIGHTSTICK_1010_SUPPORT, mIsLightStick1010Supported);
                }

                onLightStick1010ServiceReady();

            } else if (mIsLightStick1020Supported == Support.SUPPORTED) {
                if (!isUpdating()) {
                    sendMessageToListener(MessageType.LIGHTSTICK_1020_SUPPORT, mIsLightStick1020Supported);
                }

                onLightStick1020ServiceReady();

            } else if (mIsLightStickBandSupported == Support.SUPPORTED) {
                if (!isUpdating()) {
                    sendMessageToListener(MessageType.LIGHTSTICK_NORDIC_SUPPORT, mIsLightStickBandSupported);
                }

                onLightStickBandServiceReady();

            } else {
                // The obj here is Boolean false rather than a Support constant.
                sendMessageToListener(MessageType.LIGHTSTICK_NOT_SUPPORT, false);
                onNotSupportedLightStickService();
            }
        }
    }

    /**
     * 특성 읽기가 완료되면 이 콜백이 호출됩니다.
     */

    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (characteristic != null) {
            UUID uuid = characteristic.getUuid();

            // A successful read of a GAIA data endpoint comes from the pairing read issued by a
            // ready method. Once it succeeds, the link is usable, so response notifications are
            // requested. A failed read only reaches the log line below, and notifications then
            // wait for onBondStateChange to report BOND_BONDED.
            if (uuid.equals(GAIA_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID) && (status == BluetoothGatt.GATT_SUCCESS)) {
                Log.i(TAG, "Successful read characteristic to induce pairing: no need to bond device.");
                requestCharacteristicNotification(GAIA_1010_CHARACTERISTIC_RESPONSE_UUID, true);

            } else if (uuid.equals(GAIA_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID) && (status == BluetoothGatt.GATT_SUCCESS)) {
                Log.i(TAG, "Successful read characteristic to induce pairing: no need to bond device.");
                requestCharacteristicNotification(GAIA_1020_CHARACTERISTIC_RESPONSE_UUID, true);

            } else if (uuid.equals(GAIA_BAND_CHARACTERISTIC_DATA_ENDPOINT_UUID) && (status == BluetoothGatt.GATT_SUCCESS)) {
                Log.i(TAG, "Successful read characteristic to induce pairing: no need to bond device.");
                requestCharacteristicNotification(GAIA_NORDIC_CHARACTERISTIC_RESPONSE_UUID, true);

            } else if (uuid.equals(LIGHT_STICK_1010_CHARACTERISTIC_COMMAND_UUID) || uuid.equals(LIGHT_STICK_1020_CHARACTERISTIC_COMMAND_UUID) || uuid.equals(LIGHT_STICK_NORDIC_CHARACTERISTIC_COMMAND_UUID)) {
                byte[] data = characteristic.getValue();
                if (data != null) {
                    mLightStickManager.onReceiveLightStickPacket(data);
                    Log.i(TAG, "Received notification over characteristic: " + characteristic.getUuid());
                }

            } else {
                Log.i(TAG, "Received reading over characteristic: " + characteristic.getUuid());
            }
        }
    }
    @Override
    protected void onReceivedCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            UUID uuid = characteristic.getUuid();

            // Routing is by UUID: GAIA responses go to the GAIA manager, and data endpoints go to
            // RWCP. Light-stick packets come from the 1010 and 1020 command characteristics and
            // from the Nordic response characteristic, all sent to LightStickManager.
            if (uuid.equals(GAIA_1010_CHARACTERISTIC_RESPONSE_UUID) ||
                    uuid.equals(GAIA_1020_CHARACTERISTIC_RESPONSE_UUID) ||
                    uuid.equals(GAIA_NORDIC_CHARACTERISTIC_RESPONSE_UUID)) {
                byte[] data = characteristic.getValue();

                if (data != null) {
                    mGaiaManager.onReceiveGAIAPacket(data);
                }

            } else if (uuid.equals(GAIA_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID) ||
                    uuid.equals(GAIA_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID) ||
                    uuid.equals(GAIA_BAND_CHARACTERISTIC_DATA_ENDPOINT_UUID)) {

                byte data[] = characteristic.getValue();

                if(data != null){
                    mRWCPManager.onReceiveRWCPSegment(data);
                }

            } else if (uuid.equals(LIGHT_STICK_1010_CHARACTERISTIC_COMMAND_UUID) || uuid.equals(LIGHT_STICK_1020_CHARACTERISTIC_COMMAND_UUID) || uuid.equals(LIGHT_STICK_NORDIC_CHARACTERISTIC_RESPONSE_UUID)) {
                byte[] data = characteristic.getValue();
                if (data != null) {
                    mLightStickManager.onReceiveLightStickPacket(data);
                    Log.i(TAG, "Received notification over characteristic: " + characteristic.getUuid());
                }
            }
        }
    }

    @Override
    protected void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    /**
     * 디스크립터 쓰기가 완료되면 호출됩니다.
     */
    @Override
    protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        // The UUID is recorded before status is checked, so failed writes and writes that disable
        // notifications are also added to mNotifiedCharacteristics.
        UUID uuid = descriptor.getCharacteristic().getUuid();

        mNotifiedCharacteristics.add(uuid);

        // A finished descriptor write on a GAIA response characteristic starts the GAIA manager,
        // whatever the status. RWCP status is then requested only while RWCP is still believed
        // supported.
        if (uuid.equals(GAIA_1010_CHARACTERISTIC_RESPONSE_UUID) || uuid.equals(GAIA_1020_CHARACTERISTIC_RESPONSE_UUID) || uuid.equals(GAIA_NORDIC_CHARACTERISTIC_RESPONSE_UUID)) {
            mGaiaManager.onGAIAConnectionReady();
            if (mIsRWCPSupported) {
                mGaiaManager.getRWCPStatus();
            }

        } else if (uuid.equals(GAIA_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID) ||
                uuid.equals(GAIA_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID) || uuid.equals(GAIA_BAND_CHARACTERISTIC_DATA_ENDPOINT_UUID)) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // RWCP_ENABLED carries true only when the descriptor holds the enable-notification
                // value, so a successful disable posts false.
                sendMessageToListener(MessageType.RWCP_ENABLED, Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));

            } else {
                /* 데이터 엔드포인트 알림 설정에 실패하면 RWCP를 지원하지 않는 것으로 처리합니다. */

                mIsRWCPSupported = false;
                mGaiaManager.onRWCPNotSupported();
                sendMessageToListener(MessageType.RWCP_SUPPORTED, false);
            }
        }
    }

    @Override
    protected void onRemoteRssiRead(BluetoothGatt gatt, int rssi, int status) {
    }

    /**
     * MTU 변경 결과를 알리고 최대 패킷 크기를 갱신합니다.
     */

    @Override
    protected void onMTUChanged(BluetoothGatt gatt, int mtu, int status) {
        // Success posts MTU_UPDATED with the size, and failure posts MTU_SUPPORTED with false. In
        // both cases the packet size is set below from the mtu given.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i(TAG, "MTU size had been updated to " + mtu);
            sendMessageToListener(MessageType.MTU_UPDATED, mtu);

        } else {
            Log.w(TAG, "MTU request failed, mtu size is: " + mtu);
            sendMessageToListener(MessageType.MTU_SUPPORTED, false);
        }

        int maxPacketSize = mtu - 3; // ATT_PAYLOAD = ATT_MTU - GATT_HEADER
        // For example, mtu 38 gives a maximum GAIA packet of 35 bytes.
        mGaiaManager.setPacketMaximumSize(maxPacketSize);
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (characteristic != null) {
            UUID uuid = characteristic.getUuid();

            // Only light-stick 1010 and 1020 command writes are logged here; no other action
            // follows a write.
            if (uuid.equals(LIGHT_STICK_1010_CHARACTERISTIC_COMMAND_UUID) || uuid.equals(LIGHT_STICK_1020_CHARACTERISTIC_COMMAND_UUID)) {
                byte[] data = characteristic.getValue();
                if (data != null) {
                    Log.i(TAG, "Received notification over characteristic: " + characteristic.getUuid());
                }
            }
        }
    }

    /**
     * 장치에 다시 연결하려고 시도합니다. 업데이트 중이면 연결 우선순위를 높입니다.
     *
     * @return 요청 상태
     */
    @Override
    public boolean reconnectToDevice() {
        // The base reconnect result is returned unchanged. High priority is requested on the GATT
        // object only while an upgrade is running.
        boolean reconnectToDevice = super.reconnectToDevice();

        if (isUpdating()) {
            super.getBluetoothGatt().requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }

        return reconnectToDevice;
    }

    /**
     * Resets the parameters of the device information that were discovered when service
     * discovery had been executed.
     */

    private void resetDeviceInformation() {
        // Clears the GAIA support flags, the upgrade flag, GAIA manager state, any RWCP transfer,
        // the GAIA characteristics, queued progress and the notification list. The Nordic and
        // light-stick flags, the light-stick characteristics and mIsRWCPSupported are left
        // unchanged.
        mIsGaia1010Supported = Support.DO_NOT_KNOW;
        mIsGaia1020Supported = Support.DO_NOT_KNOW;
        mIsUpgradeSupported = Support.DO_NOT_KNOW;

        mGaiaManager.reset();
        mRWCPManager.cancelTransfer();


        mCharacteristicGaiaCommand = null;
        mCharacteristicGaiaData = null;

        mProgressQueue.clear();

        mNotifiedCharacteristics.clear();
    }

    /**
     * Handle the behavior once the "GAIA 1010" service had been discovered successfully on
     * paired device.
     */

    private void onGAIA1010ServiceReady() {
        // Without a device nothing happens, and the model name is not recorded.
        BluetoothDevice device = getDevice();

        if (device == null) {
            return;
        }

        // When unbonded, a read of the data endpoint is issued, and onCharacteristicRead enables
        // response notifications once it succeeds. When already bonded, notifications are
        // requested at once.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            // 특성을 읽는 것은 필요한 경우 페어링을 트리거합니다.
            //
            requestReadCharacteristicForPairing(GAIA_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID);
        } else {
            Log.i(TAG, "Device already bonded " + device.getAddress());
            requestCharacteristicNotification(GAIA_1010_CHARACTERISTIC_RESPONSE_UUID, true);
        }

        // Records in the GeneralHelper singleton which model this connection is, for use outside
        // this service.
        GeneralHelper.getInstance(this).connectedModelName = GeneralHelper.DeviceModelName.LIGHT_STICK_1010;
    }

    /**
     * 페어링 된 장치에서 "GAIA 1020"서비스를 성공적으로 검색 한 후 동작 처리
     */

    private void onGAIA1020ServiceReady() {
        // Same sequence as onGAIA1010ServiceReady, using the 1020 data and response UUIDs and the
        // 1020 model name.
        BluetoothDevice device = getDevice();

        if (device == null) {
            return;
        }

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

            // Reading the characteristic will trigger the pairing if the device requires it.
            //
            requestReadCharacteristicForPairing(GAIA_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID);
        } else {
            Log.i(TAG, "Device already bonded " + device.getAddress());
            requestCharacteristicNotification(GAIA_1020_CHARACTERISTIC_RESPONSE_UUID, true);
        }

        GeneralHelper.getInstance(this).connectedModelName = GeneralHelper.DeviceModelName.LIGHT_STICK_1020;
    }
    /** Nordic 가 있을경우*/
    private void onNordicServiceReady() {
        // Same sequence for Nordic GAIA, using the BAND data endpoint for the pairing read and the
        // NORDIC response characteristic for notifications.
        BluetoothDevice device = getDevice();

        if (device == null) {
            return;
        }

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

            // Reading the characteristic will trigger the pairing if the device requires it.
            //
            requestReadCharacteristicForPairing(GAIA_BAND_CHARACTERISTIC_DATA_ENDPOINT_UUID);
        } else {
            Log.i(TAG, "Device already bonded " + device.getAddress());
            requestCharacteristicNotification(GAIA_NORDIC_CHARACTERISTIC_RESPONSE_UUID, true);
        }

        GeneralHelper.getInstance(this).connectedModelName = GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC;
    }

    /** 지원하지 않는 서비스인 경우*/
    private void onNotSupportedService() {
        // Only logs; the handlers were already sent SERVICE_NOT_SUPPORT by the caller.
        Log.i(TAG, "onNotSupportedService");
    }

    private void onLightStick1010ServiceReady() {
        BluetoothDevice device = getDevice();

        if (device == null) {
            return;
        }

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

            // Reading the characteristic will trigger the pairing if the device requires it.
            //
            requestReadCharacteristicForPairing(LIGHT_STICK_1010_CHARACTERISTIC_DATA_ENDPOINT_UUID);
        } else {
            Log.i(TAG, "Device already bonded " + device.getAddress());
            requestCharacteristicNotification(LIGHT_STICK_1010_CHARACTERISTIC_RESPONSE_UUID, true);
        }

        // Command notifications are requested in both bond cases, since
        // onReceivedCharacteristicChanged takes 1010 light-stick packets from the command
        // characteristic. requestB2 follows at once; its reply arrives as a command notification
        // and reaches handlers as LightStickControlCommand_BatteryB2.
        requestCharacteristicNotification(LIGHT_STICK_1010_CHARACTERISTIC_COMMAND_UUID, true);
        requestB2();

    }

    /**
     * Same sequence as the 1010 light-stick setup, with the 1020 UUIDs, including the immediate
     * requestB2.
     */
    private void onLightStick1020ServiceReady() {
        BluetoothDevice device = getDevice();

        if (device == null) {
            return;
        }

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

            // Reading the characteristic will trigger the pairing if the device requires it.
            //
            requestReadCharacteristicForPairing(LIGHT_STICK_1020_CHARACTERISTIC_DATA_ENDPOINT_UUID);
        } else {
            Log.i(TAG, "Device already bonded " + device.getAddress());
            requestCharacteristicNotification(LIGHT_STICK_1020_CHARACTERISTIC_RESPONSE_UUID, true);
        }

        requestCharacteristicNotification(LIGHT_STICK_1020_CHARACTERISTIC_COMMAND_UUID, true);
        requestB2();
    }

    /**
     * The Band variant listens on its response characteristic, which is requested again after the
     * bond check, and sends no B2 request.
     */
    private void onLightStickBandServiceReady() {
        BluetoothDevice device = getDevice();

        if (device == null) {
            return;
        }

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

            // Reading the characteristic will trigger the pairing if the device requires it.
            //
            requestReadCharacteristicForPairing(LIGHT_STICK_NORDIC_CHARACTERISTIC_DATA_ENDPOINT_UUID);
        } else {
            Log.i(TAG, "Device already bonded " + device.getAddress());
            requestCharacteristicNotification(LIGHT_STICK_NORDIC_CHARACTERISTIC_RESPONSE_UUID, true);
        }

        requestCharacteristicNotification(LIGHT_STICK_NORDIC_CHARACTERISTIC_RESPONSE_UUID, true);
    }

    private void onNotSupportedLightStickService() {
        Log.i(TAG, "NotSupportedLightStickService");
    }
    /**
     * Each of these wrappers forwards its arguments unchanged to LightStickManager. That manager
     * builds the packet and sends it through sendLightStickPacket to the light-stick command
     * characteristic, and replies come back through onReceiveLightStickPacket.
     */
    public void requestB2() { mLightStickManager.requestB2(); }
    public void requestB3() { mLightStickManager.requestB3(); }
    public void requestB4() { mLightStickManager.requestB4(); }
    public void requestB7() { mLightStickManager.requestB7(); }
    public void requestA5(int controlCmd) { mLightStickManager.requestA5(controlCmd); }
    public void requestADReg() { mLightStickManager.requestADReg(); }
    /**
     * The two values are passed straight through; this service does no check or conversion on
     * them.
     */
    public void requestADConfirm(int decAp, int decEb) {
        mLightStickManager.requestADConfirm(decAp, decEb);
    }
    public void setSeatData(int seatArea, int seatNum1, int seatNum2) {
        mLightStickManager.setSeatData(seatArea, seatNum1, seatNum2);
    }
    public void requestC3() { mLightStickManager.requestC3(); }
    public void requestC6() { mLightStickManager.requestC6(); }
    public void requestC8() { mLightStickManager.requestC8(); }
    public void requestCA() { mLightStickManager.requestCA(); }
    /**
     * The ConcertAllData object is handed over as is. The Zero variants below take the same
     * argument and go to the matching reset requests.
     */
    public void requestC5(StadiumActivity.ConcertAllData concertAllData) { mLightStickManager.requestC5(concertAllData); }
    public void requestC7(StadiumActivity.ConcertAllData concertAllData) { mLightStickManager.requestC7(concertAllData); }
    public void requestC9(StadiumActivity.ConcertAllData concertAllData) { mLightStickManager.requestC9(concertAllData); }
    //control 값 초기화
    public void requestZeroC5(StadiumActivity.ConcertAllData concertAllData) { mLightStickManager.requestZeroC5(concertAllData);}
    public void requestZeroC7(StadiumActivity.ConcertAllData concertAllData) { mLightStickManager.requestZeroC7(concertAllData);}
    public void requestZeroC9(StadiumActivity.ConcertAllData concertAllData) { mLightStickManager.requestZeroC9(concertAllData);}
/**멸균장치 명령어*/
    /**멸균기 펌웨어 버전 요청*/
    public void requestGetNordicFirmwareVersionA1() { mLightStickManager.requestGetNordicFirmwareVersionA1(); }

    /**
     * Sterilizer requests use the same light-stick command path. Their replies, with codes A2 to
     * AC and C2 to C6, are mapped in onReceiveLightStickPacket.
     */
    public void requestToothBrushA3(int timeSetting) { mLightStickManager.requestToothBrushA3(timeSetting);}

    public void requestGetCleanTimeA5() { mLightStickManager.requestGetCleanTimeA5();}
    /** 볼륨 값 설정*/
    public void requestSetVolumeMinA7() { mLightStickManager.requestSetVolumeMinA7(); }

    public void requestSetVolumeMidA7() { mLightStickManager.requestSetVolumeMidA7(); }

    public void requestSetVolumeMaxA7() { mLightStickManager.requestSetVolumeMaxA7(); }
    /**멸균기 멸균 시간 설정 관련*/
    public void requestSetSaterilizeTimeLenAD(int setting) { mLightStickManager.requestSetSaterilizeTimeLenAD(setting);}

    public void requestSetSaterilizeTimeCycleA3(int day) { mLightStickManager.requestSetSaterilizeTimeCycleA3(day);}

    public void requestGetSaterilizeTimeCycleAndTimeLenA5() { mLightStickManager.requestGetSaterilizeTimeCycleAndTimeLenA5();}
    /**멸균기 현재 설정 볼륨 값*/
    public void requestGetVolumeA9() { mLightStickManager.requestGetVolumeA9();}

    /**
     * The date and time parts are passed as separate ints, with no range check here.
     */
    public void requestToothBrushAB(int year, int month, int day, int hour, int min, int sec) { mLightStickManager.requestToothBrushAB(year, month, day, hour, min, sec); }

    public void requestToothBrushAC() { mLightStickManager.requestToothBrushAC(); }

    public void requestToothBrushAF() { mLightStickManager.requestToothBrushAF(); }

    public void requestToothBrushB1() { mLightStickManager.requestToothBrushB1(); }

    public void requestToothBrushB3() { mLightStickManager.requestToothBrushB3(); }

    public void requestToothBrushB5() { mLightStickManager.requestToothBrushB5(); }

    public void requestToothBrushB7() { mLightStickManager.requestToothBrushB7(); }

    public void requestToothBrushC1() { mLightStickManager.requestToothBrushC1(); }

    public void requestToothBrushC3() { mLightStickManager.requestToothBrushC3(); }

    public void requestGetThirdWeekC5() { mLightStickManager.requestGetThirdWeekC5(); }

    /**
     * The hex string and its length are passed unchanged. Replies with codes E7 to EF come back as
     * the matching SetControl messages.
     */
    public void requestE7(String hexString, int len) { mLightStickManager.requestE7(hexString,len); }

    public void requestE8(String hexString, int len) { mLightStickManager.requestE8(hexString,len); }

    public void requestE9(String hexString, int len) { mLightStickManager.requestE9(hexString,len); }

    public void requestEA(String hexString, int len) { mLightStickManager.requestEA(hexString,len); }

    public void requestEB(String hexString, int len) { mLightStickManager.requestEB(hexString,len); }

    public void requestEC(String hexString, int len) { mLightStickManager.requestEC(hexString,len); }

    public void requestED(String hexString, int len) { mLightStickManager.requestED(hexString,len); }

    public void requestEE(String hexString, int len) { mLightStickManager.requestEE(hexString,len); }

    public void requestEF() { mLightStickManager.requestEF(); }
    /**여기서부터 LED 관련 명령어 입니다.*/
    public void requestLedOn() { mLightStickManager.requestLedOn(); }

    /**
     * LED wrappers follow the same forwarding path and take no arguments, except the colour-level
     * and index variants below.
     */
    public void requestLedOff() { mLightStickManager.requestLedOff(); }

    public void requestParty() { mLightStickManager.requestParty(); }

    public void requestTherapy() { mLightStickManager.requestTherapy(); }

    public void requestTwoColor() { mLightStickManager.requestTwoColor(); }

    public void requestCandle() { mLightStickManager.requestCandle(); }

    public void requestRainbow() { mLightStickManager.requestRainbow(); }

    public void requestRainbow1() { mLightStickManager.requestRainbow1(); }

    public void requestRainbow2() {  mLightStickManager.requestRainbow2(); }

    /**
     * Levels are passed as given; any clamping or encoding happens in LightStickManager.
     */
    public void requestRGB(int level_RValue, int level_GValue, int level_BValue) { mLightStickManager.requestRGB(level_RValue, level_GValue, level_BValue); }

    public void requestE1(int level_RValue, int level_GValue, int level_BValue, int level_SpeedValue) { mLightStickManager.requestE1(level_RValue, level_GValue, level_BValue, level_SpeedValue); }

    public void requestE2(int level_RValue, int level_GValue, int level_BValue, int level_SpeedValue) { mLightStickManager.requestE2(level_RValue, level_GValue, level_BValue, level_SpeedValue); }

    public void requestE3(int level_RValue, int level_GValue, int level_BValue, int level_SpeedValue) { mLightStickManager.requestE3(level_RValue, level_GValue, level_BValue, level_SpeedValue); }

    public void requestE4(int level_RValue, int level_GValue, int level_BValue, int level_SpeedValue) { mLightStickManager.requestE4(level_RValue, level_GValue, level_BValue, level_SpeedValue); }

    public void requestE5(int value) { mLightStickManager.requestE5(value); }

    public void requestE6(int level_RValue, int level_GValue, int level_BValue, int level_SpeedValue) { mLightStickManager.requestE6(level_RValue, level_GValue, level_BValue, level_SpeedValue); }

    public void requestColor(int index) { mLightStickManager.requestColor(index); }

    public void requestBrightness(int index) { mLightStickManager.requestBrightness(index); }

    /**
     * The string is passed through unchanged to LightStickManager.
     */
    public void requestChangeDfuMode(String s) { mLightStickManager.requestChangeDfuMode(s); }
    private void registerBondReceiver() {
        // Listens for both bond-state changes and pairing requests; BondStateReceiver passes bond
        // changes on to onBondStateChange.
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        registerReceiver(mBondStateReceiver, intentFilter);
    }
    private void unregisterBondReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so this relies on onBind having run first.
        unregisterReceiver(mBondStateReceiver);
    }

    /**
     * 등록 된 특성의 알림을 비활성화하십시오.
     */
    private void unregisterNotifications() {
        // Requests a disable for each recorded UUID. Each completed disable triggers
        // onDescriptorWrite, which records the UUID again. The list is emptied only by
        // resetDeviceInformation.
        for(int i = 0; i < mNotifiedCharacteristics.size(); i++) {
            requestCharacteristicNotification(mNotifiedCharacteristics.get(i), false);
        }
    }

    /**
     * The GAIA manager's disconnect notice needs no action here; connection loss is handled in
     * onConnectionStateChange.
     */
    @Override
    public void onVMUpgradeDisconnected() {
    }

    /**
     * This is the type of messages dispatched to the UI layer.
     */

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
        /**
         * what codes for the Messages posted to handlers. Where an obj is sent, it is the boxed
         * int, boolean, UploadProgress, UpgradeError or byte array passed to
         * sendMessageToListener. With SOURCE retention, the annotation exists only for
         * compile-time checks.
         */
        int CONNECTION_STATE_HAS_CHANGED = 0;
        int GAIA_SUPPORT = 1;
        int UPGRADE_SUPPORT = 2;
        int UPGRADE_FINISHED = 3;
        int UPGRADE_REQUEST_CONFIRMATION = 4;
        int UPGRADE_STEP_HAS_CHANGED = 5;
        int UPGRADE_ERROR = 6;
        int UPGRADE_UPLOAD_PROGRESS = 7;
        int DEVICE_BOND_STATE_HAS_CHANGED = 8;
        int RWCP_SUPPORTED = 9;
        int RWCP_ENABLED = 10;
        int TRANSFER_FAILED = 11;
        int MTU_SUPPORTED = 12;
        int MTU_UPDATED = 13;

        int ACTION_BATTERY_RESIDUAL = 14;
        int ACTION_REQUEST_AD_PIN_REG = 15;
        int ACTION_REQUEST_B7_FIRMWARE_VERSION = 16;
        int ACTION_FIRMWARE_VERSION = 17;
        int SERVICE_NOT_SUPPORT = 18;

        int LIGHTSTICK_1010_SUPPORT = 19;
        int LIGHTSTICK_1020_SUPPORT = 20;
        int LIGHTSTICK_NOT_SUPPORT = 21;
        int LIGHTSTICK_NORDIC_SUPPORT = 22;

        /**
         * Each light-stick value is 0xFF00 plus a command byte; for example, 0xFFB2 pairs with the
         * B2 reply code.
         */
        int LightStickControlCommand_LightOn = 0xFFA1;
        int LightStickControlCommand_LightOff = 0xFFA2;
        int LightStickControlCommand_Brightness = 0xFFA3;
        int LightStickControlCommand_ColorEffect = 0xFFA4;

        int LightStickControlCommand_TurnOnColorForPinCodeA5 = 0xFFA5;
        int LightStickControlCommand_PincodeAD = 0xFFAD;

        int LightStickControlCommand_GetControlCC = 0xFFCC;

        int LightStickControlCommand_BatteryB2 = 0xFFB2;
        int LightStickControlCommand_FirmwareB4 = 0xFFB4;
        int LightStickControlCommand_Battery_ResponseB3 = 0xFFB3;
        int LightStickControlCommand_FirmwareB7 = 0xFFB7;
        int LightStickControlCommand_SetSeatC1 = 0xFFC1;

        int LightStickControlCommand_DelSeatC2 = 0xFFC2;
        int LightStickControlCommand_GetSeatC3 = 0xFFC3;

        int LightStickControlCommand_SetControlC5 = 0xFFC5;
        int LightStickControlCommand_GetControlC6 = 0xFFC6;
        int LightStickControlCommand_SetControlC7 = 0xFFC7;
        int LightStickControlCommand_GetControlC8 = 0xFFC8;
        int LightStickControlCommand_SetControlC9 = 0xFFC9;
        int LightStickControlCommand_GetControlCA = 0xFFCA;
        int LightStickControlCommand_DelControlCB = 0xFFCB;
        int LightStickControlCommand_SetControlE7 = 0xFFE7;
        int LightStickControlCommand_SetControlE8 = 0xFFE8;
        int LightStickControlCommand_SetControlE9 = 0xFFE9;
        int LightStickControlCommand_SetControlEA = 0xFFEA;
        int LightStickControlCommand_SetControlEB = 0xFFEB;
        int LightStickControlCommand_SetControlEC = 0xFFEC;
        int LightStickControlCommand_SetControlED = 0xFFED;
        int LightStickControlCommand_SetControlEE = 0xFFEE;
        int LightStickControlCommand_SetControlEF = 0xFFEF;

        //멸균기 명령어
        int Sterilizer_Request_FirmwareVersion_A1 = 0xFFA1;
        /**
         * Sterilizer values reuse the same numbers as several light-stick ones: 0xFFA1 to 0xFFA5
         * and 0xFFC1 to 0xFFC6. A switch cannot list two names with the same value as separate
         * cases.
         */
        int Sterilizer_Response_FirmwareVersion_A2 = 0xFFA2;
        int Sterilizer_Request_CleanCycle_A3 = 0xFFA3; //설정
        int Sterilizer_Response_CleanCycle_A4 = 0xFFA4;
        int Sterilizer_Request_CleanTime_A5 = 0xFFA5; //설정
        int Sterilizer_Response_CleanTime_A6 = 0xFFA6;
        int Sterilizer_Request_SetVolume_A7= 0xFFA7; //설정
        int Sterilizer_Response_SetVolume_A8= 0xFFA8;
        int Sterilizer_Request_GetVolume_A9 = 0xFFA9;
        int Sterilizer_Response_GetVolume_AA = 0xFFAA;
        int Sterilizer_Request_SetCurTime_AB = 0xFFAB; //설정
        int Sterilizer_Response_SetCurTime_AC = 0xFFAC;

        int Sterilizer_Request_GetFirstWeek_C1 = 0xFFC1;
        int Sterilizer_Response_GetFirstWeek_C2 = 0xFFC2;
        int Sterilizer_Request_GetSecondWeek_C3 = 0xFFC3;
        int Sterilizer_Response_GetSecondWeek_C4 = 0xFFC4;
        int Sterilizer_Request_GetThirdWeek_C5 = 0xFFC5;
        int Sterilizer_Response_GetThirdWeek_C6 = 0xFFC6;

    }

    /**
     * 장치가 지원하는지 여부를 나타내는 유형 모음
     */

    @Retention(RetentionPolicy.SOURCE)
    public @interface Support {
        /**
         * DO_NOT_KNOW is the state before discovery or after a reset; the other two are set only
         * from discovery or GAIA manager results.
         */
        int NOT_SUPPORTED = 0x00;
        int SUPPORTED = 0x01;
        int DO_NOT_KNOW = 0x02;
    }

    /**
     * OtauBleService binder
     *
     */

    public class LocalBinder extends Binder {

        /**
         * Returns the outer service instance itself. This works only for clients in the same
         * process, because LocalBinder is a plain Binder.
         */
        public OtauBleService getService() {
            return OtauBleService.this;
        }
    }
}
