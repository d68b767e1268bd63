/*
 * Drives an over-the-air firmware update over one BluetoothGatt link at a time, held by a
 * process-wide singleton. Every GATT request goes through a queue: queue runs a request only when
 * none is pending, and each read, write or descriptor answer, moved to the main thread by post and
 * mHandler, calls nextRequest to start the next. Callers drive the steps from listener events: CS
 * block reads in application mode, enableOTAMode to reboot into the bootloader, which
 * onConnectionState follows by reconnecting, then CS key reads, setImageData and chunked sending.
 * mGatt and mService together tell which side is connected.
 */
package com.brirafen.heyjini.OTAU;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Updates the firmware of a 1010 light stick over the air, on a GATT link of its own. In
 * application mode it reads the device's CS keys from its CS block, then switches the device into
 * its bootloader and connects again; there it sends the image, with the device's own CS keys
 * patched in, one chunk per write. GATT requests go out one at a time from a queue, and the
 * listener hears everything on the main thread.
 */
public class OtaUpdateManager {
    public static final String USER_KEYS_CONFIGURATION = Environment.getExternalStorageDirectory().getPath() + "/userkey.xml";

    /** The OTA update service of the application, the one of the bootloader, and their characteristics. */
    public static final UUID APPLICATION_SERVICE = UUID.fromString("00001016-d102-11e1-9b23-00025b00a5a5");
    public static final UUID BOOTLOADER_SERVICE = UUID.fromString("00001010-d102-11e1-9b23-00025b00a5a5");
    public static final UUID VERSION = UUID.fromString("00001011-d102-11e1-9b23-00025b00a5a5");
    public static final UUID CURRENT_APP = UUID.fromString("00001013-d102-11e1-9b23-00025b00a5a5");
    public static final UUID DATA_TRANSFER = UUID.fromString("00001014-d102-11e1-9b23-00025b00a5a5");
    public static final UUID TRANSFER_CONTROL = UUID.fromString("00001015-d102-11e1-9b23-00025b00a5a5");
    public static final UUID CS_KEY = UUID.fromString("00001017-d102-11e1-9b23-00025b00a5a5");
    public static final UUID CS_BLOCK = UUID.fromString("00001018-d102-11e1-9b23-00025b00a5a5");
    public static final UUID SOFTWARE_VERSION = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Values of the transfer control characteristic. */
    public static final int TRANSFER_READY = 1;
    public static final int TRANSFER_IN_PROGRESS = 2;
    public static final int TRANSFER_COMPLETE = 4;
    public static final int TRANSFER_ABORTED = 6;

    /** The Build ID lies in the first two bytes of the CS block. */
    private static final int BUILD_ID_OFFSET = 0;
    private static final int BUILD_ID_LENGTH = 2;
    /**
     * Bytes per data transfer write.
     */
    private static final int CHUNK_SIZE = 20;

    /**
     * Codes mHandler uses to tell the GATT callbacks apart after they are moved to the main
     * thread.
     */
    private static final int MSG_CONNECTION = 1;
    private static final int MSG_SERVICES = 2;
    private static final int MSG_READ = 3;
    private static final int MSG_WRITE = 4;
    private static final int MSG_DESCRIPTOR = 5;
    private static final int MSG_CHANGED = 6;

    /**
     * Created only by initialize; getInstance returns null before that.
     */
    private static OtaUpdateManager sInstance;

