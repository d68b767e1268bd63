package com.qualcomm.libraries.gaia.packets;

/**
 * Stand-in for the Qualcomm GAIA library's GaiaPacket: one GAIA message as it goes over BLE, two
 * bytes of vendor id, two bytes of command id, then the payload. An acknowledgement carries its
 * command id with the 0x8000 bit set and a status byte first in its payload.
 */
public class GaiaPacket {

    public static final int ACKNOWLEDGMENT_MASK = 0x8000;
    public static final int HEADER_LENGTH = 4;

    private final int mVendorId;
    private final int mCommandId;
    private final byte[] mPayload;

    public GaiaPacket(int vendorId, int commandId, byte[] payload) {
        mVendorId = vendorId;
        mCommandId = commandId;
        mPayload = payload != null ? payload : new byte[0];
    }

    /** Reads a packet from received bytes, which hold at least the header. */
    public GaiaPacket(byte[] bytes) {
        mVendorId = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        mCommandId = ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        mPayload = new byte[bytes.length - HEADER_LENGTH];
        System.arraycopy(bytes, HEADER_LENGTH, mPayload, 0, mPayload.length);
    }

    public int getVendorId() {
        return mVendorId;
    }

    /** The command, without the acknowledgement bit. */
    public int getCommand() {
        return mCommandId & ~ACKNOWLEDGMENT_MASK;
    }

    public boolean isAcknowledgement() {
        return (mCommandId & ACKNOWLEDGMENT_MASK) != 0;
    }

    /** The status of an acknowledgement; 0 is success. */
    public int getStatus() {
        return mPayload.length > 0 ? mPayload[0] & 0xFF : -1;
    }

    public byte[] getPayload() {
        return mPayload;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[HEADER_LENGTH + mPayload.length];
        bytes[0] = (byte) (mVendorId >> 8);
        bytes[1] = (byte) mVendorId;
        bytes[2] = (byte) (mCommandId >> 8);
        bytes[3] = (byte) mCommandId;
        System.arraycopy(mPayload, 0, bytes, HEADER_LENGTH, mPayload.length);
        return bytes;
    }
}
