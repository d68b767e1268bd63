/*
 * An activity that downloads a firmware image from the server and hands it to a Bluetooth upgrade
 * service, showing progress until the device reports success or failure. onCreate reads the file
 * name, path and versions from the launching intent and sets up the screen; once the parent
 * activity's service connects, onServiceConnected starts DownloadFilesTask, whose onPostExecute
 * resolves the local file and calls startUpgrade. Service events then arrive in
 * handleMessageFromService, which updates the progress views, answers upgrade confirmations and,
 * on finish, reports statistics and shows a completion dialog. Every failure path funnels into
 * showAlertUpdate, which re-enables touch and closes the activity on tap.
 */
package com.brirafen.heyjini.FirmwareUpdate;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.OTAU.OtaUpdateManager;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.gaia.GaiaUpgradeManager;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.qualcomm.libraries.vmupgrade.UpgradeError;
import com.qualcomm.libraries.vmupgrade.UploadProgress;
import com.qualcomm.libraries.vmupgrade.codes.ResumePoints;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

public class FirmwareV2UpdateActivity extends ModelActivity {

    public static final String FACTORY_FIRMWARE_INITIALIZING = "";
    private static final String TAG = "UpdateActivity";
    /**
     * 30000 milliseconds, i.e. 30 seconds.
     */
    private static final int OTA_UPDATE_INIT_TIMEOUT = 30000;

    /**
     * Used as Message.what for OTAUpdateHandler; processConnectionTimeOver sends it so the failure
     * alert is shown on the handler's thread.
     */
    public static final int RESULT_OTA_UPDATE_TIMEOVER = 1;
    private static final int MESSAGE_UNKNOWN = -1;
    /**
     * Intent extra keys read in onCreate; the file path is appended to the server base URL and the
     * file name is both the download target name and the name looked up under getFilesDir().
     */
    public static final String FIRMWARE_FILE_NAME = "FIRMWARE_FILE_NAME";
    public static final String FIRMWARE_FILE_PATH = "FIRMWARE_FILE_PATH";
    /**
     * Old and new version strings are only forwarded to the statistics calls after a finished
     * upgrade.
     */
    public static final String FIRMWARE_OLD_VER = "FIRMWARE_OLD_VER";
    public static final String FIRMWARE_NEW_VER = "FIRMWARE_NEW_VER";
    /**
     * 120 * 1000 = 120000 milliseconds, two minutes.
     */
    private static final int OTA_UPDATE_FILE_DOWN_TIMEOUT = 120 * 1000;
    /**
     * 10 * 1000 = 10000 milliseconds.
     */
    private static final int OTA_UPDATE_RAW_TIMEOUT = 10 * 1000;

    private static final int MAX_CS_KEY_NUMBER = 100;
    private static final int DEFAULT_CS_VERSION = 0;

    /**
     * Static, so the Timer and its thread are shared by every instance of this activity rather
     * than tied to one.
     */
    private static Timer timer = new Timer();

    private static TimerTaskForUpdateService ttForUpdateServcie;

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_SCAN_DEVICES = 2;
    private static final int REQUEST_CHOOSE_IMAGE_FILE = 3;

    /**
     * Resolved in onCreate from the last saved device address.
     */
    private BluetoothDevice mBleDevice = null;

    /**
     * Set by getFileFromPath after the download; left null when that path is not a regular file,
     * which startUpgrade treats as failure.
     */
    private File mFile;

    // OTA Rom Image 업데이트를 위한 파일들
    private String mFirmwareFilePath;
    private String mFirmwareFileName;
    private String mIdentityRoot;
    private String mEncryptionRoot; // OTA File encryption Root

    private String mOldFirmware; // Firmware update low version
    private String mNewFirmware; // Firmware update high version
    /**
     * Comes from the last device stored by GeneralHelper, not from the intent.
     */
    private String mBtAddress; // BT Address

    Button mDownloadBtn;

    private int mCrystalTrim = -1;

    private TextView mOTADescriptionView;

    private Handler mHandler;

