package com.brirafen.heyjini.Main;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Permission.PermissionGuideActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.Utils;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import java.io.File;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen. Loads server settings, chooses between a firmware update and the normal data
 * refresh for the connected light stick, and sends device commands through the inherited mService.
 * Every command handler returns without sending anything while isConnected is false.
 */
public class MainActivity extends ModelActivity implements CustomJavaScriptListener {
    Context mContext;
    boolean isConnected;

    private WebView mWebView;

    Runnable mDownloadCheckRunnable;
    private Handler mMainHandler;
    /**
     * Completion paths hide downloadView themselves only when isTwoSecond is already set.
     * Otherwise they leave it visible and record the outcome in isDownloadEnd and isDownloadFail.
     */
    private boolean isTwoSecond;
    private boolean isDownloadFail;
    private boolean isDownloadEnd;

    private String mFirmwareVersion;

    private String mNewSeatFileVersion;
    private TextView mFromToTextView;

    /**
     * Kept so a running download can be cancelled before a new one starts. An AsyncTask runs only
     * once, so each check builds a fresh instance.
     */
    private DownloadConcertSeatsTask mDownloadConcertSeatsTask;

    private String music1;
    private String music2;
    private String music3;

    public void setTextFromToDate(String text)
    {
        mFromToTextView.setText(text);
    }

