package com.qualcomm.libraries.vmupgrade.codes;

/**
 * Stand-in for the Qualcomm VM upgrade library's ResumePoints: the steps of an upgrade, from which
 * the device can resume one that was cut off.
 */
public class ResumePoints {

    public static final int DATA_TRANSFER = 0;
    public static final int VALIDATION = 1;
    public static final int TRANSFER_COMPLETE = 2;
    public static final int IN_PROGRESS = 3;
    public static final int COMMIT = 4;

    public static String getLabel(int step) {
        switch (step) {
            case DATA_TRANSFER:
                return "DATA_TRANSFER";
            case VALIDATION:
                return "VALIDATION";
            case TRANSFER_COMPLETE:
                return "TRANSFER_COMPLETE";
            case IN_PROGRESS:
                return "IN_PROGRESS";
            case COMMIT:
                return "COMMIT";
            default:
                return "UNKNOWN (" + step + ")";
        }
    }
}
