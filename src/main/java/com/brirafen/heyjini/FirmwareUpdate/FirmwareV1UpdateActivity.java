/*
 * Drives an over-the-air firmware update of the last used Bluetooth LE device, and blocks touch
 * and the Back key until the update ends. onCreate builds the screen, resolves the device and
 * calls startOta, which connects through OtaUpdateManager. From then on the manager's callbacks
 * run the sequence. A build ID block loads the CS key list from XML, and each further CS block
 * read (address, crystal trim, identity and encryption roots) is stored and merged into the
 * manager. Transfer control then starts the OTA, the image is downloaded, the CS keys are merged
 * into it, and it is sent in chunks. One static watchdog timer task is cancelled and re-armed at
 * each stage, and its expiry is routed through a main-thread Handler to a failure alert.
 * Completion or abort reports statistics and shows a dialog whose OK button closes the screen.
 */
package com.brirafen.heyjini.FirmwareUpdate;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Common.Service.BLEService;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.OTAU.CsKeyXmlParser;
import com.brirafen.heyjini.OTAU.CskeyItem;
import com.brirafen.heyjini.OTAU.IOtaMessageListener;
import com.brirafen.heyjini.OTAU.OtaUpdateManager;
import com.brirafen.heyjini.OTAU.State;
import com.brirafen.heyjini.OTAU.UserKeyConfiguration;
import com.brirafen.heyjini.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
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
import org.xmlpull.v1.XmlPullParserException;

/**
 * Receives every OTA callback from OtaUpdateManager and turns each one into a log line, a status
 * text, a progress update or the next step of the update.
 */
public class FirmwareV1UpdateActivity extends BaseActivity implements IOtaMessageListener {
    private static final String TAG = "FirmwareV1UpdateActivity";
    public static final String FACTORY_FIRMWARE_INITIALIZING = "";
    public static final String FIRMWARE_FILE_NAME = "FIRMWARE_FILE_NAME";
    public static final String FIRMWARE_FILE_PATH = "FIRMWARE_FILE_PATH";
    public static final String FIRMWARE_OLD_VER = "FIRMWARE_OLD_VER";
    public static final String FIRMWARE_NEW_VER = "FIRMWARE_NEW_VER";
    /**
     * Used as the Handler message code for the watchdog timeout; onDestroy removes any pending
     * copy so the alert cannot appear after the screen is gone.
     */
    public static final int RESULT_OTA_UPDATE_TIMEOVER = 1;
    private static final int MESSAGE_UNKNOWN = -1;
    /**
     * Exclusive upper bound on the CS build ID accepted by LoadCskeysFromXmlFileTask, so only IDs
     * 1 to 99 load a key list.
     */
    private static final int MAX_CS_KEY_NUMBER = 100;

    /**
     * Zero means no build ID has been seen yet, and onCsBlockData then skips its version
     * comparison.
     */
    private static final int DEFAULT_CS_VERSION = 0;

    private OTAUpdateHandler mUpdateHandler;
    /**
     * The three watchdog windows: 5 minutes from connect to the first OTA state, 2 minutes after
     * each state update, and 100 seconds between progress updates.
     */
    private static final int OTA_UPDATE_INIT_TIMEOUT = (5 * 60 * 1000); //5분
    private static final int OTA_UPDATE_FILE_DOWN_TIMEOUT = (2 * 60 * 1000);
    private static final int OTA_UPDATE_RAW_TIMEOUT = (100 * 1000);
    /**
     * Single static slot for the active watchdog task; every place that schedules a new task
     * cancels the one already here first, so at most one timeout is pending.
     */
    private static TimerTaskForUpdateService ttForUpdateServcie = null;
    /**
     * One static Timer thread shared by all instances; its tasks run off the main thread, so they
     * only post a message to mUpdateHandler.
     */
    private static Timer timer = new Timer();
    private static final int REQUEST_SCAN_DEVICES = 2;
    private static final int REQUEST_CHOOSE_IMAGE_FILE = 3;
    private static final int REQUEST_ENABLE_BT = 1;
    private BLEService leService;
    Button mDownloadBtn;

