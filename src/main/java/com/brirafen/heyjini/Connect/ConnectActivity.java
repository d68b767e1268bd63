/*
 * Driven by the bound BLE service. When ModelActivity reports the service connected, the screen
 * finishes at once if a device is already connected, and otherwise starts connecting. startConnect
 * either connects a given address directly or runs a timed low-latency scan. Scan results pass
 * through onDeviceFound into DeviceManager, and the delayed mConnectBestDevice stops the scan and
 * connects the best device it recorded. State messages from the service are taken only while
 * mConnecting is set, and they end in onConnected or in the failure state. mScanning and
 * mConnecting stop a second start from overlapping one already running.
 */
package com.brirafen.heyjini.Connect;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Device.Device;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnection;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.databinding.ActivityConnectBinding;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Connects the sterilizer: the device asked for (extra "REQUEST_DEVICE_ADDRESS") at once, otherwise
 * the strongest one a short scan finds among the server setting's search names. It returns RESULT_OK
 * once connected, or 3 when it was opened to initialize the factory firmware (extra ""), which the
 * caller then starts. A failed search or connection can be retried; the close button cancels.
 */
public class ConnectActivity extends ModelActivity {

    /**
     * Scan length in milliseconds before the best device is chosen.
     */
    private static final long SCAN_DURATION = 3000;
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    public static final int RESULT_FACTORY_FIRMWARE_INITIALIZE = 3;

    private ActivityConnectBinding binding;
    private boolean mIsFactoryFirmwareInitializing;
    private String mRequestDeviceAddress;
    private ArrayList<String> mSearchNames = new ArrayList<>();
    private boolean mScanning = false;
    private boolean mConnecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mIsFactoryFirmwareInitializing = getIntent().getBooleanExtra("", false);
        // Null when the extra is absent, which makes startConnect scan instead of connecting
        // directly.
        mRequestDeviceAddress = getIntent().getStringExtra("REQUEST_DEVICE_ADDRESS");
        // Must run before the DeviceManager.getInstance() calls below.
        DeviceManager.initialize(this);

