package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brirafen.heyjini.FirmwareUpdate.FirmwareV1UpdateActivity;
import com.brirafen.heyjini.FirmwareUpdate.FirmwareV2UpdateActivity;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen. Every device action here is sent through mService only when isConnected is true;
 * otherwise it shows the "connect first" alert and sends nothing.
 */
public class MainActivity extends ModelActivity implements CustomJavaScriptListener {

    private Handler mMainHandler;
    private MainActivity.UpdateCheckHandler mUpdateHandler;
    boolean isConnected = false;
    boolean mIsFactoryFirmwareInitializing;
    private String mFirmwareVersion;
    private int mC5state;

    /**
     * Carries the server's firmware name and path to mUpdateHandler as Message.obj. what is 2 when
     * sent from startFirmwareUpdate and 3 when sent from FirmwareInitializeStart.
     */
    private class FirmwareInfo {
        private String name;
        private String path;
    };


    //MARK: - Event Listener
    public void doYoutube(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Pinning the package opens the URL in the YouTube app. If that app is missing,
            // startActivity throws ActivityNotFoundException and the catch reopens the same URL
            // without a package, so any app that handles it can take it.
            intent.setPackage("com.google.android.youtube");
            intent.setData(Uri.parse(GeneralHelper.getInstance(this).getYoutubeUrl()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(GeneralHelper.getInstance(this).getYoutubeUrl()));
            startActivity(intent);
        }
    }


