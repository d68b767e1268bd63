package com.brirafen.heyjini.gaiaotau.gaia;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualcomm.libraries.gaia.GaiaManager;
import com.qualcomm.libraries.gaia.packets.GaiaPacket;
import com.qualcomm.libraries.vmupgrade.UpgradeError;
import com.qualcomm.libraries.vmupgrade.UploadProgress;
import com.qualcomm.libraries.vmupgrade.codes.ResumePoints;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Upgrades the VM application of a device (the 1020 light stick) over GAIA. The upgrade messages
 * go to the device inside VM_UPGRADE_CONTROL commands and come back as VMU_PACKET notifications,
 * each an opcode, a two-byte length and its data. The device says where to start (its resume
 * point) and which bytes of the file it wants; the manager sends them, over RWCP when the device
 * has its data endpoint in that mode, and asks the listener to confirm the steps that need it.
 */
public class GaiaUpgradeManager extends GaiaManager {

    private static final String TAG = "GaiaUpgradeManager";

    /* GAIA commands */
    private static final int COMMAND_SET_DATA_ENDPOINT_MODE = 0x022E;
    private static final int COMMAND_GET_DATA_ENDPOINT_MODE = 0x02AE;
    private static final int COMMAND_VM_UPGRADE_CONNECT = 0x0640;
    private static final int COMMAND_VM_UPGRADE_DISCONNECT = 0x0641;
    private static final int COMMAND_VM_UPGRADE_CONTROL = 0x0642;
    private static final int COMMAND_REGISTER_NOTIFICATION = 0x4001;
    private static final int COMMAND_EVENT_NOTIFICATION = 0x4003;
    private static final int EVENT_VMU_PACKET = 0x12;
    private static final int DATA_ENDPOINT_MODE_RWCP = 0x01;

    /* Upgrade messages */
    private static final int UPGRADE_START_REQ = 0x01;
    private static final int UPGRADE_START_CFM = 0x02;
    private static final int UPGRADE_DATA_BYTES_REQ = 0x03;
    private static final int UPGRADE_DATA = 0x04;
    private static final int UPGRADE_ABORT_REQ = 0x07;
    private static final int UPGRADE_ABORT_CFM = 0x08;
    private static final int UPGRADE_TRANSFER_COMPLETE_IND = 0x0B;
    private static final int UPGRADE_TRANSFER_COMPLETE_RES = 0x0C;
    private static final int UPGRADE_COMMIT_REQ = 0x0F;
    private static final int UPGRADE_COMMIT_CFM = 0x10;
    private static final int UPGRADE_ERROR_WARN_IND = 0x11;
    private static final int UPGRADE_COMPLETE_IND = 0x12;
    private static final int UPGRADE_SYNC_REQ = 0x13;
    private static final int UPGRADE_SYNC_CFM = 0x14;
    private static final int UPGRADE_START_DATA_REQ = 0x15;
    private static final int UPGRADE_IS_VALIDATION_DONE_REQ = 0x16;
    private static final int UPGRADE_IS_VALIDATION_DONE_CFM = 0x17;
    private static final int UPGRADE_IN_PROGRESS_RES = 0x1B;
    /** Opcode and length in front of the data of an upgrade message. */
    private static final int UPGRADE_HEADER_LENGTH = 3;

    /* What the listener is asked to confirm (askConfirmationFor, sendConfirmation) */
    public static final int CONFIRMATION_TRANSFER_COMPLETE = 1;
    public static final int CONFIRMATION_COMMIT = 2;
    public static final int CONFIRMATION_IN_PROGRESS = 3;

    private final GaiaManagerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The largest GAIA packet one write can carry: the ATT MTU less 3. */
    private int mPacketMaximumSize = 20;
    private boolean mIsRWCPEnabled = false;
    private boolean mRWCPModeRequested = false;

    private boolean mIsUpdating = false;
    private int mResumePoint = ResumePoints.DATA_TRANSFER;
    private byte[] mFileBytes;
    /** Where in the file the next data packet starts, and how many bytes the device still asks for. */
    private int mFileOffset = 0;
    private int mBytesToSend = 0;
    private boolean mIsSendingData = false;
    private boolean mWasLastPacketSent = false;

    public GaiaUpgradeManager(GaiaManagerListener listener) {
        super(0);
        mListener = listener;
    }

    public int getResumePoint() {
        return mResumePoint;
    }

    public boolean isUpdating() {
        return mIsUpdating;
    }

    public boolean isRWCPEnabled() {
        return mIsRWCPEnabled;
    }

