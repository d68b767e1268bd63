package com.brirafen.heyjini.Main;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.brirafen.heyjini.Common.CustomViews.Left_ListView_Adapter;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.MarketVersionChecker;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ModelActivity implements CustomJavaScriptListener {
    float leftViewWidth;
    Context mContext;
    private RelativeLayout controlView;
    private RelativeLayout baseView;
    private ListView leftListView;
    boolean isConnected;
    boolean isFirstLaunched;
    private Left_ListView_Adapter leftListAdapter;
    private String mConcertStadiumName;
    private String mConcertStadiumServerAddr;
    private boolean mIsResume;
    
    /**
     * Asks the server for concert schedules. An empty list falls back to the default front server,
     * with an empty stadium name. Otherwise the user must pick a stadium in a dialog that cannot
     * be cancelled. A JSON error in the response is only logged and shows no dialog.
     */
    public void showConcertScheduleList() {
        APIClient.concertSchedules(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getString on an array value returns its JSON text; this is only for the log.
                    Log.d("test", "ConcertSchedules: " + response.getString("schedules"));
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    
                    // A missing or non-array "schedules" throws here and ends in the outer catch.
                    final JSONArray schedules = response.getJSONArray("schedules");
                    if (schedules.length() == 0) {
                        // 공연장서버 선택 정보가 없으면 기본 default서버로 설정하여 접속하게 한다.
                        String url = GeneralHelper.getInstance(MainActivity.this).getFrontServerUrl();
                        // The server URL is set before downloadServerSetting in both branches, so
                        // the download uses the chosen server.
                        MainActivity.this.SetMainServerUrl(url);
                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumName("");
                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumServerAddr(url);
                        MainActivity.this.downloadServerSetting();
                    } else {
                        
                        ArrayList<String> arr = new ArrayList<String>();
                        for (int i = 0; i < schedules.length(); i++) {
                            arr.add(schedules.getJSONObject(i).getString("name"));
                        }
                        
                        builder.setTitle(getString(R.string.kSTRING_STADIUM_SELECT));
                        // Not cancellable, so the only way out is OK, which opens the confirm
                        // dialog.
                        builder.setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setMessage(getString(R.string.kSTRING_SELECT_CONCERT_CONFIRM)).setCancelable(false)
                                                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        MainActivity.this.SetMainServerUrl(mConcertStadiumServerAddr);
                                                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumName(mConcertStadiumName);
                                                        GeneralHelper.getInstance(MainActivity.this).setSelectConcertStadiumServerAddr(mConcertStadiumServerAddr);
                                                        MainActivity.this.downloadServerSetting();
                                                    }
                                                }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Answering no fetches the schedule list from the
                                                // server again rather than reopening the old dialog.
                                                MainActivity.this.showConcertScheduleList();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.setTitle(MainActivity.this.mConcertStadiumName);
                                        alert.show();
                                    }
                                });
                        // -1 starts the dialog with no item checked. The chosen name and url are
                        // kept only in the two fields below, and the confirm dialog reads them
                        // from there.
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
     * Returns false both when there is no adapter and when it is off. When it is off, this also
     * asks the user to turn it on with request code 1, so a false result does not always mean
     * Bluetooth is unusable.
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
        
        // The location checks run only when Bluetooth exists and is already on. Otherwise
        // canUseBluetooth has already started the enable request, or the device has no adapter.
        if (canUseBluetooth()) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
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
                // Anything other than PERMISSION_DENIED counts as granted.
                boolean has_permission = GeneralHelper.getInstance(this).hasLocationPermissions(this) != PackageManager.PERMISSION_DENIED;
                
                if (has_permission == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                    builder.setMessage(getString(R.string.kSTRING_LOCATIONALLOW_GUIDE)).setCancelable(false)
                            .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // From Android Q on, background location is a separate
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
    
    private void lastAppVersionCheck() {
        GeneralHelper instance = GeneralHelper.from(this);
        String app_version = "";
        try {
            app_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String last_version = instance.getLastAppVersionCheck();
        // TextUtils.equals accepts null, so a first run with no stored version also counts as
        // changed. Clearing the three cached version files makes the next checks treat every
        // download as new. The new version is stored last, so the files are only cleared once per
        // version name.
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
        final RelativeLayout control_top_layout = (RelativeLayout) findViewById(R.id.control_top_layout);
        
        controlView = (RelativeLayout) findViewById(R.id.control_layout);
        
        // Values other than 1 or 0 leave both layouts' visibility unchanged.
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
        Log.d("test", "응응 downloadMemberSkinMetaData");
        APIClient.skinVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                // Runs the file read and write on a background executor instead of the main
                // thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = DownloadHelper.getInstance(MainActivity.this).loadLocalVersion("skin_version.json");
                            String server_version = response.getString("version");
                            // The value is discarded, but getLong throws when "updated" is missing
                            // or not numeric. A response without it therefore goes to the catch,
                            // which sets the skin download flag to false.
                            response.getLong("updated");
                            // The version file is rewritten only when there is no local copy or
                            // the version string differs. Only then is the skin download flag set
                            // to true; an unchanged version leaves the flag as it was.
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
        Log.d("test", "downloadMainImage");
        APIClient.mainImageVersion(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                try {
                    final JSONObject localObj = DownloadHelper.getInstance(MainActivity.this).loadLocalVersion("main_version.json");
                    final String serverId = response.getString("version");
                    // The value is discarded; the call only makes a response without a numeric
                    // "updated" fail here. All the fields are read before the background task
                    // starts, so a bad response writes no file.
                    response.getLong("updated");
                    final String profilePath = response.getString("profilePath");
                    final String profileName = response.getString("profileName");
                    final String backgroundPath = response.getString("backgroundPath");
                    final String backgroundName = response.getString("backgroundName");

                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (localObj == null || TextUtils.equals(serverId, localObj.getString("version")) == false) {
                                    // local main version is missing or outdated: save it and download the images
                                    byte[] data = response.toString().getBytes();
                                    DownloadHelper.getInstance(MainActivity.this).writeFile(data, "main_version.json");
                                    DownloadHelper.getInstance(MainActivity.this).doDownload(APIClient.getProfileImageUrl() + profilePath, profileName);
                                    DownloadHelper.getInstance(MainActivity.this).doDownload(APIClient.getBackgroundImageUrl() + backgroundPath, backgroundName);
                                }
                                // Runs even when the version is unchanged, so the stored profile
                                // image is shown on every successful check. Views may only be
                                // touched on the UI thread, hence runOnUiThread.
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageView imageView = (ImageView) findViewById(R.id.imageView);
                                        mImageLoader.displayImage("file://" + mContext.getFilesDir().getPath() + "/" + profileName, imageView);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Deleting the version file makes the next call see no local
                                // version and download again. The version file is written before
                                // the images, so if an image download throws, the saved version
                                // does not claim images that never arrived.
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

    private void getVersionCheck() {
        // Set before the thread starts so that onResume skips refreshMainUI while the check is
        // running. The store lookup is a network call, so it runs off the main thread.
        mIsDoingAppVersionCheck = true;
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
                // Versions are compared as plain strings, character by character, not as numbers.
                // For "1.9.0" against "1.10.0", the third characters are '9' and '1', so "1.9.0"
                // counts as the larger. If the installed name could not be read it stays "", and
                // any non-empty store version then counts as newer. A null store version always
                // gives what 0.
                if (storeVersion != null && storeVersion.compareTo(installVersion) > 0) {
                    msg.what = 1;
                } else {
                    msg.what = 0;
                }
                mUpdateHandler.sendMessage(msg);
            }
        }.start();
    }
    
    /**
     * Called on every resume, so the fonts are loaded from assets each time. Only regular_font is
     * applied here.
     */
    public void refreshUI() {
        Typeface light_font = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");
        
        TextView main_controltitleview;
        main_controltitleview = ((TextView) findViewById(R.id.main_controltitleview));
        
        TextView main_control_modetitleview;
        main_control_modetitleview = ((TextView) findViewById(R.id.main_control_modetitleview));
        
        TextView main_control_colortitleview;
        main_control_colortitleview = ((TextView) findViewById(R.id.main_control_colortitleview));
        
        TextView main_control_brightnesstitleview;
        main_control_brightnesstitleview = ((TextView) findViewById(R.id.main_control_brightnesstitleview));
        
        LinearLayout downloadView;
        downloadView = ((LinearLayout) findViewById(R.id.downloadView));
        
        main_controltitleview.setTypeface(regular_font);
        main_control_modetitleview.setTypeface(regular_font);
        main_control_colortitleview.setTypeface(regular_font);
        main_control_brightnesstitleview.setTypeface(regular_font);
        
        // Returning true consumes every touch, so taps on the download view never reach the views
        // underneath.
        downloadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 다운로드창이 터치 이벤트를 모두 소비한다
            }
        });

    }
    
    @Override
    public void finish() {
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
        super.finish();
    }
    
    public void refreshBottomTitle() {
        ((TextView) findViewById(R.id.main_controltitleview)).setText(isConnected ? getString(R.string.kSTRING_CONTROL_CONNECTED) : getString(R.string.kSTRING_CONTROL_DISCONNECTED));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        if (!mIsDoingAppVersionCheck) {
            refreshMainUI();
        }
        // 2: connected
        if (mService != null && mService.getConnectionState() == 2)
            isConnected = true;
        else
            isConnected = false;
        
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
        mMainHandler = null;
        stopRefreshDataTask();
        super.onDestroy();
        
    }
    
    
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Sends the user to the home screen instead of finishing. super is not called, so this
        // activity stays alive in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        
    }
    
    private UpdateCheckHandler mUpdateHandler;
    private Handler mMainHandler;
    private boolean mIsDoingAppVersionCheck;
    
    public void refreshSkin() {
        int skinIdx = GeneralHelper.from(this).getCurrentSkinIdx();
        ImageView main_bg_imageview;
        main_bg_imageview = (ImageView) findViewById(R.id.main_bg_imageview);
        ImageButton naviview = (ImageButton) findViewById(R.id.main_navi_left_button);
        Log.d("skinIdx", skinIdx + "");
        
        // An index below 100 selects an entry in the images array of skin_version.json. A negative
        // or out-of-range index throws, which is caught, and the background stays as it was. An
        // empty background name also keeps the current image. Without a local skin file the
        // bundled image is shown.
        if (skinIdx < 100) {
            JSONObject localObject = DownloadHelper.getInstance(mContext).loadLocalVersion("skin_version.json");
            if (localObject != null) {
                try {
                    String skinName = localObject.getJSONArray("images").getJSONObject(skinIdx).getString("backgroundName");
                    if (skinName != null && skinName.length() > 0) {
                        mImageLoader.displayImage("file://" + getFilesDir() + "/" + skinName, main_bg_imageview);
                        Log.d("MainActivity", "load from local disk");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                main_bg_imageview.setImageResource(R.drawable.app_main_img);
                Log.d("MainActivity", "load from resource");
            }
            naviview.setImageResource(R.drawable.actionbar_menu);
            
        } else {
            // Indices of 100 and above use the background from main_version.json.
            setSkinBackground();
            naviview.setImageResource(R.drawable.actionbar_menu);
        }
    }
    
    /**
     * Shows the downloaded main background when main_version.json exists and parses. Any missing
     * file or exception falls back to the bundled app_main_img.
     */
    private void setSkinBackground() {
        try {
            JSONObject localObject = DownloadHelper.getInstance(this).loadLocalVersion("main_version.json");
            ImageView imageView = (ImageView) findViewById(R.id.main_bg_imageview);
            if (localObject != null) {
                String background_name = localObject.getString("backgroundName");
                File fileObj = new File(getFilesDir(), "main_version.json");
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
            ImageView imageView = (ImageView) findViewById(R.id.main_bg_imageview);
            imageView.setImageResource(R.drawable.app_main_img);
            e.printStackTrace();
        }
    }
    
    public void updateLeftListView() {
        // Posted to the UI thread so it can be called from any thread. A new adapter is built each
        // time so the rows reflect the current isConnected. The click listener stays on the
        // ListView and is not replaced here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leftListAdapter = new Left_ListView_Adapter(getApplicationContext(), isConnected);
                
                leftListView = (ListView) findViewById(R.id.left_listview);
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
        
        // Sizes read by getRelativeLayoutInfo are only known once layout has run, which this first
        // focus event follows. The flag limits the work to once per activity instance, whether the
        // first event is a focus gain or a loss.
        if (isFirstLaunched == false) {
            isFirstLaunched = true;
            
            getRelativeLayoutInfo();
            checkHomeLightModeUI();
            
        }
    }

    private void getRelativeLayoutInfo() {

        final RelativeLayout control_top_layout = (RelativeLayout) findViewById(R.id.control_top_layout);
        
        // Moves the control panel down so only its top strip stays above the bottom edge. For
        // example, a base height of 1920 and a top strip of 160 give Y = 1760.
        controlView.setY(baseView.getHeight() - control_top_layout.getHeight());
        
        RelativeLayout left_layout;
        left_layout = (RelativeLayout) findViewById(R.id.left_layout);
        // Width in pixels, read after layout.
        leftViewWidth = left_layout.getWidth();
        Log.d("leftviewWidth", leftViewWidth + "");
    }
    
    /**
     * 왼쪽 메뉴 리스트 이벤트 처리
     */
    public void initListView() {
        leftListAdapter = new Left_ListView_Adapter(getApplicationContext(), isConnected);
        leftListView = (ListView) findViewById(R.id.left_listview);
        
        leftListView.setAdapter(leftListAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 4 must match the row order of Left_ListView_Adapter. Row 0
                // disconnects when connected and opens the connect screen otherwise.
                if (position == 0) {
                    if (isConnected == true) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(MainActivity.this.getString(R.string.kSTRING_QUESTION_DISCONNECT)).setCancelable(false)
                                .setPositiveButton(MainActivity.this.getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mService.disconnectDevice();
                                        // Clears the stored last device once the disconnect is
                                        // requested.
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
}
