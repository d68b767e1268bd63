package com.qualcomm.libraries.gaia;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualcomm.libraries.gaia.packets.GaiaPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qualcomm GAIA library's GaiaManager: sends GAIA commands through the subclass's
 * send method, waits for their acknowledgements and hands each received packet to the subclass:
 * acknowledgements to receiveSuccessfulAcknowledgement / receiveUnsuccessfulAcknowledgement, a
 * missing one to hasNotReceivedAcknowledgementPacket, anything else to manageReceivedPacket.
 */
public abstract class GaiaManager {

    private static final String TAG = "GaiaManager";
    public static final int VENDOR_QUALCOMM = 0x000A;
    public static final int STATUS_SUCCESS = 0;
    private static final long ACKNOWLEDGEMENT_TIMEOUT_MS = 5000;

    private final int mTransport;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Commands sent and not acknowledged yet, oldest first, with their time-outs. */
    private final List<PendingCommand> mPending = new ArrayList<>();

    /** @param transport the transport of the GAIA link; 0 is BLE, whose packets carry no extra framing. */
    public GaiaManager(int transport) {
        mTransport = transport;
    }

    /** Sends a command and waits for its acknowledgement. */
    protected void createRequest(final GaiaPacket packet) {
        if (!sendGAIAPacket(packet.getBytes())) {
            onSendingFailed(packet);
            return;
        }
        final PendingCommand pending = new PendingCommand(packet);
        synchronized (mPending) {
            mPending.add(pending);
        }
        mHandler.postDelayed(pending, ACKNOWLEDGEMENT_TIMEOUT_MS);
    }

    /** Hands a packet received from the device on. */
    public void onReceiveGAIAPacket(byte[] data) {
        if (data == null || data.length < GaiaPacket.HEADER_LENGTH) {
            Log.w(TAG, "Received data too short for a GAIA packet (transport " + mTransport + ")");
            return;
        }
        GaiaPacket packet = new GaiaPacket(data);
        if (!packet.isAcknowledgement()) {
            if (!manageReceivedPacket(packet)) {
                Log.w(TAG, "GAIA packet not managed: command " + packet.getCommand());
            }
            return;
        }
        synchronized (mPending) {
            for (PendingCommand pending : mPending) {
                if (pending.packet.getCommand() == packet.getCommand()) {
                    mHandler.removeCallbacks(pending);
                    mPending.remove(pending);
                    break;
                }
            }
        }
        if (packet.getStatus() == STATUS_SUCCESS) {
            receiveSuccessfulAcknowledgement(packet);
        } else {
            receiveUnsuccessfulAcknowledgement(packet);
        }
    }

    /** Forgets the commands waiting for an acknowledgement. */
    public void reset() {
        synchronized (mPending) {
            for (PendingCommand pending : mPending) {
                mHandler.removeCallbacks(pending);
            }
            mPending.clear();
        }
    }

    protected abstract boolean sendGAIAPacket(byte[] packet);

    /** Some managers send frames of their own product protocol as well; by default they have none. */
    protected boolean sendLightStickPacket(byte[] packet) {
        return false;
    }

    protected abstract void receiveSuccessfulAcknowledgement(GaiaPacket packet);

    protected abstract void receiveUnsuccessfulAcknowledgement(GaiaPacket packet);

    protected abstract void hasNotReceivedAcknowledgementPacket(GaiaPacket packet);

    protected abstract boolean manageReceivedPacket(GaiaPacket packet);

    protected abstract void onSendingFailed(GaiaPacket packet);

    private class PendingCommand implements Runnable {
        final GaiaPacket packet;

        PendingCommand(GaiaPacket packet) {
            this.packet = packet;
        }

        @Override
        public void run() {
            synchronized (mPending) {
                mPending.remove(this);
            }
            hasNotReceivedAcknowledgementPacket(packet);
        }
    }
}
