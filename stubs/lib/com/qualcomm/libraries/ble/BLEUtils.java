package com.qualcomm.libraries.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Stand-in for the Qualcomm BLE library's BLEUtils: readable names of bond states and GATT status
 * codes, for the logs of OtauBleService.
 */
public class BLEUtils {

    public static String getBondStateName(int state) {
        switch (state) {
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            default:
                return "UNKNOWN";
        }
    }

    /** The name of a GATT status, followed by its code when withCode is true. */
    public static String getGattStatusName(int status, boolean withCode) {
        String name;
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                name = "GATT_SUCCESS";
                break;
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                name = "GATT_READ_NOT_PERMITTED";
                break;
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                name = "GATT_WRITE_NOT_PERMITTED";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                name = "GATT_INSUFFICIENT_AUTHENTICATION";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                name = "GATT_INSUFFICIENT_ENCRYPTION";
                break;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                name = "GATT_CONNECTION_CONGESTED";
                break;
            case BluetoothGatt.GATT_FAILURE:
                name = "GATT_FAILURE";
                break;
            default:
                name = "GATT_ERROR";
                break;
        }
        return withCode ? name + " (" + status + ")" : name;
    }
}