    public void setPacketMaximumSize(int size) {
        mPacketMaximumSize = size;
    }

    /**
     * GAIA packets can now be received: asks the device for its upgrade notifications, and takes up
     * again an upgrade the link was lost in.
     */
    public void onGAIAConnectionReady() {
        createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_REGISTER_NOTIFICATION, new byte[]{EVENT_VMU_PACKET}));
        if (mIsUpdating) {
            createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_CONNECT, null));
        }
    }

    /** Asks the device whether its data endpoint is in RWCP mode. */
    public void getRWCPStatus() {
        createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_GET_DATA_ENDPOINT_MODE, null));
    }

    /** Asks the device to switch its data endpoint to RWCP mode, or back. */
    public void setRWCPMode(boolean enabled) {
        mRWCPModeRequested = enabled;
        createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_SET_DATA_ENDPOINT_MODE,
                new byte[]{(byte) (enabled ? DATA_ENDPOINT_MODE_RWCP : 0)}));
    }

    /** The data endpoint cannot notify: data packets go as GAIA commands. */
    public void onRWCPNotSupported() {
        mIsRWCPEnabled = false;
    }

    public void startUpgrade(File file) {
        if (mIsUpdating) {
            mListener.onUpgradeError(new UpgradeError(UpgradeError.WRONG_STATE, 0));
            return;
        }
        try {
            mFileBytes = readFile(file);
        } catch (IOException e) {
            Log.w(TAG, "Upgrade file cannot be read: " + e);
            mListener.onUpgradeError(new UpgradeError(UpgradeError.FILE_ERROR, 0));
            return;
        }
        mIsUpdating = true;
        mFileOffset = 0;
        mBytesToSend = 0;
        mWasLastPacketSent = false;
        createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_CONNECT, null));
    }

    public void abortUpgrade() {
        if (mIsUpdating) {
            mBytesToSend = 0;
            mIsSendingData = false;
            sendUpgradeMessage(UPGRADE_ABORT_REQ, new byte[0]);
        }
    }

    /** The listener's answer to askConfirmationFor. */
    public void sendConfirmation(int type, boolean confirm) {
        if (!mIsUpdating) {
            return;
        }
        switch (type) {
            case CONFIRMATION_TRANSFER_COMPLETE:
                sendUpgradeMessage(UPGRADE_TRANSFER_COMPLETE_RES, new byte[]{(byte) (confirm ? 0 : 1)});
                if (confirm) {
                    setResumePoint(ResumePoints.IN_PROGRESS);
                } else {
                    stopUpgrade();
                }
                break;
            case CONFIRMATION_IN_PROGRESS:
                if (confirm) {
                    sendUpgradeMessage(UPGRADE_IN_PROGRESS_RES, new byte[]{0});
                } else {
                    abortUpgrade();
                }
                break;
            case CONFIRMATION_COMMIT:
                sendUpgradeMessage(UPGRADE_COMMIT_CFM, new byte[]{(byte) (confirm ? 0 : 1)});
                break;
            default:
                if (!confirm) {
                    abortUpgrade();
                }
                break;
        }
    }

    /** RWCP has delivered every data packet given to it. */
    public void onTransferFinished() {
        if (mIsUpdating && mWasLastPacketSent) {
            askValidation();
        }
    }

    /**
     * Forgets what belongs to the link (acknowledgements waited for, RWCP mode, bytes asked for). An
     * upgrade under way stays, so that it is taken up again when the link comes back.
     */
    @Override
    public void reset() {
        super.reset();
        mIsRWCPEnabled = false;
        mBytesToSend = 0;
        mIsSendingData = false;
    }

    @Override
    protected boolean sendGAIAPacket(byte[] packet) {
        return mListener.sendGAIAPacket(packet, false);
    }

    @Override
    protected void receiveSuccessfulAcknowledgement(GaiaPacket packet) {
        switch (packet.getCommand()) {
            case COMMAND_REGISTER_NOTIFICATION:
                mListener.onUpgradeSupported(true);
                break;
            case COMMAND_GET_DATA_ENDPOINT_MODE:
                byte[] payload = packet.getPayload();
                mIsRWCPEnabled = payload.length > 1 && payload[1] == DATA_ENDPOINT_MODE_RWCP;
                mListener.onRWCPEnabled(mIsRWCPEnabled);
                break;
            case COMMAND_SET_DATA_ENDPOINT_MODE:
                mIsRWCPEnabled = mRWCPModeRequested;
                mListener.onRWCPEnabled(mIsRWCPEnabled);
                break;
            case COMMAND_VM_UPGRADE_CONNECT:
                sendUpgradeMessage(UPGRADE_SYNC_REQ, fileIdentifier());
                break;
            case COMMAND_VM_UPGRADE_DISCONNECT:
                mListener.onVMUpgradeDisconnected();
                break;
            case COMMAND_VM_UPGRADE_CONTROL:
                // without RWCP each data packet waits for the acknowledgement of the one before
                if (mIsSendingData) {
                    if (mBytesToSend > 0) {
                        sendNextDataPacket();
                    } else {
                        mIsSendingData = false;
                        if (mWasLastPacketSent) {
                            askValidation();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void receiveUnsuccessfulAcknowledgement(GaiaPacket packet) {
        switch (packet.getCommand()) {
            case COMMAND_REGISTER_NOTIFICATION:
                mListener.onUpgradeSupported(false);
                break;
            case COMMAND_GET_DATA_ENDPOINT_MODE:
            case COMMAND_SET_DATA_ENDPOINT_MODE:
                mIsRWCPEnabled = false;
                mListener.onRWCPNotSupported();
                break;
            case COMMAND_VM_UPGRADE_CONNECT:
            case COMMAND_VM_UPGRADE_CONTROL:
                failUpgrade(packet.getStatus());
                break;
            default:
                break;
        }
    }

    @Override
    protected void hasNotReceivedAcknowledgementPacket(GaiaPacket packet) {
        Log.w(TAG, "No acknowledgement for GAIA command " + packet.getCommand());
        onSendingFailed(packet);
    }

    @Override
    protected void onSendingFailed(GaiaPacket packet) {
        if (packet.getCommand() == COMMAND_VM_UPGRADE_CONNECT || packet.getCommand() == COMMAND_VM_UPGRADE_CONTROL) {
            failUpgrade(-1);
        }
    }

    @Override
    protected boolean manageReceivedPacket(GaiaPacket packet) {
        byte[] payload = packet.getPayload();
        if (packet.getCommand() != COMMAND_EVENT_NOTIFICATION || payload.length < 1 + UPGRADE_HEADER_LENGTH
                || payload[0] != EVENT_VMU_PACKET) {
            return false;
        }
        byte[] data = new byte[payload.length - 1 - UPGRADE_HEADER_LENGTH];
        System.arraycopy(payload, 1 + UPGRADE_HEADER_LENGTH, data, 0, data.length);
        receiveUpgradeMessage(payload[1] & 0xFF, data);
        return true;
    }

    private void receiveUpgradeMessage(int opcode, byte[] data) {
        if (!mIsUpdating) {
            return;
        }
        switch (opcode) {
            case UPGRADE_SYNC_CFM:
                setResumePoint(data[0]);
                sendUpgradeMessage(UPGRADE_START_REQ, new byte[0]);
                break;
            case UPGRADE_START_CFM:
                if (data[0] != 0) {
                    failUpgrade(data[0]);
                } else {
                    resume();
                }
                break;
            case UPGRADE_DATA_BYTES_REQ:
                mBytesToSend = readInt(data, 0);
                mFileOffset = readInt(data, 4);
                mWasLastPacketSent = false;
                mIsSendingData = true;
                if (mIsRWCPEnabled) {
                    // RWCP keeps its own window: every packet asked for is handed over at once
                    while (mBytesToSend > 0) {
                        sendNextDataPacket();
                    }
                    mIsSendingData = false;
                } else {
                    sendNextDataPacket();
                }
                break;
            case UPGRADE_IS_VALIDATION_DONE_CFM:
                int delay = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsUpdating) {
                            askValidation();
                        }
                    }
                }, delay);
                break;
            case UPGRADE_TRANSFER_COMPLETE_IND:
                setResumePoint(ResumePoints.TRANSFER_COMPLETE);
                mListener.askConfirmationFor(CONFIRMATION_TRANSFER_COMPLETE);
                break;
            case UPGRADE_COMMIT_REQ:
                setResumePoint(ResumePoints.COMMIT);
                mListener.askConfirmationFor(CONFIRMATION_COMMIT);
                break;
            case UPGRADE_COMPLETE_IND:
                stopUpgrade();
                createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_DISCONNECT, null));
                mListener.onUpgradeFinish();
                break;
            case UPGRADE_ABORT_CFM:
                stopUpgrade();
                createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_DISCONNECT, null));
                break;
            case UPGRADE_ERROR_WARN_IND:
                mListener.onUpgradeError(new UpgradeError(UpgradeError.DEVICE_ERROR, ((data[0] & 0xFF) << 8) | (data[1] & 0xFF)));
                abortUpgrade();
                break;
            default:
                Log.w(TAG, "Upgrade message not managed: " + opcode);
                break;
        }
    }

    /** Goes on from the step the device resumes at. */
    private void resume() {
        switch (mResumePoint) {
            case ResumePoints.VALIDATION:
                askValidation();
                break;
            case ResumePoints.TRANSFER_COMPLETE:
                mListener.askConfirmationFor(CONFIRMATION_TRANSFER_COMPLETE);
                break;
            case ResumePoints.IN_PROGRESS:
                mListener.askConfirmationFor(CONFIRMATION_IN_PROGRESS);
                break;
            case ResumePoints.COMMIT:
                mListener.askConfirmationFor(CONFIRMATION_COMMIT);
                break;
            default:
                sendUpgradeMessage(UPGRADE_START_DATA_REQ, new byte[0]);
                break;
        }
    }

    /** Sends the next piece of the file the device asked for, as big as one packet can carry. */
    private void sendNextDataPacket() {
        int room = mPacketMaximumSize - GaiaPacket.HEADER_LENGTH - UPGRADE_HEADER_LENGTH - 1 - (mIsRWCPEnabled ? 1 : 0);
        int length = Math.max(0, Math.min(Math.min(room, mBytesToSend), mFileBytes.length - mFileOffset));
        boolean isLastPacket = mFileOffset + length >= mFileBytes.length;
        byte[] data = new byte[length + 1];
        data[0] = (byte) (isLastPacket ? 1 : 0);
        System.arraycopy(mFileBytes, mFileOffset, data, 1, length);
        mFileOffset += length;
        mBytesToSend = isLastPacket ? 0 : mBytesToSend - length;
        mWasLastPacketSent = isLastPacket;

        GaiaPacket packet = new GaiaPacket(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_CONTROL, upgradeMessage(UPGRADE_DATA, data));
        if (mIsRWCPEnabled) {
            mListener.sendGAIAPacket(packet.getBytes(), true);
        } else {
            createRequest(packet);
        }
        mListener.onUploadProgress(new UploadProgress(mFileOffset * 100.0 / mFileBytes.length));
    }

    private void askValidation() {
        setResumePoint(ResumePoints.VALIDATION);
        sendUpgradeMessage(UPGRADE_IS_VALIDATION_DONE_REQ, new byte[0]);
    }

    private void setResumePoint(int point) {
        mResumePoint = point;
        mListener.onResumePointChanged(point);
    }

    private void failUpgrade(int code) {
        if (mIsUpdating) {
            stopUpgrade();
            mListener.onUpgradeError(new UpgradeError(UpgradeError.PROTOCOL_ERROR, code));
        }
    }

    private void stopUpgrade() {
        mIsUpdating = false;
        mBytesToSend = 0;
        mIsSendingData = false;
    }

    private void sendUpgradeMessage(int opcode, byte[] data) {
        createRequest(new GaiaPacket(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_CONTROL, upgradeMessage(opcode, data)));
    }

    private static byte[] upgradeMessage(int opcode, byte[] data) {
        byte[] message = new byte[UPGRADE_HEADER_LENGTH + data.length];
        message[0] = (byte) opcode;
        message[1] = (byte) (data.length >> 8);
        message[2] = (byte) data.length;
        System.arraycopy(data, 0, message, UPGRADE_HEADER_LENGTH, data.length);
        return message;
    }

    /** Four bytes that tell this file from another one: its CRC-32. */
    private byte[] fileIdentifier() {
        CRC32 crc = new CRC32();
        crc.update(mFileBytes);
        long value = crc.getValue();
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    throw new IOException("file shorter than its length");
                }
                read += n;
            }
            return bytes;
        }
    }

    /**
     * What the upgrade manager reports and asks for. The listener sends the GAIA packets: the data
     * ones (isTransferringData) may go over RWCP.
     */
    public interface GaiaManagerListener {

        boolean sendGAIAPacket(byte[] packet, boolean isTransferringData);

        void onUpgradeSupported(boolean supported);

        void onResumePointChanged(int point);

        void onUpgradeError(UpgradeError error);

        void onUploadProgress(UploadProgress progress);

        void onUpgradeFinish();

        /** The step needs an answer through sendConfirmation: one of the CONFIRMATION_* types. */
        void askConfirmationFor(int confirmation);

        void onVMUpgradeDisconnected();

        /** The device's data endpoint is (or is not) in RWCP mode: its notifications must follow. */
        void onRWCPEnabled(boolean enabled);

        void onRWCPNotSupported();
    }
}
