/*
 * Runs one firmware update from start to end. onCreate reads the device and firmware details from
 * plain intent extras, registers the progress listener and starts DownloadFilesTask. The task
 * downloads in the background, then on the main thread either starts the DFU service or ends as
 * failed. After that, the listener turns library events into status text and progress. Completion,
 * abort, error and a failed download all go through onDfuEnd, which reports statistics and shows a
 * dialog whose OK sets the result and finishes. The screen stays on throughout.
 */
package com.brirafen.heyjini.NordicDFU;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.dfu.DfuSettingsConstants;

/**
 * Updates the firmware of the Nordic device, which the update prompt has just switched into its
 * DFU mode: downloads the firmware zip the server named, hands it to DfuService through the DFU
 * library, shows the upload's progress, reports the result to the firmware statistics and returns
 * to MainActivity, which connects to the device again.
 */
public class DfuActivity extends BaseActivity {
    private static final String TAG = "DfuActivity";

    private String mDeviceAddress;
    private String mDeviceName;
    private String mFirmwareFileName;
    private String mFirmwareFilePath;
    private String mOldFirmware;
    private String mNewFirmware;
    /**
     * Passed unchanged to the DFU initiator, like mButtonless.
     */
    private boolean mKeepBond;
    private boolean mButtonless;
    private boolean mIsFactoryFirmwareInitializing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; finish plays the matching exit animation.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_firmware_nordic_update);
        // Keeps the display on so the screen isn't turned off during the upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // MainActivity puts plain keys, not the library's own extras.
        Intent intent = getIntent();
        mDeviceAddress = intent.getStringExtra("EXTRA_DEVICE_ADDRESS");
        mDeviceName = intent.getStringExtra("EXTRA_DEVICE_NAME");
        // Both flags default to false when the extras are missing.
        mKeepBond = intent.getBooleanExtra("EXTRA_KEEP_BOND", false);
        mButtonless = intent.getBooleanExtra("EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU", false);
        mFirmwareFileName = intent.getStringExtra("FIRMWARE_FILE_NAME");
        mFirmwareFilePath = intent.getStringExtra("FIRMWARE_FILE_PATH");
        mOldFirmware = intent.getStringExtra("FIRMWARE_OLD_VER");
        mNewFirmware = intent.getStringExtra("FIRMWARE_NEW_VER");
        mIsFactoryFirmwareInitializing = intent.getBooleanExtra("", false);

        // Registered before the download starts so no event is missed; onDestroy unregisters it.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        new DownloadFilesTask().execute();
    }

    @Override
    protected void onDestroy() {
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The device stays in DFU mode until the upload ends, so back is blocked meanwhile.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private class DownloadFilesTask extends AsyncTask<Object, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Object... args) {
            try {
                // Factory or normal firmware base URL; the server-given path is appended to it.
                String url = mIsFactoryFirmwareInitializing ? APIClient.getNordicFactoryFirmwareUrl() : APIClient.getNordicFirmwareUrl();
                // startDfu reads the zip from the app's files directory under this same name.
                DownloadHelper.getInstance(DfuActivity.this).doDownload(url + mFirmwareFilePath, mFirmwareFileName);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "download failed", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            // Runs on the main thread after the download.
            if (downloaded) {
                startDfu();
            } else {
                onDfuEnd(false);
            }
        }
    }

    private void startDfu() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The DFU options come from the default shared preferences. The packet count is stored as
        // a string and parsed, so a non-numeric value throws here.
        DfuServiceInitiator starter = new DfuServiceInitiator(mDeviceAddress)
                .setDeviceName(mDeviceName)
                .setKeepBond(mKeepBond)
                .setForceDfu(preferences.getBoolean(DfuSettingsConstants.SETTINGS_ASSUME_DFU_NODE, false))
                .setPacketsReceiptNotificationsEnabled(preferences.getBoolean(DfuSettingsConstants.SETTINGS_PACKET_RECEIPT_NOTIFICATION_ENABLED, false))
                .setPacketsReceiptNotificationsValue(Integer.parseInt(preferences.getString(DfuSettingsConstants.SETTINGS_NUMBER_OF_PACKETS,
                        String.valueOf(DfuSettingsConstants.SETTINGS_NUMBER_OF_PACKETS_DEFAULT))))
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(mButtonless)
                .setZip(getFilesDir().getPath() + "/" + mFirmwareFileName);
        // From Android O the service's notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
        }
        // DfuService performs the upload; its events come back through mDfuProgressListener.
        starter.start(this, DfuService.class);
    }

    private void setStatus(int textId) {
        ((TextView) findViewById(R.id.update_descriptionview)).setText(textId);
    }

    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            setStatus(R.string.dfu_status_connecting);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            setStatus(R.string.dfu_status_starting);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // Each progress event updates the status, the bar and the percent text; 42 shows
            // "42%".
            setStatus(R.string.dfu_status_uploading);
            ((CircularProgressBar) findViewById(R.id.update_progressbar)).setProgress(percent);
            ((TextView) findViewById(R.id.update_progress_titleview)).setText(percent + "%");
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            setStatus(R.string.dfu_status_validating);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            onDfuEnd(true);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            onDfuEnd(false);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            // Logged, then handled as a failed update.
            Log.e(TAG, "DFU error " + error + ": " + message);
            onDfuEnd(false);
        }
    };

    /** Reports the result, tells it, and goes back to MainActivity. */
    private void onDfuEnd(final boolean success) {
        // Reports the old and new versions and the outcome to the factory or normal statistics
        // call. The response isn't used.
        if (mIsFactoryFirmwareInitializing) {
            APIClient.factoryfirmwareStatistics(new JsonHttpResponseHandler(), mOldFirmware, mNewFirmware, success);
        } else {
            APIClient.firmwareStatistics(new JsonHttpResponseHandler(), mOldFirmware, mNewFirmware, success);
        }
        // On success the bar is set to full, since the last progress event may have been below
        // 100.
        if (success) {
            ((CircularProgressBar) findViewById(R.id.update_progressbar)).setProgress(100);
            ((TextView) findViewById(R.id.update_progress_titleview)).setText("100%");
            ((TextView) findViewById(R.id.update_titleview)).setText(R.string.kSTRING_ALERT_FIRMWARE_DONE);
        }
        // Not cancelable, so the screen can be left only through OK, and the caller always gets a
        // result.
        new AlertDialog.Builder(this)
                .setTitle(R.string.kSTRING_ALERT_TITLE)
                .setMessage(success ? R.string.kSTRING_ALERT_FIRMWARE_COMPLETE : R.string.kSTRING_ALERT_FIRMWARE_FAILED)
                .setCancelable(false)
                .setPositiveButton(R.string.kSTRING_ALERT_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setResult(success ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }
}
