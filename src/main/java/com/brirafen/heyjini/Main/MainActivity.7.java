package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.HJMain.HJContent;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.qualcomm.libraries.vmupgrade.UpgradeError;
import com.qualcomm.libraries.vmupgrade.UploadProgress;
import com.qualcomm.libraries.vmupgrade.codes.ResumePoints;
import java.util.HashMap;

/**
 * Main screen that reacts to messages from the BLE service. Each device reply either records data
 * or sends the next request, so the order of the cases below follows the request chain, not the
 * message codes.
 */
public class MainActivity extends ModelActivity implements CustomJavaScriptListener {
    /**
     * Set to true only when the B4 firmware reply has been parsed.
     */
    boolean isConnectedFully;
    private String mFirmwareVersion;
    private int mBatteryValue;
    // 1: default interactive data write, 2: new interactive data write, 0: none
    private int mC5state;
    /**
     * Decimal values collected from the C5, C7, C8, C9 and CA replies, joined with commas. C5
     * starts a new list and each later reply appends to it.
     */
    private String mInteractiveData;
    private boolean mIsResume;

    /**
     * The type of msg.obj depends on msg.what. Device replies carry a byte[], while service status
     * codes carry an Integer, Boolean, UpgradeError or UploadProgress. A wrong type throws
     * ClassCastException.
     */
    @Override
    protected void handleMessageFromService(Message msg) {
        // The status cases below append to this builder after it has already been logged.
        final StringBuilder response = new StringBuilder("Handle a message from BLE service: ");
        Log.d("RECV : ", String.valueOf(response));

        // Device reply codes are 0xFF00 plus the opcode in the trailing comment. For example,
        // 0xFF00 + 0xA4 = 65444.
        switch (msg.what) {

            case 19: {
                Log.d("", "LIGHT STICK 1010 SUPPORTED");
                break;
            }
            case 20: {
                Log.d("", "LIGHT STICK 1020 SUPPORTED");
                break;
            }
            case 22: {
                Log.d("", "LIGHT STICK NORDIC SUPPORTED");
                break;
            }
            case 65463: {
                // B7: nothing to do
                break;
            }
            // Every byte[] reply is handled the same way. Each byte becomes two uppercase hex
            // digits and a space, and the result is split back into one token per byte.
            // String.split drops the trailing empty token, so temp.length equals value.length.
            // Negative bytes print as unsigned, so (byte)0xFF becomes "FF".
            case 65444: { // A4
                Log.d("kang", "MainActivity TimeCycle(A4) Recved");
                byte[] value = (byte[]) msg.obj;
                // With no payload the chain stops here and no follow-up request is sent. Since
                // nothing runs after the switch, return behaves the same as break.
                if (value == null)
                    return;
                StringBuilder data = new StringBuilder(value.length);
                for (byte byteChar : value)
                    data.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ", String.valueOf(data));
                String[] temp = new String(data).split(" ");

                StringBuffer stringBuffer = new StringBuffer();
                // The last byte is never included, because the loop stops one short of it. For
                // example, {0x01, 0x0A, 0xFF} gives "1,10".
                for (int i = 0; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                Log.d("kang", "MainActivity GetCleanTime Send");
                // The A4 reply is what triggers the A5 request.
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
                // The A6 reply moves the chain on to the first week (C1).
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
                // Bytes 3 through second-to-last are read as version parts and joined with dots.
                // For example, {x, x, x, 0x01, 0x02, 0x0A, x} gives "1.2.10".
                for (int i = 3; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(".");
                }
                Log.d("MainActivity", "recv A2:" + stringBuffer);
                mFirmwareVersion = stringBuffer.toString();
                Log.d("kang", "MainActivity GetFirmwareVersion Recv: " + mFirmwareVersion);
                // The protocol sequence starts only after a firmware version has been stored.
                startHeyjiniProtocol();
                break;
            }
            case 0: {
                // The connection-state code arrives as an Integer.
                onConnectionStateHasChanged((Integer) msg.obj);
                break;
            }
            case 1: {
                final boolean enabled = (Integer) msg.obj == 1;
                response.append("GAIA_SUPPORT: ").append(enabled);
                break;

            }

            case 2: {
                final boolean enabled = (Integer) msg.obj == 1;
                response.append("UPGRADE_SUPPORT: ").append(enabled);
                break;
            }
            case 3: {
                response.append("UPGRADE_FINISHED");
                break;
            }
            case 4: {
                final int type = (Integer) msg.obj;
                response.append("UPGRADE_REQUEST_CONFIRMATION: type is ").append(type);
                break;
            }
            case 5: {
                final int step = (Integer) msg.obj;
                response.append("UPGRADE_STEP_HAS_CHANGED: ").append(ResumePoints.getLabel(step));
                break;
            }
            case 6: {
                final UpgradeError error = (UpgradeError) msg.obj;
                response.append("UPGRADE_ERROR");

                break;
            }
            case 7: {
                final UploadProgress progress = (UploadProgress) msg.obj;
                response.append("UPGRADE_UPLOAD_PROGRESS");
                break;
            }
            // B2 and B3 share this handling. The raw battery reading is byte 3, which needs at
            // least 4 bytes.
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
                int batteryHex = Integer.parseInt(temp[3], 16);
                int battery;

                // Nordic sticks use their own scale when converting the raw reading to a percent.
                if (GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC)
                    battery = GeneralHelper.getInstance(this).getNordicPercentValue(batteryHex);
                else
                    battery = GeneralHelper.getInstance(this).getPercentValue(batteryHex);


                // In Protocol mode, a low battery ends the flow. Otherwise the connection goes on
                // to the firmware version request. In Menu mode the percent is only shown.
                if(GeneralHelper.getInstance(this).batteryCheckType.equals(GeneralHelper.BatteryCheckType.BatteryCheckType_Protocol)) {
                    if(battery < Constants.BATTERY_LOW_VALUE.intValue()) {
                        // Closes any activity started with request code 10 before the blocking
                        // dialog appears.
                        finishActivity(10);

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        // The dialog cannot be cancelled. Its only exit turns the LED off and then
                        // disconnects.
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
                } else if(GeneralHelper.getInstance(this).batteryCheckType.equals(GeneralHelper.BatteryCheckType.BatteryCheckType_Menu)) {
                    ((LinearLayout) findViewById(R.id.downloadView)).setVisibility(View.GONE);
                    if (GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                        // Nordic bands are: 61–100 high, 31–60 middle, and anything else low,
                        // including values above 100 and negative values.
                        if (60 < battery && battery <= 100)
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_BATTERY_HIGH) + "(" + batteryHex + ")", MainActivity.this);
                        else if (30 < battery && 60 >= battery)
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_BATTERY_MIDDLE), MainActivity.this);
                        else {
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_BATTERY_LOW), MainActivity.this);
                        }
                    } else {
                        showAlertView(getString(R.string.kSTRING_ALERT_BATTERY_PREFIX) + battery + getString(R.string.kSTRING_ALERT_BATTERY_SUFFIX), getString(R.string.kSTRING_ALERT_BATTERY_INFO), MainActivity.this);
                    }
                }

                break;
            }
            case 8: {
                final int bondState = (Integer) msg.obj;
                response.append("DEVICE_BOND_STATE_HAS_CHANGED");
                break;
            }
            case 9: {
                final boolean hasRWCPSupport = (Boolean) msg.obj;
                response.append("RWCP_SUPPORTED: ").append(hasRWCPSupport);
                break;
            }
            case 10: {
                boolean rwcpEnabled = (Boolean) msg.obj;
                response.append("RWCP_ENABLED: ").append(rwcpEnabled);
                break;
            }
            case 11: {
                response.append("TRANSFER_FAILED");
                break;
            }
            case 12: {
                final boolean enabled = (Boolean) msg.obj;
                response.append("MTU_SUPPORTED: ").append(enabled);
                break;
            }
            case 13: {
                final int mtu = (Integer) msg.obj;
                response.append("MTU_UPDATED: size=").append(mtu);
                // An MTU update is what starts the connection chain, beginning with the Nordic
                // firmware version request (A1).
                mService.requestGetNordicFirmwareVersionA1();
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
                // The AC reply is what triggers the A5 request.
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
                // From byte 3 on, the payload is a series of 4-byte records: year, month, day,
                // count.
                for (int i = 3; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }

                // Records are read while the start index is before the last byte. For example, 12
                // bytes give records at 3 and 7, and byte 11 is never read. A record cut short
                // throws ArrayIndexOutOfBoundsException.
                for(int i=3; temp.length-1 > i; i+=4) {
                    HJContent.HJItem item = new HJContent.HJItem();
                    item.setYear(Integer.parseInt(String.valueOf(temp[i]), 16));
                    item.setMonth(Integer.parseInt(String.valueOf(temp[i+1]), 16));
                    item.setDay(Integer.parseInt(String.valueOf(temp[i+2]), 16));
                    // A count of 0xFF is stored as 0.
                    if(Integer.parseInt(String.valueOf(temp[i+3]), 16) == 255) {
                        item.setCount(0);
                    } else {
                        item.setCount(Integer.parseInt(String.valueOf(temp[i + 3]), 16));
                    }
                    item.setDeviceId(GeneralHelper.getInstance(this).getLastDevice());

                    HJContent.addItem(item);
                }

                Log.d("kang", "MainActivity Get2Week Send");
                // The first week is done, so the chain asks for the second (C3).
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

                // The second week is done, so the chain asks for the third (C5).
                mService.requestGetThirdWeekC5();
                break;
            }
            case 65478: { // C6
                Log.d("kang", "MainActivity Get3Week Recved");
                byte[] value = (byte[]) msg.obj;
                if (value == null)
                    return;
                // Read once, so every item and the calendar update below use the same device id.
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
                // This is the last week, so the calendar is rebuilt and redrawn only here.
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
                // Only the low hex digit of bytes 3 and 4 is used. For example, 0x12 and 0x05 give
                // "2.5".
                mFirmwareVersion = Integer.parseInt(String.valueOf(temp[3].charAt(1)).trim(), 16) + "."
                        + Integer.parseInt(String.valueOf(temp[4].charAt(1)), 16);
                isConnectedFully = true;
                // Runs only once the connection counts as full, set just above.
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
                // Interactive-data replies start their values at byte 4 and, like the others, skip
                // the last byte. For example, {x, x, x, x, 0x03, 0x00, 0x07, x} gives "3,0,7".
                for (int i = 4; temp.length - 1 > i; i++) {
                    stringBuffer.append(Integer.parseInt(String.valueOf(temp[i]), 16));
                    if (temp.length - 2 > i)
                        stringBuffer.append(",");
                }
                // Assigned rather than appended, so C5 starts a new list.
                mInteractiveData = stringBuffer.toString();

                // During a default write (1) or new write (2), C5 leads to C7 and C7 leads to C9.
                // When mC5state is 0, the chain stops here.
                if (mC5state == 2 || mC5state == 1) {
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
                // Joined with a comma so the list continues from the earlier replies.
                mInteractiveData += ",";
                mInteractiveData += stringBuffer.toString();

                Log.d("data_c7", "" + value);

                if (mC5state == 2 || mC5state == 1)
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

                // C8 always goes on to CA, whatever mC5state holds.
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
                LinearLayout ll = (LinearLayout) findViewById(R.id.downloadView);
                ll.setVisibility(View.GONE);

                String weekday = temp[0];
                // The stored concert data is replaced with a new empty instance before the result
                // is reported.
                GeneralHelper.getInstance(this).setConcertAllData(new StadiumActivity.ConcertAllData());
                // The success message depends on the write mode: 1 is the default write and 2 is
                // the new write. Either dialog closes through checkFinished.
                if (mC5state == 1) {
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
                if (mC5state == 2) {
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
                // Resets so that later C5 and C7 replies do not go on writing.
                mC5state = 0;
                break;
            }
            case 65482: { // CA
                Log.d("MainActivity", "recv CA");
                // The progress view is hidden before the null check, so it is cleared even without
                // a payload.
                LinearLayout ll = (LinearLayout) findViewById(R.id.downloadView);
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
                // The check runs only when concert control data exists. Otherwise CA ends with no
                // dialog.
                if (mConcertAllData != null && !TextUtils.isEmpty(mConcertAllData.getControlData())) {
                    String[] controlDataArray = mConcertAllData.getControlDataOrignal().split(",");

                    // Byte 3 must be the token "01". It is parsed as decimal, and anything else
                    // shows the read-failure dialog.
                    if (Integer.parseInt(temp[3]) == 1) {

                        Log.e("data", "ACTION_REQUEST_INTERACTIVE_DATA");

                        // If the device data is not all zero, the ticket is valid and the screen
                        // is resumed, the stored control data is written again in mode 1 and
                        // nothing is compared.
                        if (!GeneralHelper.getInstance(this).isControlDataZero(mInteractiveData) && generalHelper.ticketValidData() && mIsResume) {
                            Log.d("test", "addInteractiveData C5_STATE_DATE_CHECK ");
                            setControlDataZero(1);
                        } else {
                            String modelName = GeneralHelper.getInstance(this).connectedModelName.valueOf();
                            String kpopName = GeneralHelper.getInstance(this).getKPOPGroupName();

                            HashMap<String, Object> productSetting = ServerSettingParser.getInstance().getProductSetting(kpopName, modelName);
                            // With no product setting for this group and model, nothing else
                            // happens and checkFinished is not called.
                            if (productSetting.size() > 0) {
                                String str = (String) productSetting.get("control_format");
                                String[] formatArr = str.split("#");

                                byte dateIndex = (byte) mConcertAllData.getDateIndex();
                                // The fifth '#' field of control_format chooses the zero-ordering
                                // variant, and only the value 1 selects it. The format needs at
                                // least 5 fields.
                                boolean isNewZeroR = Integer.parseInt(formatArr[4]) == 1;

                                String[] zeroControlArray = ServerSettingParser.getInstance().orderingControlData(controlDataArray, dateIndex, isNewZeroR);
                                StringBuffer stringBuffer1 = new StringBuffer();
                                for (int i = 0; zeroControlArray.length > i; ) {
                                    // Values are re-parsed as decimal so their text matches the
                                    // device list. For example, "007" becomes "7".
                                    stringBuffer1.append(Integer.parseInt(String.valueOf(zeroControlArray[i]), 10));
                                    if (zeroControlArray.length > ++i)
                                        stringBuffer1.append(",");
                                }

                                boolean isActived = false;
                                // This is an exact string match against the comma-joined list from
                                // C5 through CA. Any difference in count, order or separator
                                // counts as a mismatch.
                                if (stringBuffer1.toString().compareTo(mInteractiveData) == 0) {
                                    Log.e("data", "same ok");
                                    isActived = true;
                                } else {
                                    Log.e("data", "wrong");
                                    isActived = false;
                                }

                                // The mismatch dialog appears only while the screen is resumed.
                                // Otherwise the flow goes straight to checkFinished.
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
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        // The read-failure dialog only closes itself and does not call
                        // checkFinished.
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
                // Codes not listed here are only noted in the response text.
                response.append("UNKNOWN MESSAGE: ").append(msg);
                break;
            }
        }

    }

}
