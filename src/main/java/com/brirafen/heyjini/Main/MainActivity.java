package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brirafen.heyjini.AWS.AWSIOTHandler;
import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Common.CustomViews.Left_ListView_Adapter;
import com.brirafen.heyjini.Common.Service.BLEService;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.HJMain.HJContentsManager;
import com.brirafen.heyjini.HJMain.HJFragment;
import com.brirafen.heyjini.HJMain.HJViewPager;
import com.brirafen.heyjini.HJMain.HJViewPagerAdapter;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Splash.SplashActivity;
import com.brirafen.heyjini.gaiaotau.Utils;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.feeeei.circleseekbar.CircleSeekBar;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class MainActivity extends ModelActivity implements CustomJavaScriptListener {

    private UpdateCheckHandler mUpdateHandler;
    private static final long WAIT_PERIOD = 500;
    private static final long WAIT_PERIOD_BATTERY = 1000;
    int brightnessValue;
    int colorValue;

    private Handler mMainHandler;
    private int HJ_SYNC_INTERVAL = 60 * 1000;  //60sec

    final int RESULT_DO_NOT_NEED_APP_UPDATE = 0;
    final int RESULT_NEED_APP_UPDATE = 1;
    final int RESULT_NEED_FIRMWARE_UPDATE = 2;
    final int REQUEST_SMS_CALL_STATE = 11;

    final int C5_STATE_NONE = 0;
    final int C5_STATE_DATE_CHECK = 1;
    final int C5_STATE_NEW_JSON_SEAT = 2;

    boolean isOpenLeftView = false;
    boolean isOpenControlView = false;
    boolean isConnected = false;
    boolean isConnectedFully = false;
    boolean isFirstLaunched = false;
    boolean isPush = false;

    private AWSIOTHandler iot_handler;
    boolean mIsFactoryFirmwareInitializing = false;
    private String mInteractiveData = "";
    private String mFirmwareVersion = "1.0.0";
    private String mServerVersion = "1.0.0";
    private boolean mIsResume = false;
    private String mFirmwareFileName = "";

    private String mFirmwareFilePath = "";

    private boolean mIsDoingAppVersionCheck = false;
    private int mC5state = 0;
    private ProgressDialog mProgDialog;

    private TabLayout mTableLayout;
    private int mTableViewPosition;
    private HJViewPager mViewPager;
    private HJViewPagerAdapter mHJViewPagerAdapter;

    /**
     * Dispatches on the result codes above. Unknown codes are ignored, and msg.obj is passed
     * through unchanged to the firmware dialogs.
     */
    public class UpdateCheckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_DO_NOT_NEED_APP_UPDATE:
                    prcessRegistBLEandRefreshUI();
                    break;
                case RESULT_NEED_APP_UPDATE:
                    // The version-check flag is cleared only on this path, before the update
                    // dialog is shown.
                    mIsDoingAppVersionCheck=false;
                    showAppUpdateDialog();
                    break;
                case RESULT_NEED_FIRMWARE_UPDATE:
                    Log.d("test", "11111RESULT_NEED_FIRMWARE_UPDATE1111");
                    showFirmwareUpdateDialog(msg.obj);
                    break;
                // Code 3 has no named constant. It selects the factory firmware dialog.
                case 3:
                    Log.d("test", "11111RESULT_NEED_FACTORY_FIRMWARE_UPDATE1111");
                    showFirmwareInitializeUpdateDialog(msg.obj);
                    break;
            }
        }
    }


    private boolean isTwoSecond = false;

    private boolean isDownloadEnd = false;

    private boolean isDownloadFail = false;

    private String mConcertStadiumName;
    private String mConcertStadiumServerAddr;
    private TextView mFromToTextView;

    private boolean isStartUpServer = false;

    private boolean isStartedBleService = false;

    private String mNewSeatFileVersion = "";

    Context mContext;
    Toast mToast;

    final private static String TAG = "MainActivity";
    private RelativeLayout baseView;
    private RelativeLayout leftView;
    float leftViewWidth;
    private RelativeLayout controlView;

    private ListView leftListView;


    private Left_ListView_Adapter leftListAdapter;

    float oldXvalue;
    float oldYvalue;

    private WebView mWebView;
    private TextView mTextViewRed, mTextViewGreen, mTextViewBlue, mTextViewSpeed, mTextViewMode;
    private int r = 0, b = 0, g = 0, speed = 0, mode = 0;   // 처음 시작할 때 색상은 0,0,0 검정
    private BLEService leService;
    private CircleSeekBar mProgressRed, mProgressGreen, mProgressBlue, mProgressSpeed, mProgressMode;

    private String music1 = "19,4,17,3,18,3,19,4,17,3,18,3,19,3,12,3,13,3,14,3," +
            "15,3,16,3,17,3,18,3,17,4,15,3,16,3,17,4,10,3,11,3,12,3,13,3,12,3,11,3,12,3,15," +
            "3,14,3,15,3,13,4,15,3,14,3,13,4,12,3,11,3,12,3,11,3,10,3,11,3,12,3,13,3,14,3," +
            "15,3,13,4,15,3,14,3,15,4,14,3,15,3,16,3,15,3";
    private String music2 = "15,4,12,3,17,3,15,3,14,3,16,3,15,4,12,3,17,3,15,3,14,3,16,3,15,3,12,3,13,3,14," +
            "3,15,3,16,3,17,3,15,3,20,3,19,3,18,3,19,3,18,3,17,3,16,3,15,3,18,4,18,4,12,3,14,3,16,3,18,3,17,4,17,4,12,3,15,3,17,3,15,4," +
            "00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0";
    private String music3 = "12,3,12,3,13,3,13,3,12,3,12,3,10,4,12,3,12,3,10,3,10,3,9,5,12,3,12,3,13,3,13,3,12,3,12,3,10,4,12,3,10,3,9,3,10,3,8,2,15,4," +
            "00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0,00,0";

    List<HJFragment> mFragments = new ArrayList<>();
    private DownloadConcertSeatsTask mDownloadConcertSeatsTask;

    private List<String> mStringList = new ArrayList<>();

    // Sends the current time to the device, then reschedules itself every HJ_SYNC_INTERVAL
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                sendToDeviceCurrentTime();
            } finally {
                // Reposting inside finally keeps the loop alive even when sending the time throws.
                // The loop only stops if the runnable is removed from mMainHandler.
                mMainHandler.postDelayed(mStatusChecker, HJ_SYNC_INTERVAL);
            }
        }
    };

    private View.OnTouchListener controlTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning false lets the touch fall through while the side drawer is open or no
            // device is connected, so the panel cannot be dragged then.
            if (isOpenLeftView)
                return false;

            if (isConnected == false)
                return false;
            RelativeLayout controLTopLayout = (RelativeLayout) findViewById(R.id.control_top_layout);

            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            float statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldYvalue = event.getY();
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // getRawY is in screen coordinates, so the status bar height is subtracted to get
                // layout coordinates. The panel's Y is clamped between fully open (base height
                // minus panel height) and collapsed (base height minus top strip height). For
                // example, with base 1600, panel 800 and strip 100, Y stays within 800..1500.
                if ((event.getRawY() - oldYvalue - statusBarHeight) <= baseView.getHeight() - controlView.getHeight()) {
                    v.setY(baseView.getHeight() - controlView.getHeight());
                }
                else if ((event.getRawY() - oldYvalue - statusBarHeight) > baseView.getHeight() - controLTopLayout.getHeight()) {
                    v.setY(baseView.getHeight() - controLTopLayout.getHeight());
                }
                else
                    v.setY((event.getRawY() - oldYvalue - statusBarHeight));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Snap rules. An open panel stays open unless it was dragged down by more than one
                // strip height. A closed panel opens once it is dragged up by two strip heights.
                // With base 1600, panel 800 and strip 100, the open panel stays open at Y <= 900,
                // and the closed panel opens at Y <= 1400.
                if (isOpenControlView) {
                    if (v.getY() <= baseView.getHeight() - controlView.getHeight() + controLTopLayout.getHeight()) {
                        openControlView(false);
                    } else {
                        closeControlView(true);
                    }
                } else {

                    if (v.getY() <= baseView.getHeight() - (controLTopLayout.getHeight() * 2.0f)) {
                        openControlView(true);
                    } else {
                        closeControlView(false);
                    }
                }
            }
            // The DOWN event is consumed so that the MOVE and UP events of the same gesture are
            // delivered here.
            return true;
        }
    };

    private View.OnTouchListener touchPosterListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            leftView = (RelativeLayout) findViewById(R.id.left_layout);
            baseView = (RelativeLayout) findViewById(R.id.base_layout);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldXvalue = event.getX();
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // oldXvalue is the finger's offset inside the view, so rawX minus that offset is
                // the new left edge. baseView is clamped between 0 and the drawer width, while the
                // touched view itself stays at 0.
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
                // The drawer snaps open once it is past half its width. For example, with a width
                // of 600 it opens at x >= 300.
                if (baseView.getX() >= leftView.getWidth() / 2.0f) {
                    openLeftView(250);
                } else {
                    closeLeftView(250);
                }
            }

            // The event is still passed to the view's own handler even though this listener
            // consumes it, so the view keeps its own touch behaviour.
            v.onTouchEvent(event);
            return true;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            leftView = (RelativeLayout) findViewById(R.id.left_layout);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                oldXvalue = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // This is the same clamping as the poster listener, but here the touched view
                // itself is moved between 0 and the drawer width.
                if ((event.getRawX() - oldXvalue) >= leftView.getWidth()) {

                    v.setX(leftView.getWidth());
                } else if ((event.getRawX() - oldXvalue) <= 0) {
                    v.setX(0);
                } else {

                    v.setX(event.getRawX() - oldXvalue);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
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
            // The body touches views and shows dialogs, so it is run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag records that the waiting period has passed. The download view is
                    // hidden only if the download has already ended by now. A failure alert
                    // appears only in that case.
                    isTwoSecond = true;
                    if (isDownloadEnd) {
                        ((LinearLayout) findViewById(R.id.downloadView)).setVisibility(View.GONE);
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
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_main);

        mTableLayout = findViewById(R.id.hj_tablelayout);
        mViewPager = findViewById(R.id.hj_viewpager);

        mUpdateHandler = new UpdateCheckHandler();
        mMainHandler = new Handler();

        // The splash screen is started on top of this activity while this activity keeps
        // initialising below it.
        Intent splashIntent = new Intent(this,SplashActivity.class);
        startActivity(splashIntent);

        isStartUpServer = false;
        isStartedBleService = false;
        mIsResume = false;
        mContext = this;
        isConnected = false;
        isConnectedFully = false;
        mC5state = C5_STATE_NONE;

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setTitle("헤이지니 칫솔 살균기를 찾고 있습니다.");
        mProgDialog.setIndeterminate(false);
        mProgDialog.setCancelable(false);
        APIClient.setContext(this);
        lastAppVersionCheck();

        ServerSettingParser.init(this);

        HJContentsManager.init(this);
        HJConnectionManager.init(this);

        GeneralHelper.from(this).setCurrentSkinIdx(100);

        String hjContentsData = HJContentsManager.getInstance().getHJContentsData();

        // Empty or missing stored data falls back to the copy bundled in assets. The contents and
        // connection data are therefore in place before the views below are built.
        if (hjContentsData == null || hjContentsData.length() == 0) {
            String hjContentsFromAsset = Utils.loadHJContentsFromAsset(mContext);
            HJContentsManager.getInstance().setHJContentsData(hjContentsFromAsset);
        }

        String hjConnectionData = HJConnectionManager.getInstance().getHJConnectionsData();

        if (hjConnectionData == null || hjConnectionData.length() == 0) {
            String hjConnectionsFromAsset = Utils.loadHJConnectionsFromAsset(mContext);
            HJConnectionManager.getInstance().setHJConnectionsData(hjConnectionsFromAsset);
        }

        // The init order is kept so that refreshUI and refreshBottomTitle run after every view has
        // been set up.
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
                        StartUpServer();
                    }
                }, 3000L);

            }
        });
    }

    public void showBatteryNotice()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
        builder.setMessage(getString(R.string.kSTRING_BATTERY_GUIDE))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        // Confirming the notice starts the same server start-up sequence as
                        // onCreate.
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
        GeneralHelper.getInstance(this).setFrontServerUrl(url);
    }

    public void SetKPOPGroupName(String name) {
        GeneralHelper.getInstance(this).setKPOPGroupName(name);
    }

    public void SetMainServerUrl(String url)
    {
        GeneralHelper.getInstance(this).setMainServerUrl(url);
    }

    public void StartUpServer() {
        // The flag is set before the request, so it stays true even if the request fails.
        isStartUpServer = true;

        APIClient.frontServerUrl(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                try {
                    response.getString("index");

                    // Both values are read before either is stored, so a missing key throws before
                    // anything is saved.
                    String kpopGroupName = response.getString("name");

                    String frontServerUrl = response.getString("frontServerUrl");

                    SetKPOPGroupName(kpopGroupName);
                    SetFrontServerUrl(frontServerUrl);

                    // Choosing the main server follows only after a successful front-server reply.
                    getMainServerUrl();

                } catch (Exception e) {
                    // A malformed reply only prints the stack trace. The chain stops here, and no
                    // alert is shown.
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

    public void getMainServerUrl()
    {
        final String concertStadiumServerAddr = GeneralHelper.getInstance(this).getConcertConcertStadiumServerAddr();
        final String concertStadiumName = GeneralHelper.getInstance(this).getSelectConcertStadiumName();

        // If a stadium was selected before, the user is asked to confirm it. A null or empty name
        // goes straight to the schedule list.
        if (concertStadiumName != null && concertStadiumName.length() > 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.kSTRING_SELECT_CONCERT_CONFIRM))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            dialog.dismiss();
                            // The previously stored stadium address becomes the main server before
                            // the settings download starts.
                            SetMainServerUrl(concertStadiumServerAddr);
                            downloadServerSetting();
                        }
                    })
                    .setNegativeButton(getString(R.string.kSTRING_ALERT_NO),  new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            dialog.dismiss();
                            // Declining discards nothing stored here. It only reopens the schedule
                            // list.
                            showConcertScheduleList();
                        }
                    });
            AlertDialog alert = builder.create();
            // The dialog title is the stored stadium name.
            alert.setTitle(concertStadiumName);
            alert.show();
        }
        else
        {
            showConcertScheduleList();
        }
    }

    public void connectLastDevice() {
        // No connection is attempted until the BLE service has started.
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

        // A null or empty stored address does nothing, and no progress dialog is shown.
        if (lastDeviceAddress != null && lastDeviceAddress.length() > 0) {
            mProgDialog.setTitle("헤이지니 칫솔살균기에 연결중입니다.");
            // The progress dialog is shown before the connection request is issued.
            mProgDialog.show();
            BluetoothManager btManager = (BluetoothManager) getBaseContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter btAdapter = btManager.getAdapter();
            // getRemoteDevice accepts only a MAC address of the form "00:11:22:AA:BB:CC" and
            // throws IllegalArgumentException otherwise.
            BluetoothDevice btDevice = btAdapter.getRemoteDevice(lastDeviceAddress);
            mService.connectToDevice(btDevice);
        }
    }

}
