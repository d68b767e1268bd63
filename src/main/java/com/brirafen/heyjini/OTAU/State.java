package com.brirafen.heyjini.OTAU;

/**
 * The steps of an OTA update, and which block of the device's CS store is being read.
 */
public class State {

    public enum OtaState {
        STATE_OTA_INIT_READ_CHALLENGE,
        STATE_OTA_WRITE_RESPONSE,
        STATE_OTA_INIT_READ_BT_ADDRESS,
        STATE_OTA_INIT_READ_XTAL_TRIM,
        STATE_OTA_INIT_READ_IDENTITY_ROOT,
        STATE_OTA_INIT_READ_ENCRYPTION_ROOT,
        STATE_OTA_READ_CS_BLOCK,
        STATE_OTA_SET_MODE,
        STATE_OTA_RECONNECT_GATT,
        STATE_OTA_SET_CURRENT_APP,
        STATE_OTA_SET_TRANSFER_CTRL,
        STATE_OTA_PAUSE_DATA_TRANSFER,
        STATE_OTA_SET_TRANSFER_COMPLETE,
        STATE_OTA_ABORT_DATA_TRANSFER
    }

    /** The blocks read in this order; valueOf() gives the CS key id of the block (0 for the Build ID). */
    public enum ReadCsBlockState {
        READ_CS_BLOCK_BUILD_ID(0),
        READ_CS_BLOCK_BT_ADDRESS(1),
        READ_CS_BLOCK_XLST(2),
        READ_CS_BLOCK_IDENTITY_ROOT(17),
        READ_CS_BLOCK_ENCRYPTION_ROOT(18);

        private final int mCsKeyId;

        ReadCsBlockState(int csKeyId) {
            mCsKeyId = csKeyId;
        }

        public int valueOf() {
            return mCsKeyId;
        }
    }

    private static ReadCsBlockState sReadCsBlockState;

    /** The block being read, or null once all were read. */
    public static ReadCsBlockState getReadCsBlockState() {
        return sReadCsBlockState;
    }

    static void setReadCsBlockState(ReadCsBlockState state) {
        sReadCsBlockState = state;
    }
}
