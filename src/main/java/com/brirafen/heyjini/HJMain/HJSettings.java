/*
 * Drives a settings screen that talks to a connected light stick through the service inherited
 * from ModelActivity. Once the service connects, the LED is turned off and a single battery
 * request is posted one second later. The reply arrives in handleMessageFromService, where its
 * fourth byte is turned into a percentage; a low value raises a blocking alert whose button turns
 * the LED off, disconnects and closes the screen. Alongside this, a type picker panel slides up
 * from below the base view and back down, a stadium dialog records the chosen index, and a date
 * listener stores the picked date as a yyyyMMdd string.
 */
package com.brirafen.heyjini.HJMain;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Common.Animation.ControlView_Animation;
import com.brirafen.heyjini.Common.CustomViews.Stadium_Picker_Dialog;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.grantland.widget.AutofitTextView;

public class HJSettings extends ModelActivity {

    private static final String TAG = "HJSettings";

    // Layouts
    private LinearLayout sectorBaseView;
    private ImageView baseView;
    private AutofitTextView seattitleView;

    /**
     * Panel holding the type wheel; it stays hidden until showTypePickerView, and its Y is kept at
     * or above the base view's bottom edge position.
     */
    private RelativeLayout typePickerView;
    WheelPicker mTypeWheel;

    boolean isFirstLaunched;

    /**
     * Milliseconds, used as a one-off delay before the battery request rather than as a repeating
     * period.
     */
    private static final long WAIT_PERIOD_BATTERY = 1000; // 배터리 체크를 위한 주기

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the exit transition set in finish, so entering and leaving use matching
        // animations.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_hjsettings);
        baseView = findViewById(R.id.hjsettings_baseview);
        typePickerView = findViewById(R.id.stadium_typepicker_layout);
        mTypeWheel = findViewById(R.id.stadium_type_wheel);
        getIntent();
        typePickerView.setVisibility(View.GONE);
        // Puts the panel at the base view's height, the same start position that
        // showTypePickerView and hideTypePickerView use.
        typePickerView.setY(baseView.getHeight());

    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Items offered by the stadium dialog; the selection is kept only as an index into this list,
     * so the list order must not change while that index is in use.
     */
    private ArrayList<String> mStadiumArray = new ArrayList<String>();
    private int mSeletedStadium = 0;

