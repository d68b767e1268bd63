package com.brirafen.heyjini.gaiaotau.rwcp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;

/**
 * Reliable Write Command Protocol, the client side: carries data packets to the device over writes
 * without response on the GAIA data endpoint, which the device answers by notifications. A segment
 * is one header byte, the operation in its two high bits and a sequence number 0..63 in the others,
 * then its payload. A session opens with SYN, carries DATA segments, of which up to WINDOW wait for
 * their acknowledgement at a time, and closes with RST. The device acknowledges DATA by the sequence
 * number of the last segment it received in order, or asks with GAP for what follows that one;
 * segments not acknowledged in time are sent again.
 */
public class RWCPManager {

    private static final String TAG = "RWCPManager";

    /* Operations of the client's segments */
    private static final int OPERATION_DATA = 0;
    private static final int OPERATION_SYN = 1;
    private static final int OPERATION_RST = 2;
    /* Operations of the device's segments */
    private static final int OPERATION_DATA_ACK = 0;
    private static final int OPERATION_SYN_ACK = 1;
    private static final int OPERATION_RST_ACK = 2;
    private static final int OPERATION_GAP = 3;

    private static final int SEQUENCE_SPACE = 64;
    private static final int WINDOW = 15;
    private static final long ACKNOWLEDGEMENT_TIMEOUT_MS = 1000;
    private static final int MAXIMUM_RESENDS = 5;

    private static final int STATE_LISTEN = 0;
    private static final int STATE_SYN_SENT = 1;
    private static final int STATE_ESTABLISHED = 2;
    private static final int STATE_CLOSING = 3;