    private OTAUpdateHandler mUpdateHandler;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there and showAlertUpdate can
     * touch views even when the message is sent from a Timer thread.
     */
    public class OTAUpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case RESULT_OTA_UPDATE_TIMEOVER: {
                    showAlertUpdate();
                    break;
                }
            }
        }
    }

    private int mMessageLine = 0;
    /**
     * Chooses between the factory and the normal download URL and between the two statistics
     * endpoints; defaults to false when the extra is absent.
     */
    boolean mIsFactoryFirmwareInitializing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the end animations set in finish so entering and leaving use matching
        // transitions.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_firmwarev2update);

        Intent intent = getIntent();
        if (intent != null) {
            mFirmwareFileName = intent.getStringExtra(FIRMWARE_FILE_NAME);
            mFirmwareFilePath = intent.getStringExtra(FIRMWARE_FILE_PATH);
            mIsFactoryFirmwareInitializing = intent.getBooleanExtra(FACTORY_FIRMWARE_INITIALIZING, false);
        }
        mOldFirmware = getIntent().getStringExtra(FIRMWARE_OLD_VER);
        mNewFirmware = getIntent().getStringExtra(FIRMWARE_NEW_VER);
        // Must run before any message handling, because it looks up the description view and
        // resets the progress widgets to 0.
        refreshUI();
        mBtAddress = GeneralHelper.from(this).getLastDevice();
        Log.d(TAG,"address: "+mBtAddress);

        BluetoothAdapter adapter = ((BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // getRemoteDevice throws IllegalArgumentException for a malformed address, which would
        // abort onCreate.
        mBleDevice = adapter.getRemoteDevice(mBtAddress);

        OtaUpdateManager.initialize(this);

        mMessageLine = 0;

        mUpdateHandler = new OTAUpdateHandler();
        mHandler = new Handler();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit animation replaces the default one for this
        // close.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    public void refreshUI() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Blocks all touches on the window during the upgrade; only showAlertUpdate and the
        // UPGRADE_FINISHED branch clear this flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Typeface lightTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/light_font.otf");
        Typeface regularTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/regular_font.otf");
        Typeface boldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/bold_font.otf");

        CircularProgressBar circularProgressBarView = findViewById(R.id.update_progressview);
        String myGroup = GeneralHelper.getInstance(this).getKPOPGroupName();
        HashMap<String,Object> map = ServerSettingParser.getInstance().getUIFormat(myGroup);
        // With no UI format for the group the bar keeps its layout colour; otherwise
        // Color.parseColor throws IllegalArgumentException if the stored value is not a valid
        // colour string.
        if (map.size() > 0) {
            circularProgressBarView.setColor(Color.parseColor((String)map.get("progress_tint_color")));
        }
        circularProgressBarView.setProgress(0.0f);

        TextView naviTitleView = findViewById(R.id.update_navititleview);
        naviTitleView.setTypeface(boldTypeface);

        AutofitTextView titleView = findViewById(R.id.update_titleview);
        titleView.setTypeface(lightTypeface);

        AutofitTextView subTitleView = findViewById(R.id.update_subtitleview);
        subTitleView.setTypeface(regularTypeface);

        TextView progressView = findViewById(R.id.update_progress_titleview);
        progressView.setTypeface(lightTypeface);
        progressView.setText("0%");

        mOTADescriptionView = findViewById(R.id.update_descriptionview);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed so the user cannot leave mid-upgrade; every other key falls
            // through to the default handling.
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); // Do not remove
    }

    /**
     * Writes the message to Logcat only; a null message is dropped before anything else runs.
     */
    private void showMessageLog(String msg) {
        if (msg == null)
            return;

        try {
            String dt = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.UK).format(new Date());
            Log.d(TAG, msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelOta(View v) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Result convention: null means the download returned normally, -1 means it threw.
     */
    private class DownloadFilesTask extends AsyncTask<Object, Integer, Long> {
        @Override
        protected Long doInBackground(Object... arg0) {

            try {
                // The download URL is the chosen base URL followed by mFirmwareFilePath; the file
                // is saved under mFirmwareFileName.
                if (!mIsFactoryFirmwareInitializing) {
                    DownloadHelper.getInstance(FirmwareV2UpdateActivity.this).doDownload(APIClient.getFirmwareUrlV2() + mFirmwareFilePath, mFirmwareFileName);
                } else {
                    DownloadHelper.getInstance(FirmwareV2UpdateActivity.this).doDownload(APIClient.getFactoryFirmwareUrlV2() + mFirmwareFilePath, mFirmwareFileName);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            // -1 is a failed download: the failure alert shows and no upgrade starts.
            if (result != null) {
                showAlertUpdate();
                return;
            }
            // For example with name fw.bin this resolves to the app's files directory plus
            // "/fw.bin"; a missing file leaves mFile null and startUpgrade shows the failure
            // alert.
            getFileFromPath(getFilesDir().getPath() + "/" + mFirmwareFileName);
            startUpgrade();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }
    }

    /**
     * Reads a whole image file, given as the first argument, into memory on a background thread.
     */
    private class MergeCsKeysToImage extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... arg) {
            File imageFile = new File(arg[0]);
            // The buffer is sized from the file length cast to int, so the image is held in one
            // byte array.
            int imageSize = (int) imageFile.length();
            byte[] imageBytes = new byte[imageSize];
            try {
                BufferedInputStream stream = new BufferedInputStream(new FileInputStream(imageFile));
                stream.read(imageBytes, 0, imageSize);
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean exceptionResult) {
            // A false result logs the localized merge-exception string through showMessageLog.
            if (!exceptionResult) {
                showMessageLog(FirmwareV2UpdateActivity.this.getResources().getString(R.string.merging_image_cs_key_exception));
            }
        }
    }

    public void startOta() {
    }

    private void startDownloading() {
        // Called from onServiceConnected, so the download only begins once the upgrade service is
        // bound.
        new DownloadFilesTask().execute();
    }

    /**
     * Unpairs every bonded device whose name matches, ignoring case, one of the search names
     * configured for the user's group; any exception is only printed.
     */
    public void doRemoveBond() {
        try {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mAdapter != null) {
                String myGroup = GeneralHelper.getInstance(this).getKPOPGroupName();
                ArrayList<String> nameArray =  ServerSettingParser.getInstance().getSearchNames(myGroup);
                Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    for(BluetoothDevice device : pairedDevices) {
                        for (int i=0;i<nameArray.size();i++) {
                            // equalsIgnoreCase returns false for a null device name, so unnamed
                            // devices are skipped; the break stops after the first matching name
                            // and moves on to the next device.
                            if (nameArray.get(i).equalsIgnoreCase(device.getName())) {
                                Log.d(TAG,"THE BOYZ LIGHT STICK or THE BOYZ OTA Update name removed");
                                unpairDevice(device);
                                break;
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {e.printStackTrace();}

    }

    /**
     * removeBond is not part of the public BluetoothDevice API, so it is looked up and invoked by
     * reflection; any failure is printed and ignored.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {e.printStackTrace();}
    }

    private void setOTAStatusMessage(String msg) {
        mOTADescriptionView.setText(msg);
    }

    /**
     * Safe to call from a non-UI thread because it only posts a message to mUpdateHandler.
     */
    private void processConnectionTimeOver() {
        mUpdateHandler.sendEmptyMessage(RESULT_OTA_UPDATE_TIMEOVER);
    }



    /**
     * Clears FLAG_NOT_TOUCHABLE first, otherwise the dialog could not be tapped; tapping it closes
     * the activity, ending the upgrade attempt.
     */
    private void showAlertUpdate() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String ok = getString(R.string.kSTRING_ALERT_FIRMWARE_LATER);
        String cancel = getString(R.string.kSTRING_ALERT_FIRMWARE_UPDATE);
        String message = getString(R.string.kSTRING_ALERT_FAIL_OTA_UPDATE);

        showAlertViewNoTitle(message,this,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
    }

    /**
     * Runs on the Timer's own thread, so it only posts the timeout message rather than touching
     * views.
     */
    private class TimerTaskForUpdateService extends TimerTask {

        @Override
        public void run() {
            processConnectionTimeOver();
        }
    }

    /**
     * Reports the old and new version and whether the update succeeded; both response callbacks
     * ignore the result.
     */
    private void firmwareStatistics(boolean ok) {
        APIClient.firmwareStatistics(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        }, mOldFirmware, mNewFirmware, ok);
    }

    /**
     * Same report as firmwareStatistics but sent to the factory-firmware statistics endpoint.
     */
    private void factoryfirmwareStatistics(boolean ok) {
        APIClient.factoryfirmwareStatistics(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        }, mOldFirmware, mNewFirmware, ok);
    }

    /**
     * Dispatches each service message by type, updating UI or forwarding settings back to the
     * service, and builds one log line describing it.
     */
    @Override
    protected void handleMessageFromService(Message msg) {
        int type = msg.what;
        StringBuilder sb = new StringBuilder();
        sb.append("Handle a message from BLE service: ");
        switch (type) {
            case OtauBleService.MessageType.CONNECTION_STATE_HAS_CHANGED: {
                Integer state = (Integer) msg.obj;
                String strState = "UNKNOWN";
                // The boxed state is unboxed for each comparison; a value outside the four GATT
                // states is logged as UNKNOWN.
                if (state == BluetoothGatt.STATE_CONNECTED) {
                    strState = "CONNECTED";
                } else if (state == BluetoothGatt.STATE_CONNECTING) {
                    strState = "CONNECTING";
                } else if (state == BluetoothGatt.STATE_DISCONNECTING) {
                    strState = "DISCONNECTING";
                } else if (state == BluetoothGatt.STATE_DISCONNECTED) {
                    strState = "DISCONNECTED";
                }
                sb.append("CONNECTION_STATE_HAS_CHANGED: ").append(strState);
                break;
            }
            case OtauBleService.MessageType.GAIA_SUPPORT: {
                // Unboxes the Integer payload and compares it with the SUPPORTED code; any other
                // value counts as unsupported.
                boolean isSupported = (Integer) msg.obj == OtauBleService.Support.SUPPORTED;
                sb.append("GAIA_SUPPORT: ").append(isSupported);
                break;
            }
            case OtauBleService.MessageType.UPGRADE_SUPPORT: {
                boolean isSupported = (Integer) msg.obj == OtauBleService.Support.SUPPORTED;
                sb.append("UPGRADE_SUPPORT: ").append(isSupported);
                break;
            }
            case OtauBleService.MessageType.UPGRADE_ERROR: {
                // The error object is only read; any upgrade error ends in the same failure alert.
                UpgradeError error = (UpgradeError) msg.obj;
                sb.append("UPGRADE_ERROR");
                showAlertUpdate();
                break;
            }
            case OtauBleService.MessageType.UPGRADE_FINISHED: {
                // Forces the display to 100% regardless of the last progress value received.
                TextView titleView = findViewById(R.id.update_titleview);
                TextView subTitleView = findViewById(R.id.update_subtitleview);
                TextView progressView = findViewById(R.id.update_progress_titleview);
                titleView.setText(getString(R.string.kSTRING_ALERT_FIRMWARE_DONE));
                progressView.setText(""+100+"%");
                subTitleView.setText("");
                // Success is reported to the endpoint matching the mode chosen in onCreate.
                if (mIsFactoryFirmwareInitializing) {
                    factoryfirmwareStatistics(true);
                } else {
                    firmwareStatistics(true);
                }
                // Touch must be re-enabled before showing the dialog, otherwise its button could
                // not be pressed.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                builder
                        .setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_COMPLETE))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.kSTRING_ALERT_OK),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        mService.disconnectDevice();
                                        finish();
                                    }
                                });
                builder.create().show();
                sb.append("UPGRADE_FINISHED");
                break;
            }
            case OtauBleService.MessageType.UPGRADE_REQUEST_CONFIRMATION: {
                // The payload is the confirmation type, answered automatically by
                // askForConfirmation.
                int confirmationRequestType = (Integer) msg.obj;
                askForConfirmation(confirmationRequestType);
                sb.append("UPGRADE_REQUEST_CONFIRMATION: type is ").append(confirmationRequestType);
                break;
            }
            case OtauBleService.MessageType.UPGRADE_STEP_HAS_CHANGED: {
                int step = (Integer) msg.obj;
                sb.append("UPGRADE_STEP_HAS_CHANGED: ").append(ResumePoints.getLabel(step));
                break;
            }
            case OtauBleService.MessageType.UPGRADE_UPLOAD_PROGRESS: {
                UploadProgress uploadProgress = (UploadProgress) msg.obj;
                // For example a percentage of 42.7 shows "42%" in the large label, "42.7%" in the
                // subtitle, and 42.7 on the circular bar.
                float percentage = (float)uploadProgress.getPercentage();
                TextView titleView = findViewById(R.id.update_titleview);
                TextView subTitleView = findViewById(R.id.update_subtitleview);
                TextView progressView = findViewById(R.id.update_progress_titleview);
                titleView.setText(getString(R.string.kSTRING_ALERT_FIRMWARE));
                progressView.setText(""+(int)percentage+"%");

                subTitleView.setText(""+percentage+"%");

                CircularProgressBar bar = findViewById(R.id.update_progressview);
                bar.setProgress(percentage);

                sb.append("UPGRADE_UPLOAD_PROGRESS");
                break;
            }
            case OtauBleService.MessageType.DEVICE_BOND_STATE_HAS_CHANGED:
                // Bond state changes are only logged here.
                int bondState = (Integer) msg.obj;
                sb.append("DEVICE_BOND_STATE_HAS_CHANGED");
                break;
            case OtauBleService.MessageType.RWCP_SUPPORTED:
                // The support flag is passed straight back to the service as the RWCP enable
                // setting.
                boolean isSupported = (boolean) msg.obj;
                onRWCPSupported(isSupported);
                sb.append("RWCP_SUPPORTED: ").append(isSupported);
                break;

            case OtauBleService.MessageType.MTU_UPDATED: {
                int mtu = (Integer) msg.obj;
                onMTUUpdated(mtu);
                sb.append("MTU_UPDATED: size=").append(mtu);
                break;
            }
            case OtauBleService.MessageType.MTU_SUPPORTED:
                // When MTU negotiation is supported the service is asked to use the maximum MTU.
                boolean isMTUSupported = (boolean) msg.obj;
                onMTUSupported(isMTUSupported);
                sb.append("MTU_SUPPORTED: ").append(isMTUSupported);
                break;
            case OtauBleService.MessageType.RWCP_ENABLED:
                boolean isRwcpEnabled = (boolean) msg.obj;
                onRWCPEnabled(isRwcpEnabled);
                sb.append("RWCP_ENABLED: ").append(isRwcpEnabled);
                break;
            case OtauBleService.MessageType.TRANSFER_FAILED:
                // A failed transfer ends in the same failure alert as an upgrade error.
                sb.append("TRANSFER_FAILED");
                showAlertUpdate();
                break;
            default:
                sb.append("UNKNOWN MESSAGE: ").append(msg);
                break;
        }
        // progress updates are not logged
        if (msg.what != OtauBleService.MessageType.UPGRADE_UPLOAD_PROGRESS) {
            Log.d(TAG, sb.toString());
        }
    }

    @Override
    protected void onServiceConnected() {
        // Turns the device LED off, then starts the download; the upgrade in onPostExecute relies
        // on mService being bound by this point.
        mService.requestLedOff();
        startDownloading();
    }

    @Override
    protected void onServiceDisconnected() {
        Log.d(TAG, "Service disconnected");
    }

    private void onRWCPSupported(boolean supported) {
        mService.enableRWCP(supported);
    }

    private void onMTUUpdated(int mtu) {
    }

    private void onMTUSupported(boolean supported) {
        mService.enableMaximumMTU(supported);
    }

    private void onRWCPEnabled(boolean enabled) {
    }

    private void getFileFromPath(String path) {
        // Keeps the File only if it exists and is a regular file; a missing path or a directory
        // leaves mFile null.
        mFile = new File(path);
        if (!mFile.isFile()) {
            mFile = null;
        }
    }

    /**
     * Every confirmation type handled here is accepted by sending true; a type not listed gets no
     * reply.
     */
    private void askForConfirmation(final int type) {
        switch (type) {
            case GaiaUpgradeManager.CONFIRMATION_IN_PROGRESS: {
                mService.sendConfirmation(type, true);
                Log.d(TAG, "IN_PROGRESS");
                break;
            }
            case GaiaUpgradeManager.CONFIRMATION_COMMIT: {
                mService.sendConfirmation(type, true);
                break;
            }
            case GaiaUpgradeManager.CONFIRMATION_TRANSFER_COMPLETE: {
                Log.d(TAG, "TRANSFER_COMPLETE");
                mService.sendConfirmation(type, true);
                break;
            }
            case 4: {
                mService.sendConfirmation(type, true);
                break;
            }
        }
    }

    /**
     * Starts the service upgrade with the downloaded file, or shows the failure alert if
     * getFileFromPath could not find it.
     */
    private void startUpgrade() {
        if (mFile != null) {
            mService.startUpgrade(mFile);
        } else {
            showAlertUpdate();
        }
    }

}
