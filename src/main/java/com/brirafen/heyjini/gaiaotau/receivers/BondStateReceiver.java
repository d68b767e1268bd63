/*
 * Forwards Bluetooth bond state change broadcasts to a listener with the device and its new bond
 * state; other intents are ignored and nothing is kept between broadcasts.
 */
package com.brirafen.heyjini.gaiaotau.receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the bond state changes of Bluetooth devices on to its listener.
 */
public class BondStateReceiver extends BroadcastReceiver {

    private final BondStateListener mListener;

    public BondStateReceiver(BondStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // An intent without a bond state passes BluetoothDevice.ERROR on instead, so the
            // listener must handle that value too.
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            mListener.onBondStateChange(device, state);
        }
    }

    public interface BondStateListener {
        void onBondStateChange(BluetoothDevice device, int bondState);
    }
}
