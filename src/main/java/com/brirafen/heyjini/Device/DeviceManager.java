/*
 * Keeps a process-wide list of scanned devices and picks the one with the strongest average
 * signal. Scan results enter through insertScanDevice, which merges samples into one Device per
 * address. getBestDevice then prunes sparsely sampled devices that fall below the overall mean,
 * and returns the highest-average device left. initialize must run before getInstance returns a
 * manager.
 */
package com.brirafen.heyjini.Device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.brirafen.heyjini.placeholder.PlaceholderContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceManager {
    private ArrayList<Device> mScanDevices = new ArrayList<>();
    private ArrayList<Device> mSavedDevices = new ArrayList<>();

    /**
     * Shared instance, null until initialize runs.
     */
    private static DeviceManager mInstance = null;

    /**
     * Creates the instance only on the first call; later calls keep the existing one and its
     * lists.
     */
    public static void initialize(Context context) {
        if (mInstance == null) {
            mInstance = new DeviceManager();
        }
    }

    public static DeviceManager getInstance() {
        return mInstance;
    }

    public void insertScanDevice(BluetoothDevice bluetoothDevice, Integer rssi) {

        Log.d("DeviceManager","insertScanDevice");

        // Devices are matched by address, ignoring case, so repeated scan results for one device
        // add samples to the same entry. The lookup, the add and the sample go under one lock, so
        // no other thread sees a listed device without its first sample.
        synchronized (mScanDevices) {
            Device device = findDeviceWithDeviceId(bluetoothDevice.getAddress());
            if (device == null) {
                device = new Device(bluetoothDevice);
                mScanDevices.add(device);
                // addItem is called only when an address is first seen, not for later samples.
                PlaceholderContent.addItem(device);
            }
            device.InsertRssi(rssi);
        }
    }

    /**
     * Linear search comparing addresses ignoring case, returning null when none match. Locking
     * mScanDevices again is fine when called from insertScanDevice, because Java monitors are
     * reentrant.
     */
    public Device findDeviceWithDeviceId(String deviceId) {

        Log.d("DeviceManager","findDeviceWithDeviceId");

        synchronized (mScanDevices){
            for (int i = 0; i < mScanDevices.size(); i++) {

                Device scanDevice = mScanDevices.get(i);

                if (scanDevice.getDeviceId().compareToIgnoreCase(deviceId) == 0) {
                    return scanDevice;
                }
            }
        }
        return null;
    }

    public void deleteScanDevice(Device device) {
        synchronized (mScanDevices){
            mScanDevices.remove(device);
        }
    }

    public void deleteSavedDevice(Device device) {
        synchronized (mScanDevices){
            mSavedDevices.remove(device);
        }
    }

    public void deleteAllScanDevices() {
        synchronized (mScanDevices){
            mScanDevices.clear();
        }
    }

    public void deleteAllSavedDevices() {
        synchronized (mScanDevices){
            mSavedDevices.clear();
        }
    }


    /**
     * Mean of every scan device's average, truncated toward zero: averages -50 and -71 give -121 /
     * 2 = -60. An empty list gives 0.
     */
    public int calculateAvgRssiOfAllDevices() {

        Log.d("DeviceManager","calculateAvgRssiOfAllDevices");

        Integer sum = 0;
        Integer avgRssi = 0;

        //Calculate avg rssi from all device's info
        synchronized (mScanDevices){
            for (int i = 0; i < mScanDevices.size(); i++) {
                Device device = mScanDevices.get(i);
                // Unboxing needs each device to have an average, which insertScanDevice ensures by
                // adding a sample on creation.
                sum += device.getAvgRssi();
            }
            if (mScanDevices.size() > 0) {
                avgRssi = sum / mScanDevices.size();
            }

            else {
                avgRssi = sum;
            }
        }


        return avgRssi;
    }

    //Get best device after get all device list
    public Device getBestDevice() {

        Log.d("DeviceManager","getBestDevice");

        Device device = null;

        synchronized (mScanDevices){
            Collections.sort(mScanDevices, new AscendingDevice());
        }

        // Looping over a copy lets the loop below remove from mScanDevices without a
        // ConcurrentModificationException.
        ArrayList<Device> candidates = new ArrayList<Device>();
        synchronized (mScanDevices){
            candidates.addAll(mScanDevices);
        }

        // Computed before any removal, so the threshold still counts the devices about to be
        // dropped.
        Integer avgRssi = calculateAvgRssiOfAllDevices();

        //Remove devices with few samples and a below-average rssi
        for (Device scanDevice : candidates) {

            // Only devices with fewer than 10 samples can be dropped. With an overall average of
            // -65, a device with 4 samples averaging -80 is removed, while one with 12 samples
            // averaging -90 stays.
            if (scanDevice.getRssiArray().size() < 10)
            {
                if (scanDevice.getAvgRssi() < avgRssi) {

                    Log.d("SkipDevice", scanDevice.getAvgRssi().toString());

                    synchronized (mScanDevices){
                        // Removal is lasting: pruned devices are gone from the scan list for later
                        // calls.
                        mScanDevices.remove(scanDevice);
                    }

                }
            }
        }

        candidates.clear();


        //Receive best device after getting info of all devices
        synchronized (mScanDevices){
            // Null when no device remains; otherwise the first entry after re-sorting, which has
            // the highest average.
            if (mScanDevices.size() > 0) {
                Collections.sort(mScanDevices, new AscendingDevice());
                device = mScanDevices.get(0);

                Log.d("BestDevice", device.getAvgRssi().toString());
            }
        }


        return device;
    }

    /**
     * Returns the backing list rather than a copy; the lock covers only the return itself.
     */
    public List<Device> getScanDevices() {
        synchronized (mScanDevices){
            return mScanDevices;
        }
    }

    public List<Device> getSavedDevices() {
        synchronized (mSavedDevices){
            return mSavedDevices;
        }
    }


}
