package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.brirafen.heyjini.Common.Animation.ControlView_Animation;
import com.brirafen.heyjini.Common.Animation.LeftView_Animation;
import com.brirafen.heyjini.Connect.ConnectActivity;
import com.brirafen.heyjini.Connect.SmartConnectActivity;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.DayCalc;
import com.brirafen.heyjini.HJMain.HJContent;
import com.brirafen.heyjini.HJMain.HJFragment;
import com.brirafen.heyjini.HJMain.HJViewPager;
import com.brirafen.heyjini.HJMain.HJViewPagerAdapter;
import com.brirafen.heyjini.Helper.APICallTester;
import com.brirafen.heyjini.Helper.AndroidBridge;
import com.brirafen.heyjini.Helper.AnimationHelper;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.WebViewClientImpl;
import com.brirafen.heyjini.Permission.PermissionCameraActivity;
import com.brirafen.heyjini.Permission.PermissionLocationActivity;
import com.brirafen.heyjini.Place.PlaceActivity;
import com.brirafen.heyjini.Place.PlaceResultActivity;
import com.brirafen.heyjini.QnA.QnAActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Settings.SettingsActivity;
import com.brirafen.heyjini.Skin.SkinActivity;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Main screen: a WebView, a ten-week calendar pager, a slide-up control panel and a slide-over
 * left view. It receives callbacks from the JavaScript bridge as a CustomJavaScriptListener.
 */
public class MainActivity extends ModelActivity implements CustomJavaScriptListener {
    Context mContext;

    //region Webview
    private WebView mWebView;
    //endregion

    //region ViewPager
    private HJViewPagerAdapter mHJViewPagerAdapter;
    private List<String> mStringList;
    List<HJFragment> mFragments;
    private TabLayout mTableLayout;
    /**
     * Page index last reported by onPageScrolled. It picks which seven-day slice of
     * HJContent.calendarItems the date range label shows.
     */
    private int mTableViewPosition = 0;
    private TextView mFromToTextView;
    //endregion

    boolean isOpenLeftView;
    float leftViewWidth;
    boolean isOpenControlView;
    private RelativeLayout baseView;
    private RelativeLayout controlView;
    boolean isPush;

    boolean isConnected;
    private Handler mMainHandler;

    int colorValue;
    int brightnessValue;
    private HJViewPager mViewPager;
    Toast mToast;

    /**
     * Set when the QnA flow needs a firmware initialize but no device is connected. It is sent as
     * an extra to ConnectActivity and cleared once that screen is opened.
     */
    boolean mIsFactoryFirmwareInitializing = false;

    Runnable mStatusChecker;
    private View.OnTouchListener controlTouchListener;
    private View.OnTouchListener touchListener;

