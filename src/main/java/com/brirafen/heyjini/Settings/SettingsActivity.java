/*
 * Settings screen for a connected device. It first paints the volume and sterilize-cycle buttons
 * from values cached in GeneralHelper, then refreshes them from the device through the inherited
 * BLE service. When the service connects, it asks for the volume. The volume reply triggers a
 * request for cycle and duration, and each reply is cached and drawn. Button taps confirm with a
 * dialog, send a request and switch the images at once, and later replies overwrite that state.
 * The screen also shows the app and firmware versions and the downloaded skin background, and
 * opens the privacy, open-source and permission pages.
 */
package com.brirafen.heyjini.Settings;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Permission.PermissionGuideActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService.MessageType;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mService, mHandler and mImageLoader are inherited rather than declared here. Every tap handler
 * reads mService's connection state first, so mService must be set before any of them runs.
 */
public class SettingsActivity extends ModelActivity {
    Toast mToast;
    // 볼륨
    private ImageButton maxVolumeBtn, midVolumeBtn, minVolumeBtn;

    // 살균기 cycle
    private ImageButton cleanCycleBtn, cleanNonCycleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // This enter animation pairs with the exit animation applied in finish.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);

        // 버튼
        maxVolumeBtn = findViewById(R.id.button_volume_max);
        midVolumeBtn  = findViewById(R.id.button_volume_mid);
        minVolumeBtn  = findViewById(R.id.button_volume_min);
        cleanCycleBtn = findViewById(R.id.button_clean_cycle);
        cleanNonCycleBtn = findViewById(R.id.button_clean_noncycle);

        // If the package lookup fails, version stays empty and the label is blank.
        AutofitTextView appVersionTxt = findViewById(R.id.app_version);
        String version = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersionTxt.setText(version);

        // 스킨 적용
        initSkinImage();

        // 펌웨어 버전
        AutofitTextView fm_version = findViewById(R.id.firmware_version);
        // The firmware version comes from GeneralHelper's stored copy, not from a request sent by
        // this screen.
        String firmwareVersion = GeneralHelper.getInstance(SettingsActivity.this).getFirmwareNordic();
        fm_version.setText(firmwareVersion);

        // 살균 시간
        int timeCycle= GeneralHelper.getInstance(SettingsActivity.this).getSaterilizeTimeCycle();
        // Cycle, duration and volume come from GeneralHelper's stored copies, so the buttons show
        // the last known state before the device answers. The duration is passed along, but
        // setCleanTimeUI only branches on the cycle.
        int saterilizeTimeLen= GeneralHelper.getInstance(SettingsActivity.this).getSaterilizeTimeLen();
        // 볼륨
        int currentVolume= GeneralHelper.getInstance(SettingsActivity.this).getVolume();

