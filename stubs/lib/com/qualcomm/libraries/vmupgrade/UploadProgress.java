package com.qualcomm.libraries.vmupgrade;

/**
 * Stand-in for the Qualcomm VM upgrade library's UploadProgress: how much of the upgrade file has
 * been sent, and since when.
 */
public class UploadProgress {

    private final double mPercentage;
    private long mTime;

    public UploadProgress(double percentage) {
        mPercentage = percentage;
    }

    /** Percentage of the file sent, 0 to 100. */
    public double getPercentage() {
        return mPercentage;
    }

    /** Time since the transfer started, in ms. */
    public void setTime(long time) {
        mTime = time;
    }

    @Override
    public String toString() {
        return mPercentage + " % after " + mTime + " ms";
    }
}
