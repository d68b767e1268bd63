package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.brirafen.heyjini.AWS.AWSIOTEventCallback;
import com.brirafen.heyjini.AWS.AWSIOTHandler;
import com.brirafen.heyjini.FirmwareUpdate.FirmwareV1UpdateActivity;
import com.brirafen.heyjini.FirmwareUpdate.FirmwareV2UpdateActivity;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.NordicDFU.DfuActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.json.JSONObject;

/**
 * Main screen. It relays commands from the web page and from AWS IoT messages to the BLE service
 * inherited from ModelActivity, and handles firmware and app update prompts.
 */
public class MainActivity extends ModelActivity implements CustomJavaScriptListener {
    private int r;
    private int g;
    private int b;
    private int speed;
    private int mode;

    Toast mToast;
    boolean isConnected;
    boolean isConnectedFully;
    private WebView mWebView;
    private AWSIOTHandler iot_handler;
    Context mContext;

    /**
     * Each doX call is a no-op unless isConnected is set. Otherwise it sends the current r, g, b
     * and speed field values to the device.
     */
    public void doRGB(View v) {
        if(isConnected == false)    return;
        mService.requestRGB(r, g, b);
    }

    public void doE1(View v) {
        if(isConnected == false)    return;
        mService.requestE1(r, g, b, speed);
    }

    public void doE2(View v) {
        if(isConnected == false)    return;
        mService.requestE2(r, g, b, speed);
    }

    public void doE3(View v) {
        if(isConnected == false)    return;
        mService.requestE3(r, g, b, speed);
    }

    public void doE4(View v) {
        if(isConnected == false)    return;
        mService.requestE4(r, g, b, speed);
    }

    public void doE5(View v) {
        if(isConnected == false)    return;
        // E5 takes only the mode value, not a colour or speed.
        mService.requestE5(mode);
    }

    public void doE6(View v) {
        if(isConnected == false)    return;
        mService.requestE6(r, g, b, speed);
    }


    private boolean mIsDoingAppVersionCheck;

    private String mFirmwareVersion;
    private String mServerVersion;


    /**
     * Clears the version-check flag before BLE registration, so the check counts as finished once
     * the UI refresh runs.
     */
    private void prcessRegistBLEandRefreshUI() {
        mIsDoingAppVersionCheck = false;
        registBLEService();
        refreshMainUI();
    }

    private void refreshMainUI() {
        // update left list
        updateLeftListView();

        // hide left list
        int duration = 0;
        closeLeftView(duration);

        // download image
        downloadMainImage();

        // download skin
        downloadMemberSkinMetaData();

        // refresh skin
        refreshSkin();
    }

