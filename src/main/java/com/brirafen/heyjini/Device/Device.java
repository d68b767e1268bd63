/*
 * Wraps a scanned Bluetooth device, keyed by its address, and keeps every RSSI sample it receives.
 * InsertRssi appends a sample, recomputes the stored average over all samples and then sorts the
 * samples ascending. The sample list itself is the lock for each of those steps. The average stays
 * null until InsertRssi or setAvgRssi is first called.
 */
package com.brirafen.heyjini.Device;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;

public class Device implements Cloneable {

    private String deviceId;
    private BluetoothDevice device;
    private ArrayList<Integer> mRssiArray;
    private Integer mAvgRssi;



    public Device(BluetoothDevice _device) {
        mRssiArray = new ArrayList<>();
        this.device = _device;
        deviceId = _device.getAddress();
    }


    public BluetoothDevice getBleDevice() {
        return this.device;
    }

    public void setBleDevice(BluetoothDevice _device) {
        this.device = _device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String id) {
        deviceId = id;
    }

    public Integer getAvgRssi() {
        return mAvgRssi;
    }

    public void setAvgRssi(Integer rssi) {
        mAvgRssi = rssi;
    }

    /**
     * Returns the list itself, so callers' changes alter this device's samples.
     */
    public ArrayList<Integer> getRssiArray() {
        return mRssiArray;
    }
    public void InsertRssi(Integer rssi) {
        synchronized (mRssiArray){
            mRssiArray.add(rssi);
        }
        // Taken before sorting, which is harmless since order does not change the sum.
        mAvgRssi = CalculateAvgRssi();

        synchronized (mRssiArray){
            Collections.sort(mRssiArray);
        }
    }

    public Integer CalculateAvgRssi() {
        synchronized (mRssiArray){
            if (mRssiArray != null && !mRssiArray.isEmpty()) {
                Integer sum = 0;

                for (Integer rssi : mRssiArray) {
                    sum += rssi;
                }
                // Integer division truncates toward zero: samples -60 and -61 give -121 / 2 = -60.
                return (sum / mRssiArray.size());
            } else {
                // An empty sample list averages to 0.
                return 0;//just return to 0
            }
        }
    }
}