        binding.connectNavititleview.setText(R.string.connect_title);
        binding.colorChoiseView.setVisibility(View.GONE);
        binding.connectStartButton.setVisibility(View.GONE);
        binding.connectDoneButton.setVisibility(View.GONE);
        // Retry does nothing while a scan or connection is already under way, because of
        // startConnect's guard.
        binding.connectRetryButton.setOnClickListener(v -> startConnect());
        binding.imageButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        // Shows searching with progress until the service connects and onServiceConnected starts
        // the real work.
        showState(R.string.connect_searching, false);
    }

    @Override
    protected void onServiceConnected() {
        // The service may already hold a connection; then the screen returns at once without
        // scanning.
        if (mService.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            onConnected();
        } else {
            startConnect();
        }
    }

    @Override
    protected void onServiceDisconnected() {
    }

    @Override
    protected void handleMessageFromService(Message msg) {
        // Other message types, and state changes that arrive when no connection was started by
        // this screen, are ignored.
        if (msg.what != OtauBleService.MessageType.CONNECTION_STATE_HAS_CHANGED || !mConnecting) {
            return;
        }
        // obj carries a BluetoothProfile state. Intermediate states such as STATE_CONNECTING leave
        // the screen as it is.
        int state = (Integer) msg.obj;
        if (state == BluetoothProfile.STATE_CONNECTED) {
            onConnected();
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            mConnecting = false;
            showState(R.string.connect_failed, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending best-device pick so it can't connect from a destroyed screen, and
        // stops a running scan.
        mHandler.removeCallbacks(mConnectBestDevice);
        stopScan();
        super.onDestroy();
    }

    private void startConnect() {
        // mService is null until the service is bound, so an early tap does nothing.
        if (mService == null || mScanning || mConnecting) {
            return;
        }
        // Hides the permission message from an earlier attempt.
        binding.connectPermissionFail.setVisibility(View.GONE);
        if (mRequestDeviceAddress != null) {
            // A given address skips both the permission check and the scan.
            connect(mRequestDeviceAddress);
            return;
        }
        // BLE scanning needs the location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer isn't awaited. The screen shows failure with the retry button, and a
            // retry after the permission is granted goes on to scan.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_REQ_CODE);
            binding.connectPermissionFail.setText(R.string.connect_permission_needed);
            binding.connectPermissionFail.setVisibility(View.VISIBLE);
            showState(R.string.connect_failed, true);
            return;
        }

        // Clears earlier results so the best device is picked from this scan only.
        DeviceManager.getInstance().deleteAllScanDevices();
        // Names for the user's group from the server setting; onDeviceFound matches advertised
        // names against this list.
        mSearchNames = ServerSettingParser.getInstance().getSearchNames(GeneralHelper.getInstance(this).getKPOPGroupName());
        showState(R.string.connect_searching, false);
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // A null filter reports every device; filtering happens in onDeviceFound.
        BluetoothLeScannerCompat.getScanner().startScan(null, settings, scanCallback);
        mScanning = true;
        mHandler.postDelayed(mConnectBestDevice, SCAN_DURATION);
    }

    private void stopScan() {
        // The flag keeps a second stop, such as onDestroy after the timed pick, from calling the
        // scanner again.
        if (mScanning) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            mScanning = false;
        }
    }

    /** At the end of the scan: the strongest device found, else the retry button. */
    private final Runnable mConnectBestDevice = new Runnable() {
        @Override
        public void run() {
            stopScan();
            Device device = DeviceManager.getInstance().getBestDevice();
            // Nothing matched during the scan, so the retry button is offered.
            if (device == null) {
                showState(R.string.connect_not_found, true);
            } else {
                connect(device.getDeviceId());
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onDeviceFound(result);
            }
        }
    };

    private void onDeviceFound(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = device.getName();
        // Drops nameless devices and weak signals: an RSSI of -79 is kept, while -80 or lower is
        // dropped.
        if (name == null || result.getRssi() <= -80) {
            return;
        }
        for (String searchName : mSearchNames) {
            // The match is case-insensitive and exact. The first match records the device with its
            // RSSI and stops the loop.
            if (searchName.equalsIgnoreCase(name)) {
                DeviceManager.getInstance().insertScanDevice(device, result.getRssi());
                return;
            }
        }
    }

    private void connect(String address) {
        showState(R.string.connect_connecting, false);
        // Saved as the last device before the outcome is known.
        GeneralHelper.getInstance(this).setLastDevice(address);
        // False means the request could not be started. In that case failure shows at once and no
        // state message is awaited.
        mConnecting = mService.connectWithAddress(address);
        if (!mConnecting) {
            showState(R.string.connect_failed, true);
        }
    }

    /** Keeps the device among the used ones and returns to the caller. */
    private void onConnected() {
        // Cleared so that later state messages are ignored.
        mConnecting = false;
        showState(R.string.connect_connected, false);
        String productId = String.valueOf(Constants.PRODUCT_INDEX);
        String address = mService.getDevice().getAddress();
        GeneralHelper.getInstance(this).setLastDevice(address);
        // Adds the connection only if it isn't stored yet for this product and address. Its index
        // is the current list size: with two stored, the new one gets "2".
        if (HJConnectionManager.getInstance().getConnection(productId, address) == null) {
            int index = HJConnectionManager.getInstance().getConnectionList(productId).size();
            HJConnectionManager.getInstance().addConnection(new HJConnection(productId, address, String.valueOf(index), "no name"));
        }
        GeneralHelper.getInstance(this).batteryCheckType = GeneralHelper.BatteryCheckType.BatteryCheckType_Protocol;
        setResult(mIsFactoryFirmwareInitializing ? RESULT_FACTORY_FIRMWARE_INITIALIZE : RESULT_OK);
        finish();
    }

    private void showState(int textId, boolean failed) {
        binding.connectInfotitleview.setText(textId);
        // In the failed state the progress and scan animation are hidden and only the retry button
        // shows.
        binding.circularProgressView.setVisibility(failed ? View.GONE : View.VISIBLE);
        binding.scanAnimationImageview.setVisibility(failed ? View.GONE : View.VISIBLE);
        binding.connectRetryButton.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
