package com.brirafen.heyjini.Connect;

/**
 * Row model for a device in the connect list: its Bluetooth address and its GATT connection state
 * (a BluetoothProfile.STATE_* value).
 */
public class SCDeviceListItem extends SCListItem {

    private String deviceId;
    private int deviceState;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }
}
