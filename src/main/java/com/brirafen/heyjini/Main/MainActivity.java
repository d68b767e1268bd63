/*
 * Runs the app's home screen and drives two chains that start on their own. Three seconds after
 * creation, StartUpServer asks the front server for the group name and server address. The stadium
 * dialogs then fix the main server, downloadServerSetting stores the app settings, and
 * getVersionCheck's answer reaches the main thread through UpdateCheckHandler, which either offers
 * a store update or refreshes images and skins. Separately, once the inherited BLE service binds,
 * onServiceConnected reconnects the saved device or offers a connect screen, and each reply in
 * handleMessageFromService sends the next request after a short delay on mMainHandler. Both chains
 * share the download overlay through isTwoSecond, isDownloadEnd and isDownloadFail, and
 * onActivityResult ties the connect, firmware, QnA and permission screens back into them by
 * request code.
 */
package com.brirafen.heyjini.Main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import com.brirafen.heyjini.AWS.AWSIOTEventCallback;
import com.brirafen.heyjini.AWS.AWSIOTHandler;
import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Common.Animation.ControlView_Animation;
import com.brirafen.heyjini.Common.Animation.LeftView_Animation;
import com.brirafen.heyjini.Common.CustomViews.Left_ListView_Adapter;
import com.brirafen.heyjini.Common.Service.BLEService;
import com.brirafen.heyjini.Connect.ConnectActivity;
import com.brirafen.heyjini.Connect.SmartConnectActivity;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.FirmwareUpdate.FirmwareV1UpdateActivity;
import com.brirafen.heyjini.FirmwareUpdate.FirmwareV2UpdateActivity;
import com.brirafen.heyjini.HJMain.DayCalc;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.HJMain.HJContent;
import com.brirafen.heyjini.HJMain.HJContentsManager;
import com.brirafen.heyjini.HJMain.HJFragment;
import com.brirafen.heyjini.HJMain.HJViewPager;
import com.brirafen.heyjini.HJMain.HJViewPagerAdapter;
import com.brirafen.heyjini.Helper.APICallTester;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.AndroidBridge;
import com.brirafen.heyjini.Helper.AnimationHelper;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.MarketVersionChecker;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Helper.WebViewClientImpl;
import com.brirafen.heyjini.NordicDFU.DfuActivity;
import com.brirafen.heyjini.Permission.PermissionCameraActivity;
import com.brirafen.heyjini.Permission.PermissionGuideActivity;
import com.brirafen.heyjini.Permission.PermissionLocationActivity;
import com.brirafen.heyjini.Place.PlaceActivity;
import com.brirafen.heyjini.Place.PlaceResultActivity;
import com.brirafen.heyjini.QnA.QnAActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Settings.SettingsActivity;
import com.brirafen.heyjini.Skin.SkinActivity;
import com.brirafen.heyjini.Splash.SplashActivity;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.Utils;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService.MessageType;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.qualcomm.libraries.vmupgrade.UpgradeError;
import com.qualcomm.libraries.vmupgrade.UploadProgress;
import com.qualcomm.libraries.vmupgrade.codes.ResumePoints;

import cz.msebera.android.httpclient.Header;

import io.feeeei.circleseekbar.CircleSeekBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: a WebView, a ten-week calendar pager, a slide-up control panel and a slide-over
 * left view. It receives callbacks from the JavaScript bridge as a CustomJavaScriptListener.
 * <p>
 * It loads server settings, chooses between a firmware update and the normal data
 * refresh for the connected light stick, and sends device commands through the inherited mService.
 * Every device action here is sent through mService only when isConnected is true;
 * otherwise it shows the "connect first" alert and sends nothing.
 * <p>
 * It relays commands from the web page and from AWS IoT messages to the BLE service
 * inherited from ModelActivity, and handles firmware and app update prompts.
 * <p>
 * It reacts to messages from the BLE service. Each device reply either records data
 * or sends the next request, so the order of the cases in handleMessageFromService follows
 * the request chain, not the message codes.
 */
public class MainActivity extends ModelActivity implements CustomJavaScriptListener {

    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main looper. The
     * background store-check thread and the firmware HTTP callbacks post their results here, and
     * the dialogs those results open are therefore built on the UI thread.
     */
    private UpdateCheckHandler mUpdateHandler;
    /**
     * Delay in milliseconds before the B4 firmware-version request that follows an acceptable
     * battery reply. The C6, C8, CA and zero-write helpers wait a literal 500 ms, the same length.
     */
    private static final long WAIT_PERIOD = 500;
    /**
     * Delay before the battery request that MTU_UPDATED schedules, so the A1 request sent in that
     * same case reaches the device first.
     */
    private static final long WAIT_PERIOD_BATTERY = 1000;
    /**
     * Last progress sent by the brightness slider; colorValue below does the same for the color
     * slider. The listeners send only when progress differs from this value, so repeated callbacks
     * at one position reach the device once. Both start at 0, so a first move to 0 sends nothing.
     */
    int brightnessValue;
    int colorValue;

    /**
     * Main-thread handler for the delayed device requests and the periodic time sync. onDestroy
     * sets it to null, and the helpers that copy it and check for null then post nothing, so no
     * device request is scheduled after the screen is destroyed.
     */
    private Handler mMainHandler;
    /**
     * Gap between two runs of mStatusChecker. The first run does not wait for it:
     * startRefreshDataTask calls run directly.
     */
    private int HJ_SYNC_INTERVAL = 60 * 1000;  //60sec

    /**
     * Values of Message.what for UpdateCheckHandler. getVersionCheck sends 0 or 1,
     * startFirmwareUpdate sends 2, and FirmwareInitializeStart sends the literal 3, which the
     * handler treats as the firmware reset prompt.
     */
    final int RESULT_DO_NOT_NEED_APP_UPDATE = 0;
    final int RESULT_NEED_APP_UPDATE = 1;
    final int RESULT_NEED_FIRMWARE_UPDATE = 2;
    /**
     * The only request code onRequestPermissionsResult checks. checkPermission asks for location
     * permissions with code 5 instead.
     */
    final int REQUEST_SMS_CALL_STATE = 11;

    /**
     * States for mC5state. setControlDataZero stores one before the C5 write. The C5 and C7
     * replies go on to C7 and C9 only when the state is DATE_CHECK or NEW_JSON_SEAT. The C9 reply
     * picks its success message from the state and then resets it to NONE.
     */
    final int C5_STATE_NONE = 0;
    final int C5_STATE_DATE_CHECK = 1;
    final int C5_STATE_NEW_JSON_SEAT = 2;

    /**
     * Set when an open or close animation starts, not when it ends. The touch listeners,
     * doLeftView and doControlView read these flags to decide which way to move, and
     * controlTouchListener ignores the panel while the left menu is open.
     */
    boolean isOpenLeftView = false;
    boolean isOpenControlView = false;
    /**
     * isConnected follows the Bluetooth link and gates every device action. isConnectedFully gates
     * the commands that arrive from AWS IoT. Both are set on STATE_CONNECTED and cleared on
     * STATE_DISCONNECTED. onResume copies isConnected into isConnectedFully, and the B4 reply sets
     * isConnectedFully once more.
     */
    boolean isConnected = false;
    boolean isConnectedFully = false;
    /**
     * Turns true on the first window focus, so the layout is measured and the light control panel
     * set up only once.
     */
    boolean isFirstLaunched = false;
    boolean isPush = false;

    /**
     * Current AWS IoT connection, or null. startAwsIot drops the old one before creating another,
     * so at most one is live. Both disconnect methods close MQTT and clear this field.
     */
    private AWSIOTHandler iot_handler;
    /**
     * Set when the QnA screen asks for a firmware reset while no device is connected. It is sent
     * to ConnectActivity under an empty extra key, and openConnectActivity clears it right after,
     * so only the next connect carries it. checkFirmwareVersion also passes it on to the update
     * screens.
     */
    boolean mIsFactoryFirmwareInitializing = false;
    /**
     * Comma-separated decimal bytes read back from the device. A C5 reply, or a light stick's C6
     * reply, starts the string. The C7 and C9 replies, or the C8 and CA replies, each append ","
     * and their own part, so after CA it holds three parts for comparison.
     */
    private String mInteractiveData = "";
    /**
     * Device firmware as text. It stays "1.0.0" until an A2 or B4 reply replaces it. It is
     * compared as a string with the version the server settings give for the connected model, so
     * "1.2" and "1.2.0" count as different.
     */
    private String mFirmwareVersion = "1.0.0";
    private int mBatteryValue;
    /**
     * Latest "version" from the firmware endpoints, passed to the update screens as
     * FIRMWARE_NEW_VER.
     */
    private String mServerVersion = "1.0.0";
    /**
     * True from onResume until onPause. The CA reply starts a zero rewrite or shows the mismatch
     * dialog only while this screen is in front.
     */
    private boolean mIsResume = false;
    private String mFirmwareFileName = "";

    private String mFirmwareFilePath = "";

    /**
     * True while the store version check runs. During that time onResume skips refreshMainUI.
     * prcessRegistBLEandRefreshUI runs it once the check finds no update or the user declines the
     * update.
     */
    private boolean mIsDoingAppVersionCheck = false;
    // 1: default interactive data write, 2: new interactive data write, 0: none
    private int mC5state = 0;
    /**
     * One dialog reused for the search, connecting, connected and disconnected titles. It is not
     * cancelable, so the connection-state code dismisses it after a short delay.
     */
    private ProgressDialog mProgDialog;

    private TabLayout mTableLayout;
    /**
     * Last page index reported by onPageScrolled. It is read when scrolling goes idle to update
     * the date range text.
     */
    private int mTableViewPosition;
    private HJViewPager mViewPager;
    private HJViewPagerAdapter mHJViewPagerAdapter;

