package com.brirafen.heyjini.Connect;

/**
 * UUIDs of standard GATT attributes.
 */
public class GattAttributes {
    public static String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
}