    private void goMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A market: URI opens the store listing for this package. startActivity throws
        // ActivityNotFoundException if no installed app handles it.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Only No continues to BLE
     * registration and the UI refresh; Update just leaves for the store.
     */
    private void showAppUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.kSTRING_ALERT_APP_UPDATE))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.kSTRING_ALERT_APP_UPDATE_CONFIRM), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goMarket();
                    }
                })
                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prcessRegistBLEandRefreshUI();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

     private void showFirmwareUpdateDialog(Object obj) {

         // Without a live BLE connection the user is told to connect first. The method returns
         // before obj is read, so the stored firmware name and path keep their previous values.
         if(mService.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
             showConfirmView(
                     getString(R.string.kSTRING_ALERT_TITLE),
                     "헤이지니 칫솔살균기에 연결 후 진행해 주세요.",
                     this,
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                         }
                     });
            return ;
         }

        // obj must be a FirmwareInfo; any other type throws ClassCastException, and null fails at
        // the field read.
        FirmwareInfo firmwareInfo = (FirmwareInfo)obj;
        String fileName = firmwareInfo.name;
        String filePath = firmwareInfo.path;
        // The fields keep the latest firmware for later use, while the listeners below capture the
        // local copies.
        mFirmwareFileName = firmwareInfo.name;
        mFirmwareFilePath = firmwareInfo.path;

         Log.d("test", "call showFirmwareUpdateDialog1");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
        builder.setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_NEED))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.kSTRING_ALERT_CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining the update drops the BLE connection.
                        mService.disconnectDevice();
                    }
                })
                .setPositiveButton(getString(R.string.kSTRING_ALERT_STARTUPDATE), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("test", "call showFirmwareUpdateDialog2");
                        // Model selects the update screen. If connectedModelName matches none of
                        // the three, Start Update does nothing.
                        if(GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
                            Intent intent = new Intent(MainActivity.this, FirmwareV1UpdateActivity.class);
                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                            // The initialize flow sends true under this same key and the normal
                            // update sends false. It is the only extra that differs between the
                            // two flows.
                            intent.putExtra("", false);
                            startActivity(intent);
                        }
                        else if(GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
                            Intent intent = new Intent(MainActivity.this, FirmwareV2UpdateActivity.class);
                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                            intent.putExtra("", false);
                            startActivity(intent);
                        }else if(GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC){

                            // The address is read before the device is asked to switch modes. The
                            // delayed runnable reads mService.getDevice() again 2000 ms later, so
                            // the "device" extra and EXTRA_DEVICE_ADDRESS can come from different
                            // moments.
                            final String mDeviceAddress = mService.getDevice().getAddress();
                            mService.requestChangeDfuMode("@dfu");

                            // give the device time to switch into DFU mode
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    final Intent dfuIntent = new Intent(MainActivity.this, DfuActivity.class);
                                    dfuIntent.putExtra("device", mService.getDevice());
                                    dfuIntent.putExtra("EXTRA_DEVICE_ADDRESS", mDeviceAddress);
                                    dfuIntent.putExtra("EXTRA_DEVICE_NAME", fileName);
                                    dfuIntent.putExtra("EXTRA_FILE_TYPE", 0);
                                    dfuIntent.putExtra("EXTRA_FILE_PATH", filePath);
                                    // This checks the launch intent of this activity, not the
                                    // firmware info. When that extra is present, the firmware path
                                    // itself is passed as the init file path.
                                    if(getIntent().hasExtra("EXTRA_INIT_FILE_PATH"))
                                        dfuIntent.putExtra("EXTRA_INIT_FILE_PATH", filePath);
                                    dfuIntent.putExtra("EXTRA_KEEP_BOND", false);
                                    dfuIntent.putExtra("EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU",true);
                                    dfuIntent.putExtra("FIRMWARE_FILE_NAME", fileName);
                                    dfuIntent.putExtra("FIRMWARE_FILE_PATH", filePath);
                                    dfuIntent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                                    dfuIntent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                                    dfuIntent.putExtra("", false);
                                    // The DFU result comes back under request code 14, so any
                                    // result handling has to match on that code.
                                    startActivityForResult(dfuIntent, 14);
                                }
                            }, 2000);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Unlike showFirmwareUpdateDialog, this does not check the BLE connection before showing the
     * dialog, and choosing No does nothing.
     */
    private void showFirmwareInitializeUpdateDialog(Object obj) {
        FirmwareInfo firmwareInfo = (FirmwareInfo)obj;
        String fileName = firmwareInfo.name;
        String filePath = firmwareInfo.path;
        mFirmwareFileName = firmwareInfo.name;
        mFirmwareFilePath = firmwareInfo.path;

        Log.d("test", "call showFirmwareUpdateDialog1");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
        builder.setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_INIT))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
                            Intent intent = new Intent(MainActivity.this, FirmwareV1UpdateActivity.class);
                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                            intent.putExtra("", true);
                            startActivity(intent);
                        }
                        else if(GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
                            Intent intent = new Intent(MainActivity.this, FirmwareV2UpdateActivity.class);
                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                            intent.putExtra("", true);
                            startActivity(intent);
                        }
                        else if(GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                            // In the initialize flow the Nordic model also goes to
                            // FirmwareV2UpdateActivity rather than DfuActivity.
                            Intent intent = new Intent(MainActivity.this, FirmwareV2UpdateActivity.class);
                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                            intent.putExtra("", true);
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void callToJavaScript(String content) {
        // content is placed inside a single-quoted JavaScript string literal. Within this class it
        // is only ever the fixed strings "turn on" and "turn off".
        mWebView.loadUrl("javascript:changeState('" + content + "')");
    }

    @Override
    public void onCallFromJavaScript(String callResult) {

        Log.d("webbridge", callResult);

        // Page commands are compared ignoring case; unrecognised strings are ignored.
        if(callResult.equalsIgnoreCase("enter-concert")) {
            // When not connected, a remembered device is offered for reconnection. Declining, or
            // having no remembered device, opens the plain connect screen.
            if(isConnected == false) {
                final String lastDeviceAddress = GeneralHelper.from(this).getLastDevice();

                // Null means no device has been remembered.
                if (lastDeviceAddress != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                    builder.setMessage(getString(R.string.kSTRING_ALERT_RECONNECT))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openConnectActivity(lastDeviceAddress);
                                }
                            })
                            .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openConnectActivity();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else {
                    openConnectActivity();
                }
            }
            else {
                // Because startAwsIot loads the poster page when it disconnects the old handler,
                // the playing page must be loaded after this call, not before.
                startAwsIot();
                // web view
                String localPath = mContext.getFilesDir().getPath();
                File f = new File(localPath, "playing.html");
                // A downloaded playing.html in the files directory takes precedence over the copy
                // bundled in assets.
                if(f.exists()) {
                    mWebView.loadUrl("file:///" + localPath + "/playing.html");
                }
                else
                    mWebView.loadUrl("file:///android_asset/playing.html");
            }
        }
        else if(callResult.equalsIgnoreCase("exit-concert")) {
            disconnectAwsIotAndGoFirstPage();
        }
        else if(callResult.equalsIgnoreCase("enter-test-concert")) {



            // The test concert starts only after the poster version request succeeds. On failure
            // nothing happens and the page stays as it is.
            APIClient.posterVersion(new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject serverResponse) {
                    try {
                        DownloadHelper downloadHelper = DownloadHelper.getInstance(MainActivity.this);
                        downloadHelper.loadLocalVersion("main_version.json");

                        // getString and getBoolean throw JSONException when a key is absent, so a
                        // response missing any of these fields ends the flow silently in the outer
                        // catch.
                        String updated = serverResponse.getString("updated");
                        String imagePath = serverResponse.getString("imagePath");
                        String name = serverResponse.getString("name");
                        String html = serverResponse.getString("html");
                        String url = serverResponse.getString("url");
                        Boolean isActive = serverResponse.getBoolean("showType");
                        String cur_version = serverResponse.getString("version");
                        String title = serverResponse.getString("title");
                        String subtitle = serverResponse.getString("subtitle");
                        String startDate = serverResponse.getString("startdate");
                        String endDate = serverResponse.getString("enddate");
                        Boolean isTestMode = serverResponse.getBoolean("testMode");                     // 테스트는 동작 여부.
                        String testStartDate = serverResponse.getString("testStartDate");
                        String testEndDate = serverResponse.getString("testEndDate");

                        try {
                            // When the server reports test mode off, confirming the alert sends
                            // the web view back to the poster page in the current language.
                            if(isTestMode == false) {
                                showConfirmView(getString(R.string.kSTRING_ALERT_TITLE),
                                            "테스트 연동이 종료되었습니다.",
                                            MainActivity.this,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    Log.d("test", "confirm  test mode ended");
                                                    String langCode = GeneralHelper.getInstance(mContext).getLanguage();
                                                    mWebView.loadUrl(APIClient.getPosterUrl() + "?lang=" + langCode);
                                                }
                                            });
                            }
                            else {
                                if(isConnected == false) {
                                    final String lastDeviceAddress = GeneralHelper.from(MainActivity.this).getLastDevice();

                                    if (lastDeviceAddress != null) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                                        builder.setMessage(getString(R.string.kSTRING_ALERT_RECONNECT))
                                                .setCancelable(false)
                                                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        openConnectActivity(lastDeviceAddress);
                                                    }
                                                })
                                                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        openConnectActivity();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    else {
                                        openConnectActivity();
                                    }
                                }
                                else {
                                    startAwsIot();
                                    // The test page always comes from assets, unlike the normal
                                    // concert page, which prefers a downloaded copy.
                                    mWebView.loadUrl("file:///android_asset/test_playing.html");
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                }
            });

        }
        else if(callResult.equalsIgnoreCase("exit-test-concert")) {
            disconnectAwsIotAndGoFirstPage();
        }else if(callResult.equalsIgnoreCase("goto-firstpage")) {
            disconnectAwsIotAndGoFirstPage();
        }
    }

    private String getHtmlFromAsset() {
        String html = null;
        StringBuilder buf = new StringBuilder();
        InputStream is = null;
        try {
            is = getAssets().open("playing.html");
            if (is != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                String str;
                // readLine strips line terminators, so the returned HTML is all one line. Null is
                // returned when the asset cannot be read.
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
                html = buf.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return html;
    }

    private void loadHtmlPage() {
        String html = getHtmlFromAsset();
        // Using the asset folder as the base URL lets relative references in the page resolve to
        // bundled assets.
        if(html != null )   mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        else                Toast.makeText(this, "html이 없습니다", Toast.LENGTH_LONG).show();

    }

    /**
     * Returns true whenever any active network exists, whatever its type, and false when there is
     * none.
     */
    public static Boolean getWhatKindOfNetwork(Context context){

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        if (activeNetwork != null) { // connected to a network
            return true;
        }

        return false;
    }


    private void startAwsIot() {

        // With no active network this only alerts and returns, so any existing IoT handler is left
        // running. The caller still goes on to load its playing page.
        if(getWhatKindOfNetwork(this) == false) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE),
                    getString(R.string.kSTRING_ALERT_FAILED_NETWORK),
                    this);
            return ;
        }

        // Dropping the old handler first keeps only one MQTT connection open. disconnectAwsIot
        // also loads the poster page, which is why callers load their playing page after this
        // call, so their load replaces the poster.
        disconnectAwsIot();
        iot_handler = new AWSIOTHandler(new AWSIOTEventCallback() {
            @Override
            public void onEvent(String message) {
                Log.d("aws", message);

                // Commands are acted on only while isConnectedFully is set. Otherwise a toast is
                // shown, cancelling the previous one so repeated messages don't queue up toasts.
                if(isConnectedFully == true) {
                    // Expected forms are "command", "command:value" and "rgb:r:g:b"; for example
                    // "rgb:255:0:0" splits into four parts and sends requestE6(255, 0, 0, 1). Any
                    // empty part rejects the whole message, as in "::5". A trailing colon is
                    // different: "color:" splits to just ["color"] because split drops trailing
                    // empty strings, so it reaches the one-word branch and matches nothing.
                    String[] splited = message.split(":");

                    for(int i = 0; splited.length > i ; i++) {
                        if(splited[i].length() == 0) {
                            Log.d("aws", "잘못된 메시지가 수신되었습니다.");
                            return ;
                        }
                    }

                    if(splited.length == 1) {
                        if(message.equalsIgnoreCase("turn on")) {
                            callToJavaScript("turn on");
                            doLedOn(null);
                        }
                        else if(message.equalsIgnoreCase("turn off")) {
                            callToJavaScript("turn off");
                            doLedOff(null);
                        }
                        else if(message.equalsIgnoreCase("party")) {
                            callToJavaScript("turn on");
                            doParty(null);
                        }
                        else if(message.equalsIgnoreCase("twocolor")) {
                            callToJavaScript("turn on");
                            doTwoColor(null);
                        }
                        else if(message.equalsIgnoreCase("candle")) {
                            callToJavaScript("turn on");
                            doCandle(null);
                        }
                        else if(message.equalsIgnoreCase("colory")) {
                            callToJavaScript("turn on");
                            doTherapy(null);
                        }
                        else if(message.equalsIgnoreCase("rainbow")) {
                            callToJavaScript("turn on");
                            doRainbow(null);
                        }
                    }
                    else if(splited.length == 2) {
                        if(splited[0].equalsIgnoreCase("color")) {
                            callToJavaScript("turn on");
                            // A non-numeric value such as "bright:high" makes parseInt throw
                            // NumberFormatException, and nothing in this callback catches it.
                            mService.requestColor(Integer.parseInt(splited[1]));
                        }
                        else if(splited[0].equalsIgnoreCase("bright")) {
                            callToJavaScript("turn on");
                            mService.requestBrightness(Integer.parseInt(splited[1]));
                        }
                    }
                    else if(splited.length == 4) {
                        if(splited[0].equalsIgnoreCase("rgb")) {
                            callToJavaScript("turn on");
                            // These locals shadow the r, g and b fields, so a remote RGB command
                            // does not change the values the doX buttons send.
                            int r = Integer.parseInt(splited[1]);
                            int g = Integer.parseInt(splited[2]);
                            int b = Integer.parseInt(splited[3]);
                            // Remote RGB always uses speed 1, whatever the speed field holds.
                            mService.requestE6(r, g, b, 1);
                        }
                    }
                }
                else {
                    if(mToast != null) mToast.cancel();
                    mToast = Toast.makeText(MainActivity.this, getString(R.string.kSTRING_CONTROL_DISCONNECTED), Toast.LENGTH_SHORT);
                    mToast.show();
                }
            }
        });

        iot_handler.startIoT(this);
    }

    /**
     * Closes the MQTT connection and returns the web view to the poster page with the current
     * language code.
     */
    public void disconnectAwsIot() {
        if(iot_handler != null) {
            iot_handler.disconnectMqtt();
            iot_handler = null;
        }

        if(mWebView != null) {
            String langCode = GeneralHelper.getInstance(mContext).getLanguage();
            mWebView.loadUrl(APIClient.getPosterUrl() + "?lang=" + langCode);
        }
    }

    /**
     * This does the same work as disconnectAwsIot.
     */
    public void disconnectAwsIotAndGoFirstPage() {
        if(iot_handler != null) {
            iot_handler.disconnectMqtt();
            iot_handler = null;
        }

        if(mWebView != null) {
            String langCode = GeneralHelper.getInstance(mContext).getLanguage();
            mWebView.loadUrl(APIClient.getPosterUrl() + "?lang=" + langCode);
        }
    }

    /**
     * Holds the firmware file name and path passed to the update dialogs as a plain Object.
     */
    private class FirmwareInfo {
        private String name;
        private String path;
    }

    private String mFirmwareFileName;
    private String mFirmwareFilePath;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before reading the first entry.
        if(requestCode == 11 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }
}