    public void initWebView() {
        RelativeLayout posterLayout = (RelativeLayout) findViewById(R.id.poster_layout);
        posterLayout.setVisibility(View.GONE);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAppCachePath(mContext.getCacheDir().getPath());
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        AndroidBridge androidBridge = new AndroidBridge(mWebView, this);
        androidBridge.setCustomJavascriptListener(this);

        // Initial scale 1 together with overview mode and a wide viewport makes the page start
        // fully zoomed out to the screen width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // Page scripts reach the bridge as window.Android.
        mWebView.addJavascriptInterface(androidBridge, "Android");
        final WebViewClientImpl webViewClient = new WebViewClientImpl(this);
        mWebView.setWebViewClient(webViewClient);

        mWebView.setWebChromeClient(new WebChromeClient(){
            // Shows page alert() calls as a native dialog. Returning true means the WebView shows
            // nothing itself, so the dialog must call result.confirm(). Until then the script
            // stays blocked in alert().
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(MainActivity.this.getString(R.string.kSTRING_ALERT_TITLE))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            };
        });
    }

    public void initBaseView() {

        baseView = (RelativeLayout) findViewById(R.id.base_layout);
        baseView.setOnTouchListener(touchListener);
        ImageView mainDim = (ImageView) findViewById(R.id.main_dim_view);
        AnimationHelper.getInstance().alphaAnimation(mainDim, false, 0);
    }

    /**
     * Shows the first and last dates of week viewIndex. With viewIndex 2 this is items 14..20.
     */
    public void setDateView(int viewIndex) {
        // subList below needs weekCount * 7 items. If the list is still being built, or grew past
        // that (for example because makeCalendar ran twice), the label is left as it is.
        if(GeneralHelper.getInstance(this).getWeekCount() * 7 != HJContent.calendarItems.size()) {
            return;
        }

        List<HJContent.HJItem> hjItemList = HJContent.calendarItems.subList(viewIndex * 7, (viewIndex * 7) + 7);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startDayFormat = null;
        String endDayFormat = null;
        // makeCalendar stores dates newest first, so item 0 is the latest day and item 6 the
        // earliest. The label below therefore reads earliest ~ latest.
        String startDay = format.format(hjItemList.get(0).getDate());
        String endDay = format.format(hjItemList.get(6).getDate());


        // A failed weekday lookup only leaves that part of the label as "null". The range is still
        // shown.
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


        String fromToText = String.format("%s(%s) ~ %s(%s)",
                endDay, endDayFormat,
                startDay, startDayFormat);
        setTextFromToDate(fromToText);
    }

    public void initPagerView(){
        HJViewPager viewPager = (HJViewPager) findViewById(R.id.hj_viewpager);
        viewPager.setAdapter(mHJViewPagerAdapter);
        viewPager.setPagingEnabled(false);
        mTableLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mTableViewPosition = i;
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE) {

                    // Deciding on SCROLL_STATE_IDLE makes the label change once, after the page
                    // settles, not on every scroll frame.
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

                    setDateView(mTableViewPosition);
                }
            }
        });
    }

    /**
     * Order matters: fragments and titles must exist before the adapter is built, and makeCalendar
     * must fill the items before device data is merged and the label is drawn.
     */
    public void initCalendarView() {
        // Ten weeks gives 70 calendar items and pager pages 0..9.
        GeneralHelper.getInstance(this).setWeekCount(10);
        int weekCount = GeneralHelper.getInstance(this).getWeekCount();
        for (int i = 0; i < weekCount; i++) {
            mFragments.add(new HJFragment(i));
            mStringList.add(String.format("%d th week", i + 1));
        }

        mTableLayout.setVisibility(View.GONE);

        makeCalendar();

        mHJViewPagerAdapter = new HJViewPagerAdapter(getSupportFragmentManager(), mFragments, mStringList);
        mViewPager.setAdapter(mHJViewPagerAdapter);

        mTableLayout.setupWithViewPager(mViewPager);

        mFromToTextView = (TextView) findViewById(R.id.from_to_date);

        String localDeviceId = GeneralHelper.from(this).getLastDevice();
        Log.d("lastDeviceAddress", "" + localDeviceId);
        // Stored calendar data is loaded only when a previous device id is saved. Otherwise every
        // day keeps count 0.
        if(localDeviceId != null && localDeviceId.length() > 0) {
            HJContent.updateCalendarData(localDeviceId);
            updateCalendarView();
        }

        setDateView(mTableViewPosition);
    }
    //달력 만들기
    public void makeCalendar() {
        int weekCount = GeneralHelper.getInstance(this).getWeekCount();
        int size = (weekCount*7);

        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd");
        Date nowdate = new Date(System.currentTimeMillis());
        System.out.println(format.format(nowdate));
        int weekIndex = DayCalc.indexOfDate(nowdate);
        for(int i=0; i< size; i++) {
            Calendar cal = Calendar.getInstance();
            HJContent.HJItem hjItem = new HJContent.HJItem();
            // With weekIndex 0 the list starts at today and steps back one day per item.
            if(weekIndex == 0) {
                cal.setTime(nowdate);
                cal.add(Calendar.DATE, -i);
                String newDate = format.format(cal.getTime());
                System.out.println(newDate);
                hjItem.setDate(cal.getTime());
            } else {
                cal.setTime(nowdate);
                // Otherwise the list starts 7 - weekIndex days after today. With weekIndex 3, item
                // 0 is today + 4 days and item 4 is today.
                cal.add(Calendar.DATE, 7-weekIndex-i);
                String newDate = format.format(cal.getTime());
                System.out.println(newDate);
                hjItem.setDate(cal.getTime());
            }

            // Years are stored as an offset from 2000, so 2024 becomes 24. Calendar.MONTH is
            // zero-based, hence the +1.
            int year = cal.get(Calendar.YEAR)-2000;
            int month = cal.get(Calendar.MONTH)+1;
            int date = cal.get(Calendar.DATE);
            hjItem.setYear(year);
            hjItem.setMonth(month);
            hjItem.setDay(date);
            hjItem.setCount(0);

            // Each item is tagged with the last device, or with "" when none is saved.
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
     * Sends the phone's local time to the device. The year goes as a two-digit offset: 2024
     * becomes 24 and 1999 becomes 99. Years before 1900 fall back to a fixed value.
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

        if(year>=2000) {
            year = year-2000;
        } else if(year>=1900 && year<2000){
            year = year-1900;
        } else {
            year = 0x63;
        }

        System.out.println("현재 시각은 " + year + "년도 " + month + "월 " + date + "일 " + hour + "시 " + min + "분 " + second + "초입니다.");
        // Nothing is sent while there is no service, for example before it is bound.
        if(mService != null)
            mService.requestToothBrushAB(year, month, date, hour, min, second);
    }

    public void updateCalendarView() {
        for(HJFragment hjFragment : mFragments) {
            hjFragment.updateUI();
        }
    }

    /**
     * Runs the checker once, at once, on the calling thread.
     */
    void startRefreshDataTask() {
        mStatusChecker.run();
    }

    void stopRefreshDataTask() {
        // Removes only runs of the checker still pending on mMainHandler. A run already under way
        // is not stopped.
        mMainHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * The panel starts invisible. It is positioned later by the open and close animations.
     */
    public void initControlView() {
        controlView = (RelativeLayout) findViewById(R.id.control_layout);
        controlView.setOnTouchListener(controlTouchListener);
        controlView.setVisibility(View.INVISIBLE);

        SeekBar colorSlider = (SeekBar) findViewById(R.id.control_color_slider);
        colorSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A request is sent only when the value changes, so repeated callbacks with the
                // same progress do not reach the device. Because colorValue starts at 0, moving to
                // 0 first sends nothing.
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
        SeekBar brightnessSlider = (SeekBar) findViewById(R.id.control_brightness_slider);
        brightnessSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same change filter as the color slider, with a separate last value.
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

        Switch pushSwitch = (Switch) findViewById(R.id.main_push_switch);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isPush = b;
                Log.d("푸시 알림", "" + b);
                if(isPush) {

                } else {

                }
            }
        });
    }
    /**
     * Page index weekCount - 1 (9 with ten weeks) is the last one.
     */
    public void goPageRight(View view) {
        int currentPosition = mViewPager.getCurrentItem();
        if(currentPosition == GeneralHelper.getInstance(this).getWeekCount()-1) {
            // Any toast still showing is cancelled first, so repeated taps do not queue toasts.
            if(mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, "마지막 페이지입니다.", Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            if(mToast != null) {
                mToast.cancel();
            }
            mViewPager.setCurrentItem(currentPosition + 1, true);
        }
    }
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
     * Slides the panel up until its bottom edge meets the bottom of baseView. With a base height
     * of 1920 and a panel height of 800, it ends at y = 1120.
     */
    private void openControlView(boolean isAnimation) {
        isOpenControlView = true;
        controlView = (RelativeLayout) findViewById(R.id.control_layout);
        ControlView_Animation mLeftViewAnimation = new ControlView_Animation(controlView, controlView.getY(), baseView.getHeight() - controlView.getHeight());
        mLeftViewAnimation.setDuration(300);
        if(isAnimation) {
            mLeftViewAnimation.setAnimationListener(new openControlViewAnimationListener());
        }
        controlView.startAnimation(mLeftViewAnimation);
    }

    /**
     * Slides the panel down until only its top bar is visible. With a base height of 1920 and a
     * top bar of 120, it ends at y = 1800.
     */
    private void closeControlView(boolean isAnimation) {
        isOpenControlView = false;
        RelativeLayout controlTopView = (RelativeLayout) findViewById(R.id.control_top_layout);
        ControlView_Animation mLeftViewAnimation = new ControlView_Animation(controlView, controlView.getY(), baseView.getHeight() - controlTopView.getHeight());
        mLeftViewAnimation.setDuration(300);
        // The listener is attached only when isAnimation is true.
        if(isAnimation) {
            mLeftViewAnimation.setAnimationListener(new openControlViewAnimationListener());
        }
        controlView.startAnimation(mLeftViewAnimation);
    }

    /**
     * Moves the whole baseView right by leftViewWidth to reveal the left view. Closing moves it
     * back to x = 0.
     */
    private void openLeftView(int duration) {
        isOpenLeftView = true;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14 reconnects; 11 and 10 are the smart and plain connect screens; 12 is QnA; 112..114
        // are the permission guide chain.
        if(requestCode == 14) {
            connectLastDevice();
        } else if(requestCode == 11) {
            Log.d("test", "[MainActivity]onActivityResult OK");
            // Scan results are cleared whether or not the connect succeeded.
            DeviceManager.getInstance().deleteAllScanDevices();
            if(resultCode == RESULT_OK) {
                Log.d("test", "onActivityResult RESULT_OK");
                if (!GeneralHelper.getInstance(this).getWhatKindOfNetwork(this)) {
                    showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), this);
                    return;
                }
                Log.d("kang", "MainActivity onActivityResult GetFirmwareVersion Send");
                // When enableMaximumMTU returns true, no firmware version request is sent from
                // here.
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
                if(!mService.enableMaximumMTU(true)) {
                    Log.d("kang", "MA:MTU not support,Send GetFirmwareVersion");
                    mService.requestGetNordicFirmwareVersionA1();
                }
            } else if(resultCode == 3) {
                FirmwareInitializeStart();
            } else {
                Log.d("test", "onActivityResult FAIL");
            }
        } else if (requestCode == 12) {
            Log.d("test", "RESULT_ACTIVITY_QNA");
            if(resultCode == RESULT_OK) {
                // When not connected, the flag is set first so the connect screen opened next
                // receives it.
                if(isConnected) {
                    FirmwareInitializeStart();
                } else {
                    mIsFactoryFirmwareInitializing = true;
                    final String lastDeviceAddress = GeneralHelper.from(this).getLastDevice();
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
                // Accepting the guide records the server's guide version as the local one, then
                // permissions are checked.
                GeneralHelper.getInstance(MainActivity.this).setAgreeLocalPermissionGuide(1);
                String localPermissionGuideVersion = GeneralHelper.getInstance(MainActivity.this).getServerPermissionGuideVersion();
                GeneralHelper.getInstance(MainActivity.this).setLocalPermissionGuideVersion(localPermissionGuideVersion);
                checkPermission();
            }
        } else if (requestCode == 113) {
            // Each accepted step opens the next: 113 leads to the location screen (114), and 114
            // to the camera screen (115).
            if(resultCode == RESULT_OK) {
                Intent i = new Intent(this, PermissionLocationActivity.class);
                startActivityForResult(i, 114);
            }
        } else if (requestCode == 114) {
            if(resultCode == RESULT_OK) {
                Intent i = new Intent(this, PermissionCameraActivity.class);
                startActivityForResult(i, 115);
            }
        }
    }

    public void openConnectActivity() {
        Intent intent = new Intent(this, ConnectActivity.class);
        // Passes the flag under an empty key, then clears it, so it reaches only this one connect
        // screen.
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
        // The flag is cleared even when the address is null and nothing is opened.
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
     * Only whether concert is empty matters; its text is not passed on. With no concert, the QR
     * setting value 1 picks PlaceActivity and any other value picks StadiumActivity.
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

    public void doControlView(View view) {
        // Without a connection, the panel does not open; the connect screen opens instead.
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
        // The left list is refreshed on every toggle, on open and on close.
        updateLeftListView();
        if(isOpenLeftView) {
            closeLeftView(250);
        } else {
            // The control panel is closed first so both views are never open together.
            if(isOpenControlView) {
                closeControlView(true);
            }
            openLeftView(250);
        }
    }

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

}