    /**
     * Turns results from the version and firmware checks into UI steps on the main thread:
     * continue startup, offer the app update, or offer a firmware update or reset using the
     * FirmwareInfo in msg.obj.
     */
    public class UpdateCheckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_DO_NOT_NEED_APP_UPDATE:
                    // No newer store version: clear the check flag and run the image, skin and
                    // menu refresh that onResume held back.
                    prcessRegistBLEandRefreshUI();
                    break;
                case RESULT_NEED_APP_UPDATE:
                    // The flag is cleared here because the update dialog is now up. Declining it
                    // runs the refresh that was held back.
                    mIsDoingAppVersionCheck=false;
                    showAppUpdateDialog();
                    break;
                case RESULT_NEED_FIRMWARE_UPDATE:
                    Log.d("test", "11111RESULT_NEED_FIRMWARE_UPDATE1111");
                    // msg.obj is the FirmwareInfo built by startFirmwareUpdate from the server's
                    // name and path.
                    showFirmwareUpdateDialog(msg.obj);
                    break;
                case 3:
                    Log.d("test", "11111RESULT_NEED_FACTORY_FIRMWARE_UPDATE1111");
                    // Same FirmwareInfo shape, but built by FirmwareInitializeStart, so the reset
                    // dialog is shown instead.
                    showFirmwareInitializeUpdateDialog(msg.obj);
                    break;
            }
        }
    }


    /**
     * isTwoSecond, isDownloadEnd and isDownloadFail coordinate the download overlay. Each download
     * path resets all three, mDownloadCheckRunnable sets isTwoSecond after two seconds, and the
     * callbacks set isDownloadEnd. Whichever side sees the other already done hides the overlay,
     * so it stays up at least two seconds. A failure reported before then is kept in
     * isDownloadFail for the runnable to show.
     */
    private boolean isTwoSecond = false;

    private boolean isDownloadEnd = false;

    private boolean isDownloadFail = false;

    /**
     * Stadium chosen in the schedule list dialog. It is null until a row is tapped and keeps its
     * value between showings of the list.
     */
    private String mConcertStadiumName;
    private String mConcertStadiumServerAddr;
    private TextView mFromToTextView;

    private boolean isStartUpServer = false;

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected. connectLastDevice refuses to
     * run without it.
     */
    private boolean isStartedBleService = false;

    /**
     * Seat file version taken from the server settings. It is stored as the local seat version
     * only after DownloadConcertSeatsTask succeeds.
     */
    private String mNewSeatFileVersion = "";

    Context mContext;
    /**
     * Kept so each new toast cancels the previous one instead of queueing behind it.
     */
    Toast mToast;

    final private static String TAG = "MainActivity";
    private RelativeLayout baseView;
    private RelativeLayout leftView;
    /**
     * Width of the left menu, measured once on first focus. openLeftView slides baseView right by
     * exactly this much.
     */
    float leftViewWidth;
    private RelativeLayout controlView;

    private ListView leftListView;


    private Left_ListView_Adapter leftListAdapter;

    /**
     * Touch position inside the dragged view at ACTION_DOWN. Moves subtract it from the raw screen
     * coordinate, so the point under the finger stays put instead of the view's edge jumping to
     * the finger.
     */
    float oldXvalue;
    float oldYvalue;

    private WebView mWebView;
    private TextView mTextViewRed, mTextViewGreen, mTextViewBlue, mTextViewSpeed, mTextViewMode;
    private int r = 0, b = 0, g = 0, speed = 0, mode = 0;   // 처음 시작할 때 색상은 0,0,0 검정
    private BLEService leService;
    private CircleSeekBar mProgressRed, mProgressGreen, mProgressBlue, mProgressSpeed, mProgressMode;

    /**
     * Passed unchanged, together with the number t, to each of the requestE7 through requestEE
     * calls in doPushMusic1. music2 and music3 do the same for doPushMusic2 and doPushMusic3.
     */
    private String music1 = "19,4,17,3,18,3,19,4,17,3,18,3,19,3,12,3,13,3,14,3," +
            "15,3,16,3,17,3,18,3,17,4,15,3,16,3,17,4,10,3,11,3,12,3,13,3,12,3,11,3,12,3,15," +
            "3,14,3,15,3,13,4,15,3,14,3,13,4,12,3,11,3,12,3,11,3,10,3,11,3,12,3,13,3,14,3," +
            "15,3,13,4,15,3,14,3,15,4,14,3,15,3,16,3,15,3";
    private String music2 = "15,4,12,3,17,3,15,3,14,3,16,3,15,4,12,3,17,3,15,3,14,3,16,3,15,3,12,3,13,3,14," +
            "3,15,3,16,3,17,3,15,3,20,3,19,3,18,3,19,3,18,3,17,3,16,3,15,3,18,4,18,4,12,3,14,3,16,3,18,3,17,4,17,4,12,3,15,3,17,3,15,4," +
            "00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0";
    private String music3 = "12,3,12,3,13,3,13,3,12,3,12,3,10,4,12,3,12,3,10,3,10,3,9,5,12,3,12,3,13,3,13,3,12,3,12,3,10,4,12,3,10,3,9,3,10,3,8,2,15,4," +
            "00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0";

    /**
     * One fragment per week and its tab label, both filled by initCalendarView and handed to the
     * pager adapter. updateCalendarView redraws every fragment in this list.
     */
    List<HJFragment> mFragments = new ArrayList<>();
    /**
     * Kept so doBackgroundVersionCheck can cancel a seat download that is still running before it
     * starts another.
     */
    private DownloadConcertSeatsTask mDownloadConcertSeatsTask;

    private List<String> mStringList = new ArrayList<>();

    // Sends the current time to the device, then reschedules itself every HJ_SYNC_INTERVAL
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                sendToDeviceCurrentTime();
            } finally {
                // Rescheduling is in finally, so a failed send does not end the cycle. Because run
                // reposts itself, only stopRefreshDataTask's removeCallbacks ends it.
                mMainHandler.postDelayed(mStatusChecker, HJ_SYNC_INTERVAL);
            }
        }
    };

    /**
     * Drags the control panel vertically and snaps it open or closed on release. Example: with
     * base height 2000, panel height 800 and top strip 150, a move keeps the panel's Y between
     * 1200 (fully open) and 1850 (only the strip showing).
     */
    private View.OnTouchListener controlTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning false leaves the event unconsumed, so the panel does not move while the
            // menu is open.
            if (isOpenLeftView)
                return false;

            // Without a connection the panel cannot be dragged open. doControlView sends the user
            // to the connect screen instead.
            if (isConnected == false)
                return false;
            RelativeLayout controLTopLayout = findViewById(R.id.control_top_layout);

            // Height of the system status bar, read from the platform's dimension resource. Raw Y
            // counts from the top of the screen while setY is relative to the parent, so the bar's
            // height is subtracted.
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            float statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldYvalue = event.getY();
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // Clamp at the top: the panel never rises past the fully open position.
                if ((event.getRawY() - oldYvalue - statusBarHeight) <= baseView.getHeight() - controlView.getHeight()) {
                    v.setY(baseView.getHeight() - controlView.getHeight());
                }
                else if ((event.getRawY() - oldYvalue - statusBarHeight) > baseView.getHeight() - controLTopLayout.getHeight()) {
                    // Clamp at the bottom: at least the top strip stays visible.
                    v.setY(baseView.getHeight() - controLTopLayout.getHeight());
                }
                else
                    v.setY((event.getRawY() - oldYvalue - statusBarHeight));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // On release, an open panel stays open if it was dragged down by less than one
                // strip height. In the example it stays open up to Y 1350 (1200 plus 150) and
                // closes past that.
                if (isOpenControlView) {
                    if (v.getY() <= baseView.getHeight() - controlView.getHeight() + controLTopLayout.getHeight()) {
                        // Animated back without the end listener, so the header animations for
                        // opening do not run a second time.
                        openControlView(false);
                    } else {
                        closeControlView(true);
                    }
                } else {

                    // A closed panel opens once it is pulled up more than one strip height. In the
                    // example that means Y at or below 1700 (2000 minus twice 150), which is 150
                    // above the closed position of 1850.
                    if (v.getY() <= baseView.getHeight() - (controLTopLayout.getHeight() * 2.0f)) {
                        openControlView(true);
                    } else {
                        // Snaps back closed without the end listener, because the header is
                        // already in its closed state.
                        closeControlView(false);
                    }
                }
            }
            return true;
        }
    };

    private View.OnTouchListener touchPosterListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            leftView = findViewById(R.id.left_layout);
            baseView = findViewById(R.id.base_layout);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldXvalue = event.getX();
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if ((event.getRawX() - oldXvalue) >= leftView.getWidth()) {
                    v.setX(0);
                    baseView.setX(leftView.getWidth());
                } else if ((event.getRawX() - oldXvalue) <= 0) {
                    v.setX(0);
                    baseView.setX(0);
                } else {
                    v.setX(0);
                    baseView.setX(event.getRawX() - oldXvalue);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (baseView.getX() >= leftView.getWidth() / 2.0f) {
                    openLeftView(250);
                } else {
                    closeLeftView(250);
                }
            }

            v.onTouchEvent(event);
            return true;
        }
    };

    /**
     * Attached to baseView by initBaseView. Dragging the main view right uncovers the left menu,
     * and releasing past half the menu's width opens it fully.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            leftView = findViewById(R.id.left_layout);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                oldXvalue = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Keeps the view's X between 0 and the menu width, however far the finger goes.
                if ((event.getRawX() - oldXvalue) >= leftView.getWidth()) {

                    v.setX(leftView.getWidth());
                } else if ((event.getRawX() - oldXvalue) <= 0) {
                    v.setX(0);
                } else {

                    v.setX(event.getRawX() - oldXvalue);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // With a 600-pixel menu, releasing at X 320 opens the menu and releasing at X 280
                // closes it; both take 250 ms.
                if (v.getX() >= leftView.getWidth() / 2.0f) {
                    openLeftView(250);
                } else {
                    closeLeftView(250);
                }
            }

            return true;
        }

    };

    // Hides the download view once the download has ended and shows an alert if it failed
    Runnable mDownloadCheckRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Marks the two seconds as over. If the download already ended, the overlay
                    // goes now and a stored failure is shown. If not, the download callback hides
                    // the overlay itself when it sees this flag.
                    isTwoSecond = true;
                    if (isDownloadEnd) {
                        findViewById(R.id.downloadView).setVisibility(View.GONE);
                        if (isDownloadFail) {
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE),
                                    getString(R.string.kSTRING_INFO_DATA_DOWNLOAD_FAILED), MainActivity.this);
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation for this screen; finish applies the matching exit pair.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_main);

        mTableLayout = findViewById(R.id.hj_tablelayout);
        mViewPager = findViewById(R.id.hj_viewpager);

        // Both handlers are created here on the main thread, so every message and runnable posted
        // to them runs on the UI thread.
        mUpdateHandler = new UpdateCheckHandler();
        mMainHandler = new Handler();

        // The splash screen is started on top of this one while the rest of onCreate builds the
        // main screen underneath.
        Intent splashIntent = new Intent(this,SplashActivity.class);
        startActivity(splashIntent);

        isStartUpServer = false;
        isStartedBleService = false;
        mIsResume = false;
        mContext = this;
        isConnected = false;
        isConnectedFully = false;
        mC5state = C5_STATE_NONE;

        // Not cancelable, so only the connection-state code dismisses it.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setTitle("헤이지니 칫솔 살균기를 찾고 있습니다.");
        mProgDialog.setIndeterminate(false);
        mProgDialog.setCancelable(false);
        APIClient.setContext(this);
        // Runs before any download, so cached version files from an older app version are removed
        // before they can be compared with the server's.
        lastAppVersionCheck();

        ServerSettingParser.init(this);

        HJContentsManager.init(this);
        HJConnectionManager.init(this);

        GeneralHelper.from(this).setCurrentSkinIdx(100);

        // The contents data and, below, the connections data fall back to bundled assets when
        // nothing is stored yet, so later reads always have JSON to parse.
        String hjContentsData = HJContentsManager.getInstance().getHJContentsData();

        if (hjContentsData == null || hjContentsData.length() == 0) {
            String hjContentsFromAsset = Utils.loadHJContentsFromAsset(mContext);
            HJContentsManager.getInstance().setHJContentsData(hjContentsFromAsset);
        }

        String hjConnectionData = HJConnectionManager.getInstance().getHJConnectionsData();

        if (hjConnectionData == null || hjConnectionData.length() == 0) {
            String hjConnectionsFromAsset = Utils.loadHJConnectionsFromAsset(mContext);
            HJConnectionManager.getInstance().setHJConnectionsData(hjConnectionsFromAsset);
        }

        // Order matters: initCalendarView creates the pager adapter that initPagerView attaches,
        // and both need mTableLayout and mViewPager, which are looked up at the top of onCreate.
        initBaseView();
        initListView();
        initWebView();
        initControlView();
        initCalendarView();
        initPagerView();

        refreshUI();
        refreshBottomTitle();

        // Setup Device Manager
        DeviceManager.initialize(this);

        // 스플래시만 보여주고
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 3sec delay 후에
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The server bootstrap starts three seconds after creation, which gives
                        // the splash screen time to show.
                        StartUpServer();
                    }
                }, 3000L);

            }
        });
    }

    /**
     * Shows the battery guide. The dialog is not cancelable, and its only button, OK, restarts the
     * server bootstrap.
     */
    public void showBatteryNotice()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
        builder.setMessage(getString(R.string.kSTRING_BATTERY_GUIDE))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        StartUpServer();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*
     ***********************************************************************************************
     *********************************  ****** StartUpServer ****************************************
     ***********************************************************************************************
     */
    public void SetFrontServerUrl(String url)
    {
        // The server addresses and group name are kept in GeneralHelper. showConcertScheduleList
        // later reads the front server address back from there.
        GeneralHelper.getInstance(this).setFrontServerUrl(url);
    }

    public void SetKPOPGroupName(String name) {
        GeneralHelper.getInstance(this).setKPOPGroupName(name);
    }

    public void SetMainServerUrl(String url)
    {
        GeneralHelper.getInstance(this).setMainServerUrl(url);
    }

    /**
     * Bootstrap step one: asks the front server for this product's entry, stores the group name
     * and front server address, then moves on to choosing the main server. A network failure shows
     * an alert and the bootstrap stops there.
     */
    public void StartUpServer() {
        isStartUpServer = true;

        APIClient.frontServerUrl(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                try {
                    // The value is not used, but getString throws when "index" is missing. That
                    // sends the response to the catch below and stops the bootstrap.
                    response.getString("index");

                    String kpopGroupName = response.getString("name");

                    String frontServerUrl = response.getString("frontServerUrl");

                    SetKPOPGroupName(kpopGroupName);
                    SetFrontServerUrl(frontServerUrl);

                    getMainServerUrl();

                } catch (Exception e) {
                    // A malformed response ends the bootstrap with only a stack trace: no alert
                    // and no retry.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Pop up message box for ALERT
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
            }
        }, Constants.PRODUCT_INDEX);
    }

    /**
     * Chooses the main server. A stadium chosen in an earlier run is offered again. Declining it,
     * or having none saved, brings up the schedule list.
     */
    public void getMainServerUrl()
    {
        final String concertStadiumServerAddr = GeneralHelper.getInstance(this).getSelectConcertStadiumServerAddr();
        final String concertStadiumName = GeneralHelper.getInstance(this).getSelectConcertStadiumName();

        if (concertStadiumName != null && concertStadiumName.length() > 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.kSTRING_SELECT_CONCERT_CONFIRM))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            dialog.dismiss();
                            // Accepting reuses the saved stadium's server address and continues to
                            // the settings download.
                            SetMainServerUrl(concertStadiumServerAddr);
                            downloadServerSetting();
                        }
                    })
                    .setNegativeButton(getString(R.string.kSTRING_ALERT_NO),  new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            dialog.dismiss();
                            showConcertScheduleList();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(concertStadiumName);
            alert.show();
        }
        else
        {
            showConcertScheduleList();
        }
    }

    /**
     * Connects to the address saved from the last connection. The outcome arrives later as
     * CONNECTION_STATE_HAS_CHANGED in handleMessageFromService.
     */
    public void connectLastDevice() {
        // Without a bound BLE service there is nothing to connect through, so a short
        // "auto-connect failed" toast is shown instead.
        if (isStartedBleService == false) {
            // show message
            if (mToast != null)
                mToast.cancel();

            mToast = Toast.makeText(this, "자동연결 실패." , Toast.LENGTH_SHORT);
            mToast.show();
            return;
        }

        String lastDeviceAddress = GeneralHelper.from(this).getLastDevice();
        Log.d("lastDeviceAddress", "" + lastDeviceAddress);

        // A null or empty address means no device was saved. Nothing happens then, not even a
        // toast.
        if (lastDeviceAddress != null && lastDeviceAddress.length() > 0) {
            mProgDialog.setTitle("헤이지니 칫솔살균기에 연결중입니다.");
            mProgDialog.show();
            BluetoothManager btManager = (BluetoothManager) getBaseContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter btAdapter = btManager.getAdapter();
            // getRemoteDevice builds a device object from the address without scanning. It throws
            // IllegalArgumentException if the text is not a valid Bluetooth address.
            BluetoothDevice btDevice = btAdapter.getRemoteDevice(lastDeviceAddress);
            mService.connectToDevice(btDevice);
        }
    }


    /**
     * Loads the stadium schedule and lets the user pick one. The chosen server becomes the main
     * server, and the settings download starts.
     */
    public void showConcertScheduleList() {
        APIClient.concertSchedules(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    Log.d("test", "ConcertSchedules: " + response.getString("schedules"));
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    
                    final JSONArray schedules = response.getJSONArray("schedules");
                    // An empty schedule list skips the dialog: the front server also serves as
                    // main server, and the saved stadium name is cleared.
                    if (schedules.length() == 0) {
                        // 공연장서버 선택 정보가 없으면 기본 default서버로 설정하여 접속하게 한다.
                        String url = GeneralHelper.getInstance(MainActivity.this).getFrontServerUrl();
                        MainActivity.this.SetMainServerUrl(url);
                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumName("");
                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumServerAddr(url);
                        MainActivity.this.downloadServerSetting();
                    } else {
                        
                        // Row labels come from each schedule's "name" in server order, so a row's
                        // position equals its index in the array.
                        ArrayList<String> arr = new ArrayList<String>();
                        for (int i = 0; i < schedules.length(); i++) {
                            arr.add(schedules.getJSONObject(i).getString("name"));
                        }
                        
                        builder.setTitle(getString(R.string.kSTRING_STADIUM_SELECT));
                        // Not cancellable, so the only way out is OK, which opens the confirm
                        // dialog once a stadium is chosen, and the list again before that.
                        builder.setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        // OK with no row tapped reopens the list. With a row
                                        // tapped it asks for confirmation, and answering no there
                                        // also reopens the list.
                                        if (mConcertStadiumName == null) {
                                            MainActivity.this.showConcertScheduleList();
                                            return;
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setMessage(getString(R.string.kSTRING_SELECT_CONCERT_CONFIRM)).setCancelable(false)
                                                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Confirmed: the stadium name and server are saved
                                                        // so getMainServerUrl can offer them next time, then
                                                        // the settings are downloaded.
                                                        MainActivity.this.SetMainServerUrl(mConcertStadiumServerAddr);
                                                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumName(mConcertStadiumName);
                                                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumServerAddr(mConcertStadiumServerAddr);
                                                        MainActivity.this.downloadServerSetting();
                                                    }
                                                }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MainActivity.this.showConcertScheduleList();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.setTitle(MainActivity.this.mConcertStadiumName);
                                        alert.show();
                                    }
                                });
                        // -1 means no row starts selected. Tapping a row only records its name and
                        // url; nothing is applied until OK and the confirmation.
                        builder.setSingleChoiceItems(arr.toArray(new String[arr.size()]), -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                JSONObject obj = null;
                                try {
                                    obj = schedules.getJSONObject(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                
                                String name = null;
                                try {
                                    name = obj.getString("name");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String url = null;
                                try {
                                    url = obj.getString("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                
                                MainActivity.this.mConcertStadiumName = name;
                                MainActivity.this.mConcertStadiumServerAddr = url;
                            }
                        });
                        
                        builder.show();
                    }
                    
                } catch (JSONException e) {
                    
                    e.printStackTrace();
                }
                
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                MainActivity.this.showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
            }
            
        });
    }
    
    /**
     * Returns true only when the phone has a Bluetooth adapter and it is on. If it is off, this
     * starts the system enable request with code 1 and still returns false.
     */
    public boolean canUseBluetooth() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            // Device does not support Bluetooth
            return false;
        }
        
        if (!mBtAdapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, 1);
            return false;
        }
        
        return true;
    }
    
    private void checkPermission() {
        
        if (canUseBluetooth()) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Location services are checked through the network provider. If it is off, a dialog
            // offers the location settings (request code 2), and the permission check is left for
            // a later call.
            Boolean gps_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps_enabled == null || gps_enabled.booleanValue() == false) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.kSTRING_LOCATION_SOURCE_SETTINGS_INFO)).setCancelable(false)
                        .setPositiveButton(getString(R.string.kSTRING_ALERT_SETTING), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2);
                            }
                        }).setNegativeButton(getString(R.string.kSTRING_ALERT_CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                    }
                });
                AlertDialog alert = builder.create();
                alert.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                alert.show();
            } else {
                // Any result from the helper other than PERMISSION_DENIED counts as granted.
                boolean has_permission = GeneralHelper.getInstance(this).hasLocationPermissions(this) != PackageManager.PERMISSION_DENIED;
                
                if (has_permission == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                    builder.setMessage(getString(R.string.kSTRING_LOCATIONALLOW_GUIDE)).setCancelable(false)
                            .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // From Android 10 (Q), background location is a separate
                                    // permission, so it is requested together with fine and coarse
                                    // location. Both branches use request code 5.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        List<String> permissions = new ArrayList<String>();
                                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                        permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                                        ActivityCompat.requestPermissions(MainActivity.this, permissions.toArray(new String[permissions.size()]), 5);
                                    } else {
                                        List<String> permissions = new ArrayList<String>();
                                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                        ActivityCompat.requestPermissions(MainActivity.this, permissions.toArray(new String[permissions.size()]), 5);
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }
    
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * Clears cached download metadata after an app upgrade, so version files written by the old
     * app cannot hide newer server content.
     */
    private void lastAppVersionCheck() {
        GeneralHelper instance = GeneralHelper.from(this);
        String app_version = "";
        try {
            // If the package info cannot be read, the version stays "" and is compared and stored
            // like any other value.
            app_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String last_version = instance.getLastAppVersionCheck();
        // Only a changed value triggers the cleanup; afterwards the new version is recorded, so
        // the cleanup runs once per version.
        if (TextUtils.equals(last_version, app_version) == false) {
            // APP이 업데이트 된경우 main, skin, current.json 삭제한다.
            DownloadHelper.getInstance(mContext).removeLocalVersion("main_version.json");
            DownloadHelper.getInstance(mContext).removeLocalVersion("skin_version.json");
            DownloadHelper.getInstance(mContext).removeLocalVersion("current.json");
            instance.setLastAppVersionCheck(app_version);
        }
    }
    
    /**
     * GeneralHelper.getInstance(mContext).getUseLightControl() 값에 따라 라이트 모드 컨트롤 UI를 표시한다
     */
    private void checkHomeLightModeUI() {
        // The panel and its top strip start invisible from initControlView; the server's
        // light-control setting decides whether they show.
        final RelativeLayout control_top_layout = findViewById(R.id.control_top_layout);
        
        controlView = findViewById(R.id.control_layout);
        
        // 1 shows both views and 0 hides them. Any other value leaves them as they are.
        if (GeneralHelper.getInstance(this).getUseLightControl() == 1) {
            controlView.setVisibility(View.VISIBLE);
            control_top_layout.setVisibility(View.VISIBLE);
        } else if (GeneralHelper.getInstance(this).getUseLightControl() == 0) {
            controlView.setVisibility(View.INVISIBLE);
            control_top_layout.setVisibility(View.INVISIBLE);
        }
        
    }
    
    /**
     * skin_version.json 을 다운로드한다.
     */
    private void downloadMemberSkinMetaData() {
        // Downloads the skin list metadata and saves it when the server's version differs from the
        // saved one, flagging that the skin images need downloading.
        Log.d("test", "응응 downloadMemberSkinMetaData");
        APIClient.skinVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                // File reads and writes run off the main thread on the AsyncTask pool.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = DownloadHelper.getInstance(MainActivity.this).loadLocalVersion("skin_version.json");
                            String server_version = response.getString("version");
                            // The value is unused, but a response without "updated" throws here
                            // and reaches the catch, which clears the skin download flag.
                            response.getLong("updated");
                            // A missing local file or a different version string rewrites
                            // skin_version.json. For example, server "3" against saved "2"
                            // rewrites it, while equal versions leave the file and the flag
                            // untouched.
                            if (obj == null || TextUtils.equals(server_version, obj.getString("version")) == false) {
                                DownloadHelper.getInstance(MainActivity.this).writeFile(response.toString().getBytes(), "skin_version.json");
                                GeneralHelper.getInstance(mContext).setSkinDownload(true);
                                Log.d("test", "downloadMemberSkinMetaData setSkinDownload(true);");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GeneralHelper.getInstance(mContext).setSkinDownload(false);
                            Log.d("test", "downloadMemberSkinMetaData setSkinDownload(false);");
                        }
                    }
                });
                
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("다운로드 실패", "인터넷연결 오류 또는 서버오류");
                
            }
            
        });
    }

    /**
     *  main version image download 요청함
     */
    private void downloadMainImage() {
        // Fetches the main image metadata. When its version is new, it saves the metadata and
        // downloads the profile and background images, then shows the profile image.
        Log.d("test", "downloadMainImage");
        APIClient.mainImageVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                try {
                    // Every field is read before any file work, so a response missing one throws
                    // here and nothing is written.
                    final JSONObject localObj = DownloadHelper.getInstance(MainActivity.this).loadLocalVersion("main_version.json");
                    final String serverId = response.getString("version");
                    response.getLong("updated");
                    final String profilePath = response.getString("profilePath");
                    final String profileName = response.getString("profileName");
                    final String backgroundPath = response.getString("backgroundPath");
                    final String backgroundName = response.getString("backgroundName");

                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Equal versions skip both downloads and reuse the image files
                                // already saved under the same names.
                                if (localObj == null || TextUtils.equals(serverId, localObj.getString("version")) == false) {
                                    // local main version is missing or outdated: save it and download the images
                                    byte[] data = response.toString().getBytes();
                                    DownloadHelper.getInstance(MainActivity.this).writeFile(data, "main_version.json");
                                    DownloadHelper.getInstance(MainActivity.this).doDownload(APIClient.getProfileImageUrl() + profilePath, profileName);
                                    DownloadHelper.getInstance(MainActivity.this).doDownload(APIClient.getBackgroundImageUrl() + backgroundPath, backgroundName);
                                }
                                // Image views may only be touched on the UI thread, so the display
                                // step is posted back there.
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageView imageView = findViewById(R.id.imageView);
                                        mImageLoader.displayImage("file://" + mContext.getFilesDir().getPath() + "/" + profileName, imageView);
                                    }
                                });
                            } catch (Exception e) {
                                // Any failure deletes main_version.json, so the next run finds no
                                // local version and downloads everything again.
                                e.printStackTrace();
                                File fileObj = new File(mContext.getFilesDir(), "main_version.json");
                                fileObj.delete();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            
            }});
    }

    /**
     * Compares the store's version of this app with the installed one on a background thread and
     * posts the result to mUpdateHandler.
     */
    private void getVersionCheck() {
        mIsDoingAppVersionCheck = true;
        // The store lookup is network access, which Android does not allow on the main thread.
        new Thread() {
            public void run() {
                String storeVersion = MarketVersionChecker.getMarketVersion(GeneralHelper.getInstance(MainActivity.this).getGoogleStoreUrl());
                String installVersion = "";
                try {
                    installVersion = MainActivity.this.getPackageManager().getPackageInfo(
                            MainActivity.this.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                    
                }
                Message msg = mUpdateHandler.obtainMessage();
                // Versions are compared part by part; parts of digits alone as numbers, so
                // "1.10.0" is newer than "1.9.0", other parts as text. If the installed name could
                // not be read it stays "", and any non-empty store version then counts as newer. A
                // null store version always gives what 0.
                int newer = 0;
                String[] storeParts = storeVersion == null ? new String[0] : storeVersion.split("\\.");
                String[] installParts = installVersion.split("\\.");
                for (int i = 0; newer == 0 && i < storeParts.length; i++) {
                    String store = storeParts[i], install = i < installParts.length ? installParts[i] : "";
                    newer = store.length() != install.length() && TextUtils.isDigitsOnly(store) && TextUtils.isDigitsOnly(install)
                            ? store.length() - install.length() : store.compareTo(install);
                }
                // Examples: store "2.0" against installed "1.9" compares "2" with "1" and asks for
                // an update. Store "1.2" against "1.2.1" ends after the store's two parts with 0,
                // so no update.
                if (newer > 0) {
                    msg.what = RESULT_NEED_APP_UPDATE;
                } else {
                    msg.what = RESULT_DO_NOT_NEED_APP_UPDATE;
                }
                // Delivered on the main thread through UpdateCheckHandler.
                mUpdateHandler.sendMessage(msg);
            }
        }.start();
    }
    
    /**
     * Applies fonts to the control panel titles and makes the download overlay swallow touches.
     */
    public void refreshUI() {
        Typeface light_font = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");
        
        TextView main_controltitleview;
        main_controltitleview = findViewById(R.id.main_controltitleview);
        
        TextView main_control_modetitleview;
        main_control_modetitleview = findViewById(R.id.main_control_modetitleview);
        
        TextView main_control_colortitleview;
        main_control_colortitleview = findViewById(R.id.main_control_colortitleview);
        
        TextView main_control_brightnesstitleview;
        main_control_brightnesstitleview = findViewById(R.id.main_control_brightnesstitleview);
        
        LinearLayout downloadView;
        downloadView = findViewById(R.id.downloadView);
        
        main_controltitleview.setTypeface(regular_font);
        main_control_modetitleview.setTypeface(regular_font);
        main_control_colortitleview.setTypeface(regular_font);
        main_control_brightnesstitleview.setTypeface(regular_font);
        
        // While the overlay is visible it takes every touch, so nothing beneath it can be used
        // during a download.
        downloadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 다운로드창이 터치 이벤트를 모두 소비한다
            }
        });

    }
    
    @Override
    public void finish() {
        // Exit animation paired with the enter animation set in onCreate.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
        super.finish();
    }
    
    /**
     * Shows the connected or disconnected title on the control panel header, according to
     * isConnected.
     */
    public void refreshBottomTitle() {
        ((TextView) findViewById(R.id.main_controltitleview)).setText(isConnected ? getString(R.string.kSTRING_CONTROL_CONNECTED) : getString(R.string.kSTRING_CONTROL_DISCONNECTED));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as in front, which the CA reply checks before showing dialogs.
        mIsResume = true;
        // During the store version check, this refresh is left to prcessRegistBLEandRefreshUI.
        if (!mIsDoingAppVersionCheck) {
            refreshMainUI();
        }
        // 2: connected
        if (mService != null && mService.getConnectionState() == BluetoothProfile.STATE_CONNECTED)
            isConnected = true;
        else
            isConnected = false;
        // The service's messages reach this screen only while it is in front, so a connection
        // made on another screen counts as full here.
        isConnectedFully = isConnected;
        
        // Fonts, panel title and menu list are refreshed so they match the connection state read
        // just above.
        refreshUI();
        refreshBottomTitle();
        updateLeftListView();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // stopRefreshDataTask uses mMainHandler, so it must run before the handler is cleared; it
        // removes the pending time sync.
        stopRefreshDataTask();
        mMainHandler = null;
        super.onDestroy();
        
    }
    
    
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Back goes to the home screen instead of finishing, so this screen and its device
        // connection stay alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        
    }
    
    /**
     * Chooses the main background. Indexes below 100 pick a downloaded skin, and 100 or more picks
     * the main image. onCreate sets 100.
     */
    public void refreshSkin() {
        int skinIdx = GeneralHelper.from(this).getCurrentSkinIdx();
        ImageView main_bg_imageview;
        main_bg_imageview = findViewById(R.id.main_bg_imageview);
        ImageButton naviview = findViewById(R.id.main_navi_left_button);
        Log.d("skinIdx", skinIdx + "");
        
        if (skinIdx < 100) {
            JSONObject localObject = DownloadHelper.getInstance(mContext).loadLocalVersion("skin_version.json");
            if (localObject != null) {
                try {
                    // Index 2, for example, takes images[2].backgroundName from skin_version.json.
                    // An index past the end throws, and the background is left unchanged.
                    String skinName = localObject.getJSONArray("images").getJSONObject(skinIdx).getString("backgroundName");
                    if (skinName != null && skinName.length() > 0) {
                        mImageLoader.displayImage("file://" + getFilesDir() + "/" + skinName, main_bg_imageview);
                        Log.d("MainActivity", "load from local disk");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No skin metadata saved: fall back to the bundled background.
                main_bg_imageview.setImageResource(R.drawable.app_main_img);
                Log.d("MainActivity", "load from resource");
            }
            naviview.setImageResource(R.drawable.actionbar_menu);
            
        } else {
            setSkinBackground();
            naviview.setImageResource(R.drawable.actionbar_menu);
        }
    }
    
    private void setSkinBackground() {
        try {
            JSONObject localObject = DownloadHelper.getInstance(this).loadLocalVersion("main_version.json");
            ImageView imageView = findViewById(R.id.main_bg_imageview);
            if (localObject != null) {
                String background_name = localObject.getString("backgroundName");
                File fileObj = new File(getFilesDir(), "main_version.json");
                // The metadata file is checked on disk again. If it has gone since it was loaded,
                // the bundled background is used.
                if (fileObj.exists()) {
                    mImageLoader.displayImage("file://" + getFilesDir().getPath() + "/" + background_name, imageView);
                } else {
                    fileObj.delete();
                    imageView.setImageResource(R.drawable.app_main_img);
                }
            } else {
                imageView.setImageResource(R.drawable.app_main_img);
            }
        } catch (Exception e) {
            ImageView imageView = findViewById(R.id.main_bg_imageview);
            imageView.setImageResource(R.drawable.app_main_img);
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilds the menu adapter with the current isConnected, so the first row matches the
     * connection state. runOnUiThread runs the block at once when already on the UI thread.
     */
    public void updateLeftListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leftListAdapter = new Left_ListView_Adapter(getApplicationContext(), isConnected);
                
                leftListView = findViewById(R.id.left_listview);
                leftListView.setAdapter(leftListAdapter);
            }
        });
    }
    
    /**
     * 최초 포커스 시 한 번만 레이아웃 정보를 읽고 라이트 모드 컨트롤 UI를 갱신한다
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        if (isFirstLaunched == false) {
            isFirstLaunched = true;
            
            // Views have sizes only after the first layout, which is done by the time focus first
            // arrives. Both calls depend on those sizes.
            getRelativeLayoutInfo();
            checkHomeLightModeUI();
            
        }
    }

    private void getRelativeLayoutInfo() {

        final RelativeLayout control_top_layout = findViewById(R.id.control_top_layout);
        
        // Starts the panel closed: it is placed so only its top strip shows at the bottom of the
        // base view.
        controlView.setY(baseView.getHeight() - control_top_layout.getHeight());
        
        RelativeLayout left_layout;
        left_layout = findViewById(R.id.left_layout);
        // Stored for openLeftView, which slides baseView right by this width.
        leftViewWidth = left_layout.getWidth();
        Log.d("leftviewWidth", leftViewWidth + "");
    }
    
    /**
     * 왼쪽 메뉴 리스트 이벤트 처리
     */
    public void initListView() {
        // The adapter receives isConnected so its first row can show either connect or disconnect.
        leftListAdapter = new Left_ListView_Adapter(getApplicationContext(), isConnected);
        leftListView = findViewById(R.id.left_listview);
        
        leftListView.setAdapter(leftListAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Rows: 0 connects or disconnects, 1 opens place selection, 2 checks firmware, 3
                // opens QnA and 4 opens settings.
                if (position == 0) {
                    if (isConnected == true) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(MainActivity.this.getString(R.string.kSTRING_QUESTION_DISCONNECT)).setCancelable(false)
                                .setPositiveButton(MainActivity.this.getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After disconnecting, the saved address is cleared, so
                                        // onServiceConnected and connectLastDevice no longer have
                                        // it to reconnect to.
                                        mService.disconnectDevice();
                                        GeneralHelper.from(MainActivity.this).setLastDevice(null);
                                    }
                                }).setNegativeButton(MainActivity.this.getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        openConnectActivity();
                    }
                } else if (position == 1) {
                    doPlace();
                    
                } else if (position == 2) {
                    // No view is needed; doFirmware only calls updateFirmware.
                    doFirmware(null);
                } else if (position == 3) {
                    openQnaActivity();
                } else if (position == 4) {
                    openSettingsActivity();
                }
            }
        });
        
        leftListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the web view that shows the poster and concert pages, with JavaScript enabled and a
     * native bridge.
     */
    public void initWebView() {
        RelativeLayout posterLayout = findViewById(R.id.poster_layout);
        // The poster area stays hidden until the server settings turn it on.
        posterLayout.setVisibility(View.GONE);

        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAppCachePath(mContext.getCacheDir().getPath());
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The concert page may be the playing.html kept in the files dir; from API 30 on, file access is off unless set.
        mWebView.getSettings().setAllowFileAccess(true);

        // The bridge reports page calls to onCallFromJavaScript through this listener.
        AndroidBridge androidBridge = new AndroidBridge(mWebView, this);
        androidBridge.setCustomJavascriptListener(this);

        // Scale 1, together with overview mode and a wide viewport, lets the page start zoomed out
        // to the screen width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // Page scripts reach the bridge as the global object "Android".
        mWebView.addJavascriptInterface(androidBridge, "Android");
        final WebViewClientImpl webViewClient = new WebViewClientImpl(this);
        mWebView.setWebViewClient(webViewClient);

        // Page alert() calls become native dialogs with the app's alert title.
        mWebView.setWebChromeClient(new WebChromeClient(){
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(MainActivity.this.getString(R.string.kSTRING_ALERT_TITLE))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // confirm() releases the script that is waiting on alert();
                                // without it the page stays blocked.
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                // Returning true tells the web view the alert is handled, so it shows no dialog of
                // its own.
                return true;
            };
        });
    }

    /**
     * Enables the horizontal drag that reveals the menu, and hides the dim overlay at once
     * (duration 0).
     */
    public void initBaseView() {

        baseView = findViewById(R.id.base_layout);
        baseView.setOnTouchListener(touchListener);
        ImageView mainDim = findViewById(R.id.main_dim_view);
        AnimationHelper.getInstance().alphaAnimation(mainDim, false, 0);
    }

    public void setDateView(int viewIndex) {
        // Runs only once the calendar holds weekCount full weeks. With 10 weeks that means exactly
        // 70 items; otherwise the text is left as it is.
        if(GeneralHelper.getInstance(this).getWeekCount() * 7 != HJContent.calendarItems.size()) {
            return;
        }

        // Page 2, for example, takes items 14 to 20.
        List<HJContent.HJItem> hjItemList = HJContent.calendarItems.subList(viewIndex * 7, (viewIndex * 7) + 7);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startDayFormat = null;
        String endDayFormat = null;
        // Items run from newest to oldest, so item 0 is the page's last day and item 6 its first.
        String startDay = format.format(hjItemList.get(0).getDate());
        String endDay = format.format(hjItemList.get(6).getDate());


        try {
            startDayFormat = GeneralHelper.getInstance(this).getDateDay(startDay, "yyyy-MM-dd");
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            endDayFormat = GeneralHelper.getInstance(this).getDateDay(endDay, "yyyy-MM-dd");
        }catch (Exception e) {
            e.printStackTrace();
        }


        // The oldest date is written first, each followed in parentheses by what getDateDay
        // returns for it. A failed lookup leaves null in that place.
        String fromToText = String.format("%s(%s) ~ %s(%s)",
                endDay, endDayFormat,
                startDay, startDayFormat);
        setTextFromToDate(fromToText);
    }

    /**
     * Binds the tabs to the pager and keeps the date range text in step with the page.
     */
    public void initPagerView(){
        HJViewPager viewPager = findViewById(R.id.hj_viewpager);
        viewPager.setAdapter(mHJViewPagerAdapter);
        // Swiping is off; pages change only through goPageLeft and goPageRight.
        viewPager.setPagingEnabled(false);
        mTableLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page. When scrolling stops, that is
                // the current page.
                mTableViewPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {

                    int size = (GeneralHelper.getInstance(MainActivity.this).getWeekCount()*7);

                    Log.d("test", "position " + mTableViewPosition);

                    switch (mTableViewPosition) {
                        case 0: {

                            break;
                        }
                        case 1: {

                            break;
                        }
                        case 2: {

                            break;
                        }
                        case 3: {

                            break;
                        }
                        case 4: {

                            break;
                        }
                    }

                    // Runs once scrolling is idle, so the range text changes only after the page
                    // settles.
                    setDateView(mTableViewPosition);
                }
            }
        });
    }

    public void initCalendarView() {
        // Fixes the calendar at 10 weeks, which gives 10 fragments and 70 day items.
        GeneralHelper.getInstance(this).setWeekCount(10);
        int weekCount = GeneralHelper.getInstance(this).getWeekCount();
        for (int i = 0; i < weekCount; i++) {
            mFragments.add(new HJFragment(i));
            // Labels read "1 th week" through "10 th week". The tabs that would show them are
            // hidden just below.
            mStringList.add(String.format("%d th week", i + 1));
        }

        mTableLayout.setVisibility(View.GONE);

        // The day items must exist before the fragments and setDateView read them.
        makeCalendar();

        mHJViewPagerAdapter = new HJViewPagerAdapter(getSupportFragmentManager(), mFragments, mStringList);
        mViewPager.setAdapter(mHJViewPagerAdapter);

        mTableLayout.setupWithViewPager(mViewPager);

        mFromToTextView = findViewById(R.id.from_to_date);

        String localDeviceId = GeneralHelper.from(this).getLastDevice();
        Log.d("lastDeviceAddress", "" + localDeviceId);
        // With a saved device, its stored calendar data is loaded and every week fragment is
        // redrawn.
        if(localDeviceId != null && localDeviceId.length() > 0) {
            HJContent.updateCalendarData(localDeviceId);
            updateCalendarView();
        }

        // mTableViewPosition is still 0 here, so the first page's range is shown.
        setDateView(mTableViewPosition);
    }
    //달력 만들기
    public void makeCalendar() {
        // Fills HJContent.calendarItems with weekCount*7 days, newest first. Each day is tagged
        // with the saved device address, or "" when there is none.
        int weekCount = GeneralHelper.getInstance(this).getWeekCount();
        int size = (weekCount*7);

        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd");
        Date nowdate = new Date(System.currentTimeMillis());
        System.out.println(format.format(nowdate));
        int weekIndex = DayCalc.indexOfDate(nowdate);
        // The list is static: a re-created screen builds it anew instead of adding to the old one.
        HJContent.calendarItems.clear();
        for(int i=0; i< size; i++) {
            Calendar cal = Calendar.getInstance();
            HJContent.HJItem hjItem = new HJContent.HJItem();
            // weekIndex 0 counts back from today: item 0 is today, item 1 yesterday, and so on.
            if(weekIndex == 0) {
                cal.setTime(nowdate);
                cal.add(Calendar.DATE, -i);
                String newDate = format.format(cal.getTime());
                System.out.println(newDate);
                hjItem.setDate(cal.getTime());
            } else {
                // Otherwise item 0 lies 7-weekIndex days after today. With weekIndex 3, item 0 is
                // four days ahead, item 4 is today, and the list runs back from there.
                cal.setTime(nowdate);
                cal.add(Calendar.DATE, 7-weekIndex-i);
                String newDate = format.format(cal.getTime());
                System.out.println(newDate);
                hjItem.setDate(cal.getTime());
            }

            // The year is stored minus 2000, and the month is made one-based because
            // Calendar.MONTH counts from 0.
            int year = cal.get(Calendar.YEAR)-2000;
            int month = cal.get(Calendar.MONTH)+1;
            int date = cal.get(Calendar.DATE);
            hjItem.setYear(year);
            hjItem.setMonth(month);
            hjItem.setDay(date);
            hjItem.setCount(0);

            // The saved address is read for every item; when none is saved the items carry "".
            String lastDeviceAddress = GeneralHelper.getInstance(this).getLastDevice();
            if(lastDeviceAddress != null && lastDeviceAddress.length() > 0) {
                hjItem.setDeviceId(lastDeviceAddress);
            } else {
                hjItem.setDeviceId("");
            }
            HJContent.addCalendar(hjItem);
        }
    }

    /**
     * Sends the phone's clock to the device as year, month, day, hour, minute and second.
     */
    public void sendToDeviceCurrentTime() {
        Calendar cal = Calendar.getInstance();
        System.out.println(cal);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int date = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // The year is cut to two digits: years from 2000 lose 2000, years in the 1900s lose 1900,
        // and anything earlier is sent as 0x63, which is 99.
        if(year>=2000) {
            year = year-2000;
        } else if(year>=1900 && year<2000){
            year = year-1900;
        } else {
            year = 0x63;
        }

        System.out.println("현재 시각은 " + year + "년도 " + month + "월 " + date + "일 " + hour + "시 " + min + "분 " + second + "초입니다.");
        // Skipped silently when the service is not bound. The device's reply arrives as AC in
        // handleMessageFromService.
        if(mService != null)
            mService.requestToothBrushAB(year, month, date, hour, min, second);
    }

    /**
     * Redraws every week fragment from the current calendar data.
     */
    public void updateCalendarView() {
        for(HJFragment hjFragment : mFragments) {
            hjFragment.updateUI();
        }
    }

    /**
     * Sends the time at once, on the caller's thread, and then every HJ_SYNC_INTERVAL.
     */
    void startRefreshDataTask() {
        mStatusChecker.run();
    }

    /**
     * Removes the pending repeat of mStatusChecker, which ends the cycle. startHeyjiniProtocol
     * calls this before starting, so only one cycle exists.
     */
    void stopRefreshDataTask() {
        mMainHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Wires up the pull-up control panel and its sliders. The panel stays invisible until
     * checkHomeLightModeUI shows it.
     */
    public void initControlView() {
        controlView = findViewById(R.id.control_layout);
        controlView.setOnTouchListener(controlTouchListener);
        controlView.setVisibility(View.INVISIBLE);

        SeekBar colorSlider = findViewById(R.id.control_color_slider);
        colorSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sends only on a change, so one value is not sent twice in a row.
                if(colorValue != progress) {
                    colorValue = progress;
                    mService.requestColor(progress);
                    Log.d("colorSlider", "onProgressChanged : " + progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        SeekBar brightnessSlider = findViewById(R.id.control_brightness_slider);
        brightnessSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(brightnessValue != progress) {
                    brightnessValue = progress;
                    mService.requestBrightness(progress);
                    Log.d("colorSlider", "onProgressChanged : " + progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Switch pushSwitch = findViewById(R.id.main_push_switch);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isPush = isChecked;
                Log.d("푸시 알림", "" + isChecked);
                if(isPush) {

                } else {

                }
            }
        });
    }
    /**
     * Moves one week page forward. On the last page, index weekCount-1 (9 with ten weeks), it
     * shows a toast instead.
     */
    public void goPageRight(View view) {
        int currentPosition = mViewPager.getCurrentItem();
        if(currentPosition == GeneralHelper.getInstance(this).getWeekCount()-1) {
            if(mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, "마지막 페이지입니다.", Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            if(mToast != null) {
                mToast.cancel();
            }
            // Any toast still showing is cancelled before moving.
            mViewPager.setCurrentItem(currentPosition + 1, true);
        }
    }
    /**
     * Mirror of goPageRight: page 0 shows a toast, and any other page moves back one.
     */
    public void goPageLeft(View view) {
        int currentPosition = mViewPager.getCurrentItem();
        if(currentPosition == 0) {
            if(mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, "처음 페이지입니다.", Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            mViewPager.setCurrentItem(currentPosition - 1, true);
            if(mToast != null) {
                mToast.cancel();
            }
        }
    }

    /**
     * Slides the panel up from wherever it is until its full height sits at the bottom of the base
     * view, over 300 ms.
     */
    private void openControlView(boolean isAnimation) {
        isOpenControlView = true;
        controlView = findViewById(R.id.control_layout);
        ControlView_Animation controlViewAnimation = new ControlView_Animation(controlView, controlView.getY(), baseView.getHeight() - controlView.getHeight());
        controlViewAnimation.setDuration(300);
        // Only when the parameter is true do the header, button and dim views animate after the
        // slide ends.
        if(isAnimation) {
            controlViewAnimation.setAnimationListener(new openControlViewAnimationListener());
        }
        controlView.startAnimation(controlViewAnimation);
    }

    /**
     * Slides the panel down until only its top strip shows.
     */
    private void closeControlView(boolean isAnimation) {
        isOpenControlView = false;
        RelativeLayout controlTopView = findViewById(R.id.control_top_layout);
        ControlView_Animation controlViewAnimation = new ControlView_Animation(controlView, controlView.getY(), baseView.getHeight() - controlTopView.getHeight());
        controlViewAnimation.setDuration(300);
        if(isAnimation) {
            controlViewAnimation.setAnimationListener(new openControlViewAnimationListener());
        }
        controlView.startAnimation(controlViewAnimation);
    }

    private void openLeftView(int duration) {
        isOpenLeftView = true;
        // Animates baseView's X from wherever the drag left it to the menu width measured at first
        // focus.
        LeftView_Animation mLeftViewAnimation = new LeftView_Animation(baseView, baseView.getX(), leftViewWidth);
        mLeftViewAnimation.setDuration(duration);
        baseView.startAnimation(mLeftViewAnimation);
    }

    private void closeLeftView(int duration) {
        isOpenLeftView = false;
        LeftView_Animation mLeftViewAnimation = new LeftView_Animation(baseView, baseView.getX(), 0);
        mLeftViewAnimation.setDuration(duration);
        baseView.startAnimation(mLeftViewAnimation);
    }

    /**
     * Continues the flows that other screens were started for, matched by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14 comes back from the Nordic DFU screen; the saved device is then connected again.
        if(requestCode == 14) {
            connectLastDevice();
        } else if(requestCode == 11) {
            Log.d("test", "[MainActivity]onActivityResult OK");
            // 11 comes back from smart connect. The scan list is cleared whatever the result.
            DeviceManager.getInstance().deleteAllScanDevices();
            if(resultCode == RESULT_OK) {
                Log.d("test", "onActivityResult RESULT_OK");
                if (!GeneralHelper.getInstance(this).getWhatKindOfNetwork(this)) {
                    showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), this);
                    return;
                }
                Log.d("kang", "MainActivity onActivityResult GetFirmwareVersion Send");
                // If the larger MTU cannot be requested, the A1 firmware request goes out now.
                // Otherwise MTU_UPDATED sends it once the MTU change is reported.
                if(!mService.enableMaximumMTU(true)) {
                    Log.d("kang", "MA:MTU not support,Send GetFirmwareVersion");
                    mService.requestGetNordicFirmwareVersionA1();
                }
            }
        } else if (requestCode == 10) {
            Log.d("test", "[MainActivity]onActivityResult OK");
            if(resultCode == RESULT_OK) {
                Log.d("test", "onActivityResult RESULT_OK");
                if (!GeneralHelper.getInstance(this).getWhatKindOfNetwork(this)) {
                    showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), this);
                    return;
                }
                // Same MTU step as for request 11.
                if(!mService.enableMaximumMTU(true)) {
                    Log.d("kang", "MA:MTU not support,Send GetFirmwareVersion");
                    mService.requestGetNordicFirmwareVersionA1();
                }
            } else if(resultCode == 3) {
                // Result code 3 from the connect screen starts the firmware reset lookup.
                FirmwareInitializeStart();
            } else {
                Log.d("test", "onActivityResult FAIL");
            }
        } else if (requestCode == 12) {
            Log.d("test", "RESULT_ACTIVITY_QNA");
            if(resultCode == RESULT_OK) {
                // A reset asked for from QnA starts at once when connected. Otherwise it is
                // remembered and a reconnect comes first.
                if(isConnected) {
                    FirmwareInitializeStart();
                } else {
                    mIsFactoryFirmwareInitializing = true;
                    final String lastDeviceAddress = GeneralHelper.from(this).getLastDevice();
                    // With a saved address, the user may reconnect to it or pick another device.
                    if(lastDeviceAddress != null) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        alert.setMessage(getString(R.string.kSTRING_ALERT_RECONNECT)).setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        openConnectActivity(lastDeviceAddress);
                                    }
                                }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        openConnectActivity();
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        openConnectActivity();
                    }
                }
            }
        } else if (requestCode == 112) {
            if(resultCode == RESULT_OK) {
                // The permission guide was accepted: the agreement and the guide version shown are
                // saved, so downloadServerSetting skips the guide until the server's version
                // changes.
                GeneralHelper.getInstance(MainActivity.this).setAgreeLocalPermissionGuide(1);
                String localPermissionGuideVersion = GeneralHelper.getInstance(MainActivity.this).getServerPermissionGuideVersion();
                GeneralHelper.getInstance(MainActivity.this).setLocalPermissionGuideVersion(localPermissionGuideVersion);
                checkPermission();
            }
        } else if (requestCode == 113) {
            if(resultCode == RESULT_OK) {
                Intent i = new Intent(this, PermissionLocationActivity.class);
                // 113, 114 and 115 chain the permission screens: each OK opens the next one.
                startActivityForResult(i, 114);
            }
        } else if (requestCode == 114) {
            if(resultCode == RESULT_OK) {
                Intent i = new Intent(this, PermissionCameraActivity.class);
                startActivityForResult(i, 115);
            }
        }
    }

    /**
     * Opens the device picker; its result comes back as request code 10.
     */
    public void openConnectActivity() {
        Intent intent = new Intent(this, ConnectActivity.class);
        // The reset flag travels under an empty extra key and is cleared right after, so only this
        // connect carries it.
        intent.putExtra("", mIsFactoryFirmwareInitializing);
        startActivityForResult(intent, 10);
        mIsFactoryFirmwareInitializing = false;
    }

    public void openConnectActivity(String lastDeviceAddress) {
        if(lastDeviceAddress != null) {
            Intent intent = new Intent(this, ConnectActivity.class);
            intent.putExtra("REQUEST_DEVICE_ADDRESS", lastDeviceAddress);
            intent.putExtra("", mIsFactoryFirmwareInitializing);
            startActivityForResult(intent, 10);
        }
        // Cleared even when no address was given and nothing was opened.
        mIsFactoryFirmwareInitializing = false;
    }

    public void openSkinActivity() {
        Intent intent = new Intent(this, SkinActivity.class);
        startActivity(intent);
    }

    public void openQnaActivity() {
        Intent intent = new Intent(this, QnAActivity.class);
        startActivityForResult(intent, 12);
    }

    public void openSettingsActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public void openAPITestActivity() {
        Intent intent = new Intent(this, APICallTester.class);
        startActivity(intent);
    }

    /**
     * With no concert date saved, opens QR code place search when the server enables it, or
     * stadium selection otherwise. With a date saved, opens the result screen directly.
     */
    public void openPlaceActivity(String concert) {
        if(TextUtils.isEmpty(concert)) {
            if(GeneralHelper.getInstance(this).getAppUseQRcode() == 1) {
                Intent intent = new Intent(this, PlaceActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, StadiumActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, PlaceResultActivity.class);
            intent.putExtra("hasBarcode", true);
            startActivity(intent);
        }
    }

    public void doBack(View view) {
        onBackPressed();
    }

    /**
     * The panel button sends the user to connect first when disconnected; otherwise it toggles the
     * panel.
     */
    public void doControlView(View view) {
        if(!isConnected) {
            openConnectActivity();
            return;
        }
        if(isOpenControlView) {
            closeControlView(true);
        } else {
            openControlView(true);
        }

    }

    public void doLeftView(View view) {
        // The list is rebuilt first so its connect row is current, and an open control panel
        // closes before the menu opens.
        updateLeftListView();
        if(isOpenLeftView) {
            closeLeftView(250);
        } else {
            if(isOpenControlView) {
                closeControlView(true);
            }
            openLeftView(250);
        }
    }

    /**
     * The connect screen's result comes back as request 10, smart connect as 11 and settings as
     * 13.
     */
    public void openConnectView(View view) {
        Intent intent = new Intent(this, ConnectActivity.class);
        intent.putExtra("data", "Test Popup");
        startActivityForResult(intent, 10);
    }

    public void openSmartConnectView(View view) {
        Intent intent = new Intent(this, SmartConnectActivity.class);
        intent.putExtra("data", "Test Popup");
        startActivityForResult(intent, 11);
    }

    public void openSettingView(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("data", "Test Popup");
        startActivityForResult(intent, 13);
    }

    /**
     * Firmware file name and path from the server, carried to UpdateCheckHandler in msg.obj.
     */
    private class FirmwareInfo {
        private String name;
        private String path;
    };


    //MARK: - Event Listener
    public void doYoutube(View view) {
        // Tries the YouTube app first. If it is not installed, ActivityNotFoundException leads to
        // opening the same address in any app that can view it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.google.android.youtube");
            intent.setData(Uri.parse(GeneralHelper.getInstance(this).getYoutubeUrl()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(GeneralHelper.getInstance(this).getYoutubeUrl()));
            startActivity(intent);
        }
    }


    /**
     * Asks the device for its battery level. The type is stored on the helper and read when the
     * reply arrives; it decides between the connection check and the menu dialog.
     */
    public void doBattery(GeneralHelper.BatteryCheckType type) {
        if (!isConnected) {
            LinearLayout layout = findViewById(R.id.downloadView);
            // The overlay is hidden because no reply will come to hide it.
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    openConnectActivity();
                }
            });

        } else {
            GeneralHelper.getInstance(this).batteryCheckType = type;
            mService.requestB2();
        }
    }

    /**
     * Sends B3 when connected. Its reply shares the battery handling with B2.
     */
    public void doCheerbongReset() {
        if (!isConnected) {

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);

        } else {
            mService.requestB3();
        }
    }

    /**
     * Requests the firmware version WAIT_PERIOD after an acceptable battery reply. After onDestroy
     * nothing is posted.
     */
    private void addGetFirmwareVersion() {
        Handler handler = mMainHandler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    getFirmwareVersion();
                }
            }, WAIT_PERIOD);
        }
    }


    /**
     * Starts the battery check WAIT_PERIOD_BATTERY after MTU_UPDATED, as a connection check rather
     * than a menu request.
     */
    private void addGetBatteryInfo() {
        Handler handler = mMainHandler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    doBattery(GeneralHelper.BatteryCheckType.BatteryCheckType_Protocol);
                }
            }, WAIT_PERIOD_BATTERY);
        }
    }

    /**
     * Sends B4. Its reply sets mFirmwareVersion and starts doBackgroundVersionCheck.
     */
    public void getFirmwareVersion() {

        Log.d("Main Activity", "getFirmwareVersion()");

        if (!isConnected) {

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);

        } else {
            mService.requestB4();
        }
    }

    /**
     * Shows the overlay and starts reading control data with C6; the CA reply hides the overlay
     * again.
     */
    private void getControlData() {
        LinearLayout layout = findViewById(R.id.downloadView);
        layout.setVisibility(View.VISIBLE);
        getControlDataC6();
    }

    /**
     * C6 goes out 500 ms later. A light stick's reply goes on to C8 and then CA.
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

    /**
     * Starts rewriting control data. The state chooses the success message the C9 reply will show;
     * C5, C7 and C9 then follow, each after the previous reply.
     */
    private void setControlDataZero(int state) {
        LinearLayout layout = findViewById(R.id.downloadView);
        layout.setVisibility(View.VISIBLE);
        TextView mTextView = layout.findViewById(R.id.mTextView);
        mTextView.setText(R.string.kSTRING_WAIT_PLEASE);

        mC5state = state;


        setControlDataZeroC5();
    }

    private void setControlDataZeroC5() {

        if (!isConnected) {
            LinearLayout layout = findViewById(R.id.downloadView);
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            LinearLayout layout = findViewById(R.id.downloadView);
            layout.setVisibility(View.VISIBLE);
            TextView mTextView = layout.findViewById(R.id.mTextView);
            mTextView.setText(R.string.kSTRING_WAIT_PLEASE);

            // The concert data is read now and captured for the delayed request.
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


    /**
     * Second write step, sent 500 ms after the C5 reply when mC5state calls for it.
     */
    private void setControlDataZeroC7() {
        if (!isConnected) {
            LinearLayout layout = findViewById(R.id.downloadView);
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            LinearLayout layout = findViewById(R.id.downloadView);
            layout.setVisibility(View.VISIBLE);
            TextView mTextView = layout.findViewById(R.id.mTextView);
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

    /**
     * Last write step. Its reply hides the overlay and ends the sequence.
     */
    private void setControlDataZeroC9() {
        if (!isConnected) {
            LinearLayout layout = findViewById(R.id.downloadView);
            layout.setVisibility(View.GONE);

            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
        } else {
            LinearLayout layout = findViewById(R.id.downloadView);
            layout.setVisibility(View.VISIBLE);
            TextView mTextView = layout.findViewById(R.id.mTextView);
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

    /**
     * Place selection needs a connection; otherwise the alert's button opens the connect screen.
     */
    public void doPlace() {
        if (!isConnected) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    openConnectActivity();
                }
            });
        } else {
            openPlaceActivity(GeneralHelper.from(this).getConcertDate());
        }
    }

    public void doFirmware(View view) {
        updateFirmware();
    }

    /**
     * Asks the server for the current firmware and compares it with the device. Different versions
     * offer the update for the connected model, and equal ones report that the firmware is
     * current.
     */
    public void checkFirmwareVersion() {

        APIClient.firmwareVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                try {
                    // A missing or null "version" ends here quietly, with no alert. It is the
                    // new version the update screen reports.
                    if (json.isNull("version")) {
                        return;
                    }
                    mServerVersion = json.getString("version");

                    String firmwareVersion = "";

                    // The expected version is the one the server settings gave for the connected
                    // model. An unknown model leaves it "".
                    if ( GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
                        firmwareVersion = GeneralHelper.getInstance(MainActivity.this).getFirmwareV1();
                    } else if ( GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
                        firmwareVersion = GeneralHelper.getInstance(MainActivity.this).getFirmwareV2();
                    } else if ( GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                        firmwareVersion = GeneralHelper.getInstance(MainActivity.this).getFirmwareNordic();
                    }


                    final String fileName = json.getString("name");
                    final String filePath = json.getString("path");

                    String deviceVersion = mFirmwareVersion.trim();
                    firmwareVersion = firmwareVersion.trim();

                    // Compared as trimmed text: settings "1.3" against device "1.2" offers the
                    // update, and so does any difference in form, such as "1.3" against "1.3.0".
                    if (!firmwareVersion.equals(deviceVersion)) {
                        AlertDialog.Builder alertDlg = new AlertDialog.Builder(MainActivity.this);
                        alertDlg.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        alertDlg.setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_NEED))
                                .setCancelable(false)
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_CANCEL),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Declining the update disconnects the device.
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
                                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                                            intent.putExtra("", mIsFactoryFirmwareInitializing);
                                            startActivity(intent);
                                        } else if (GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
                                            Intent intent = new Intent(MainActivity.this, FirmwareV2UpdateActivity.class);
                                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                                            intent.putExtra("", mIsFactoryFirmwareInitializing);
                                            startActivity(intent);
                                        } else if (GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                                            // Nordic devices update through DFU rather than
                                            // through an update screen.
                                            startNordicDfu(fileName, filePath, mIsFactoryFirmwareInitializing);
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
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
            }
        });
    }

    /**
     * Fetches the firmware file details and hands them to UpdateCheckHandler, which asks the user
     * before updating.
     */
    public void startFirmwareUpdate() {


        APIClient.firmwareVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                try {
                    // A null "version" ends here quietly, with no dialog.
                    if (json.isNull("version")) {
                        return;
                    }
                    mServerVersion = json.getString("version");

                    FirmwareInfo info = new FirmwareInfo();
                    info.name = json.getString("name");
                    info.path = json.getString("path");

                    // Sent through the handler so the dialog is built on the main thread.
                    Message msg = mUpdateHandler.obtainMessage();
                    msg.what = RESULT_NEED_FIRMWARE_UPDATE;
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
     * Like startFirmwareUpdate, but asks the reset endpoint and sends message 3, so the reset
     * dialog appears.
     */
    public void FirmwareInitializeStart() {


        APIClient.firmwareInitializeVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                try {
                    if (json.isNull("version")) {
                        return;
                    }
                    mServerVersion = json.getString("version");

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

    public void setTextFromToDate(String text)
    {
        mFromToTextView.setText(text);
    }

    /**
     * Downloads the app settings, stores them, applies the poster and light-control settings,
     * starts the store version check and then the permission flow.
     */
    public void downloadServerSetting()
    {
        LinearLayout rl = findViewById(R.id.downloadView);
        // The overlay shows now, and the two-second check is armed (see isTwoSecond).
        rl.setVisibility(View.VISIBLE);

        isTwoSecond = false;
        isDownloadEnd = false;
        isDownloadFail = false;
        if (mMainHandler != null) {
            mMainHandler.postDelayed(mDownloadCheckRunnable, 2000);
        }

        APIClient.appSettingVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    // Firmware version process
                    String firmwareVersionV1 = response.getString("firmwareVersionV1");

                    int firmwareV1Number = Integer.parseInt(firmwareVersionV1.replace(".", ""));
                    int firmwareV2Number = Integer.parseInt(response.getString("firmwareVersionV2").replace(".", ""));

                    int deviceFirmwareNumber = Integer.parseInt(mFirmwareVersion.replace(".", ""));

                    // Kept until the seat download succeeds (see DownloadConcertSeatsTask).
                    mNewSeatFileVersion = response.getString("seatFileVersion");

                    // Each of these keys is required. A missing one throws JSONException before
                    // any setting is stored, and the response ends in the catch below.
                    final int use_qrcode = response.getInt("appUseQRcode");
                    final int use_light_control = response.getInt("appUseLightControl");
                    final int use_firmware_init = response.getInt("appUseFirmwareInit");
                    final int check_minimum_update = response.getInt("minimumUpdate");
                    final String mainSkinVersion = response.getString("mainSkinVersion");
                    final String memberSkinVersion = response.getString("memberSkinVersion");
                    final String youtubeUrl = response.getString("youtubeUrl");
                    final String googleStoreUrl = response.getString("androidAppStoreUrl");
                    final String privacyUrl = response.getString("privacyUrl");
                    final String permissionGuideUrl = response.getString("aosPermissionGuideUrl");
                    final String opensourUrl = response.getString("aosOpensourceUrl");
                    final int poster_on = response.getInt("appUsePoster");
                    final String servePosterVersion = response.getString("posterVersion");
                    final String serverPermissionGuideVersion = response.getString("aosPermissionGuideVersion");

                    String serverJsonData = response.getString("lightStickControlFormat");

                    // For a JSON null, getString returns the text "null", so that case falls back
                    // to the bundled setting file just like an empty value does.
                    if (serverJsonData != null && !serverJsonData.equals("null") && serverJsonData.length() > 0) {
                        ServerSettingParser.getInstance().setServerSetting(serverJsonData);
                    } else {
                        String json = Utils.loadSettingFromAsset(mContext);
                        ServerSettingParser.getInstance().setServerSetting(json);
                    }

                    // Every setting is stored before anything below reads it; checkHomeLightModeUI
                    // and getVersionCheck both use these values.
                    GeneralHelper.getInstance(MainActivity.this).setWeekCount(10);
                    GeneralHelper.getInstance(MainActivity.this).setAppUseQRcode(use_qrcode);
                    GeneralHelper.getInstance(MainActivity.this).setUseLightControl(use_light_control);
                    GeneralHelper.getInstance(MainActivity.this).setAppUseFirmwareInit(use_firmware_init);
                    GeneralHelper.getInstance(MainActivity.this).setMinimumUpdate(check_minimum_update);
                    GeneralHelper.getInstance(MainActivity.this).setMainSkinVersion(mainSkinVersion);
                    GeneralHelper.getInstance(MainActivity.this).setMemberSkinVersion(memberSkinVersion);
                    GeneralHelper.getInstance(MainActivity.this).setYoutubeUrl(youtubeUrl);
                    GeneralHelper.getInstance(MainActivity.this).setGoogleStoreUrl(googleStoreUrl);
                    GeneralHelper.getInstance(MainActivity.this).setPrivacyUrl(privacyUrl);
                    GeneralHelper.getInstance(MainActivity.this).setAppUsePoster(poster_on);
                    GeneralHelper.getInstance(MainActivity.this).setPosterServerVersion(servePosterVersion);
                    GeneralHelper.getInstance(MainActivity.this).setPermissionGuideUrl(permissionGuideUrl);
                    GeneralHelper.getInstance(MainActivity.this).setOpenSourceListUrl(opensourUrl);
                    GeneralHelper.getInstance(MainActivity.this).setServerPermissionGuideVersion(serverPermissionGuideVersion);


                    String aosFirmwareVersionV1 = response.getString("firmwareVersionV1");
                    aosFirmwareVersionV1.trim();
                    GeneralHelper.getInstance(MainActivity.this).setFirmwareV1(aosFirmwareVersionV1);
                    String aosFirmwareVersionV2 = response.getString("firmwareVersionV2");
                    aosFirmwareVersionV2.trim();
                    GeneralHelper.getInstance(MainActivity.this).setFirmwareV2(aosFirmwareVersionV2);

                    String aosFirmwareNordic = response.getString("firmwareNordicVersion");
                    aosFirmwareNordic.trim();
                    GeneralHelper.getInstance(MainActivity.this).setFirmwareNordic(aosFirmwareNordic);

                    // Poster on: show the poster page in the device language, and refresh
                    // playing.html when the saved poster version lags behind the server's.
                    if (GeneralHelper.getInstance(MainActivity.this).getAppUsePoster() == 1) {
                        RelativeLayout relativeLayout = findViewById(R.id.poster_layout);
                        relativeLayout.setVisibility(View.VISIBLE);
                        String language = GeneralHelper.getInstance(mContext).getLanguage();
                        mWebView.loadUrl(APIClient.getPosterUrl() + "?lang=" + language);
                        boolean posterUpToDate = GeneralHelper.getInstance(MainActivity.this).getPosterServerVersion().equalsIgnoreCase(GeneralHelper.getInstance(MainActivity.this).getPosterLocalVersion());
                        if (posterUpToDate == false) {
                            APIClient.posterVersion(new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                                    try {
                                        String updated = response.getString("updated");
                                        String imagePath = response.getString("imagePath");
                                        String name = response.getString("name");
                                        String htmlSource = response.getString("html");
                                        String urlSource = response.getString("url");
                                        boolean showYoutube = response.getBoolean("showType");
                                        String version = response.getString("version");
                                        String title = response.getString("title");
                                        String subTitle = response.getString("subtitle");
                                        String startDate = response.getString("startdate");
                                        String endDate = response.getString("enddate");
                                        boolean testMode = response.getBoolean("testMode");
                                        String testStartDate = response.getString("testStartDate");
                                        String testEndDate = response.getString("testEndDate");

                                        try {
                                            String path = mContext.getFilesDir().getPath();
                                            File file = new File(path, "playing.html");
                                            // The old page is deleted first. An empty "html" then
                                            // leaves no file, and enter-concert falls back to the
                                            // bundled playing.html.
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            if (htmlSource.length() > 0) {
                                                DownloadHelper.getInstance(MainActivity.this).writeFile(htmlSource.getBytes(), "playing.html");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        String posterServerVer = GeneralHelper.getInstance(MainActivity.this).getPosterServerVersion();
                                        // The local poster version is set to the server's even
                                        // when writing the file failed, because that failure is
                                        // caught separately above.
                                        GeneralHelper.getInstance(MainActivity.this).setPosterLocalVersion(posterServerVer);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                }
                            });
                        }
                    } else {
                        // Poster off: the poster area is hidden and its children removed.
                        RelativeLayout relativeLayout = findViewById(R.id.poster_layout);
                        relativeLayout.setVisibility(View.GONE);
                        relativeLayout.removeAllViews();
                    }

                    mFirmwareVersion.trim();

                    checkHomeLightModeUI();
                    // The store page to check is the one these settings give.
                    getVersionCheck();

                    // Settings done: if two seconds have already passed, the overlay goes now;
                    // otherwise mDownloadCheckRunnable hides it.
                    isDownloadEnd = true;
                    if (isTwoSecond) {
                        LinearLayout rl = findViewById(R.id.downloadView);
                        rl.setVisibility(View.GONE);
                    }

                    int checkPermissionAgree = GeneralHelper.getInstance(MainActivity.this).getAgreeLocalPermissionGuide();
                    String serverversion = GeneralHelper.getInstance(MainActivity.this).getServerPermissionGuideVersion();
                    String localversion = GeneralHelper.getInstance(MainActivity.this).getLocalPermissionGuideVersion();

                    // The permission guide shows until it is agreed to, and again whenever the
                    // server's guide version differs from the one agreed to. Otherwise location
                    // permissions are checked directly.
                    if (checkPermissionAgree == 0 || !serverversion.equalsIgnoreCase(localversion)) {
                        Intent i = new Intent(MainActivity.this, PermissionGuideActivity.class);
                        startActivityForResult(i, 112);
                    } else {
                        checkPermission();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure, the overlay is hidden and the alert shown at once when two seconds
                // have passed; before that, the failure is stored for mDownloadCheckRunnable. A
                // control data read also starts, which shows an alert instead when disconnected.
                isDownloadEnd = true;
                Log.d("test", "getControlData 33 ");
                getControlData();

                if (isTwoSecond) {
                    LinearLayout rl = findViewById(R.id.downloadView);
                    rl.setVisibility(View.GONE);
                    showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
                } else {
                    isDownloadFail = true;
                }
            }
        });
    }

    /**
     * Runs after the A2 firmware reply. A device version different from the server's for its model
     * starts the firmware update; otherwise the time is sent and the periodic sync restarted.
     */
    public void startHeyjiniProtocol()
    {
        Log.d("kang","MainActivity startHeyjiniProtocol");

        LinearLayout rl = findViewById(R.id.downloadView);
        rl.setVisibility(View.VISIBLE);
        isTwoSecond = false;
        isDownloadEnd = false;
        isDownloadFail = false;

        String localFirmwareVer = "";
        if(GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
            localFirmwareVer = GeneralHelper.getInstance(this).getFirmwareV1();
        }
        else if(GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
            localFirmwareVer = GeneralHelper.getInstance(this).getFirmwareV2();
        }
        else if(GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
            localFirmwareVer = GeneralHelper.getInstance(this).getFirmwareNordic();
        }
        rl.setVisibility(View.GONE);

        // String comparison, as in checkFirmwareVersion. An unknown model compares "", so it takes
        // the update path whenever the device reported anything.
        if(!localFirmwareVer.equals(mFirmwareVersion)) {
            startFirmwareUpdate();
        } else {
            // The time is sent here, and again by startRefreshDataTask, whose first sync runs
            // immediately. Stopping before starting leaves a single repeating cycle.
            sendToDeviceCurrentTime();
            stopRefreshDataTask();
            startRefreshDataTask();
        }
    }

    /**
     * Runs after the B4 reply. A firmware mismatch starts the update; a match downloads the
     * concert seat file behind the overlay.
     */
    public void doBackgroundVersionCheck() {
        LinearLayout rl = findViewById(R.id.downloadView);
        rl.setVisibility(View.VISIBLE);
        isTwoSecond = false;
        isDownloadEnd = false;
        isDownloadFail = false;
        if (mMainHandler != null) {
            mMainHandler.postDelayed(mDownloadCheckRunnable, 2000);
        }

        String localFirmwareVer = "";
        if(GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
            localFirmwareVer = GeneralHelper.getInstance(this).getFirmwareV1();
        }
        else if(GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1020) {
            localFirmwareVer = GeneralHelper.getInstance(this).getFirmwareV2();
        }
        else if(GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
            localFirmwareVer = GeneralHelper.getInstance(this).getFirmwareNordic();
        }

        if(!localFirmwareVer.equals(mFirmwareVersion))
        {
            // No download follows on this path, so the download is marked ended now.
            isDownloadEnd = true;

            if (isTwoSecond) {
                rl.setVisibility(View.GONE);
            }
            startFirmwareUpdate();
        }
        else {
            Log.d("test", "old json ver = " + GeneralHelper.getInstance(this).getSeatFileVersion());
            Log.d("test", "new json ver = " + mNewSeatFileVersion );
            {
                Log.d("test","mDownloadConcertSeatsTask.execute(); 1");
                // A seat download still running is cancelled. A cancelled AsyncTask does not reach
                // onPostExecute, so only the newest one reports.
                if(mDownloadConcertSeatsTask != null &&
                        mDownloadConcertSeatsTask.getStatus() == AsyncTask.Status.RUNNING) {
                    mDownloadConcertSeatsTask.cancel(true);
                }
                mDownloadConcertSeatsTask = new DownloadConcertSeatsTask();
                mDownloadConcertSeatsTask.execute();
                Log.d("test","mDownloadConcertSeatsTask.execute(); 2");
            }
        }
    }

    /**
     * Firmware check from the menu: it needs a connection and a network, and then
     * checkFirmwareVersion does the rest.
     */
    public void updateFirmware() {

        if(!isConnected){
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
            return;
        }

        boolean isFirmwareNetwork  = GeneralHelper.getInstance(this).getWhatKindOfNetwork(this);
        if(isFirmwareNetwork == false) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), this);
            return;
        }
        checkFirmwareVersion();
    }

    /**
     * A1 asks for the Nordic firmware version; the reply arrives as A2.
     */
    public void onClickGetNordicFirmwareVersionA1(View view)
    {
        if(isConnected == false) return;

        mService.requestGetNordicFirmwareVersionA1();
    }
    //====================Message Toothbrush

    public void doPushToothBrush2(final View view)
    {
        if(isConnected == false) return;
    }

    /**
     * The button handlers from here down send one request each when connected and return quietly
     * otherwise.
     */
    public void doPushToothBrushA3(final View view)
    {
        if(isConnected == false) return;
        mService.requestToothBrushA3(1);
    }

    public void doPushToothBrush4(final View view)
    {
        if(isConnected == false) return;
    }

    public void onClickGetCleanTime(final View view)
    {
        if(isConnected == false) return;

        mService.requestGetCleanTimeA5();
    }

    public void doPushToothBrush6(final View view)
    {
        if(isConnected == false) return;
    }

    public void requestSetVolumeMinA7(final View view)
    {
        if(isConnected == false) return;

        mService.requestSetVolumeMinA7();
    }

    public void requestGetVolumeA9(final View view)
    {
        if(isConnected == false) return;

        mService.requestGetVolumeA9();
    }

    /**
     * Sends the full four-digit year, unlike sendToDeviceCurrentTime, which sends two digits.
     */
    public void doPushToothBrushAB(final View view)
    {
        if(isConnected == false) return;

        Calendar cal = Calendar.getInstance();

        System.out.println(cal);

        int nYear = cal.get(Calendar.YEAR);
        int nMonth = cal.get(Calendar.MONTH)+1;
        int nDay = cal.get(Calendar.DAY_OF_MONTH);
        int nHour = cal.get(Calendar.HOUR_OF_DAY);
        int nMinute = cal.get(Calendar.MINUTE);
        int nSecond = cal.get(Calendar.SECOND);


        System.out.println("현재 시각은 "+nYear+"년도 "+nMonth+"월 "+nDay+"일 "+nHour+"시 "+nMinute+"분 "+nSecond+"초입니다.");

        mService.requestToothBrushAB(nYear,nMonth,nDay,nHour,nMinute,nSecond);
    }

    public void doPushToothBrushC1(final View view)
    {
        if(isConnected == false) return;

        mService.requestToothBrushC1();
    }

    public void doPushToothBrushC3(final View view)
    {
        if(isConnected == false) return;

        mService.requestToothBrushC3();
    }

    public void onClickGetThirdWeekC5(final View view)
    {
        if(isConnected == false) return;

        mService.requestGetThirdWeekC5();
    }

    /**
     * Sends E7 at once, then E8 through EE 500 ms apart, and EF last: E8 at 500 ms, EE at 3500 ms
     * and EF at 4000 ms.
     */
    public void doPushMusic1(final View view)
    {
        if(isConnected == false) return;

        int t = 50;
        mService.requestE7(music1,t);

        // The block runs on the UI thread, so each new Handler() created inside binds to the main
        // looper.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mService.requestE8(music1,t);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mService.requestE9(music1,t);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mService.requestEA(music1,t);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mService.requestEB(music1,t);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mService.requestEC(music1,t);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mService.requestED(music1,t);
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        mService.requestEE(music1,t);
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                mService.requestEF();
                                                                            }
                                                                        },500);
                                                                    }
                                                                }, 500);
                                                            }
                                                        }, 500);
                                                    }
                                                }, 500);
                                            }
                                        }, 500);
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                }, 500);
            }
        });

    }

    /**
     * Same timed sequence as doPushMusic1, with music2 and t set to 40.
     */
    public void doPushMusic2(final View view)
    {
        if(isConnected == false) return;

        int t = 40;
        mService.requestE7(music2,t);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mService.requestE8(music2,t);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mService.requestE9(music2,t);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mService.requestEA(music2,t);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mService.requestEB(music2,t);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mService.requestEC(music2,t);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mService.requestED(music2,t);
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        mService.requestEE(music2,t);
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                mService.requestEF();
                                                                            }
                                                                        },500);
                                                                    }
                                                                }, 500);
                                                            }
                                                        }, 500);
                                                    }
                                                }, 500);
                                            }
                                        }, 500);
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                }, 500);
            }
        });
    }

    /**
     * Same timed sequence, with music3 and t set to 25.
     */
    public void doPushMusic3(final View view)
    {
        if(isConnected == false) return;

        int t = 25;
        mService.requestE7(music3,t);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mService.requestE8(music3,t);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mService.requestE9(music3,t);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mService.requestEA(music3,t);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mService.requestEB(music3,t);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mService.requestEC(music3,t);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mService.requestED(music3,t);
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        mService.requestEE(music3,t);
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                mService.requestEF();
                                                                            }
                                                                        },500);
                                                                    }
                                                                }, 500);
                                                            }
                                                        }, 500);
                                                    }
                                                }, 500);
                                            }
                                        }, 500);
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                }, 500);
            }
        });
    }

    /**
     * Sends only EF, the step that ends each music sequence.
     */
    public void doPlayMusic(final View view)
    {
        if(isConnected == false) return;

        mService.requestEF();
    }

    /**
     * LED and effect buttons. AWS IoT messages call these handlers with a null view.
     */
    public void doLedOff(final View view)
    {
        if(isConnected == false) return;

        mService.requestLedOff();
    }

    public void doLedOn(final View view)
    {
        if(isConnected == false) return;

        mService.requestLedOn();
    }

    public void doParty(final View view)
    {
        if(isConnected == false) return;

        mService.requestParty();
    }

    public void doTherapy(final View view)
    {
        if(isConnected == false) return;

        mService.requestTherapy();
    }

    public void doTwoColor(final View view)
    {
        if(isConnected == false) return;

        mService.requestTwoColor();
    }

    public void doCandle(final View view)
    {
        if(isConnected == false) return;

        mService.requestCandle();
    }

    public void doRainbow(final View view)
    {
        if(isConnected == false) return;

        mService.requestRainbow();
    }

    public void doRainbow1(final View view)
    {
        if(isConnected == false) return;

        mService.requestRainbow1();
    }

    public void doRainbow2(final View view)
    {
        if(isConnected == false) return;

        mService.requestRainbow2();
    }

    /**
     * The E-series buttons send the current r, g, b, speed and mode fields.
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
        mService.requestE5(mode);
    }

    public void doE6(View v) {
        if(isConnected == false)    return;
        mService.requestE6(r, g, b, speed);
    }


    /**
     * Ends the version check and continues startup with the UI refresh.
     */
    private void prcessRegistBLEandRefreshUI() {
        mIsDoingAppVersionCheck = false;
        registBLEService();
        refreshMainUI();
    }

    /**
     * Rebuilds the menu, closes it without a visible slide, reloads the main image and skin
     * metadata, and redraws the background.
     */
    private void refreshMainUI() {
        // update left list
        updateLeftListView();

        // hide left list
        int duration = 0;
        // Duration 0 closes the menu with no visible slide.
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
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Offers the store update. Declining continues normal startup.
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

     /**
      * Asks before updating. The connected model picks the update screen or DFU, and the file
      * details come from the FirmwareInfo.
      */
     private void showFirmwareUpdateDialog(Object obj) {

         // The device may have dropped while the server was answering, so the connection is
         // checked before asking.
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

        FirmwareInfo firmwareInfo = (FirmwareInfo)obj;
        String fileName = firmwareInfo.name;
        String filePath = firmwareInfo.path;
        mFirmwareFileName = firmwareInfo.name;
        mFirmwareFilePath = firmwareInfo.path;

         Log.d("test", "call showFirmwareUpdateDialog1");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
        builder.setMessage(getString(R.string.kSTRING_ALERT_FIRMWARE_NEED))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.kSTRING_ALERT_CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining disconnects the device.
                        mService.disconnectDevice();
                    }
                })
                .setPositiveButton(getString(R.string.kSTRING_ALERT_STARTUPDATE), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("test", "call showFirmwareUpdateDialog2");
                        if(GeneralHelper.getInstance(MainActivity.this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_1010) {
                            Intent intent = new Intent(MainActivity.this, FirmwareV1UpdateActivity.class);
                            intent.putExtra("FIRMWARE_FILE_NAME", fileName);
                            intent.putExtra("FIRMWARE_FILE_PATH", filePath);
                            intent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                            intent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                            // false under the empty key marks a normal update, not a reset.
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
                            startNordicDfu(fileName, filePath, false);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Switches the Nordic device into DFU mode and opens DfuActivity on it; the DFU's end comes
     * back under request code 14.
     */
    private void startNordicDfu(final String fileName, final String filePath, final boolean factory) {
        // The address is taken before the device switches into DFU mode.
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
                // Checks this activity's own intent. When that extra is present, the init file
                // path repeats the firmware path.
                if(getIntent().hasExtra("EXTRA_INIT_FILE_PATH"))
                    dfuIntent.putExtra("EXTRA_INIT_FILE_PATH", filePath);
                dfuIntent.putExtra("EXTRA_KEEP_BOND", false);
                dfuIntent.putExtra("EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU",true);
                dfuIntent.putExtra("FIRMWARE_FILE_NAME", fileName);
                dfuIntent.putExtra("FIRMWARE_FILE_PATH", filePath);
                dfuIntent.putExtra("FIRMWARE_OLD_VER", mFirmwareVersion);
                dfuIntent.putExtra("FIRMWARE_NEW_VER", mServerVersion);
                dfuIntent.putExtra("", factory);
                // DfuActivity returns under 14, which reconnects the saved device.
                startActivityForResult(dfuIntent, 14);
            }
        }, 2000);
    }

    /**
     * Routes the same way as showFirmwareUpdateDialog, but passes true under the empty key and
     * shows the reset message. Here "no" does nothing, and there is no connection check first.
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
                            startNordicDfu(fileName, filePath, true);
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

    /**
     * Calls the page's changeState function with content as a quoted string argument; for example,
     * "turn on" becomes changeState('turn on').
     */
    @Override
    public void callToJavaScript(String content) {
        mWebView.loadUrl("javascript:changeState('" + content + "')");
    }

    /**
     * Handles the commands the page sends through the bridge, matched without regard to case.
     * Anything else is only logged.
     */
    @Override
    public void onCallFromJavaScript(String callResult) {

        Log.d("webbridge", callResult);

        // Entering a concert needs a connection. Without one, the user reconnects to the saved
        // device or picks another; with one, AWS IoT starts and the concert page is shown.
        if(callResult.equalsIgnoreCase("enter-concert")) {
            if(isConnected == false) {
                final String lastDeviceAddress = GeneralHelper.from(this).getLastDevice();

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
                // startAwsIot comes before the page load because it reloads the poster page when
                // it drops an older connection.
                startAwsIot();
                // web view
                String localPath = mContext.getFilesDir().getPath();
                File f = new File(localPath, "playing.html");
                // A playing.html saved from the poster data takes precedence over the bundled
                // copy.
                if(f.exists()) {
                    mWebView.loadUrl("file:///" + localPath + "/playing.html");
                }
                else
                    mWebView.loadUrl("file:///android_asset/playing.html");
            }
        }
        else if(callResult.equalsIgnoreCase("exit-concert")) {
            // Leaving the concert, and also the test exit and first-page commands below, stops IoT
            // and reloads the poster.
            disconnectAwsIotAndGoFirstPage();
        }
        else if(callResult.equalsIgnoreCase("enter-test-concert")) {



            // The test concert depends on the server's testMode flag, so the poster data is
            // fetched again first.
            APIClient.posterVersion(new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject serverResponse) {
                    try {
                        DownloadHelper downloadHelper = DownloadHelper.getInstance(MainActivity.this);
                        downloadHelper.loadLocalVersion("main_version.json");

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
                            // Test mode off: the user is told, and OK reloads the poster page.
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
                                // Test mode on but not connected: the same reconnect choice as for
                                // a real concert.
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
                                    // Test mode on and connected: start IoT and show the bundled
                                    // test page.
                                    startAwsIot();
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
        if(html != null )   mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        else                Toast.makeText(this, "html이 없습니다", Toast.LENGTH_LONG).show();

    }

    /**
     * True when any network is active, whatever its type.
     */
    public static Boolean getWhatKindOfNetwork(Context context){

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        if (activeNetwork != null) { // connected to a network
            return true;
        }

        return false;
    }


    /**
     * Starts receiving AWS IoT messages and turns them into page updates and device commands.
     */
    private void startAwsIot() {

        // No network: alert, and leave any existing connection as it is.
        if(getWhatKindOfNetwork(this) == false) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE),
                    getString(R.string.kSTRING_ALERT_FAILED_NETWORK),
                    this);
            return ;
        }

        // Drops any earlier connection before creating a new one. This also reloads the poster
        // page.
        disconnectAwsIot();
        iot_handler = new AWSIOTHandler(new AWSIOTEventCallback() {
            @Override
            public void onEvent(String message) {
                Log.d("aws", message);

                // Commands act only once the device connection is complete; otherwise a short
                // "disconnected" toast is shown.
                if(isConnectedFully == true) {
                    // Expected forms are "command", "command:value" and "rgb:r:g:b"; for example
                    // "rgb:255:0:0" splits into four parts and sends requestE6(255, 0, 0, 1). Any
                    // empty part, or a value part that is not digits, rejects the whole message,
                    // as in "::5" or "bright:high". A trailing colon is
                    // different: "color:" splits to just ["color"] because split drops trailing
                    // empty strings, so it reaches the one-word branch and matches nothing.
                    String[] splited = message.split(":");

                    for(int i = 0; splited.length > i ; i++) {
                        if(splited[i].length() == 0 || (i > 0 && !TextUtils.isDigitsOnly(splited[i]))) {
                            Log.d("aws", "잘못된 메시지가 수신되었습니다.");
                            return ;
                        }
                    }

                    // One-part commands first tell the page "turn on" or "turn off", then make the
                    // matching device call; for example, "candle" calls doCandle. Matching ignores
                    // case, and unknown words do nothing.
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
                        // "color:N" and "bright:N" send N as color or brightness; for example,
                        // "bright:80" sends 80.
                        if(splited[0].equalsIgnoreCase("color")) {
                            callToJavaScript("turn on");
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
                            int r = Integer.parseInt(splited[1]);
                            int g = Integer.parseInt(splited[2]);
                            int b = Integer.parseInt(splited[3]);
                            // The last argument is always 1 for colors that come from IoT.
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
     * Closes MQTT if it is open, and returns the page to the poster in the device language.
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
     * Same steps as disconnectAwsIot; used for the exit and first-page commands from the page.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_SMS_CALL_STATE && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Handles messages from the BLE service: connection changes, support flags and device replies.
     * Most reply cases log the bytes as hex and then start the next request in the chain.
     */
    @Override
    protected void handleMessageFromService(Message msg) {
        final StringBuilder response = new StringBuilder("Handle a message from BLE service: ");
        Log.d("RECV : ", String.valueOf(response));

        switch (msg.what) {

            case MessageType.LIGHTSTICK_1010_SUPPORT: {
                Log.d("", "LIGHT STICK 1010 SUPPORTED");
                break;
            }
            case MessageType.LIGHTSTICK_1020_SUPPORT: {
                Log.d("", "LIGHT STICK 1020 SUPPORTED");
                break;
            }
            case MessageType.LIGHTSTICK_NORDIC_SUPPORT: {
                Log.d("", "LIGHT STICK NORDIC SUPPORTED");
                break;
            }
            case 65463: {
                // B7: nothing to do
                break;
            }
            case 65444: { // A4
                Log.d("kang", "MainActivity TimeCycle(A4) Recved");
                // A reply without a payload is dropped, and the chain stops at this step.
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                Log.d("kang", "MainActivity GetCleanTime Send");
                // After the time-cycle reply comes the clean-time request, answered as A6.
                mService.requestGetCleanTimeA5();
                break;
            }
            case 65445: { // A5
                Log.d("MainActivity", "recv A5");
                break;
            }
            case 65446: { // A6
                Log.d("kang", "MainActivity GetCleanTime Recved");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                Log.d("kang", "MainActivity Get1Week Send");
                // Next comes the first-week request, C1, answered as C2.
                mService.requestToothBrushC1();
                break;
            }
            case 65442: { // A2
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                // Bytes from index 3 to the one before last form the version, joined by dots. A
                // 7-byte reply with 01 02 03 in those places gives "1.2.3".
                for (int i = 3; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(".");
                }
                Log.d("MainActivity", "recv A2:" + stringBuffer);
                mFirmwareVersion = stringBuffer.toString();
                Log.d("kang", "MainActivity GetFirmwareVersion Recv: " + mFirmwareVersion);
                // Next, the reported version is compared with the server's (see
                // startHeyjiniProtocol).
                startHeyjiniProtocol();
                break;
            }
            case MessageType.CONNECTION_STATE_HAS_CHANGED: {
                // msg.obj is the new Bluetooth profile state.
                onConnectionStateHasChanged((Integer) msg.obj);
                break;
            }
            case MessageType.GAIA_SUPPORT: {
                final boolean enabled = (Integer) msg.obj == 1;
                response.append("GAIA_SUPPORT: ").append(enabled);
                break;

            }

            case MessageType.UPGRADE_SUPPORT: {
                final boolean enabled = (Integer) msg.obj == 1;
                response.append("UPGRADE_SUPPORT: ").append(enabled);
                break;
            }
            case MessageType.UPGRADE_FINISHED: {
                response.append("UPGRADE_FINISHED");
                break;
            }
            case MessageType.UPGRADE_REQUEST_CONFIRMATION: {
                final int type = (Integer) msg.obj;
                response.append("UPGRADE_REQUEST_CONFIRMATION: type is ").append(type);
                break;
            }
            case MessageType.UPGRADE_STEP_HAS_CHANGED: {
                final int step = (Integer) msg.obj;
                response.append("UPGRADE_STEP_HAS_CHANGED: ").append(ResumePoints.getLabel(step));
                break;
            }
            case MessageType.UPGRADE_ERROR: {
                final UpgradeError error = (UpgradeError) msg.obj;
                response.append("UPGRADE_ERROR");

                break;
            }
            case MessageType.UPGRADE_UPLOAD_PROGRESS: {
                final UploadProgress progress = (UploadProgress) msg.obj;
                response.append("UPGRADE_UPLOAD_PROGRESS");
                break;
            }
            case 65458:
            case 65459: { // B2, B3
                Log.d("MainActivity", "recv B2");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");
                // The battery reading is byte 3. The helper turns it into a percentage using a
                // scale that depends on the model.
                int batteryHex = Integer.parseInt(temp[3], 16);
                int battery;

                if (GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC)
                    battery = GeneralHelper.getInstance(this).getNordicPercentValue(batteryHex);
                else
                    battery = GeneralHelper.getInstance(this).getPercentValue(batteryHex);


                // Protocol check during connection. Below the low threshold, the connect screen
                // (request 10) is closed and a warning shown whose OK turns the LED off and
                // disconnects. Otherwise the firmware request follows.
                if(GeneralHelper.getInstance(this).batteryCheckType == GeneralHelper.BatteryCheckType.BatteryCheckType_Protocol) {
                    if(battery < Constants.BATTERY_LOW_VALUE.intValue()) {
                        finishActivity(10);

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        builder.setMessage("[" + battery + "%]" + getString(R.string.kSTRING_ALERT_BATTERY_WARNING)).setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mService.requestLedOff();
                                mService.disconnectDevice();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        addGetFirmwareVersion();
                    }
                } else if(GeneralHelper.getInstance(this).batteryCheckType == GeneralHelper.BatteryCheckType.BatteryCheckType_Menu) {
                    // Menu check: the overlay is hidden and the level reported.
                    findViewById(R.id.downloadView).setVisibility(View.GONE);
                    if (GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                        // Nordic devices report a band: above 60 is high (with the raw reading
                        // appended), 31 to 60 is middle, and anything else is low. A reading of 45
                        // shows middle.
                        if (60 < battery && battery <= 100)
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_BATTERY_HIGH) + "(" + batteryHex + ")", MainActivity.this);
                        else if (30 < battery && 60 >= battery)
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_BATTERY_MIDDLE), MainActivity.this);
                        else {
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_BATTERY_LOW), MainActivity.this);
                        }
                    } else {
                        // Other models show the percentage in the dialog title.
                        showAlertView(getString(R.string.kSTRING_ALERT_BATTERY_PREFIX) + battery + getString(R.string.kSTRING_ALERT_BATTERY_SUFFIX), getString(R.string.kSTRING_ALERT_BATTERY_INFO), MainActivity.this);
                    }
                }

                break;
            }
            case MessageType.DEVICE_BOND_STATE_HAS_CHANGED: {
                final int bondState = (Integer) msg.obj;
                response.append("DEVICE_BOND_STATE_HAS_CHANGED");
                break;
            }
            case MessageType.RWCP_SUPPORTED: {
                final boolean hasRWCPSupport = (Boolean) msg.obj;
                response.append("RWCP_SUPPORTED: ").append(hasRWCPSupport);
                break;
            }
            case MessageType.RWCP_ENABLED: {
                boolean rwcpEnabled = (Boolean) msg.obj;
                response.append("RWCP_ENABLED: ").append(rwcpEnabled);
                break;
            }
            case MessageType.TRANSFER_FAILED: {
                response.append("TRANSFER_FAILED");
                break;
            }
            case MessageType.MTU_SUPPORTED: {
                final boolean enabled = (Boolean) msg.obj;
                response.append("MTU_SUPPORTED: ").append(enabled);
                break;
            }
            case MessageType.MTU_UPDATED: {
                final int mtu = (Integer) msg.obj;
                response.append("MTU_UPDATED: size=").append(mtu);
                // With the larger MTU in place, the firmware request and the battery check go out.
                mService.requestGetNordicFirmwareVersionA1();
                // A light stick's chain starts with the battery check: B2, then B4 and the seat file.
                addGetBatteryInfo();
                break;
            }
            case 65452: { // AC
                Log.d("kang", "MainActivity SetCurTime Recved");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                Log.d("kang", "MainActivity TimeCycleAndLength(A5) ");
                // Time set; next comes the time-cycle request, answered as A4.
                mService.requestGetSaterilizeTimeCycleAndTimeLenA5();
                break;
            }
            case 65474: { // C2
                Log.d("kang", "MainActivity Get1Week Recved");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 3; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }

                // Day records start at byte 3, four bytes each: year, month, day and count. A
                // record 0F 0A 05 03 gives 15, 10, 5 and 3; a count of FF (255) is stored as 0.
                for(int i=3; temp.length-1 > i; i+=4) {
                    HJContent.HJItem item = new HJContent.HJItem();
                    item.setYear(Integer.parseInt(String.valueOf(temp[i]), 16));
                    item.setMonth(Integer.parseInt(String.valueOf(temp[i+1]), 16));
                    item.setDay(Integer.parseInt(String.valueOf(temp[i+2]), 16));
                    if(Integer.parseInt(String.valueOf(temp[i+3]), 16) == 255) {
                        item.setCount(0);
                    } else {
                        item.setCount(Integer.parseInt(String.valueOf(temp[i + 3]), 16));
                    }
                    item.setDeviceId(GeneralHelper.getInstance(this).getLastDevice());

                    // Each record goes into the shared HJContent store, tagged with the saved
                    // device address.
                    HJContent.addItem(item);
                }

                Log.d("kang", "MainActivity Get2Week Send");
                // Next comes the second week, C3, answered as C4.
                mService.requestToothBrushC3();
                break;
            }
            case 65475: { // C3
                Log.d("MainActivity", "recv get seat");
                break;
            }
            case 65476: { // C4
                Log.d("kang", "MainActivity Get2Week Recved");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }

                for(int i=3; temp.length-1 > i; i+=4) {
                    HJContent.HJItem item = new HJContent.HJItem();
                    item.setYear(Integer.parseInt(String.valueOf(temp[i]), 16));
                    item.setMonth(Integer.parseInt(String.valueOf(temp[i+1]), 16));
                    item.setDay(Integer.parseInt(String.valueOf(temp[i+2]), 16));
                    if(Integer.parseInt(String.valueOf(temp[i+3]), 16) == 255) {
                        item.setCount(0);
                    } else {
                        item.setCount(Integer.parseInt(String.valueOf(temp[i + 3]), 16));
                    }
                    item.setDeviceId(GeneralHelper.getInstance(this).getLastDevice());

                    HJContent.addItem(item);
                }

                Log.d("kang", "MainActivity Get3Week Send");

                // Next comes the third week, answered as C6.
                mService.requestGetThirdWeekC5();
                break;
            }
            case 65478: { // C6
                Log.d("kang", "MainActivity Get3Week Recved");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                // A light stick's C6 answers getControlData with its control data, read as C8 and
                // CA read theirs (bytes 4 to the one before last); C8 and CA follow.
                if (GeneralHelper.getInstance(this).connectedModelName != GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                    StringBuilder controlData = new StringBuilder();
                    for (int i = 4; value.length - 1 > i; i++)
                        controlData.append(i > 4 ? "," : "").append(value[i] & 0xFF);
                    mInteractiveData = controlData.toString();
                    getControlDataC8();
                    break;
                }
                // Nordic path: records are parsed as for C2 and C4, then the calendar is rebuilt
                // from the store and every week fragment is redrawn, which ends the chain.
                String lastDevice = GeneralHelper.getInstance(this).getLastDevice();
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }

                for(int i=3; temp.length-1 > i; i+=4) {
                    HJContent.HJItem item = new HJContent.HJItem();
                    item.setYear(Integer.parseInt(String.valueOf(temp[i]), 16));
                    item.setMonth(Integer.parseInt(String.valueOf(temp[i+1]), 16));
                    item.setDay(Integer.parseInt(String.valueOf(temp[i+2]), 16));
                    if(Integer.parseInt(String.valueOf(temp[i+3]), 16) == 255) {
                        item.setCount(0);
                    } else {
                        item.setCount(Integer.parseInt(String.valueOf(temp[i + 3]), 16));
                    }
                    item.setDeviceId(lastDevice);

                    HJContent.addItem(item);
                }
                HJContent.updateCalendarData(lastDevice);
                updateCalendarView();
                Log.d("kang", "MainActivity Protocol Completed");

                break;
            }
            case 65460: { // B4
                Log.d("MainActivity", "recv B4");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");
                // The version is the second hex digit of bytes 3 and 4: bytes 01 and 12 give
                // "1.2".
                mFirmwareVersion = Integer.parseInt(String.valueOf(temp[3].charAt(1)).trim(), 16) + "."
                        + Integer.parseInt(String.valueOf(temp[4].charAt(1)), 16);
                // A B4 reply means the connection chain got this far, so IoT commands are allowed.
                isConnectedFully = true;
                doBackgroundVersionCheck();
                break;
            }

            case 65477: { // C5
                Log.d("MainActivity", "recv C5");
                byte[] value = (byte[]) msg.obj;

                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                // Bytes 4 up to the one before last, as decimals, start the interactive data. An
                // 8-byte reply contributes bytes 4 to 6.
                for (int i = 4; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                mInteractiveData = stringBuffer.toString();

                // Only a write sequence continues from here; a C5 reply outside one just records
                // the data.
                if (mC5state == C5_STATE_NEW_JSON_SEAT || mC5state == C5_STATE_DATE_CHECK) {
                    setControlDataZeroC7();
                }
                break;
            }

            case 65479: { // C7
                Log.d("MainActivity", "recv C7");
                byte[] value = (byte[]) msg.obj;

                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 4; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                // Appends this step's part after a comma.
                mInteractiveData += ",";
                mInteractiveData += stringBuffer.toString();

                Log.d("data_c7", "" + value);

                if (mC5state == C5_STATE_NEW_JSON_SEAT || mC5state == C5_STATE_DATE_CHECK)
                    setControlDataZeroC9();

                break;
            }
            case 65480: { // C8
                Log.d("MainActivity", "recv C8");
                byte[] value = (byte[]) msg.obj;

                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 4; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                mInteractiveData += ",";
                mInteractiveData += stringBuffer.toString();

                Log.d("data_c8", "" + value);

                // Next comes CA, the last read step.
                getControlDataCA();
                break;
            }
            case 65481: { // C9
                Log.d("MainActivity", "recv C9");
                byte[] value = (byte[]) msg.obj;

                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 4; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                mInteractiveData += ",";
                mInteractiveData += stringBuffer.toString();
                LinearLayout ll = findViewById(R.id.downloadView);
                ll.setVisibility(View.GONE);

                String weekday = temp[0];
                // The stored concert data is replaced with a new ConcertAllData once the write is
                // done.
                GeneralHelper.getInstance(this).setConcertAllData(new StadiumActivity.ConcertAllData());
                // The success message follows the state that setControlDataZero stored; OK runs
                // checkFinished.
                if (mC5state == C5_STATE_DATE_CHECK) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                    builder.setMessage(getString(R.string.kSTRING_ALERT_INTERACTIVIE_DATA_DEFAULT_WRITE_SUCCESS)).setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkFinished();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                if (mC5state == C5_STATE_NEW_JSON_SEAT) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                    builder.setMessage(getString(R.string.kSTRING_ALERT_INTERACTIVIE_DATA_NEW_JSON_SUCCESS)).setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkFinished();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                // Back to no sequence, so later C5 and C7 replies do not chain.
                mC5state = C5_STATE_NONE;
                break;
            }
            case 65482: { // CA
                Log.d("MainActivity", "recv CA");
                // The overlay goes as soon as CA arrives, even if the payload is missing.
                LinearLayout ll = findViewById(R.id.downloadView);
                ll.setVisibility(View.GONE);

                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 4; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                mInteractiveData += ",";
                mInteractiveData += stringBuffer.toString();

                GeneralHelper generalHelper = GeneralHelper.getInstance(this);
                StadiumActivity.ConcertAllData mConcertAllData = generalHelper.getConcertAllData();

                Log.d("data", "ACTION_REQUEST_INTERACTIVE_DATA mInteractiveData = " + mInteractiveData);
                Log.d("data", "ACTION_REQUEST_INTERACTIVE_DATA mConcertAllData.getControlData() = " + mConcertAllData.getControlData());
                // There is nothing to compare without concert control data.
                if (mConcertAllData != null && !TextUtils.isEmpty(mConcertAllData.getControlData())) {
                    String[] controlDataArray = mConcertAllData.getControlDataOrignal().split(",");

                    // Byte 3 must be the token "01". It is parsed as hex, and anything else
                    // shows the read-failure dialog.
                    if (Integer.parseInt(temp[3], 16) == 1) {

                        Log.e("data", "ACTION_REQUEST_INTERACTIVE_DATA");

                        // If the device's data is not all zero, the ticket is valid and this
                        // screen is in front, the data is rewritten: the C5, C7 and C9 sequence
                        // starts in the date-check state.
                        if (!GeneralHelper.getInstance(this).isControlDataZero(mInteractiveData) && generalHelper.ticketValidData() && mIsResume) {
                            Log.d("test", "addInteractiveData C5_STATE_DATE_CHECK ");
                            setControlDataZero(C5_STATE_DATE_CHECK);
                        } else {
                            String modelName = GeneralHelper.getInstance(this).connectedModelName.valueOf();
                            String kpopName = GeneralHelper.getInstance(this).getKPOPGroupName();

                            // Otherwise the expected data is built from the server's control
                            // format for this group and model. When no setting is found, nothing
                            // more happens.
                            HashMap<String, Object> productSetting = ServerSettingParser.getInstance().getProductSetting(kpopName, modelName);
                            if (productSetting.size() > 0) {
                                String str = (String) productSetting.get("control_format");
                                String[] formatArr = str.split("#");

                                byte dateIndex = (byte) mConcertAllData.getDateIndex();
                                // Field 4 of the "#"-separated format, whether it is 1 or not,
                                // chooses how orderingControlData arranges the data.
                                boolean isNewZeroR = Integer.parseInt(formatArr[4]) == 1;

                                String[] zeroControlArray = ServerSettingParser.getInstance().orderingControlData(controlDataArray, dateIndex, isNewZeroR);
                                StringBuffer stringBuffer1 = new StringBuffer();
                                // Joins the expected values as decimals with commas only between
                                // them, so ["1","02","3"] becomes "1,2,3" and leading zeros do not
                                // spoil the comparison.
                                for (int i = 0; zeroControlArray.length > i; ) {
                                    stringBuffer1.append(Integer.parseInt(String.valueOf(zeroControlArray[i]), 10));
                                    if (zeroControlArray.length > ++i)
                                        stringBuffer1.append(",");
                                }

                                boolean isActived = false;
                                // Exact text comparison with what the C6, C8 and CA replies
                                // returned.
                                if (stringBuffer1.toString().compareTo(mInteractiveData) == 0) {
                                    Log.e("data", "same ok");
                                    isActived = true;
                                } else {
                                    Log.e("data", "wrong");
                                    isActived = false;
                                }

                                // A mismatch is reported only while the screen is in front.
                                // Otherwise, and on a match, checkFinished runs directly.
                                if (!isActived && mIsResume) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                                    builder.setMessage(getString(R.string.kSTRING_ALERT_DIFFERENT_INTERACTIVIE_DATA))
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    checkFinished();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                } else {

                                    checkFinished();
                                }
                            }
                        }

                    } else {
                        // A byte 3 other than 1 shows the read-failure dialog, whose OK does
                        // nothing more.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        builder.setMessage(getString(R.string.kSTRING_ALERT_INTERACTIVIE_DATA_READ_FAIL)).setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
                break;
            }
            case 65453: { // AD
                Log.d("MainActivity", "recv AD");
                break;
            }
            default: {
                response.append("UNKNOWN MESSAGE: ").append(msg);
                break;
            }
        }

    }

    /**
     * Two seconds after the service binds: with no saved device, offer smart connect; with one,
     * reconnect to it.
     */
    @Override
    protected void onServiceConnected() {
        Log.d("kang", "MainActivity onServiceConnected ");
        isStartedBleService = true;

        if(null != mMainHandler){
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Choosing no leaves the screen unconnected; the menu's first row can connect
                    // later.
                    if(null == GeneralHelper.from(MainActivity.this).getLastDevice()){
                        AlertDialog.Builder ad_before = new AlertDialog.Builder(MainActivity.this);
                        ad_before.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        ad_before.setMessage("지금 헤이지니 칫솔 살균기에 연결해 보시겠어요?")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Smart connect returns as request 11.
                                                openSmartConnectView(null);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        AlertDialog alert = ad_before.create();
                        alert.show();
                    }else {
                        connectLastDevice();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onServiceDisconnected() {
        isStartedBleService = false;

        Log.d("kang", "MainActivity onServiceDisconnected ");
    }

    // 0: disconnected, 1: connecting, 2: connected; other states are ignored
    private void onConnectionStateHasChanged(int newState){
        // Disconnect clears both flags, stops the time sync, drops the calendar data and tells the
        // user. The progress dialog gets a disconnected title and is dismissed after one second.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.d("kang", "MA:연결해제");
            isConnected = false;
            isConnectedFully = false;
            updateLeftListView();

            stopRefreshDataTask();
            // The day records of the old device are removed so they are not shown for another one.
            HJContent.deleteAll();
            if(null!=mToast){
                mToast.cancel();
            }

            mProgDialog.setTitle("연결이 해제되었습니다. 다시 연결을 시도해 주세요.");
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgDialog.dismiss();
                }
            }, 1000);

            mToast = Toast.makeText(this, "헤이지니에 연결해제 되었습니다.", Toast.LENGTH_SHORT);
            mToast.show();

        } else if (newState == BluetoothProfile.STATE_CONNECTING) {
            Log.d("kang", "MA:연결중");
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.d("kang", "MA:연결성공");
            // The MTU request decides who sends A1: this code does it now when the MTU cannot be
            // raised, and MTU_UPDATED does it later otherwise.
            boolean isMtuSupport = mService.enableMaximumMTU(true);
            if(!isMtuSupport){
                Log.d("kang","MA:MTU not support,Send GetFirmwareVersion");
                mService.requestGetNordicFirmwareVersionA1();
            }
            // Shown for 500 ms as a confirmation.
            mProgDialog.setTitle("연결되었습니다.");
            mProgDialog.show();
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgDialog.dismiss();
                }
            }, 500);

            // Both flags are set here; the B4 reply later sets isConnectedFully again.
            isConnected = true;
            isConnectedFully = true;
            updateLeftListView();
        }
    }

    /**
     * Downloads the concert seat file off the main thread, then, back on the main thread, records
     * success or falls back to reading control data.
     */
    private class DownloadConcertSeatsTask extends AsyncTask<Object, Integer, Long> {

        @Override
        protected Long doInBackground(Object... params) {

            // sum stays -1 unless doDownload returns normally, so the finally block marks any
            // failure, thrown or not.
            long sum = -1;
            isDownloadFail = false;
            try {
                Log.d("test","doDownload");

                DownloadHelper.getInstance(MainActivity.this).doDownload(APIClient.getConcertSeatUrl(), "current.json");
                sum = 0;
            } catch (Exception e) {
                e.printStackTrace();
                isDownloadFail = true;
            }finally {
                if (sum!=0){
                    isDownloadFail = true;
                }
            }
            return sum;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Long result) {

            // onPostExecute runs on the UI thread. Past two seconds it hides the overlay and
            // reports failure itself; before then, mDownloadCheckRunnable does both.
            isDownloadEnd = true;

            if(isTwoSecond){
                LinearLayout downloadView = findViewById(R.id.downloadView);
                downloadView.setVisibility(View.GONE);

                if(isDownloadFail){
                    showAlertView(getString(R.string.kSTRING_ALERT_TITLE),
                            getString(R.string.kSTRING_INFO_DATA_DOWNLOAD_FAILED),
                            MainActivity.this);
                }
            }


            // Only a successful download moves the saved seat version forward. A failure starts a
            // control data read.
            if(!isDownloadFail){
                GeneralHelper.getInstance(MainActivity.this).setSeatFileVersion(mNewSeatFileVersion);
                Log.d("test", "setControlDataZero C5_STATE_NEW_JSON_SEAT ");
            }else{
                Log.d("test","getControlData 11 ");
                getControlData();
            }
        }


    }


    public void checkFinished(){

    }

    private void registBLEService(){

    }




    /**
     * Plays the header animations when a panel slide ends, choosing the direction from
     * isOpenControlView.
     */
    private final class openControlViewAnimationListener implements
            Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            RelativeLayout controlLayout = findViewById(R.id.control_top_layout);
            ImageButton openButton = findViewById(R.id.control_open_button);
            TextView titleTextView = findViewById(R.id.main_controltitleview);

            ImageView maskImageView = findViewById(R.id.main_dim_view);

            // Open: the strip slides down by the title height, the button turns 180 degrees, the
            // title and mask fade out, and the dim view fades in, all over 250 ms.
            if (isOpenControlView== true) {

                int newHeight = titleTextView.getHeight();
                AnimationHelper.getInstance().moveAnimation(controlLayout, 0.0f, 0.0f, 0.0f, newHeight, 250);
                AnimationHelper.getInstance().rotateAnimation(openButton, 0.0f, 180.0f, 250);

                AnimationHelper.getInstance().alphaAnimation(titleTextView, false, 250);
                AnimationHelper.getInstance().alphaAnimation(findViewById(R.id.control_mask_imageview), false, 250);


                AnimationHelper.getInstance().alphaAnimation(maskImageView, true, 250);


            } else {

                // Closed: each of those runs in reverse.
                int newHeight = titleTextView.getHeight();
                AnimationHelper.getInstance().moveAnimation(controlLayout, 0.0f, 0.0f, newHeight, 0.0f, 250);
                AnimationHelper.getInstance().rotateAnimation(openButton, 180.0f, 0.0f, 250);

                AnimationHelper.getInstance().alphaAnimation(titleTextView, true, 250);
                AnimationHelper.getInstance().alphaAnimation(findViewById(R.id.control_mask_imageview), true, 250);

                AnimationHelper.getInstance().alphaAnimation(maskImageView, false, 250);

            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }
}