    private String mFirmwareFileName;
    private String mFirmwareFilePath;
    private String mOldFirmware;
    private String mNewFirmware;
    private BluetoothDevice mBleDevice = null;
    private UserKeyConfiguration mUserConfig;
    private String mBtAddress;
    /**
     * -1 marks the crystal trim as not yet read; startDownloading refuses to start until a real
     * value arrives.
     */
    private int mCrystalTrim = -1;
    private String mIdentityRoot;
    private String mEncryptionRoot;
    private int mMessageLine = 0;
    private TextView mOTADescriptionView;
    /**
     * Chooses the factory firmware URL in DownloadFilesTask and the factory statistics endpoint
     * once the transfer ends.
     */
    boolean mIsFactoryFirmwareInitializing = false;
    private Handler mHandler;
    /**
     * Last CS build version read from the device; connection state changes reset it to the default
     * so the next build ID is accepted without comparison.
     */
    private int mCSVersion = DEFAULT_CS_VERSION;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);

        setContentView(R.layout.activity_firmwarev1update);

        // The file name and path extras decide what DownloadFilesTask fetches; if they are
        // missing, isInFilesDir rejects the null name later.
        Intent intent = getIntent();
        if (intent != null) {
            mFirmwareFileName = intent.getStringExtra(FIRMWARE_FILE_NAME);
            mFirmwareFilePath = intent.getStringExtra(FIRMWARE_FILE_PATH);
            mIsFactoryFirmwareInitializing = intent.getBooleanExtra(FACTORY_FIRMWARE_INITIALIZING, false);
        }

        mOldFirmware = getIntent().getStringExtra(FIRMWARE_OLD_VER);
        mNewFirmware = getIntent().getStringExtra(FIRMWARE_NEW_VER);


        // Must run before startOta, because refreshUI stores mOTADescriptionView, and startOta
        // writes the initial status into it through setOTAStatusMessage.
        refreshUI();


        mBtAddress = GeneralHelper.from(this).getLastDevice();
        Log.d(TAG, "address: " + mBtAddress);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // The stored last-device address is turned into a BluetoothDevice here; startOta connects
        // only when this is non-null.
        mBleDevice = mBluetoothAdapter.getRemoteDevice(mBtAddress);
        // The manager is initialized and given this activity as its context before any connect
        // call, and the activity itself is passed to connect as the message listener.
        OtaUpdateManager.initialize(this);
        OtaUpdateManager.getInstance().setContext(this);
        mMessageLine = 0;
        // Both handlers are created on the main thread, so the timeout message and the delayed
        // adapter re-enable run there.
        mUpdateHandler = new OTAUpdateHandler();
        mHandler = new Handler();
        // Runs last because it needs mBleDevice, mUpdateHandler and the description view set up
        // above.
        startOta();
    }

    @Override
    public void finish() {
        super.finish();

        // Applied after super.finish so the closing transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    public void refreshUI() {
        // The window stays awake and ignores touches during the update; only completion, abort or
        // the timeout alert clears FLAG_NOT_TOUCHABLE again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Typeface mThinFont = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface mRegularFont = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        Typeface mBoldFont = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");

        CircularProgressBar mProgressView = findViewById(R.id.update_progressview);
        String groupName = GeneralHelper.getInstance(this).getKPOPGroupName();

        // The group's UI settings are taken from the server configuration; the progress colour is
        // applied only when that map has entries, and then it must hold a colour string that
        // Color.parseColor accepts.
        HashMap<String, Object> uiConfig = ServerSettingParser.getInstance().getUIFormat(groupName);
        if (uiConfig.size() > 0) {
            mProgressView.setColor(Color.parseColor((String) uiConfig.get("progress_tint_color")));
        }
        // Progress starts at zero here; onOtaProgressUpdate later drives both the ring and the
        // percentage text.
        mProgressView.setProgress(0f);


        TextView mNavTitleView = findViewById(R.id.update_navititleview);
        mNavTitleView.setTypeface(mBoldFont);
        AutofitTextView mTitleView = findViewById(R.id.update_titleview);
        mTitleView.setTypeface(mThinFont);


        AutofitTextView mSubTitleView = findViewById(R.id.update_subtitleview);
        mSubTitleView.setTypeface(mRegularFont);


        TextView mProgressTitleView = findViewById(R.id.update_progress_titleview);
        mProgressTitleView.setTypeface(mThinFont);
        mProgressTitleView.setText("0%");

        // Kept in a field because every later status change writes into this view.
        mOTADescriptionView = findViewById(R.id.update_descriptionview);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave mid-transfer; every other key keeps its
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The key configuration is rebuilt on each resume, from the external file when it exists
        // and otherwise from the bundled raw resource.
        mUserConfig = new UserKeyConfiguration();
        if (new File(OtaUpdateManager.USER_KEYS_CONFIGURATION).exists()) {
            mUserConfig.load(OtaUpdateManager.USER_KEYS_CONFIGURATION);
        } else {
            mUserConfig.load(getResources().openRawResource(R.raw.userkey));
        }
        // Has to follow the load, since it reads the confirmation method from the configuration
        // just loaded.
        loadUserKeyConfiguration();
    }

    @Override
    protected void onDestroy() {
        // Releases the manager, then cancels and purges the watchdog and drops any queued timeout
        // message, so no timer or alert outlives the activity.
        OtaUpdateManager.getInstance().destroy(this);
        if (ttForUpdateServcie != null) {
            ttForUpdateServcie.cancel();
            ttForUpdateServcie = null;
        }
        timer.purge();
        mUpdateHandler.removeMessages(RESULT_OTA_UPDATE_TIMEOVER);

        super.onDestroy();
    }


    /**
     * Null messages are ignored, and the others go only to the debug log under TAG.
     */
    private void showMessageLog(String message) {
        if (message != null) {
            try {
                DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.UK).format(new Date());
                Log.d(TAG, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no device was resolved; otherwise it connects and arms the 5-minute
     * watchdog, replacing any task still pending.
     */
    public void startOta() {
        if(mBleDevice != null){
            OtaUpdateManager.getInstance().connect(mBleDevice, this);

            if (ttForUpdateServcie != null) {
                ttForUpdateServcie.cancel();
                ttForUpdateServcie = null;
            }
            ttForUpdateServcie = new TimerTaskForUpdateService();
            timer.schedule(ttForUpdateServcie, OTA_UPDATE_INIT_TIMEOUT);
            setOTAStatusMessage(getString(R.string.kSTRING_OTA_STATUS_INIT));
        }
    }

    /**
     * Its View parameter fits a layout onClick handler; the cancel request is posted to the UI
     * thread.
     */
    public void cancelOta(View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OtaUpdateManager.getInstance().cancelDownload();
            }
        });
    }

    /**
     * Upgrade behaviours 1 and 4 both select on-chip application 1; any other behaviour leaves the
     * manager's choice unchanged.
     */
    private void setApplicaitonId() {
        if (mUserConfig.getUpgradeBehaviour() == UserKeyConfiguration.UpgradeMethod1) {
            OtaUpdateManager.getInstance().setApplicationOnChip(1);
        } else if (mUserConfig.getUpgradeBehaviour() == UserKeyConfiguration.UpgradeMethod4) {
            OtaUpdateManager.getInstance().setApplicationOnChip(1);
        }
    }

    /**
     * Called when the transfer control state arrives; the download starts only once both the
     * address and a real crystal trim (not -1) are known, and otherwise the case is only logged.
     */
    private void startDownloading() {
        if (mBtAddress != null && mCrystalTrim != -1) {
            new DownloadFilesTask().execute();
        } else {
            this.showMessageLog(getResources().getString(R.string.null_btaddress_xlst));
        }
    }


    /**
     * Address, trim and roots stored by these callbacks are the values later passed to
     * setImageData; onCsBlockData also writes the same fields, so whichever arrives last is used.
     */
    @Override
    public void onBtAddressUpdate(String address) {
        mBtAddress = address;
        this.showMessageLog(getResources().getString(R.string.ble_read_btaddress) + getResources().getString(R.string.ble_ota_success));
    }

    @Override
    public void onCrystalTrimUpdate(final int xlst) {
        mCrystalTrim = xlst;
        this.showMessageLog(getResources().getString(R.string.ble_read_xlst) + getResources().getString(R.string.ble_ota_success));
    }

    @Override
    public void onIdentityRootUpdate(String identityRoot) {
        mIdentityRoot = identityRoot;
        this.showMessageLog(getResources().getString(R.string.ble_identity_root_value) + identityRoot);
    }

    @Override
    public void onEncryptionRootUpdate(String encryptionRoot) {
        mEncryptionRoot = encryptionRoot;
        this.showMessageLog(getResources().getString(R.string.ble_encryption_root_value) + encryptionRoot);
    }

    /**
     * Only a numeric version above 4 starts CS block reading. For example "5" posts
     * readNextCsBlock to the UI thread, while "4" does nothing and a non-numeric value only prints
     * a stack trace.
     */
    @Override
    public void onCsrOtaVersionUpdate(String version) {
        this.showMessageLog(getResources().getString(R.string.ble_csr_ota_version_desc) + getResources().getString(R.string.ble_ota_success));
        try {
            int csrOtaVersion = Integer.parseInt(version);
            if (csrOtaVersion > 4) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OtaUpdateManager.getInstance().readNextCsBlock();
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSoftwareVersionUpdate(String bootloaderSoftwareVersion) {
        this.showMessageLog(getResources().getString(R.string.btloader_software_version) + bootloaderSoftwareVersion);
    }

    @Override
    public void onApplicationVersionUpdate(String applicationVersion) {
        this.showMessageLog(getResources().getString(R.string.ble_csr_ota_version_desc) + getResources().getString(R.string.ble_ota_success));
    }

    @Override
    public void onBootloaderVersionUpdate(final String bootVersion) {
    }

    /**
     * Maps the manager's message IDs to error strings for the log; IDs without a case leave
     * message null and log nothing.
     */
    @Override
    public void onOtaMessageUpdate(int messageId) {
        String message = null;
        switch (messageId) {
            case 6:
                message = getString(R.string.error_message_id_enable_ota);
                break;
            case 1:
                message = getString(R.string.error_message_id_readcskey_btaddress);
                break;
            case 2:
                message = getString(R.string.error_message_id_readcskey_xlst);
                break;
            case 3:
                message = getString(R.string.error_message_id_readcskey_idroot);
                break;
            case 4:
                message = getString(R.string.error_message_id_readcskey_encroot);
                break;
            case 7:
                message = getString(R.string.error_message_id_write_to_target);
                break;
            case 8:
                message = getString(R.string.error_message_id_bl_transfercontrol_notification);
                break;
            case 12:
                message = getString(R.string.error_message_id_set_application_id);
                break;
            case 10:
                message = getString(R.string.error_message_id_null_service);
                break;
            case 5:
                message = getString(R.string.error_message_id_challenge_response);
                break;
        }
        if (null != message) {
            this.showMessageLog(message);
        }
    }

    @Override
    public void onConnectionStateUpdate(final int connectionState) {
        // Each of the three handled states resets mCSVersion; state -1 also disables the download
        // button when one exists.
        if (connectionState == 2) {
            this.showMessageLog(getResources().getString(R.string.gatt_connected_desc));
            mCSVersion = DEFAULT_CS_VERSION; // 연결 시 초기화
        } else if (connectionState == 3) {
            this.showMessageLog(getResources().getString(R.string.menu_disconnect));
            mCSVersion = DEFAULT_CS_VERSION; // 연결 해제 시 초기화
        } else if (connectionState == -1) {
            if (mDownloadBtn != null) {
                mDownloadBtn.setEnabled(false);
            }
            this.showMessageLog(getResources().getString(R.string.ble_not_support_ota_feature));
            mCSVersion = DEFAULT_CS_VERSION; // 초기화
        }
    }

    /**
     * Removes the bond of every paired device whose name matches, ignoring case, one of the search
     * names for the current group. The inner break unpairs a device at most once, and any
     * exception is printed and swallowed.
     */
    public void doRemoveBond() {
        try {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();

            if (ba != null) {
                Set<BluetoothDevice> pairedDevices = ba.getBondedDevices();
                String origin = GeneralHelper.getInstance(this).getKPOPGroupName();
                ArrayList<String> groupName = ServerSettingParser.getInstance().getSearchNames(origin);

                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        for (int i = 0; i < groupName.size(); i++) {
                            // Calling equalsIgnoreCase with a null device name returns false, so
                            // devices without a name are skipped rather than failing.
                            if (groupName.get(i).equalsIgnoreCase(device.getName())) {
                                Log.d(TAG, "THE BOYZ LIGHT STICK or THE BOYZ OTA Update name removed");
                                unpairDevice(device);
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * removeBond is a hidden BluetoothDevice method, so it is looked up and invoked by reflection;
     * any lookup or invocation failure is only printed.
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
     * Every state change updates the status text and re-arms the 2-minute watchdog before the
     * per-state handling. The dialog builder is used only by the complete and abort cases.
     */
    @Override
    public void onOtaStateUpdate(final State.OtaState otaState) {
        setOTAStatusMessage(getString(R.string.kSTRING_OTA_STATUS_UPDATE_MODE));
        Log.d(TAG, otaState.toString());
        if (ttForUpdateServcie != null) {
            ttForUpdateServcie.cancel();
            ttForUpdateServcie = null;
        }
        ttForUpdateServcie = new TimerTaskForUpdateService();
        timer.schedule(ttForUpdateServcie, OTA_UPDATE_FILE_DOWN_TIMEOUT);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch (otaState) {
            case STATE_OTA_READ_CS_BLOCK:
                this.showMessageLog(getResources().getString(R.string.ble_read_cs_block));
                break;
            case STATE_OTA_INIT_READ_CHALLENGE:
                this.showMessageLog(getResources().getString(R.string.ble_read_challenge_key));
                break;
            case STATE_OTA_INIT_READ_BT_ADDRESS:
                this.showMessageLog(getResources().getString(R.string.ble_read_btaddress));
                break;
            case STATE_OTA_INIT_READ_XTAL_TRIM:
                this.showMessageLog(getResources().getString(R.string.ble_read_xlst));
                break;
            case STATE_OTA_INIT_READ_IDENTITY_ROOT:
                this.showMessageLog(getResources().getString(R.string.ble_read_identity_root));
                break;
            case STATE_OTA_INIT_READ_ENCRYPTION_ROOT:
                this.showMessageLog(getResources().getString(R.string.ble_read_encryption_root));
                // The download button is enabled only after the last root read, and only when such
                // a button exists.
                if (mDownloadBtn != null) {
                    mDownloadBtn.setEnabled(true);
                }
                this.showMessageLog(getResources().getString(R.string.ota_started));
                break;
            case STATE_OTA_WRITE_RESPONSE:
                this.showMessageLog(getResources().getString(R.string.ble_respond_challenge_key));
                break;

            case STATE_OTA_RECONNECT_GATT:

                this.showMessageLog(getResources().getString(R.string.reconnect_gatt));

                break;
            case STATE_OTA_PAUSE_DATA_TRANSFER:
                this.showMessageLog(getResources().getString(R.string.ble_download_paused_desc));
                break;
            // Successful end: the watchdog is cancelled first so no timeout alert can follow the
            // success dialog.
            case STATE_OTA_SET_TRANSFER_COMPLETE:
                this.showMessageLog(getResources().getString(R.string.ble_download_complete_desc));
                if (ttForUpdateServcie != null) {
                    ttForUpdateServcie.cancel();
                    ttForUpdateServcie = null;
                }

                if (mIsFactoryFirmwareInitializing) {
                    factoryfirmwareStatistics(true);
                } else {
                    firmwareStatistics(true);
                }

                // Drops the bonds of matching devices before the adapter is restarted below.
                doRemoveBond();

                //핸들러 사용을 해서 쉬고 설정 한다!
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // When Bluetooth is on, it is switched off and re-enabled after 1500 ms through
                // mHandler; the runnable fetches the adapter again and checks it for null.
                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                if (ba.isEnabled()) {
                    ba.disable();

                    Log.d(TAG, "ba.disable()");
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                                if (ba != null) {
                                    ba.enable();
                                }
                            }
                        }, 1500);
                    }

                    Log.d(TAG, "ba.enable()");
                }

                // Non-cancelable dialog, so the screen closes only through its OK button.
                builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                builder.setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_COMPLETE))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.kSTRING_ALERT_OK),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        finish();
                                    }
                                }
                        );


                builder.create().show();


                break;
            // Failed end: cancels the watchdog, reports the failure, restores touch and shows a
            // non-cancelable failure dialog, without removing bonds or restarting the adapter.
            case STATE_OTA_ABORT_DATA_TRANSFER:
                if (ttForUpdateServcie != null) {
                    ttForUpdateServcie.cancel();
                    ttForUpdateServcie = null;
                }

                if (mIsFactoryFirmwareInitializing) {
                    factoryfirmwareStatistics(false);
                } else {
                    firmwareStatistics(false);
                }

                this.showMessageLog(getResources().getString(R.string.ble_download_cancelled_desc));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                builder.setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_FAILED))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.kSTRING_ALERT_OK),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        finish();
                                    }
                                }
                        );
                builder.create().show();
                break;
            // Entering transfer control starts the download, then the merge, then the chunked
            // send.
            case STATE_OTA_SET_TRANSFER_CTRL:
                this.showMessageLog(getResources().getString(R.string.ble_downloading_desc));
                startDownloading();
                break;
            case STATE_OTA_SET_CURRENT_APP:
                this.showMessageLog(getResources().getString(R.string.ble_set_onchip_application_desc));
                break;
            case STATE_OTA_SET_MODE:
                this.showMessageLog(getResources().getString(R.string.ble_boot_loader_mode));

                break;
        }

    }


    /**
     * Each progress report re-arms the 100-second watchdog, so a stalled transfer times out. For
     * example, reports of 40 and then 41 restart the window each time, while 100 cancels it and
     * shows the done title.
     */
    @Override
    public void onOtaProgressUpdate(final int progress, final int total, final int interProgress) {
        setOTAStatusMessage(getString(R.string.kSTRING_OTA_STATUS_FILE_UPLOAD));

        ((CircularProgressBar) findViewById(R.id.update_progressview)).setProgress(progress);
        ((TextView) findViewById(R.id.update_progress_titleview)).setText(progress + "%");

        if (progress == 100) {
            AutofitTextView mTitleView = findViewById(R.id.update_titleview);
            AutofitTextView mSubTitleView = findViewById(R.id.update_subtitleview);
            mTitleView.setText(getString(R.string.kSTRING_ALERT_FIRMWARE_DONE));
            mSubTitleView.setText(null);
            if (ttForUpdateServcie != null) {
                ttForUpdateServcie.cancel();
                ttForUpdateServcie = null;
            }
        } else {

            if (ttForUpdateServcie != null) {
                ttForUpdateServcie.cancel();
                ttForUpdateServcie = null;
            }
            ttForUpdateServcie = new TimerTaskForUpdateService();
            timer.schedule(ttForUpdateServcie, OTA_UPDATE_RAW_TIMEOUT);
        }


        // Logs for example "40%,total=1000,sent=400 bytes" for progress 40, total 1000 and
        // interProgress 400.
        Log.d(TAG, String.format("%d", progress) + "%," + String.format("total=%d,sent=%d bytes", total, interProgress));
    }


    @Override
    public void onBondStateUpdate(final int bondState) {
        // The two matched bond state values select the bonded and bonding messages; every other
        // value logs the no-bond text.
        if (bondState == 17) {
            this.showMessageLog(getResources().getString(R.string.ble_bonded_state_desc));
        } else if (bondState == 16) {
            this.showMessageLog(getResources().getString(R.string.ble_bonding_desc));
        } else {
            this.showMessageLog(getResources().getString(R.string.ble_nobond_desc));
        }
    }

    /**
     * TRANSFER_READY acts only when the bootloader software version is supported. It then
     * registers the notification, reads both versions, optionally reads four CS keys from the
     * bootloader with a data transfer read after each, and starts the OTA.
     */
    @Override
    public void onOtaTransferControlStatus(short status) {
        OtaUpdateManager otaManager = null;
        switch (status) {
            case OtaUpdateManager.TRANSFER_READY:
                otaManager = OtaUpdateManager.getInstance();
                if (otaManager.getBootloaderSoftwareVersionSupported()) {
                    otaManager.registerBootloaderTransferControlNotifiocation();
                    otaManager.readBootloadVersion();
                    otaManager.readBootloaderSoftwareVersion();
                    if (otaManager.getReadCskeyFromBootloader()) {
                        /*start reading xlst, btaddress, idroot and encroot;*/
                        otaManager.readCSKeysFromBootloaderService(21, 1);
                        otaManager.readDataTransferCharacteristic();

                        otaManager.readCSKeysFromBootloaderService(22, 2);
                        otaManager.readDataTransferCharacteristic();

                        otaManager.readCSKeysFromBootloaderService(23, 17);
                        otaManager.readDataTransferCharacteristic();

                        otaManager.readCSKeysFromBootloaderService(24, 18);
                        otaManager.readDataTransferCharacteristic();
                    }
                    onOtauStarted();
                }
                break;
            // Status 0 only triggers another data transfer read when the bootloader software
            // version is supported; the other statuses are just logged.
            case 0:
                otaManager = OtaUpdateManager.getInstance();
                if (otaManager.getBootloaderSoftwareVersionSupported()) {
                    otaManager.readDataTransferCharacteristic();
                }
                break;
            case 5:
                showMessageLog(getResources().getString(R.string.bl_contransfer_control_failed));
                break;
            case 15:
                showMessageLog(getResources().getString(R.string.bl_contransfer_control_inprogress));
                break;
            case 3:
                showMessageLog(getResources().getString(R.string.bl_contransfer_control_paused));
                break;
            case OtaUpdateManager.TRANSFER_COMPLETE:
                showMessageLog(getResources().getString(R.string.bl_contransfer_control_completed));
                break;
            case OtaUpdateManager.TRANSFER_ABORTED:
                showMessageLog(getResources().getString(R.string.bl_contransfer_control_aborted));
                break;
            default:
                showMessageLog(getResources().getString(R.string.bl_contransfer_control_unknown));
        }
    }

    @Override
    public void onCsBlockData(byte[] csblock) {

        // Blocks of fewer than two bytes are dropped, because the build ID and crystal trim
        // branches read csblock[1].
        if (csblock == null || csblock.length == 0 || csblock.length == 1) {
            return;
        }

        // 읽은 CS Key 데이터를 확인한다.
        // - Build ID 데이터를 수신한 경우 현재 CS Key 버전(mCSVersion) 읽는다.
        // - Build ID 데이터가 현재 CS Key 버전이 낮거나 같은 버전인 경우에만
        //   추가로 CS Key Data 를 읽는다.
        // - 만약 Build ID 없이 데이터를 읽는 경우(mCSVersion = DEFAULT_CS_VERSION)
        //   CS Version 확인이 없기 때문에 무조건 데이터를 읽는다.
        State.ReadCsBlockState readCsBlockState = State.getReadCsBlockState();
        // A null read state means no block read is in progress, so the data is ignored and the
        // read chain does not advance.
        if (readCsBlockState == null) {
            return;
        }

        if (readCsBlockState == State.ReadCsBlockState.READ_CS_BLOCK_BUILD_ID) {
            // Little-endian 16-bit value: for example bytes 0x05, 0x00 give 5. With mCSVersion 5,
            // a version of 7 returns here and stops the chain, while 5 or 3 continues.
            int version = (csblock[0] | (csblock[1] << 8));
            if (mCSVersion < version && mCSVersion != DEFAULT_CS_VERSION) {
                return;
            }
        }

        switch (readCsBlockState) {
            case READ_CS_BLOCK_BUILD_ID:
            {
                // Returns instead of falling through to the advance below, because
                // LoadCskeysFromXmlFileTask advances the state and reads the next block once the
                // key list is loaded.
                mCSVersion = (csblock[0] | (csblock[1] << 8));
                // Build ID 확인 후 Cs Key 값 읽기 사작
                new LoadCskeysFromXmlFileTask().execute(mCSVersion);
                return;
            }
            case READ_CS_BLOCK_BT_ADDRESS:
            {
                // Bytes are taken from last to first as uppercase hex with colons, and the
                // trailing colon is then cut; for example 0x11, 0x22, 0x33 becomes "33:22:11".
                String btaddress = "";
                for (int i = (csblock.length - 1); i >= 0; i--) {
                    btaddress += String.format("%02X:", csblock[i]);
                }
                mBtAddress = btaddress.substring(0, btaddress.length() - 1);
                setMergedCskeyValue(State.ReadCsBlockState.READ_CS_BLOCK_BT_ADDRESS.valueOf(), csblock);
            }

            break;
            case READ_CS_BLOCK_XLST:
            {
                // Little-endian trim from the first two bytes; for example 0x20, 0x01 gives
                // 0x0120, which is 288.
                mCrystalTrim = (csblock[1] << 8) | csblock[0];
                setMergedCskeyValue(State.ReadCsBlockState.READ_CS_BLOCK_XLST.valueOf(), csblock);
            }
            break;
            case READ_CS_BLOCK_IDENTITY_ROOT:
            {
                // Lowercase hex in stored byte order, two digits per byte; for example 0x0a, 0xff
                // gives "0aff". The encryption root below uses the same encoding.
                String idroot = "";
                for (byte singlebyte : csblock) {
                    idroot += String.format("%02x", singlebyte);
                }
                mIdentityRoot = idroot;
                setMergedCskeyValue(State.ReadCsBlockState.READ_CS_BLOCK_IDENTITY_ROOT.valueOf(), csblock);
            }
            break;
            case READ_CS_BLOCK_ENCRYPTION_ROOT:
            {
                String encroot = "";
                for (byte singlebyte : csblock) {
                    encroot += String.format("%02x", singlebyte);
                }
                mEncryptionRoot = encroot;
                setMergedCskeyValue(State.ReadCsBlockState.READ_CS_BLOCK_ENCRYPTION_ROOT.valueOf(), csblock);

            }

            break;
            default:
            {
                showMessageLog(getResources().getString(R.string.invalid_csblock_id));
                break;
            }
        }

        // Every branch except the build ID, including the unknown-ID default, moves the manager to
        // the next CS block state and reads it on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OtaUpdateManager.getInstance().setNextReadCsBlockState();
                OtaUpdateManager.getInstance().readNextCsBlock();
            }
        });
    }

    /**
     * OTA mode is enabled whatever value the enabled flag has.
     */
    @Override
    public void onOtauEnabled(boolean enabled) {
        OtaUpdateManager.getInstance().enableOTAMode();
        showMessageLog(getResources().getString(R.string.ota_started));
    }

    /**
     * On the UI thread the application ID is set before transfer control is marked in progress, so
     * the chosen application is in place when the transfer begins.
     */
    @Override
    public void onOtauStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setApplicaitonId();
                OtaUpdateManager.getInstance().setTransferControlInProgress();
            }
        });
    }

    private void loadUserKeyConfiguration() {
        // Host validation is turned on only for confirmation methods 2 and 4, and off for every
        // other method.
        if ((mUserConfig.getConfirmationMethod() == UserKeyConfiguration.ConfirmationMethod2) || (mUserConfig.getConfirmationMethod() == UserKeyConfiguration.ConfirmationMethod4)) {
            OtaUpdateManager.getInstance().setHostValidation(true);
        } else {
            OtaUpdateManager.getInstance().setHostValidation(false);
        }
    }

    // Copies the read CS block into a new merged item for the first key with the given id
    private void setMergedCskeyValue(int cskeyId, byte[] data) {
        // A missing key list makes the merge a no-op. Only the first item with a matching id is
        // copied, and any exception thrown while copying data.length bytes into the new item's
        // value array is logged, skipping that key.
        ArrayList<CskeyItem> cskeyList = OtaUpdateManager.getInstance().getCskeyList();
        if (cskeyList == null) {
            return;
        }
        try {
            for (CskeyItem item : cskeyList) {
                if (item.id == cskeyId) {
                    CskeyItem mergedItem = new CskeyItem(item.name, item.id, item.offset, item.length);
                    System.arraycopy(data, 0, mergedItem.value, 0, data.length);
                    OtaUpdateManager.getInstance().addMergedCskeyItem(mergedItem);
                    return;
                }
            }
        } catch (Exception e) {
            Log.w("OtaUpdateActivity", "Reading CS Block throw exception!");
        }
    }

    /**
     * Runs on the Timer thread, so it only posts the timeout message and leaves the alert to the
     * main-thread handler.
     */
    private class TimerTaskForUpdateService extends TimerTask {

        @Override
        public void run() {
            processConnectionTimeOver();
        }
    }

    /**
     * Downloads the firmware image in the background and, if that succeeds, starts
     * MergeCsKeysToImage on it.
     */
    private class DownloadFilesTask extends AsyncTask<Object, Integer, Long> {


        @Override
        protected Long doInBackground(Object... PID) {

            // Returns -1 when the file name would resolve outside the app files directory or the
            // download fails, and null once the file is written.
            if (!isInFilesDir(mFirmwareFileName)) {
                return -1L;
            }

            try {
                // The factory flag selects the base URL, and the download URL is that base
                // followed by mFirmwareFilePath, saved under mFirmwareFileName.
                if (!mIsFactoryFirmwareInitializing)
                    DownloadHelper.getInstance(FirmwareV1UpdateActivity.this).doDownload(APIClient.getFirmwareUrlV1() + mFirmwareFilePath, mFirmwareFileName);
                else
                    DownloadHelper.getInstance(FirmwareV1UpdateActivity.this).doDownload(APIClient.getFactoryFirmwareUrlV1() + mFirmwareFilePath, mFirmwareFileName);

            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Long result) {
            // The -1 result stops the merge, so neither a name outside the files directory nor a
            // failed download sends a file. A null result merges the downloaded file.
            if (result != null) {
                showMessageLog(getResources().getString(R.string.merging_image_cs_key_exception));
                return;
            }
            // The merge reads the image from the app files directory joined with the firmware file
            // name.
            new MergeCsKeysToImage().execute(getFilesDir().getPath() + "/" + mFirmwareFileName);
        }


    }

    /**
     * Canonical paths resolve ".." segments and symbolic links. The name is accepted only when the
     * result sits strictly below the files directory followed by a separator, so "fw.bin" passes
     * while "../fw.bin" fails. A null name or an IOException gives false.
     */
    private boolean isInFilesDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = getFilesDir().getCanonicalPath();
            String path = new File(getFilesDir(), name).getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads the CS key definitions for a build ID in the background, and on success continues the
     * CS block reading chain.
     */
    private class LoadCskeysFromXmlFileTask extends AsyncTask<Integer, Integer, Boolean> {
        private String mXmlFilepath;

        @Override
        protected Boolean doInBackground(Integer... BuildId) {
            InputStream inputStream = null;

            Log.w("OTAUpdateActivity", "Cskey build id is:" + BuildId[0]);
            // Build IDs outside 1 to 99 are rejected before any file is touched, which leaves the
            // read chain stopped.
            if (BuildId[0] <= 0 || BuildId[0] >= MAX_CS_KEY_NUMBER) {
                Log.e("OTAUpdateActivity", "Cskey build id is not right," + BuildId[0]);
                return false;
            }
            // An external key file, when present, is parsed with the build ID; otherwise the
            // bundled resource is parsed with 0. mXmlFilepath starts as a resource string and
            // changes to the file path only in the external case.
            File file = new File(CsKeyXmlParser.CSKEY_XML_FILE);
            try {
                CsKeyXmlParser xmlParser = new CsKeyXmlParser();
                mXmlFilepath = getResources().getString(R.string.default_cskey_db_xml);
                ArrayList<CskeyItem> CskeyList;
                if (file.exists()) {
                    inputStream = new FileInputStream(file);
                    CskeyList = (ArrayList<CskeyItem>) xmlParser.parse(inputStream, BuildId[0]);
                    mXmlFilepath = file.getPath();
                } else {
                    inputStream = FirmwareV1UpdateActivity.this.getResources().openRawResource(R.raw.cskey_db);
                    CskeyList = (ArrayList<CskeyItem>) xmlParser.parse(inputStream, 0);
                }

                inputStream.close();

                // Returns true only when a non-empty list was set on the manager; an empty or null
                // parse falls through to false.
                if (CskeyList != null && CskeyList.size() > 0) {
                    OtaUpdateManager.getInstance().setCskeyList(CskeyList);
                    return true;
                }
            } catch (FileNotFoundException e) {
                // Each failure path closes the stream if it was opened and prints the error, and
                // the method then returns false.
                if (null != inputStream) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                e.printStackTrace();
            } catch (XmlPullParserException e) {

                if (null != inputStream) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                e.printStackTrace();
            } catch (IOException e) {

                if (null != inputStream) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // On success the next CS block state is read; on failure only a warning is logged and
            // no further block is requested.
            if (result) {
                showMessageLog(getResources().getString(R.string.loading_cskey_db_xml) + ":" + this.mXmlFilepath);
                OtaUpdateManager.getInstance().setNextReadCsBlockState();
                OtaUpdateManager.getInstance().readNextCsBlock();
            } else {
                Log.w( "OtaUpdateActivity", getResources().getString(R.string.cskey_db_xml_io_error));
            }

        }

    }

    /**
     * Reads the whole downloaded image into memory and merges the stored address, trim and roots
     * into it through setImageData.
     */
    private class MergeCsKeysToImage extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... filePath) {
            boolean result = false;
            File file = new File(filePath[0]);
            long size = file.length();
            // Buffer sized to the file length as an int, filled by a single read call.
            byte[] buffer = new byte[(int) size];
            try {
                BufferedInputStream bif = new BufferedInputStream(new FileInputStream(file));
                bif.read(buffer, 0, buffer.length);
                result = OtaUpdateManager.getInstance().setImageData(buffer, mBtAddress, mCrystalTrim, mIdentityRoot, mEncryptionRoot);
                bif.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean writeResult) {
            // Sending the first chunk starts the transfer, and progress then arrives through
            // onOtaProgressUpdate; a failed merge is only logged.
            if (writeResult) {
                OtaUpdateManager.getInstance().sendNextImageChunk();
            } else {
                showMessageLog(getResources().getString(R.string.merging_image_cs_key_exception));
            }
        }
    }

    public class OTAUpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Only the timeout code is handled; any other message is ignored.
            if (msg.what == RESULT_OTA_UPDATE_TIMEOVER) {
                showAlertUpdate();
            }
        }
    }

    private void setOTAStatusMessage(String message) {
        // Requires refreshUI to have run, since mOTADescriptionView is set only there.
        mOTADescriptionView.setText(message);
    }

    /**
     * Called on the Timer thread; sending the message moves the alert onto the main thread, where
     * mUpdateHandler was created.
     */
    private void processConnectionTimeOver() {
        mUpdateHandler.sendEmptyMessage(RESULT_OTA_UPDATE_TIMEOVER);
    }

    private void showAlertUpdate() {
        // Touch is restored so the user can press the alert, and pressing it finishes the
        // activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String strfirmup_later = getString(R.string.kSTRING_ALERT_FIRMWARE_LATER);
        String strfirmup = getString(R.string.kSTRING_ALERT_FIRMWARE_UPDATE);

        showAlertViewNoTitle(getString(R.string.kSTRING_ALERT_FAIL_OTA_UPDATE), this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Reports the result together with the old and new firmware versions from the intent; both
     * response callbacks are empty, so the outcome of the report is ignored.
     */
    private void firmwareStatistics(boolean result) {
        APIClient.firmwareStatistics(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }
        }, mOldFirmware, mNewFirmware, result);
    }

    /**
     * Same report as firmwareStatistics, sent to the factory statistics call when
     * mIsFactoryFirmwareInitializing is set.
     */
    private void factoryfirmwareStatistics(boolean result) {
        APIClient.factoryfirmwareStatistics(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }
        }, mOldFirmware, mNewFirmware, result);
    }
}