    public void doBattery(GeneralHelper.BatteryCheckType type) {
        // The download overlay is hidden before the alert so it does not stay up behind it.
        // Choosing OK goes straight to the connect screen.
        if (!isConnected) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    openConnectActivity();
                }
            });

        } else {
            // The check type is kept on the shared GeneralHelper before the request, because the
            // request call itself takes no argument.
            GeneralHelper.getInstance(this).batteryCheckType = type;
            mService.requestB2();
        }
    }

    public void doCheerbongReset() {
        if (!isConnected) {

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);

        } else {
            mService.requestB3();
        }
    }

    private void addGetFirmwareVersion() {
        // Runs 500 ms later on mMainHandler. If the handler is null, the call is dropped without
        // any alert.
        Handler handler = mMainHandler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    getFirmwareVersion();
                }
            }, 500);
        }
    }


    private void addGetBatteryInfo() {
        Handler handler = mMainHandler;
        if (handler != null) {
            // The 1000 ms delay means that, when both are scheduled at the same moment, this runs
            // 500 ms after addGetFirmwareVersion.
            handler.postDelayed(new Runnable() {
                public void run() {
                    doBattery(GeneralHelper.BatteryCheckType.BatteryCheckType_Protocol);
                }
            }, 1000);
        }
    }

    public void getFirmwareVersion() {

        Log.d("Main Activity", "getFirmwareVersion()");

        if (!isConnected) {

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);

        } else {
            mService.requestB4();
        }
    }

    private void getControlData() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
        // The overlay is shown before the connection check in getControlDataC6.
        layout.setVisibility(View.VISIBLE);
        getControlDataC6();
    }

    /**
     * getControlDataC6, C8 and CA differ only in the mService request they send. isConnected is
     * checked when the request is scheduled, not when it fires 500 ms later.
     */
    private void getControlDataC6() {
        if (!isConnected) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            Handler handler = mMainHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mService.requestC6();
                    }
                }, 500);
            }
        }
    }

    private void getControlDataC8() {
        if (!isConnected) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            Handler handler = mMainHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mService.requestC8();
                    }
                }, 500);
            }
        }
    }

    private void getControlDataCA() {
        if (!isConnected) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            Handler handler = mMainHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mService.requestCA();
                    }
                }, 500);
            }
        }
    }

    private void setControlDataZero(int state) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
        layout.setVisibility(View.VISIBLE);
        TextView mTextView = (TextView) layout.findViewById(R.id.mTextView);
        mTextView.setText(R.string.kSTRING_WAIT_PLEASE);

        // The state is recorded before the send starts, so it is already set when the delayed
        // request runs.
        mC5state = state;


        setControlDataZeroC5();
    }

    private void setControlDataZeroC5() {

        if (!isConnected) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
            layout.setVisibility(View.VISIBLE);
            TextView mTextView = (TextView) layout.findViewById(R.id.mTextView);
            mTextView.setText(R.string.kSTRING_WAIT_PLEASE);

            // The concert data is read once, before the delay. The runnable sends this same
            // reference 500 ms later and does not look it up again. The same holds in
            // setControlDataZeroC7 and setControlDataZeroC9.
            final StadiumActivity.ConcertAllData mConcertAllData = GeneralHelper.getInstance(this).getConcertAllData();
            Handler handler = mMainHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mService.requestZeroC5(mConcertAllData);
                    }
                }, 500);
            }
        }
    }


    private void setControlDataZeroC7() {
        if (!isConnected) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
            layout.setVisibility(View.VISIBLE);
            TextView mTextView = (TextView) layout.findViewById(R.id.mTextView);
            mTextView.setText(R.string.kSTRING_WAIT_PLEASE);

            final StadiumActivity.ConcertAllData mConcertAllData = GeneralHelper.getInstance(this).getConcertAllData();
            Handler handler = mMainHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mService.requestZeroC7(mConcertAllData);
                    }
                }, 500);
            }
        }
    }

    private void setControlDataZeroC9() {
        if (!isConnected) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.downloadView);
            layout.setVisibility(View.VISIBLE);
            TextView mTextView = (TextView) layout.findViewById(R.id.mTextView);
            mTextView.setText(R.string.kSTRING_WAIT_PLEASE);

            final StadiumActivity.ConcertAllData mConcertAllData = GeneralHelper.getInstance(this).getConcertAllData();
            Handler handler = mMainHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mService.requestZeroC9(mConcertAllData);
                        Log.d("data c9", "data send!");
                    }
                }, 500);
            }
        }
    }

    public void doPlace() {
        if (!isConnected) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    openConnectActivity();
                }
            });
        } else {
            // The place screen opens only while connected, with the concert date stored in
            // GeneralHelper.
            openPlaceActivity(GeneralHelper.from(this).getConcertDate());
        }
    }

    public void doFirmware(View view) {
        updateFirmware();
    }

    /**
     * Asks the server for firmware info and compares the firmware string stored for the connected
     * model with mFirmwareVersion. If they differ, it offers an update; if they match, it reports
     * the firmware is current.
     */
    public void checkFirmwareVersion() {

        APIClient.firmwareVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                try {
                    // A missing or null "version" ends here quietly, with no alert. Its value is
                    // used only for this check.
                    if (json.isNull("version")) {
                        return;
                    }

                    String firmwareVersion = "";

                    if ( GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
                        firmwareVersion = GeneralHelper.getInstance(MainActivity.this).getFirmwareV1();
                    } else if ( GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
                        firmwareVersion = GeneralHelper.getInstance(MainActivity.this).getFirmwareV2();
                    } else if ( GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                        firmwareVersion = GeneralHelper.getInstance(MainActivity.this).getFirmwareNordic();
                    }


                    // These are final so the OK listener below can capture them. If either key is
                    // missing, getString throws JSONException, which is caught below and logged,
                    // and no dialog appears.
                    final String fileName = json.getString("name");
                    final String filePath = json.getString("path");

                    // Both sides are trimmed, so "1.2 " and "1.2" count as equal. The test is
                    // plain string equality, not an ordering: any difference, including a device
                    // that is ahead, prompts the update.
                    String deviceVersion = mFirmwareVersion.trim();
                    firmwareVersion = firmwareVersion.trim();

                    if (!firmwareVersion.equals(deviceVersion)) {
                        AlertDialog.Builder alertDlg = new AlertDialog.Builder(MainActivity.this);
                        alertDlg.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        // The dialog cannot be cancelled, so the user has to choose. Cancel
                        // disconnects the device; OK opens the update screen for the model.
                        alertDlg.setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_NEED))
                                .setCancelable(false)
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_CANCEL),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                mService.disconnectDevice();
                                            }
                                        }).setPositiveButton(getString(R.string.kSTRING_ALERT_OK),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
                                            Intent intent = new Intent(MainActivity.this, FirmwareV1UpdateActivity.class);
                                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                                            intent.putExtra("", mIsFactoryFirmwareInitializing);
                                            startActivity(intent);
                                        } else if (GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
                                            Intent intent = new Intent(MainActivity.this, FirmwareV2UpdateActivity.class);
                                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                                            intent.putExtra("", mIsFactoryFirmwareInitializing);
                                            startActivity(intent);
                                        } else if (GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                                            // The NORDIC model uses the same update activity as
                                            // the 1020 model.
                                            Intent intent = new Intent(MainActivity.this, FirmwareV2UpdateActivity.class);
                                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                                            intent.putExtra("", mIsFactoryFirmwareInitializing);
                                            startActivity(intent);
                                        }
                                    }
                                });
                        alertDlg.show();
                    } else {
                        showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRMWARE_RECENT), MainActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Any HTTP or parse failure from the client ends in the network alert.
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
            }
        });
    }

    /**
     * Fetches the current firmware info and passes it to mUpdateHandler with what = 2. A null
     * "version" or a missing key sends nothing.
     */
    public void startFirmwareUpdate() {


        APIClient.firmwareVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                try {
                    if (json.isNull("version")) {
                        return;
                    }

                    FirmwareInfo info = new FirmwareInfo();
                    info.name = json.getString("name");
                    info.path = json.getString("path");

                    Message msg = mUpdateHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = info;
                    mUpdateHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
            }


        });

    }

    /**
     * Like startFirmwareUpdate, but it uses the initialize endpoint and sends what = 3, so
     * mUpdateHandler can tell the two flows apart.
     */
    public void FirmwareInitializeStart() {


        APIClient.firmwareInitializeVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                try {
                    if (json.isNull("version")) {
                        return;
                    }

                    FirmwareInfo info = new FirmwareInfo();
                    info.name = json.getString("name");
                    info.path = json.getString("path");

                    Message msg = mUpdateHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = info;
                    mUpdateHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
            }


        });

    }



}