    private void showStadiumPickerDialog() {

        Stadium_Picker_Dialog stadium_picker = new Stadium_Picker_Dialog(this,getString(R.string.kSTRING_STADIUM_TITLE),mStadiumArray,new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                // which is the position of the tapped item in mStadiumArray.
                mSeletedStadium = which;
                Log.d(TAG, "mSeletedStadium = " + mSeletedStadium);
            }
        });
        stadium_picker.show();

    }

    private String mDateString;
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    Button dateInputView = HJSettings.this.findViewById(R.id.stadium_dateinputview);

                    // set changes only year, month and day, so the current hour and minute stay in
                    // the calendar; the LONG date format does not show them.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth);
                    // The display text follows the device locale's long date style, while
                    // mDateString below keeps a fixed numeric form.
                    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
                    df.setTimeZone(calendar.getTimeZone());
                    df.setCalendar(calendar);
                    dateInputView.setText(df.format(calendar.getTime()));

                    // DatePicker months count from 0, hence the +1; a month index of 0 and a day
                    // of 5 become "01" and "05", zero padded to eight digits in all.
                    mDateString = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
                }
            };

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so this closing animation replaces the default one.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);

    }

    public void doDone(View v) {
        final WheelPicker picker = findViewById(R.id.stadium_type_wheel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    
        // Any child screen that reports RESULT_OK closes this screen too, passing RESULT_OK up to
        // its caller; other results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void showTypePickerView() {
        Log.d("showTypePickerView","showTypePickerView");
        typePickerView.setVisibility(View.VISIBLE);
        // Resets the start position below the base view on every call, so the slide always begins
        // off screen even if the panel was moved.
        typePickerView.setY(baseView.getHeight());
        // Each opening shows the first type again rather than the last one chosen.
        mTypeWheel.setSelectedItemPosition(0);
        // Passes the current Y and the target Y, where the panel's bottom meets the base view's
        // bottom; with a base height of 1920 and a panel height of 600 the panel goes from 1920 to
        // 1320.
        ControlView_Animation animation = new ControlView_Animation(typePickerView, typePickerView.getY(), baseView.getHeight()-typePickerView.getHeight());
        animation.setDuration(250);
        typePickerView.startAnimation(animation);

        // The Y is set to the end position right after the animation starts, so the panel stays
        // there once the animation ends.
        typePickerView.setY(baseView.getHeight()-typePickerView.getHeight());
    }

    public void hideTypePickerView(){
        Log.d("hideTypePickerView","hideTypePickerView");
        // Slides from wherever the panel is now back to the base view's height; the panel stays
        // VISIBLE, only placed below the base.
        ControlView_Animation animation = new ControlView_Animation(typePickerView, typePickerView.getY(), baseView.getHeight());
        animation.setDuration(250);
        typePickerView.startAnimation(animation);

        typePickerView.setY(baseView.getHeight());
    }


    @Override
    protected void handleMessageFromService(Message msg) {

        // Battery request replies and battery responses run through the same code.
        switch(msg.what) {
            case OtauBleService.MessageType.LightStickControlCommand_BatteryB2:
            case OtauBleService.MessageType.LightStickControlCommand_Battery_ResponseB3:

                Log.d(TAG, "recv B2");

                // obj is taken as the raw reply bytes; a null reply is ignored.
                byte[] reply = (byte[]) msg.obj;

                if (reply != null) {
                    // Each byte becomes two upper-case hex digits and a space, so splitting on
                    // spaces gives one element per byte, in order.
                    StringBuilder buf = new StringBuilder(reply.length);
                    for(byte byteChar : reply){
                        buf.append(String.format("%02X ", byteChar));
                    }

                    Log.d("문자열 : ", String.valueOf(buf));

                    String value = buf.toString();
                    String[] arr =  new String(value).split(" ");
                    // The fourth byte of the reply is the battery reading, so the reply needs at
                    // least four bytes; parsed as hex it is always 0 to 255, for example "64"
                    // gives 100.
                    int batteryValue = Integer.parseInt(arr[3],16);
                    int percentValue = 0;

                    // The connected model decides which helper conversion turns the raw reading
                    // into a percentage.
                    GeneralHelper.DeviceModelName model = GeneralHelper.getInstance(this).connectedModelName;
                    if(model == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                        percentValue = GeneralHelper.getInstance(this).getNordicPercentValue(batteryValue);
                    }
                    else{
                        percentValue = GeneralHelper.getInstance(this).getPercentValue(batteryValue);
                    }

                    // 배터리 낮음 알림창
                    if(percentValue < Constants.BATTERY_LOW_VALUE) {

                        // Only readings below the low-battery threshold raise the alert; it cannot
                        // be cancelled, so OK is the only way out.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        builder.setMessage("["+ percentValue + "%]" + getString(R.string.kSTRING_ALERT_BATTERY_WARNING))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // LED off is requested before disconnecting, so the
                                                // command goes out while the link is still up.
                                                mService.requestLedOff();

                                                mService.disconnectDevice();
                                                finish();
                                            }
                                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onServiceConnected() {
        // The LED is turned off as soon as the service is available, then the battery check is
        // queued.
        mService.requestLedOff();
        addGetBatteryInfo();
    }


    private void addGetBatteryInfo() {
        // Without a handler no battery request is made for this screen at all.
        if(mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 배터리 체크 type 설정
                    GeneralHelper.getInstance(HJSettings.this).batteryCheckType = GeneralHelper.BatteryCheckType.BatteryCheckType_Stadium;
                    // The service may have gone away during the one-second wait, so it is checked
                    // again here.
                    if(mService != null) {
                        mService.requestB2();
                    }
                }
            }, WAIT_PERIOD_BATTERY);
        }
    }

    @Override
    protected void onServiceDisconnected() {

    }
}