    private Context mContext;
    private IOtaMessageListener mListener;
    private BluetoothDevice mDevice;
    private BluetoothGatt mGatt;
    /** The OTA update service of the connected side: the application's or the bootloader's. */
    private BluetoothGattService mService;
    /**
     * Set when a CURRENT_APP write succeeds in application mode, so the disconnect that follows
     * opens a new link instead of ending the session.
     */
    private boolean mRebooting;
    /**
     * When set, onServices first reads a challenge from the application and answers it, ahead of
     * the version read.
     */
    private boolean mHostValidation;
    /**
     * Marks the next data transfer read as the challenge rather than CS block data.
     */
    private boolean mChallengeRead;
    /** Which bootloader CS key read (21..24) the next data transfer read answers. */
    private int mCsKeyRequest;
    /**
     * Key layout supplied through setCskeyList; readNextCsBlock looks keys up here by id.
     */
    private ArrayList<CskeyItem> mCskeyList;
    /**
     * Keys with values from the device; setImageData copies each one into the image at its offset.
     */
    private final ArrayList<CskeyItem> mMergedCskeyList = new ArrayList<CskeyItem>();
    private byte[] mImage;
    /**
     * Bytes of mImage written so far, advanced in onWritten by each confirmed chunk's length.
     */
    private int mSent;
    private final LinkedList<Runnable> mRequests = new LinkedList<Runnable>();
    /**
     * True while a started request waits for its answer; nextRequest clears it when the queue runs
     * empty.
     */
    private boolean mRequestPending;

