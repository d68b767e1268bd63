package com.qualcomm.libraries.vmupgrade;

/**
 * Stand-in for the Qualcomm VM upgrade library's UpgradeError: what stopped an upgrade, reported to
 * the screens with the UPGRADE_ERROR message.
 */
public class UpgradeError {

    /** The device reported an error; the code is the device's. */
    public static final int DEVICE_ERROR = 1;
    /** A command got no acknowledgement or was refused. */
    public static final int PROTOCOL_ERROR = 2;
    /** The upgrade file cannot be read. */
    public static final int FILE_ERROR = 3;
    /** An upgrade is already running. */
    public static final int WRONG_STATE = 4;

    private final int mType;
    private final int mCode;

    public UpgradeError(int type, int code) {
        mType = type;
        mCode = code;
    }

    @Override
    public String toString() {
        return "UpgradeError type " + mType + ", code " + mCode;
    }
}
