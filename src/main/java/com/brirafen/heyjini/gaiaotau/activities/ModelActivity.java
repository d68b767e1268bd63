package com.brirafen.heyjini.gaiaotau.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;

/**
 * Base of the screens that talk to the device: binds OtauBleService for as long as the screen lives
 * (the service lets the device go when its last screen unbinds) and, while the screen is in front,
 * hands every message of the service to handleMessageFromService on the main thread.
 */
public abstract class ModelActivity extends BaseActivity {

    /** The bound service, null until onServiceConnected. */
    public OtauBleService mService;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMessageFromService(msg);
        }
    };

    protected BluetoothAdapter mBtAdapter;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((OtauBleService.LocalBinder) service).getService();
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                mService.addHandler(mHandler);
            }
            ModelActivity.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            ModelActivity.this.onServiceDisconnected();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBtAdapter = manager != null ? manager.getAdapter() : null;
        bindService(new Intent(this, OtauBleService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mService != null) {
            mService.addHandler(mHandler);
        }
    }

    @Override
    protected void onPause() {
        if (mService != null) {
            mService.removeHandler(mHandler);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mService != null) {
            mService = null;
            onServiceDisconnected();
        }
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    /** The service is bound: mService can be used. */
    protected abstract void onServiceConnected();

    protected abstract void onServiceDisconnected();

    /** A message of the service: Message.what is one of OtauBleService.MessageType. */
    protected abstract void handleMessageFromService(Message msg);
}
