/*
 * Lets the user find nearby devices whose Bluetooth names match the search names configured for
 * the current group, list them in a recycler fragment, and connect to one through the service held
 * by the base activity. A search shows a non-cancelable progress dialog, checks the location
 * permission, clears the DeviceManager scan list and runs a batched BLE scan for ten seconds. Each
 * result with a matching name, RSSI above -80 and no existing HJConnection is inserted into
 * DeviceManager. Service messages drive the connection state; once connected, startHeyjiniProtocol
 * registers an HJConnection for the last device, returns RESULT_OK and finishes.
 */
package com.brirafen.heyjini.Connect;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Common.Service.BLEService;
import com.brirafen.heyjini.Device.Device;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnection;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.NordicDFU.DfuService;
import com.brirafen.heyjini.NordicDFU.fragment.AppHelpFragment;
import com.brirafen.heyjini.NordicDFU.scanner.ScannerFragment;
import com.brirafen.heyjini.NordicDFU.settings.SettingsActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService.MessageType;

import in.abacritt.android.library.SectionedMergeAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class SmartConnectActivity extends ModelActivity   {
    private static final String TAG = "SmartConnectActivity";
    @Override
    protected void onServiceConnected() {

    }

    @Override
    protected void onServiceDisconnected() {

    }

    /**
     * Receives every message the base activity's service posts; only connection-state changes and
     * MTU_UPDATED change state here, while the other listed types are logged or ignored.
     */
    @Override
    protected void handleMessageFromService(Message msg) {
        final StringBuilder stateBuilder = new StringBuilder("Handle a message from BLE service: ");
        switch (msg.what) {
            case MessageType.CONNECTION_STATE_HAS_CHANGED:
                // Bluetooth connection state has changed
                onConnectionStateHasChanged((int) msg.obj);
                return;
            case MessageType.GAIA_SUPPORT:
            case MessageType.UPGRADE_SUPPORT:
            case MessageType.UPGRADE_REQUEST_CONFIRMATION:
            case MessageType.UPGRADE_STEP_HAS_CHANGED:
            case MessageType.UPGRADE_ERROR:
            case MessageType.UPGRADE_UPLOAD_PROGRESS:
            case MessageType.DEVICE_BOND_STATE_HAS_CHANGED:
            case MessageType.RWCP_SUPPORTED:
            case MessageType.RWCP_ENABLED:
                return;
            case MessageType.UPGRADE_FINISHED:
                stateBuilder.append("UPGRADE_FINISHED");
                return;
            case MessageType.TRANSFER_FAILED:
                Log.d("devlog", "SCA:TRANSFER_FAILED");
                return;
            case MessageType.MTU_SUPPORTED:
                Log.d("devlog", "SCA:MTU_SUPPORTED");
                return;
            case MessageType.MTU_UPDATED:
                Log.d("devlog", "SCA:MTU UPDATED, 프로토콜시작");
                // The protocol can start from here and also one second after the connected state;
                // startHeyjiniProtocol looks the address up first, so a second call does not
                // register the same connection twice.
                startHeyjiniProtocol();
                return;
            case MessageType.LIGHTSTICK_1010_SUPPORT:
                //Light stick 1010 지원
                Log.d("", "LIGHT STICK 1010 SUPPORTED");
                return;
            case MessageType.LIGHTSTICK_1020_SUPPORT:
                //Light stick 1020 지원
                Log.d("", "LIGHT STICK 1020 SUPPORTED");
                return;
            case MessageType.LIGHTSTICK_NORDIC_SUPPORT:
                //Light stick nordic 지원
                Log.d("", "LIGHT STICK NORDIC SUPPORTED");
                return;
            case MessageType.LightStickControlCommand_BatteryB2:
            case MessageType.LightStickControlCommand_Battery_ResponseB3:
            case MessageType.LightStickControlCommand_FirmwareB4:
            case MessageType.LightStickControlCommand_FirmwareB7:
                return;
            case MessageType.LightStickControlCommand_GetSeatC3:
                Log.d("SmartConnectActivity", "recv get seat");
                return;
            case MessageType.LightStickControlCommand_SetControlC5:
                //C5
                Log.d("SmartConnectActivity", "recv C5");

                return;
            case MessageType.LightStickControlCommand_GetControlC6:
                //C6
                Log.d("SmartConnectActivity", "recv C6");

                return;
            case MessageType.LightStickControlCommand_SetControlC7:
                //C7
                Log.d("SmartConnectActivity", "recv C7");

                return;
            case MessageType.LightStickControlCommand_GetControlC8:
                //C8
                Log.d("SmartConnectActivity", "recv C8");

                return;
            case MessageType.LightStickControlCommand_SetControlC9:
                //C9
                Log.d("SmartConnectActivity", "recv C9");

                return;
            default:
                stateBuilder.append("UNKNOWN MESSAGE: ").append(msg);
                return;
        }
    }




    /**
     * Waits two seconds off the UI thread and then calls loadData from onPostExecute, which runs
     * back on the UI thread.
     */
    class LoadDataTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // An interrupt only prints the stack trace; the task still returns its completion
                // string and loadData still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            loadData();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    public void loadData() {

    }
    /**
     * 10 * 1000 = 10000 ms, used as the delay of the timeout runnable that ends a scan.
     */
    private static final long SCAN_DURATION = 10 * 1000;    // stop scanning after 10 seconds.
    /**
     * Request code passed with the system enable-Bluetooth intent in showBLEDialog.
     */
    private static final int ENABLE_BT_REQ = 0;
    private BluetoothDevice selectedDevice;

    private BLEService leService;



    private ListView mListView;
    /**
     * Guards the legacy startLeScan path only; the compat-scanner path uses the separate scanning
     * flag.
     */
    private boolean mScanning;
    /**
     * Created non-cancelable in onCreate, so the scan timeout, stopScan and the connection-state
     * handler are what close it.
     */
    private ProgressDialog mProgDialog;
    /**
     * Set together with mConnectingDeviceId by connectingAfterDisconnect; the disconnected branch
     * reads both after 500 ms and then resets them to false and "".
     */
    private boolean mbConnectingAfterDisconnect;
    private String mConnectingDeviceId;




    private void showToast(final int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    private void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Walks the running-service list and matches on the fully qualified class name of DfuService,
     * returning true on the first match and false when none match.
     */
    private boolean isDfuServiceRunning() {
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DfuService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes if the device does not support BLE
     */
    private void isBLESupported() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast(R.string.no_ble);
            // finish() does not end onCreate early: the caller keeps going and still builds the
            // dialog and inflates the layout.
            finish();
        }
    }
    /**
     * Checks if Bluetooth Adapter is available and enabled
     *
     * @return true if BLE is enabled, false otherwise
     */
    private boolean isBLEEnabled() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null when the device has no Bluetooth hardware, which reads as
        // disabled here.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Shows BLE Disabled dialog
     */
    private void showBLEDialog() {
        final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system dialog asks the user to turn Bluetooth on; its outcome returns with request
        // code ENABLE_BT_REQ (0).
        startActivityForResult(enableIntent, ENABLE_BT_REQ);
    }

    private void showDeviceScanningDialog() {
        final ScannerFragment dialog = ScannerFragment.getInstance(null);
        dialog.show(getSupportFragmentManager(), "scan_fragment");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.settings_and_about, menu);
        return true;
    }

    /**
     * Always reports the item as handled, even for ids not listed; home routes to onBackPressed,
     * which this class overrides with an empty body.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_about:
                final AppHelpFragment fragment = AppHelpFragment.getInstance(R.string.dfu_about_text);
                fragment.show(getSupportFragmentManager(), "help_fragment");
                break;
            case R.id.action_settings: {
                final Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            }
            break;
        }
        return true;
    }

    private int dp2px(int DP) {
        Resources r = getResources();
        // Scales by display density and the cast truncates: at density 1.5, 5 dp gives 7.5 and
        // returns 7; at density 2.0, 10 dp returns 20.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DP, r.getDisplayMetrics());
        return (int)px;
    }

    private ParcelUuid uuid;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs before the enable check; if BLE is missing the activity is finishing, but onCreate
        // still completes.
        isBLESupported();

        if (!isBLEEnabled()) {
            showBLEDialog();
        }

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setTitle("헤이지니 칫솔 살균기를 찾고 있습니다.");
        mProgDialog.setIndeterminate(false);
        mProgDialog.setCancelable(false);

        // DeviceManager must be initialized before scans insert devices or tryConnect asks for the
        // best device.
        DeviceManager.initialize(this);

        String groupName = GeneralHelper.getInstance(this).getKPOPGroupName();

        // Loaded here so the callbacks have names before the first scan; startScanNew loads them
        // again for each search.
        mSearchNames = ServerSettingParser.getInstance().getSearchNames(groupName);


        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Dims whatever is behind this window to 70%, giving the activity a popup look.
        layoutParams.dimAmount=0.7f;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.activity_smart_connect);

        // The layout must contain an SCRecyclerListFragment with id scfragment;
        // initSmartConnectView and every scan callback dereference it.
        scListFragment = (SCRecyclerListFragment)
                getSupportFragmentManager().findFragmentById(R.id.scfragment);
        mConnectingDeviceId = "";
        mbConnectingAfterDisconnect = false;


        initSmartConnectView();

    }

    private int mConnectionRetryCount = 0;
    /**
     * Starts a disconnect-then-reconnect: the target is stored here, and the reconnect happens in
     * the disconnected branch of onConnectionStateHasChanged, 500 ms after the service reports the
     * disconnect.
     */
    public void connectingAfterDisconnect(String deviceId)
    {
        mProgDialog.setTitle("연결 해제 중입니다.");
        mProgDialog.show();

        mService.disconnectDevice();
        mbConnectingAfterDisconnect = true;
        mConnectingDeviceId = deviceId;
    }

    private SCRecyclerListFragment scListFragment;
    public void initSmartConnectView()
    {
        // The fragment redraws from DeviceManager and connection state, so it is refreshed before
        // the list view is looked up.
        scListFragment.updateUI();

        mListView = findViewById(R.id.listView);


    }


    public void updateSmartConnectView()
    {
        scListFragment.updateUI();
    }

    private void clearScanResults() {

        // Each search starts from an empty device list, so the fragment shows only devices seen in
        // the current scan.
        DeviceManager.getInstance().deleteAllScanDevices();
    }

    public void OnSearch(View v) {
        startScan();
    }

    /**
     * Same result as mOnClose: RESULT_OK with a "result" extra, then the popup closes.
     */
    public void OnClose(View v) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result","Close Popup");
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
    public enum Connect_State {
        Ready,
        Connecting,
        Connected,
        Failed,
        Disconnected
    }


    private SectionedMergeAdapter mergeAdapter = new SectionedMergeAdapter();

    void refreshView(Connect_State state) {

    }



    /**
     * Returns silently when the address is null or no service is bound; no dialog is shown in
     * either case.
     */
    public void connectToDevice(String bluetoothAddress)
    {
        if (bluetoothAddress ==null)
            return;


        if (mService == null)
            return;
        Log.d("devlog", "SCA:연결시작");
        mProgDialog.setTitle("연결중입니다.");
        mProgDialog.show();
        mService.connectWithAddress(bluetoothAddress);
        // The address is also stored as the last device, which startHeyjiniProtocol reads back
        // through getLastDevice to key the new HJConnection.
        mConnectingDeviceId = bluetoothAddress;

        GeneralHelper.from(this).setLastDevice(bluetoothAddress);
    }

    private final LeScanCallback mBLEScanCallback = new LeScanCallback();

    Runnable mCheckBLEConRunnable = new Runnable() {
        @Override
        public void run() {
            tryConnect();
        }
    };

    /**
     * Connects to whatever DeviceManager ranks as the best scanned device; with none found, the
     * state becomes Failed and only the view and menu are refreshed.
     */
    private void tryConnect()
    {
        Device device = DeviceManager.getInstance().getBestDevice();

        if (device == null)
        {
            //Scan된 device가 없음 실패
            connect_state = Connect_State.Failed;

            Log.e("devlog","getBestDevice is null");
            refreshView(connect_state);
            invalidateOptionsMenu();
        }
        else
        {
            GeneralHelper.from(this).setLastDevice(device.getDeviceId());
            mConnectionRetryCount = 0;
            mIsForceDisconnect = false;
            mService.connectToDevice(device.getBleDevice());
        }
    }


    //scan
    Connect_State connect_state = Connect_State.Ready;


    /**
     * The dialog is shown before startScanNew, which dismisses it itself when it has to ask for
     * the location permission.
     */
    public void startScan() {
        mProgDialog.setTitle("헤이지니 칫솔 살균기를 찾고 있습니다.");


        mProgDialog.show();

        startScanNew();
    }

    public void stopScan() {
        stopScanNew();

        mProgDialog.dismiss();
    }

    /**
     * Legacy scan through BluetoothAdapter.startLeScan: it clears results, removes bonds to
     * devices with matching names, and feeds mBLEScanCallback.
     */
    private void startScanOld() {
        if (mScanning == true)
            return;

        clearScanResults();
        GeneralHelper.from(this);

        mScanning = true;

        if (mBtAdapter == null)
            mBtAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        // Normal scan
        doRemoveBond();
        mBtAdapter.startLeScan(mBLEScanCallback);


        handler.postDelayed(() -> {
            if (scanning) {
                stopScanOld();
                updateSmartConnectView();
                mProgDialog.dismiss();
            }
        }, SCAN_DURATION);
        invalidateOptionsMenu();
    }
    /**
     * Because startScanNew sets a one-second report delay, results mostly arrive in
     * onBatchScanResults; both handlers apply the same name, RSSI and connection filters.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanFailed(final int errorCode) {
        }

        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {


            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            int rssi = result.getRssi();

            if ( name == null)
                return;

            // Cut-off: -80 dBm and weaker are dropped; -79 passes.
            if (rssi <= -80)
                return;

            for (int i = 0; i < mSearchNames.size(); i++) {
                String strSearchName = mSearchNames.get(i);

                if (strSearchName.equalsIgnoreCase(name)) {
                    int connected = 0;

                    //connect 된것은 제외한다
                    for ( HJConnection conn : HJConnectionManager.getInstance().getConnectionList(String.valueOf(Constants.PRODUCT_INDEX))) {
                        if (conn.getDeviceId().equalsIgnoreCase(device.getAddress())){
                            connected = 1;
                        }
                    }

                    if (connected  == 1)
                        continue;


                    DeviceManager.getInstance().insertScanDevice(device, rssi);

                    scListFragment.updateUI();

                    // Stop after the first matching name so a device is inserted at most once per
                    // report.
                    break;
                }
            }
        }
        @Override
        public void onBatchScanResults(final List<ScanResult> results) {

            for (final ScanResult result : results) {
                BluetoothDevice device = result.getDevice();
                String name = device.getName();

                int rssi = result.getRssi();

                if (name == null)
                    continue;

                if (rssi <= -80)
                    continue;


                for (int i = 0; i < mSearchNames.size(); i++) {
                    String strSearchName = mSearchNames.get(i);

                    if (strSearchName.equalsIgnoreCase(name)) {
                        int connected = 0;


                        //connect 된것은 제외한다
                        for (HJConnection conn : HJConnectionManager.getInstance().getConnectionList(String.valueOf(Constants.PRODUCT_INDEX))) {
                            if (conn.getDeviceId().equalsIgnoreCase(device.getAddress())) {
                                connected = 1;
                            }
                        }

                        // This continue moves to the next search name for the same result, not to
                        // the next result.
                        if (connected == 1)
                            continue;

                        DeviceManager.getInstance().insertScanDevice(device, rssi);

                        scListFragment.updateUI();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Set only after scanner.startScan succeeds in startScanNew and cleared by stopScanNew; the
     * timeout runnables check it before stopping.
     */
    private boolean scanning = false;
    private boolean mIsForceDisconnect = false;

    private void stopScanOld() {
        if (!mScanning)
            return;

        mScanning = false;

        if (mBtAdapter == null)
            mBtAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        mBtAdapter.stopLeScan(mBLEScanCallback);
    }


    /**
     * Created on the UI thread with the activity, so delayed runnables posted here run on the UI
     * thread and can touch the dialog and fragment.
     */
    private final Handler handler = new Handler();

    //Location permission 을 위한것
    private View permissionRationale;

    private static final int REQUEST_PERMISSION_REQ_CODE = 34;

    private void startScanNew() {
        // BLE scanning needs the location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No scan starts here, so the dialog startScan showed is closed. Search is pressed
            // again once the permission is granted.
            mProgDialog.dismiss();
            // The rationale view is shown only once, while it exists and is hidden; the next press
            // falls through to the actual permission request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    permissionRationale != null && permissionRationale.getVisibility() == View.GONE) {
                permissionRationale.setVisibility(View.VISIBLE);
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_REQ_CODE);
                return;
            }
        }

        if (permissionRationale != null)
            permissionRationale.setVisibility(View.GONE);



        clearScanResults();

        GeneralHelper.from(this);

        String groupName = GeneralHelper.getInstance(this).getKPOPGroupName();

        // Reloaded per search so a change of group name takes effect without recreating the
        // activity.
        mSearchNames = ServerSettingParser.getInstance().getSearchNames(groupName);

        // With no search names nothing can match; the dialog's OK button finishes the activity,
        // but this method still goes on to start the scan.
        if (mSearchNames.size() == 0){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Search name not founded in appsetting").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }

        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // Non-legacy mode allows extended advertisements where supported, low latency scans most
        // aggressively, and the 1000 ms report delay delivers results in one-second batches with
        // batching emulated in software.
        final ScanSettings settings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false).build();
        final List<ScanFilter> filters = new ArrayList<>();

        filters.add(new ScanFilter.Builder().setServiceUuid(uuid).build());

        // Stops a scan still marked running so the same callback is not registered with the
        // scanner twice.
        stopScanNew();

        scanner.startScan(null, settings, scanCallback);
        scanning = true;

        // After SCAN_DURATION the scan ends if still running, the list is redrawn and the progress
        // dialog is closed.
        handler.postDelayed(() -> {
            if (scanning) {
                stopScanNew();
                updateSmartConnectView();
                mProgDialog.dismiss();
            }
        }, SCAN_DURATION);
    }


    /**
     * Removes the bond of each paired device whose name matches a search name, ignoring case; a
     * device with a null name never matches, and any exception is printed and swallowed.
     */
    public void doRemoveBond() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null)
            {
                Set<BluetoothDevice> pairedDevices;
                pairedDevices = bluetoothAdapter.getBondedDevices();

                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        int i;
                        boolean bSearched = false;

                        for (i=0;i<mSearchNames.size();i++)
                        {
                            String searchName = mSearchNames.get(i);
                            if (searchName.equalsIgnoreCase(device.getName())){
                                bSearched = true;
                                break;
                            }
                        }

                        if (bSearched){
                            Log.d(TAG, "THE BOYZ LIGHT STICK or THE BOYZ OTA Update name removed");
                            unpairDevice(device);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Looks up the no-argument createBond method by reflection and invokes it; any failure is only
     * printed.
     */
    private void pairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("createBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern as pairDevice, invoking removeBond.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op unless a compat scan is marked running, so calling it twice is harmless.
     */
    private void stopScanNew() {
        if (!scanning)
            return;
        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        scanning = false;
    }

    /**
     * Only onLeScan is used, by the legacy startLeScan path; it applies the same name, RSSI and
     * connection filters as the compat callback.
     */
    private class LeScanCallback extends android.bluetooth.le.ScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            String name = device.getName();
            if (name ==null)
                return;


            int i;

            if (rssi <= -80)
                return;

            for (i=0;i<mSearchNames.size();i++)
            {
                if (mSearchNames.get(i).equalsIgnoreCase(name)){
                    //connect 된것은 제외한다
                    boolean connected = false;

                    for ( HJConnection conn : HJConnectionManager.getInstance().getConnectionList(String.valueOf(Constants.PRODUCT_INDEX))) {
                        if (conn.getDeviceId().equalsIgnoreCase(device.getAddress())){
                            connected = true;
                        }
                    }

                    if (connected)
                        continue;

                    DeviceManager.getInstance().insertScanDevice (device, rssi);
                    scListFragment.updateUI();
                    // Returns after the first insert, so one advertisement adds a device at most
                    // once.
                    return;
                }
            }
        }
    }

    // 0: disconnected, 1: connecting, 2: connected
    private void onConnectionStateHasChanged(int connectionState) {
        switch (connectionState) {
            case 0://disconnected
                Log.d("devlog", "SCA:연결해제");
                connect_state = Connect_State.Ready;
                stopProgress();
                refreshView(connect_state);
                // stopScan also dismisses the dialog; it is dismissed again and reshown with the
                // disconnected title.
                stopScan();

                mProgDialog.dismiss();

                mProgDialog.setTitle("연결 해제 되었습니다.");
                mProgDialog.show();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reconnects only when connectingAfterDisconnect started this disconnect;
                        // either way the flag and stored id are cleared, so a later unrelated
                        // disconnect just closes the dialog.
                        if (mbConnectingAfterDisconnect){
                            mProgDialog.setTitle("연결중입니다.");
                            mProgDialog.show();
                            mService.connectWithAddress(mConnectingDeviceId);
                            GeneralHelper.from(SmartConnectActivity.this).setLastDevice(mConnectingDeviceId);
                        }
                        else {
                            mProgDialog.dismiss();
                        }

                        mbConnectingAfterDisconnect = false;
                        mConnectingDeviceId = "";
                    }
                }, 500);

                updateSmartConnectView();
                break;
            case 1://connecting
                connect_state = Connect_State.Connecting;
                break;
            case 2://connected
                Log.d("devlog", "SCA:연결완료,메인Activity 전환");

                updateSmartConnectView();
                mProgDialog.dismiss();
                mProgDialog.setTitle("연결되었습니다.");
                mProgDialog.show();

                // Shows the connected title for one second, then starts the protocol, which
                // finishes the activity.
                handler.postDelayed(() -> {
                    mProgDialog.dismiss();
                    startHeyjiniProtocol();
                }, 1000);

                break;
        }
    }

    //Heyjini Protocol Start
    public void startHeyjiniProtocol()
    {
        // Connections are grouped by product index as a string, the same key the scan callbacks
        // use to skip connected devices.
        String hj_tag = String.valueOf(Constants.PRODUCT_INDEX);

        String sconnectedAddr = GeneralHelper.from(this).getLastDevice();
        if (HJConnectionManager.getInstance().getConnection(hj_tag , sconnectedAddr)  == null){
            // The new connection's index is the current list size: with two connections already
            // stored it gets "2".
            int connSize = HJConnectionManager.getInstance().getConnectionList(hj_tag).size();
            HJConnection conn = new HJConnection(
                    hj_tag
                    , sconnectedAddr
                    , String.valueOf(connSize)
                    , "no name");

            HJConnectionManager.getInstance().addConnection(conn);
        }


        //connection 정보 다시 갱신해서 뿌려줌
        updateSmartConnectView();


        // Marks the shared helper so battery status is read through the protocol from now on.
        GeneralHelper.getInstance(this).batteryCheckType = GeneralHelper.BatteryCheckType.BatteryCheckType_Protocol;

        refreshView(connect_state = Connect_State.Connected);

        stopProgress();
        stopScan();

        // Returns RESULT_OK with no extras, so the caller cannot tell this outcome from a close
        // button by result code alone.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns -1 when no service is bound; otherwise it passes on the service's own state value
     * for that address.
     */
    public int getDeviceState(String address) {
        if (mService == null)
            return -1;
        else
            return mService.getDeviceState(address);
    }

    public void mOnClose(View v) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result","Close Popup");
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    public void stopProgress()
    {

    }
    /**
     * The empty body keeps the back key from closing the popup; the close buttons or a completed
     * connection are the ways out.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches are reported as unhandled; every other touch is consumed so it does not
        // reach views behind the popup.
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
            return false;
        }
        return true;
    }


    /**
     * Replaced, not mutated, by onCreate and startScanNew; read by both scan callbacks, the legacy
     * callback and doRemoveBond.
     */
    ArrayList<String> mSearchNames = new ArrayList<>();


    @Override
    protected void onStart() {
        super.onStart();
        Log.e("devlog", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("devlog", "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("devlog", "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The scan is stopped on pause only while mBtAdapter is set and enabled; stopScan also
        // closes the progress dialog.
        if (mBtAdapter != null && mBtAdapter.isEnabled()) {
            stopScan();
        }
        Log.e("devlog", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("devlog", "onDestroy");
    }

}