    private final RWCPListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Data given to send and not sent yet. */
    private final LinkedList<byte[]> mPendingData = new LinkedList<>();
    /** Segments sent and not acknowledged yet, oldest first. */
    private final LinkedList<byte[]> mUnacknowledged = new LinkedList<>();
    private int mState = STATE_LISTEN;
    private int mNextSequence = 0;
    private int mResends = 0;
    private boolean mShowDebugLogs = false;

    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mUnacknowledged.isEmpty()) {
                return;
            }
            if (++mResends > MAXIMUM_RESENDS) {
                Log.w(TAG, "No acknowledgement from the device: transfer failed");
                endSession();
                mListener.onTransferFailed();
                return;
            }
            resendUnacknowledged();
        }
    };

    public RWCPManager(RWCPListener listener) {
        mListener = listener;
    }

    public void showDebugLogs(boolean show) {
        mShowDebugLogs = show;
    }

    public boolean isInProgress() {
        return mState != STATE_LISTEN;
    }

    /** Queues a data packet; a session is opened when none is. */
    public boolean sendData(byte[] bytes) {
        mPendingData.add(bytes);
        if (mState == STATE_LISTEN) {
            mState = STATE_SYN_SENT;
            mNextSequence = 0;
            sendSegment(OPERATION_SYN, new byte[0]);
        } else if (mState == STATE_ESTABLISHED) {
            sendPendingData();
        }
        return true;
    }

    /** Drops what is still to send and resets the session on the device. */
    public void cancelTransfer() {
        if (mState == STATE_LISTEN && mPendingData.isEmpty()) {
            return;
        }
        endSession();
        mListener.sendRWCPSegment(new byte[]{(byte) (OPERATION_RST << 6)});
    }

    /** A segment the device notified on the data endpoint. */
    public boolean onReceiveRWCPSegment(byte[] segment) {
        if (segment == null || segment.length < 1) {
            return false;
        }
        int operation = (segment[0] & 0xFF) >> 6;
        int sequence = segment[0] & 0x3F;
        if (mShowDebugLogs) {
            Log.d(TAG, "Received operation " + operation + ", sequence " + sequence + " in state " + mState);
        }
        switch (operation) {
            case OPERATION_SYN_ACK:
                if (mState != STATE_SYN_SENT) {
                    return false;
                }
                acknowledge(sequence);
                mState = STATE_ESTABLISHED;
                sendPendingData();
                return true;
            case OPERATION_DATA_ACK:
                if (mState != STATE_ESTABLISHED) {
                    return false;
                }
                int acknowledged = acknowledge(sequence);
                if (acknowledged > 0) {
                    mListener.onTransferProgress(acknowledged);
                }
                sendPendingData();
                if (mPendingData.isEmpty() && mUnacknowledged.isEmpty()) {
                    mState = STATE_CLOSING;
                    sendSegment(OPERATION_RST, new byte[0]);
                }
                return true;
            case OPERATION_GAP:
                if (mState != STATE_ESTABLISHED) {
                    return false;
                }
                int received = acknowledge(sequence);
                if (received > 0) {
                    mListener.onTransferProgress(received);
                }
                resendUnacknowledged();
                return true;
            case OPERATION_RST_ACK:
                boolean closing = mState == STATE_CLOSING;
                endSession();
                if (closing) {
                    mListener.onTransferFinished();
                } else {
                    mListener.onTransferFailed();
                }
                return true;
            default:
                return false;
        }
    }

    /** Sends queued data while the window has room. */
    private void sendPendingData() {
        while (mUnacknowledged.size() < WINDOW && !mPendingData.isEmpty()) {
            sendSegment(OPERATION_DATA, mPendingData.poll());
        }
    }

    private void sendSegment(int operation, byte[] payload) {
        byte[] segment = new byte[1 + payload.length];
        segment[0] = (byte) ((operation << 6) | mNextSequence);
        System.arraycopy(payload, 0, segment, 1, payload.length);
        mNextSequence = (mNextSequence + 1) % SEQUENCE_SPACE;
        mUnacknowledged.add(segment);
        if (mUnacknowledged.size() == 1) {
            mHandler.postDelayed(mTimeOut, ACKNOWLEDGEMENT_TIMEOUT_MS);
        }
        mListener.sendRWCPSegment(segment);
    }

    /**
     * Removes the segments up to the one with that sequence number, when it waits for an
     * acknowledgement; returns how many DATA segments were acknowledged.
     */
    private int acknowledge(int sequence) {
        int index = -1;
        for (int i = 0; i < mUnacknowledged.size(); i++) {
            if ((mUnacknowledged.get(i)[0] & 0x3F) == sequence) {
                index = i;
                break;
            }
        }
        int data = 0;
        for (int i = 0; i <= index; i++) {
            if (((mUnacknowledged.poll()[0] & 0xFF) >> 6) == OPERATION_DATA) {
                data++;
            }
        }
        if (index >= 0) {
            mResends = 0;
            mHandler.removeCallbacks(mTimeOut);
            if (!mUnacknowledged.isEmpty()) {
                mHandler.postDelayed(mTimeOut, ACKNOWLEDGEMENT_TIMEOUT_MS);
            }
        }
        return data;
    }

    private void resendUnacknowledged() {
        mHandler.removeCallbacks(mTimeOut);
        for (byte[] segment : mUnacknowledged) {
            mListener.sendRWCPSegment(segment);
        }
        if (!mUnacknowledged.isEmpty()) {
            mHandler.postDelayed(mTimeOut, ACKNOWLEDGEMENT_TIMEOUT_MS);
        }
    }

    private void endSession() {
        mHandler.removeCallbacks(mTimeOut);
        mPendingData.clear();
        mUnacknowledged.clear();
        mResends = 0;
        mState = STATE_LISTEN;
    }

    /** What the RWCP manager sends through and reports to. */
    public interface RWCPListener {

        /** Writes a segment, without response, on the data endpoint. */
        boolean sendRWCPSegment(byte[] segment);

        void onTransferFailed();

        void onTransferFinished();

        /** The device acknowledged that many more data packets. */
        void onTransferProgress(int acknowledgedPackets);
    }
}