        setVolumeUI(currentVolume);
        setCleanTimeUI(timeCycle, saterilizeTimeLen);
    }

    // 볼륨 버튼
    public void setVolumeUI(int volume){
        // 헤이지니 볼륨 설정
        if(volume == 7){
            // The levels map 7 to min, 8 to mid and 9 to max, the same numbers the tap handlers
            // store. Any other value leaves all three images as they were.
            Log.d("dd", "7");
            setButtonImageVolMin();
        }else if(volume == 8){
            Log.d("dd", "8");
            setButtonImageVolMid();
        }else if(volume == 9){
            Log.d("dd", "9");
            setButtonImageVolMax();
        }
    }

    // 살균기 cycle 버튼
    public void setCleanTimeUI(int timeCycle, int saterilizeTimeLen){
        // Zero selects the non-cycle button, and every other value, for example 3, selects the
        // cycle button.
        if(timeCycle == 0){
            Log.d("timeCycle", "0");
            setButtonImageNonCycle();
        }else{
            Log.d("timeCycle", String.valueOf(timeCycle));
            setButtonImageCycle();
        }
    }

    /**
     * Each of these setters turns one button of its group on and the others off, so after any call
     * the group shows exactly one selection.
     */
    public void setButtonImageCycle(){
        cleanCycleBtn.setImageResource(R.drawable.clean_cycle_on);
        cleanNonCycleBtn.setImageResource(R.drawable.clean_noncycle_off);
    }

    public void setButtonImageNonCycle(){
        cleanCycleBtn.setImageResource(R.drawable.clean_cycle_off);
        cleanNonCycleBtn.setImageResource(R.drawable.clean_noncycle_on);
    }

    public void setButtonImageVolMax(){
        maxVolumeBtn.setImageResource(R.drawable.vol_max_on);
        midVolumeBtn.setImageResource(R.drawable.vol_mid_off);
        minVolumeBtn.setImageResource(R.drawable.vol_min_off);
    }

    public void setButtonImageVolMid(){
        maxVolumeBtn.setImageResource(R.drawable.vol_max_off);
        midVolumeBtn.setImageResource(R.drawable.vol_mid_on);
        minVolumeBtn.setImageResource(R.drawable.vol_min_off);
    }

    public void setButtonImageVolMin(){
        maxVolumeBtn.setImageResource(R.drawable.vol_max_off);
        midVolumeBtn.setImageResource(R.drawable.vol_mid_off);
        minVolumeBtn.setImageResource(R.drawable.vol_min_on);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is reapplied on every resume, so a skin chosen on another screen shows when the
        // user returns here.
        initSkinImage();
    }

    /**
     * Only the connected state does anything: it asks the service to enable the largest MTU.
     * Disconnected and connecting are ignored.
     */
    private void onConnectionStateHasChanged(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_DISCONNECTED:
                break;
            case BluetoothAdapter.STATE_CONNECTING:
                break;
            case BluetoothAdapter.STATE_CONNECTED:
                // 연결됨
                mService.enableMaximumMTU(true);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish, so it replaces the default close
        // transition.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    public void initSkinImage(){
        // skin images
        int skinIndex = GeneralHelper.from(this).getCurrentSkinIdx();
        ImageView bgImageView = findViewById(R.id.settings_bg_imageview);

        // The skin index picks an entry of the images array. An out-of-range index or a missing
        // key throws, is caught and logged, and leaves the background as it was. With no local
        // JSON, the bundled default image is shown instead.
        JSONObject jsonData = DownloadHelper.getInstance(this).loadLocalVersion("skin_version.json");
        if (jsonData != null) {
            try {
                JSONArray images = jsonData.getJSONArray("images");
                JSONObject info = images.getJSONObject(skinIndex);
                String filename = info.getString("backgroundName");
                mImageLoader.displayImage("file://" + this.getFilesDir() + "/" + filename, bgImageView);
                Log.d("MainActivity", "load from local disk");
            } catch (Exception e) { e.printStackTrace(); }
        } else {
            bgImageView.setImageResource(R.drawable.app_main_img);
        }
    }

    // 개인정보처리방침
    public void showPrivacyGuide(View view) {
        // Each link screen gets its URL from GeneralHelper plus a viewtype extra. The value is 0
        // here and for the permission guide, and 1 for the open-source list.
        String privacyUrl = GeneralHelper.getInstance(this).getPrivacyUrl();
        Intent nextIntent = new Intent(this, PDFViewActivity.class);
        nextIntent.putExtra("url", privacyUrl);
        nextIntent.putExtra("viewtype", 0);
        startActivity(nextIntent);
    }

    // 오픈소스 리스트
    public void showOpenSourceList(View view) {
        String openSourceListUrl = GeneralHelper.getInstance(this).getOpenSourceListUrl();
        Intent nextIntent = new Intent(this, OpensourceWebViewActivity.class);
        nextIntent.putExtra("url", openSourceListUrl);
        nextIntent.putExtra("viewtype", 1);
        startActivity(nextIntent);
    }

    // 권한설정 가이드 웹뷰
    public void showPermissionGuide(View view) {
        String permissionGuideUrl = GeneralHelper.getInstance(this).getPermissionGuideUrl();
        Intent nextIntent = new Intent(this, PermissionGuideActivity.class);
        nextIntent.putExtra("url", permissionGuideUrl);
        nextIntent.putExtra("viewtype", 0);
        startActivity(nextIntent);
    }

    public void onTappedVolumeMax(View v) {
        // Without a connection, only an informational dialog is shown and nothing is sent. On
        // confirm, the request goes out, 9 is stored as the volume and the images switch at once,
        // before any reply. A later 65448 reply overwrites both with the value the device reports.
        if(mService.getConnectionState() !=  BluetoothAdapter.STATE_CONNECTED) {
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("헤이지니와 연결을 먼저 해주세요.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            builderShowAlert.create().show();
        }else{
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("볼륨을 최대로 변경합니다.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mService.requestSetVolumeMaxA7();
                    GeneralHelper.getInstance(SettingsActivity.this).setVolume(9);
                    setButtonImageVolMax();
                }
            }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builderShowAlert.create().show();
        }
    }

    /**
     * Same flow as the max handler, with level 8.
     */
    public void onTappedVolumeMid(View v) {
        if(mService.getConnectionState() !=  BluetoothAdapter.STATE_CONNECTED) {
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("헤이지니와 연결을 먼저 해주세요.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            builderShowAlert.create().show();
        }else{
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("볼륨을 중간으로 변경합니다.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mService.requestSetVolumeMidA7();
                    GeneralHelper.getInstance(SettingsActivity.this).setVolume(8);
                    setButtonImageVolMid();
                }
            }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builderShowAlert.create().show();
        }
    }

    /**
     * Same flow as the max handler, with level 7.
     */
    public void onTappedVolumeMin(View v) {
        if(mService.getConnectionState() !=  BluetoothAdapter.STATE_CONNECTED) {
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("헤이지니와 연결을 먼저 해주세요.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            builderShowAlert.create().show();
        }else{
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("볼륨을 최소로 변경합니다.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mService.requestSetVolumeMinA7();
                    GeneralHelper.getInstance(SettingsActivity.this).setVolume(7);
                    setButtonImageVolMin();
                }
            }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builderShowAlert.create().show();
        }
    }

    /**
     * On confirm, this sends cycle 0, then sends duration 0x5 through mHandler 500 ms later
     * instead of back to back. If mHandler is null, the duration request is skipped. The images
     * switch at once, but the stored cycle only changes when a 65444 reply arrives.
     */
    public void onTappedCleanNonCycle(View v) {
        if(mService.getConnectionState() !=  BluetoothAdapter.STATE_CONNECTED) {
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("헤이지니와 연결을 먼저 해주세요.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            builderShowAlert.create().show();
        }else{
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("살균주기를 양치할때만 하는것으로 설정하시겠습니까?").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mService.requestSetSaterilizeTimeCycleA3(0);

                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mService.requestSetSaterilizeTimeLenAD(0x5);
                            }
                        }, 500);
                    }


                    setButtonImageNonCycle();
                }
            }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builderShowAlert.create().show();
        }
    }

    /**
     * Same sequence as the non-cycle handler, with cycle 3 and duration 0x3.
     */
    public void onTappedCleanCycle(View v) {
        if(mService.getConnectionState() !=  BluetoothAdapter.STATE_CONNECTED) {
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("헤이지니와 연결을 먼저 해주세요.").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            builderShowAlert.create().show();
        }else{
            AlertDialog.Builder builderShowAlert = new AlertDialog.Builder(this);
            builderShowAlert.setMessage("살균주기를 3시간마다 하는것으로 설정하시겠습니까?").setCancelable(false).setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mService.requestSetSaterilizeTimeCycleA3(3);

                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mService.requestSetSaterilizeTimeLenAD(0x3);
                            }
                        }, 500);
                    }
                    setButtonImageCycle();
                }
            }).setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builderShowAlert.create().show();
        }
    }

    public void doBack(View view) {
        // This goes through the overridden finish, so the exit animation plays.
        finish();
    }


    @Override
    protected void handleMessageFromService(Message msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("Handle a message from BLE service: ");

        switch (msg.what) {
            case MessageType.CONNECTION_STATE_HAS_CHANGED: // 연결 상태 변경
                // The new state arrives boxed as an Integer in msg.obj.
                onConnectionStateHasChanged(((Integer) msg.obj).intValue());
                break;
            case 65444: { // 살균 주기 설정
                byte [] buffer = (byte [])msg.obj;
                if (buffer == null) {
                    break;
                }

                // Byte 3 of the reply holds the cycle. Only 0 and 3 redraw the buttons, but any
                // value is stored. Because byte is signed, values above 0x7F are stored as
                // negative ints.
                byte value = buffer[3];
                if(value == 0x0){
                    setButtonImageNonCycle();
                }else if(value == 0x3){
                    setButtonImageCycle();
                }
                GeneralHelper.getInstance(SettingsActivity.this).setSaterilizeTimeCycle(value); // 주기
            }
            break;

            case 65448: { // 볼륨 설정 성공

                // Both volume replies read byte 3 and go through setVolumeUI. A value outside 7 to
                // 9 is therefore stored but leaves the images unchanged.
                byte [] buffer = (byte [])msg.obj;
                if (buffer == null) { break; }
                byte vol = buffer[3];
                // 볼륨 변경
                GeneralHelper.getInstance(SettingsActivity.this).setVolume(vol);
                setVolumeUI(vol);
            }
            break;

            case 65450: { // 볼륨 읽기 성공

                byte [] buffer = (byte [])msg.obj;
                if (buffer == null) { break; }
                // 볼륨 변경
                byte vol = buffer[3];
                GeneralHelper.getInstance(SettingsActivity.this).setVolume(vol);
                setVolumeUI(vol);

                // The volume read is the first step of the chain started in onServiceConnected.
                // After the volume is stored, this asks for cycle and duration, whose reply
                // arrives as 65446.
                mService.requestGetSaterilizeTimeCycleAndTimeLenA5();
            }
            break;

            case 65446: { // 살균 주기 및 지속시간 조회
                byte [] buffer = (byte[])msg.obj;
                if (buffer == null) { break; }
                // 패킷을 16진수 문자열로 변환
                StringBuilder hexBuilder = new StringBuilder(buffer.length);
                for (byte b : buffer)
                    hexBuilder.append(String.format("%02X ", b));
                Log.d("문자열 : ", String.valueOf(hexBuilder));
                String[] settingTime = hexBuilder.toString().split(" ");

                StringBuffer time = new StringBuffer();
                // Example: bytes 01 02 03 03 05 0A give six tokens. The loop runs for i = 3 and 4,
                // joining tokens 3 up to the second-to-last with dots, which gives "3.5".
                for(int i =3; settingTime.length-1 > i; i++){
                    time.append(Integer.parseInt(String.valueOf(settingTime[i]), 16));
                    if(settingTime.length-2 > i){
                        time.append(".");
                    }
                }
                // With the same bytes, token 3 gives cycle 3 and token 4 gives duration 5. Both
                // are stored and then drawn.
                int timeCycle = Integer.parseInt(String.valueOf(settingTime[3]), 16); // 사이클
                int timeLen = Integer.parseInt(String.valueOf(settingTime[4]), 16);// 지속시간

                GeneralHelper.getInstance(SettingsActivity.this).setSaterilizeTimeCycle(timeCycle); // 주기
                GeneralHelper.getInstance(SettingsActivity.this).setSaterilizeTimeLen(timeLen); // 지속시간
                setCleanTimeUI(timeCycle, timeLen);
            }
            break;
            // MTU notifications need no handling on this screen.
            case MessageType.MTU_SUPPORTED:
            case MessageType.MTU_UPDATED:
                break;
            default:
                // Unhandled message types only extend the local description string.
                sb.append("UNKNOWN MESSAGE: ").append(msg);
                break;
        }
    }

    @Override
    protected void onServiceConnected() {
        // 볼륨 정보
        mService.requestGetVolumeA9();
    }

    /**
     * Nothing is reset when the service goes away, so the buttons keep their last drawn state.
     */
    @Override
    protected void onServiceDisconnected() {

    }
}