    /**
     * Fetches the app settings, stores them in GeneralHelper, shows or hides the poster, then
     * routes to the permission guide or to checkPermission. Every field is read with getString or
     * getInt, which throw JSONException when a key is missing. That aborts the rest of onSuccess,
     * so downloadView is not hidden and no permission step runs.
     */
    public void downloadServerSetting()
    {
        LinearLayout rl = (LinearLayout) findViewById(R.id.downloadView);
        rl.setVisibility(View.VISIBLE);

        // Reset before the delayed check is posted, so flags left by a previous download cannot
        // end this one early.
        isTwoSecond = false;
        isDownloadEnd = false;
        if (mMainHandler != null) {
            mMainHandler.postDelayed(mDownloadCheckRunnable, 2000);
        }

        APIClient.appSettingVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    // Firmware version process
                    String mFirmware_ver_v1 = response.getString("firmwareVersionV1");

                    // Versions become integers by dropping the dots, so "1.2.3" gives 123. Digit
                    // groups are not padded, so "1.10" and "11.0" both give 110. Any other
                    // non-digit character throws NumberFormatException, which the JSONException
                    // handler below does not catch.
                    int mFirmwareLocalNumber = Integer.parseInt(mFirmware_ver_v1.replace(".", ""));
                    int mFirmwareServerNumber = Integer.parseInt(response.getString("firmwareVersionV2").replace(".", ""));

                    // mFirmwareVersion must be set before this response arrives. A null throws
                    // here, before any setting is stored.
                    int mFirmwareCurrentNumber = Integer.parseInt(mFirmwareVersion.replace(".", ""));

                    mNewSeatFileVersion = response.getString("seatFileVersion");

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

                    // org.json's getString turns a JSON null into the text "null". That text is
                    // treated like an empty value, and the settings bundled in the assets are used
                    // instead.
                    if (serverJsonData != null && !serverJsonData.equals("null") && serverJsonData.length() > 0) {
                        ServerSettingParser.getInstance().setServerSetting(serverJsonData);
                    } else {
                        String json = Utils.loadSettingFromAsset(mContext);
                        ServerSettingParser.getInstance().setServerSetting(json);
                    }

                    // A fixed week count, not taken from the response.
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

                    // The poster page is loaded on every run. The poster data below is fetched
                    // again only when the server poster version differs from the stored local one,
                    // ignoring case.
                    if (GeneralHelper.getInstance(MainActivity.this).getAppUsePoster() == 1) {
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.poster_layout);
                        relativeLayout.setVisibility(View.VISIBLE);
                        String language = GeneralHelper.getInstance(mContext).getLanguage();
                        mWebView.loadUrl(APIClient.getPosterUrl() + "?lang=" + language);
                        boolean server = GeneralHelper.getInstance(MainActivity.this).getPosterServerVersion().equalsIgnoreCase(GeneralHelper.getInstance(MainActivity.this).getPosterLocalVersion());
                        if (server == false) {
                            // A failed request leaves the local version unchanged, so the next
                            // settings download tries again.
                            APIClient.posterVersion(new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                                    try {
                                        // Every key is read even where its value is not used here.
                                        // A missing one throws and skips both the file write and
                                        // the version update.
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
                                            String path = "file://" + mContext.getFilesDir().getPath();
                                            File file = new File(path, "playing.html");
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            // An empty html field writes no file.
                                            if (htmlSource.length() > 0) {
                                                DownloadHelper.getInstance(MainActivity.this).writeFile(htmlSource.getBytes(), "playing.html");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Runs even when writing the file failed, since that
                                        // failure is caught and only logged above. The stored
                                        // server version, not the "version" field of this
                                        // response, becomes the local one.
                                        String posterServerVer = GeneralHelper.getInstance(MainActivity.this).getPosterServerVersion();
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
                        // With posters off, the layout is hidden and emptied.
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.poster_layout);
                        relativeLayout.setVisibility(View.GONE);
                        relativeLayout.removeAllViews();
                    }

                    mFirmwareVersion.trim();

                    // Called only after every setting above has been stored.
                    checkHomeLightModeUI();

                    // Marks the download done. If the two-second mark has already passed, the
                    // spinner is hidden here.
                    isDownloadEnd = true;
                    if (isTwoSecond) {
                        LinearLayout rl = (LinearLayout) findViewById(R.id.downloadView);
                        rl.setVisibility(View.GONE);
                    }

                    int checkPermissionAgree = GeneralHelper.getInstance(MainActivity.this).getAgreeLocalPermissionGuide();
                    String serverversion = GeneralHelper.getInstance(MainActivity.this).getServerPermissionGuideVersion();
                    String localversion = GeneralHelper.getInstance(MainActivity.this).getLocalPermissionGuideVersion();

                    // The guide is shown while the stored agreement is 0, and again whenever the
                    // server guide version differs from the local one. Request code 112 identifies
                    // its result.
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
                // On failure, control data comes from getControlData instead. If the two-second
                // mark has passed, the error is shown now. Otherwise only isDownloadFail is set,
                // and nothing in this method shows the alert.
                isDownloadEnd = true;
                Log.d("test", "getControlData 33 ");
                getControlData();

                if (isTwoSecond) {
                    LinearLayout rl = (LinearLayout) findViewById(R.id.downloadView);
                    rl.setVisibility(View.GONE);
                    showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), MainActivity.this);
                } else {
                    isDownloadFail = true;
                }
            }
        });
    }

    /**
     * Compares the firmware version stored for the connected model with mFirmwareVersion. On a
     * mismatch it starts a firmware update; otherwise it syncs the device clock and restarts the
     * periodic refresh.
     */
    public void startHeyjiniProtocol()
    {
        Log.d("kang","MainActivity startHeyjiniProtocol");

        LinearLayout rl = (LinearLayout) findViewById(R.id.downloadView);
        rl.setVisibility(View.VISIBLE);
        isTwoSecond = false;
        isDownloadEnd = false;

        String localFirmwareVer = "";
        // Models other than these three keep localFirmwareVer at its initial value.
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

        String serverFirmwareVersion = mFirmwareVersion;
        // Any difference, older or newer, starts an update. The strings are compared exactly,
        // without trimming.
        if(!localFirmwareVer.equals(serverFirmwareVersion)) {
            startFirmwareUpdate();
        } else {
            sendToDeviceCurrentTime();
            // Stopped first, so only one refresh task runs after a restart.
            stopRefreshDataTask();
            startRefreshDataTask();
        }
    }

    /**
     * Same version comparison as startHeyjiniProtocol, but it shows the spinner with the
     * two-second check. When the versions match, it downloads concert seats instead of refreshing.
     */
    public void doBackgroundVersionCheck() {
        LinearLayout rl = (LinearLayout) findViewById(R.id.downloadView);
        rl.setVisibility(View.VISIBLE);
        isTwoSecond = false;
        isDownloadEnd = false;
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

        String serverFirmwareVersion = mFirmwareVersion;

        if(!localFirmwareVer.equals(serverFirmwareVersion))
        {
            // Marked done here because this path never starts the seat download.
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
                // Only a task in the RUNNING state is cancelled. One that has not started yet is
                // not cancelled before the new task is created.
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
     * Requires a connected device and a network accepted by getWhatKindOfNetwork. Otherwise an
     * alert is shown and no version check runs.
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

    public void doPushToothBrushAB(final View view)
    {
        if(isConnected == false) return;

        Calendar cal = Calendar.getInstance();

        System.out.println(cal);

        int nYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is sent as 1. HOUR_OF_DAY gives 0 to 23.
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
     * Sends a track in steps. E7 goes at once, then E8 to EE each follow 500 ms after the previous
     * one ran, and EF comes last. EF lands 4000 ms after E7 (8 × 500). The same t goes with every
     * step that takes one.
     */
    public void doPushMusic1(final View view)
    {
        if(isConnected == false) return;

        int t = 50;
        mService.requestE7(music1,t);

        // Handlers created here bind to the main looper, so every step runs on the UI thread
        // whichever thread called this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing cancels a sequence once it has started. A second press while one is in
                // flight interleaves both. Steps still fire after the connection drops, because
                // isConnected is checked only at the start.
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
     * Same eight-step sequence as doPushMusic1, with music2 and t = 40.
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
     * Same sequence as doPushMusic1, with music3 and t = 25.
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

    public void doPlayMusic(final View view)
    {
        if(isConnected == false) return;

        // Sends only the final EF step, with no track data beforehand.
        mService.requestEF();
    }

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
}