    public static void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new OtaUpdateManager();
        }
        // Every call replaces the context; the instance is created only once.
        sInstance.setContext(context);
    }

    public static OtaUpdateManager getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /** Connects to the device and starts with its OTA version; the listener takes it from there. */
    public void connect(BluetoothDevice device, IOtaMessageListener listener) {
        mListener = listener;
        mDevice = device;
        // Resets all per-device state and rewinds the CS block read sequence to the build id
        // before the link opens.
        mRebooting = false;
        mCskeyList = null;
        mMergedCskeyList.clear();
        mImage = null;
        State.setReadCsBlockState(State.ReadCsBlockState.READ_CS_BLOCK_BUILD_ID);
        openGatt();
    }

    private void openGatt() {
        // Requests queued for the previous link are dropped, and none counts as pending.
        mRequests.clear();
        mRequestPending = false;
        mService = null;
        // Later callbacks of this link are recognised by comparing their gatt with mGatt.
        mGatt = mDevice.connectGatt(mContext, false, mGattCallback);
    }

    public void destroy(Context context) {
        mListener = null;
        mImage = null;
        mRequests.clear();
        mRequestPending = false;
        if (mGatt != null) {
            // mGatt is cleared before disconnecting so mHandler drops any callbacks still arriving
            // from this link.
            BluetoothGatt gatt = mGatt;
            mGatt = null;
            gatt.disconnect();
            gatt.close();
        }
    }

    public void setHostValidation(boolean hostValidation) {
        mHostValidation = hostValidation;
    }

    public ArrayList<CskeyItem> getCskeyList() {
        return mCskeyList;
    }

    public void setCskeyList(ArrayList<CskeyItem> cskeyList) {
        mCskeyList = cskeyList;
    }

    public void addMergedCskeyItem(CskeyItem item) {
        mMergedCskeyList.add(item);
    }

    public void setNextReadCsBlockState() {
        State.ReadCsBlockState state = State.getReadCsBlockState();
        State.ReadCsBlockState[] states = State.ReadCsBlockState.values();
        // Moves to the next enum value in declaration order, and to null after the last, which
        // readNextCsBlock takes as done.
        State.setReadCsBlockState(state == null || state.ordinal() + 1 == states.length ? null : states[state.ordinal() + 1]);
    }

    /** Reads the CS block of the current read state; once all were read, the OTA update can be enabled. */
    public void readNextCsBlock() {
        State.ReadCsBlockState state = State.getReadCsBlockState();
        if (state == null) {
            mListener.onOtauEnabled(true);
        } else if (state == State.ReadCsBlockState.READ_CS_BLOCK_BUILD_ID) {
            // The first step reads the two build id bytes at offset 0 of the CS block.
            readCsBlock(BUILD_ID_OFFSET, BUILD_ID_LENGTH);
        } else {
            CskeyItem item = null;
            // Finds the key whose id equals the state's value; when the list lacks it, the state
            // advances and the method recurses, ending at the first key present or at null.
            for (int i = 0; mCskeyList != null && i < mCskeyList.size() && item == null; i++) {
                item = mCskeyList.get(i).id == state.valueOf() ? mCskeyList.get(i) : null;
            }
            if (item == null) {
                setNextReadCsBlockState();
                readNextCsBlock();
            } else {
                readCsBlock(item.offset, item.length);
            }
        }
    }

    private void readCsBlock(int offset, int length) {
        mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_READ_CS_BLOCK);
        // The request is offset and length as 16-bit little-endian values: offset 300, length 8
        // gives 0x2C, 0x01, 0x08, 0x00; the data transfer read queued after it returns the bytes
        // through onCsBlockData.
        write(CS_BLOCK, new byte[]{(byte) offset, (byte) (offset >> 8), (byte) length, (byte) (length >> 8)});
        read(DATA_TRANSFER);
    }

    /** Asks the application to restart in its bootloader; the link is made again once it has. */
    public void enableOTAMode() {
        // Once this write succeeds, onWritten sets mRebooting, and onConnectionState opens a new
        // link at the next disconnect.
        write(CURRENT_APP, new byte[]{0});
    }

    public boolean getBootloaderSoftwareVersionSupported() {
        // Both checks need the bootloader side connected; in application mode they return false.
        return inBootloader() && mService.getCharacteristic(SOFTWARE_VERSION) != null;
    }

    public boolean getReadCskeyFromBootloader() {
        return inBootloader() && mService.getCharacteristic(CS_KEY) != null;
    }

    public void registerBootloaderTransferControlNotifiocation() {
        queue(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic characteristic = characteristic(TRANSFER_CONTROL);
                BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
                // Both the local notification switch and the client config descriptor write are
                // needed; either failing reports 8 and moves the queue on.
                if (descriptor == null || !mGatt.setCharacteristicNotification(characteristic, true)) {
                    failed(8);
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!mGatt.writeDescriptor(descriptor)) {
                    // On success the queue waits for onDescriptorWrite before running the next
                    // request.
                    failed(8);
                }
            }
        });
    }

    public void readBootloadVersion() {
        read(VERSION);
    }

    public void readBootloaderSoftwareVersion() {
        read(SOFTWARE_VERSION);
    }

    /** Asks the bootloader for a CS key; the next data transfer read gives it, reported by requestId 21..24. */
    public void readCSKeysFromBootloaderService(final int requestId, int csKeyId) {
        write(CS_KEY, new byte[]{(byte) csKeyId});
        queue(new Runnable() {
            @Override
            public void run() {
                // This runnable sends nothing to the device, so it records requestId only after
                // the CS_KEY write was answered and then starts the next request itself; the
                // caller queues the data transfer read that returns the key.
                mCsKeyRequest = requestId;
                nextRequest();
            }
        });
    }

    public void readDataTransferCharacteristic() {
        read(DATA_TRANSFER);
    }

    public void setApplicationOnChip(int applicationId) {
        // Only the low byte of applicationId is sent; a successful write in the bootloader reports
        // STATE_OTA_SET_CURRENT_APP.
        write(CURRENT_APP, new byte[]{(byte) applicationId});
    }

    public void setTransferControlInProgress() {
        // State byte first, then a zero high byte, the same layout toShort reads back.
        write(TRANSFER_CONTROL, new byte[]{TRANSFER_IN_PROGRESS, 0});
    }

    /** Takes the image with the merged CS keys of the device written in at their offsets; false when it cannot be sent. */
    public boolean setImageData(byte[] image, String btAddress, int crystalTrim, String identityRoot, String encryptionRoot) {
        // The image, address and crystal trim must be present; the key bytes themselves come from
        // mMergedCskeyList.
        if (image == null || image.length == 0 || btAddress == null || crystalTrim == -1) {
            return false;
        }
        // Patches a copy, leaving the caller's array untouched; a key running past the end rejects
        // the whole image, so offset 1000 with length 8 needs at least 1008 bytes.
        byte[] patched = image.clone();
        for (CskeyItem item : mMergedCskeyList) {
            if (item.offset + item.length > patched.length) {
                return false;
            }
            System.arraycopy(item.value, 0, patched, item.offset, item.length);
        }
        // Restarts progress so sendNextImageChunk begins at byte 0.
        mSent = 0;
        mImage = patched;
        return true;
    }

    /** Sends the next chunk of the image; each written chunk sends the one after it, and the last marks the transfer complete. */
    public void sendNextImageChunk() {
        if (mImage == null) {
            return;
        }
        if (mSent < mImage.length) {
            // One chunk is queued at a time and onWritten sends the next after each confirmed
            // write: a 45-byte image goes out as bytes 0..19, 20..39, 40..44, then
            // TRANSFER_COMPLETE.
            write(DATA_TRANSFER, Arrays.copyOfRange(mImage, mSent, Math.min(mSent + CHUNK_SIZE, mImage.length)));
        } else {
            // Clearing mImage makes later calls return at once, so the completion is written only
            // once.
            mImage = null;
            write(TRANSFER_CONTROL, new byte[]{TRANSFER_COMPLETE, 0});
        }
    }

    public void cancelDownload() {
        // Dropping the image and queued requests stops chunk sending; in the bootloader the device
        // is told through transfer control, otherwise only the listener is told.
        mImage = null;
        mRequests.clear();
        if (inBootloader()) {
            write(TRANSFER_CONTROL, new byte[]{TRANSFER_ABORTED, 0});
        } else if (mListener != null) {
            mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_ABORT_DATA_TRANSFER);
        }
    }

    private boolean inBootloader() {
        // The bootloader side is recognised by the service onServices found.
        return mGatt != null && mService != null && mService.getUuid().equals(BOOTLOADER_SERVICE);
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        return mGatt == null || mService == null ? null : mService.getCharacteristic(uuid);
    }

    private void read(final UUID uuid) {
        queue(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic characteristic = characteristic(uuid);
                if (characteristic == null || !mGatt.readCharacteristic(characteristic)) {
                    // A missing characteristic or a refused read reports 10 through failed, which
                    // also starts the next request so the queue does not stall.
                    failed(10);
                }
            }
        });
    }

    private void write(final UUID uuid, final byte[] value) {
        queue(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic characteristic = characteristic(uuid);
                if (characteristic == null) {
                    failed(10);
                    return;
                }
                // The value is set only when the request runs, because characteristic objects are
                // shared; a value set at queue time could be overwritten by a later queued write
                // to the same characteristic.
                characteristic.setValue(value);
                if (!mGatt.writeCharacteristic(characteristic)) {
                    failed(7);
                }
            }
        });
    }

    /**
     * A request that failed to start gets no callback, so the error is reported here and the next
     * request started, since nothing else would.
     */
    private void failed(int messageId) {
        if (mListener != null) {
            mListener.onOtaMessageUpdate(messageId);
        }
        nextRequest();
    }

    /** Android runs one GATT request at a time: each waits for the answer to the one before. */
    private void queue(Runnable request) {
        mRequests.add(request);
        // While another request awaits its answer, this one waits until that answer's handler
        // calls nextRequest.
        if (!mRequestPending) {
            nextRequest();
        }
    }

    private void nextRequest() {
        Runnable request = mRequests.poll();
        // An empty queue leaves mRequestPending false, so the next queue call runs at once.
        mRequestPending = request != null;
        if (request != null) {
            request.run();
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            post(MSG_CONNECTION, gatt, null, null, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            post(MSG_SERVICES, gatt, null, null, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // GATT callbacks arrive off the main thread and are handed to mHandler; post copies
            // the value so a later setValue on the same characteristic cannot change it first.
            post(MSG_READ, gatt, characteristic.getUuid(), characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            post(MSG_WRITE, gatt, characteristic.getUuid(), characteristic.getValue(), status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            post(MSG_DESCRIPTOR, gatt, null, null, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            post(MSG_CHANGED, gatt, characteristic.getUuid(), characteristic.getValue(), 0);
        }
    };

    private void post(int what, BluetoothGatt gatt, UUID uuid, byte[] value, int arg) {
        // arg carries the new state or the status; the gatt travels along so the handler can drop
        // events of a replaced link.
        mHandler.obtainMessage(what, arg, 0, new Object[]{gatt, uuid, value == null ? null : value.clone()}).sendToTarget();
    }

    /** The GATT callbacks, handled on the main thread; those of a link already left are dropped. */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object[] event = (Object[]) msg.obj;
            // Events of a closed or earlier link, or any after destroy, are dropped.
            if (mListener == null || event[0] != mGatt) {
                return;
            }
            UUID uuid = (UUID) event[1];
            byte[] value = (byte[]) event[2];
            switch (msg.what) {
                case MSG_CONNECTION:
                    onConnectionState(msg.arg1);
                    break;
                case MSG_SERVICES:
                    onServices();
                    break;
                case MSG_READ:
                    if (msg.arg1 == BluetoothGatt.GATT_SUCCESS && value != null) {
                        onRead(uuid, value);
                    } else {
                        mListener.onOtaMessageUpdate(10);
                    }
                    // Every read, write and descriptor answer releases the queue, success or not;
                    // notifications do not, since they answer no request.
                    nextRequest();
                    break;
                case MSG_WRITE:
                    if (msg.arg1 == BluetoothGatt.GATT_SUCCESS) {
                        onWritten(uuid, value);
                    } else {
                        // A failed CURRENT_APP write is 6 in application mode and 12 in the
                        // bootloader; any other failed write is 7.
                        mListener.onOtaMessageUpdate(uuid.equals(CURRENT_APP) ? (inBootloader() ? 12 : 6) : 7);
                    }
                    nextRequest();
                    break;
                case MSG_DESCRIPTOR:
                    if (msg.arg1 != BluetoothGatt.GATT_SUCCESS) {
                        mListener.onOtaMessageUpdate(8);
                    }
                    nextRequest();
                    break;
                case MSG_CHANGED:
                    if (uuid.equals(TRANSFER_CONTROL)) {
                        mListener.onOtaTransferControlStatus(toShort(value));
                    }
                    break;
            }
        }
    };

    private void onConnectionState(int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            mListener.onConnectionStateUpdate(2);
            // Discovery's result arrives as MSG_SERVICES; no request is queued before then.
            mGatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Each link is closed on disconnect; during a reboot openGatt then replaces mGatt,
            // otherwise it becomes null.
            mGatt.close();
            if (mRebooting) {
                // The application has restarted in the bootloader: connect to that.
                mRebooting = false;
                mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_RECONNECT_GATT);
                openGatt();
            } else {
                mGatt = null;
                mListener.onConnectionStateUpdate(3);
            }
        }
    }

    private void onServices() {
        // The application service wins when both exist; the assignment also sets mService, which
        // inBootloader and characteristic rely on.
        if ((mService = mGatt.getService(APPLICATION_SERVICE)) != null) {
            if (mHostValidation) {
                mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_INIT_READ_CHALLENGE);
                mChallengeRead = true;
                // The challenge read is queued ahead of the version read; the response write is
                // queued only when the challenge arrives, so it follows the version read.
                read(DATA_TRANSFER);
            }
            read(VERSION);
        } else if ((mService = mGatt.getService(BOOTLOADER_SERVICE)) != null) {
            // On the bootloader side the session starts by reporting the transfer control status.
            read(TRANSFER_CONTROL);
        } else {
            // Neither service exists; the link is left open.
            mListener.onConnectionStateUpdate(-1);
        }
    }

    private void onRead(UUID uuid, byte[] value) {
        boolean bootloader = inBootloader();
        if (uuid.equals(VERSION) && !bootloader) {
            // The OTA version is the first byte read unsigned, so 0xFF gives 255.
            mListener.onCsrOtaVersionUpdate(String.valueOf(value[0] & 0xFF));
        } else if (uuid.equals(VERSION)) {
            mListener.onBootloaderVersionUpdate(String.valueOf(value[0] & 0xFF));
        } else if (uuid.equals(SOFTWARE_VERSION)) {
            mListener.onSoftwareVersionUpdate(new String(value));
        } else if (uuid.equals(TRANSFER_CONTROL)) {
            mListener.onOtaTransferControlStatus(toShort(value));
        } else if (uuid.equals(DATA_TRANSFER) && mChallengeRead) {
            mChallengeRead = false;
            writeChallengeResponse(value);
        } else if (uuid.equals(DATA_TRANSFER) && !bootloader) {
            mListener.onCsBlockData(value);
        } else if (uuid.equals(DATA_TRANSFER)) {
            onBootloaderCsKey(value);
        }
    }

    /** The CS keys the bootloader gives: the address in reversed byte order, the trim little-endian, the roots as hex. */
    private void onBootloaderCsKey(byte[] value) {
        // The request id is cleared on use so a later data transfer read is not taken for the same
        // key.
        int request = mCsKeyRequest;
        mCsKeyRequest = 0;
        if (request == 21) {
            StringBuilder address = new StringBuilder();
            // Bytes are printed last to first: 11 22 33 44 55 66 gives 66:55:44:33:22:11.
            for (int i = value.length - 1; i >= 0; i--) {
                address.append(String.format("%02X", value[i])).append(i > 0 ? ":" : "");
            }
            mListener.onBtAddressUpdate(address.toString());
        } else if (request == 22 && value.length >= 2) {
            // Little-endian: 0x1C, 0x00 gives 28.
            mListener.onCrystalTrimUpdate(toShort(value));
        } else if (request == 23) {
            mListener.onIdentityRootUpdate(hex(value));
        } else if (request == 24) {
            mListener.onEncryptionRootUpdate(hex(value));
        }
    }

    private void onWritten(UUID uuid, byte[] value) {
        if (uuid.equals(CURRENT_APP) && !inBootloader()) {
            mRebooting = true;
            mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_SET_MODE);
        } else if (uuid.equals(CURRENT_APP)) {
            mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_SET_CURRENT_APP);
        } else if (uuid.equals(TRANSFER_CONTROL) && value[0] == TRANSFER_IN_PROGRESS) {
            mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_SET_TRANSFER_CTRL);
        } else if (uuid.equals(TRANSFER_CONTROL) && value[0] == TRANSFER_COMPLETE) {
            mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_SET_TRANSFER_COMPLETE);
        } else if (uuid.equals(TRANSFER_CONTROL) && value[0] == TRANSFER_ABORTED) {
            mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_ABORT_DATA_TRANSFER);
        } else if (uuid.equals(DATA_TRANSFER) && mImage != null) {
            mSent += value.length;
            // Percent uses integer arithmetic: 40 of 45 bytes gives 4000 / 45 = 88.
            mListener.onOtaProgressUpdate(mSent * 100 / mImage.length, mImage.length, mSent);
            sendNextImageChunk();
        }
    }

    /** Host validation: the response to the device's challenge is the challenge encrypted (AES-128) with the shared secret key of the product setting. */
    private void writeChallengeResponse(byte[] challenge) {
        try {
            GeneralHelper helper = GeneralHelper.getInstance(mContext);
            // The key comes from the product setting of the connected model; a missing setting
            // throws and is reported as 5.
            String secret = (String) ServerSettingParser.getInstance().getProductSetting(helper.getKPOPGroupName(), helper.connectedModelName.valueOf()).get("shared_secret_key");
            // The hex string is decoded two characters per byte, so 32 characters give a 16-byte
            // AES-128 key.
            byte[] key = new byte[secret.length() / 2];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) Integer.parseInt(secret.substring(i * 2, i * 2 + 2), 16);
            }
            // ECB without padding needs the challenge to be a multiple of 16 bytes; otherwise
            // doFinal throws and 5 is reported.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] response = cipher.doFinal(challenge);
            mListener.onOtaStateUpdate(State.OtaState.STATE_OTA_WRITE_RESPONSE);
            write(DATA_TRANSFER, response);
        } catch (Exception e) {
            mListener.onOtaMessageUpdate(5);
        }
    }

    private static short toShort(byte[] value) {
        // Little-endian: 0x04, 0x00 gives 4; a single byte is taken as the low byte.
        return (short) ((value[0] & 0xFF) | (value.length > 1 ? (value[1] & 0xFF) << 8 : 0));
    }

    private static String hex(byte[] value) {
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            // Lowercase two-digit hex per byte, so 0x0A becomes 0a.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
