/*
 * Shows the seat the user picked for a concert and lets them check what a connected light stick
 * holds for that seat. The chosen seat comes from GeneralHelper's stored concert data and is shown
 * through refreshUI and calculateBarcode. A tap on the ticket-info control starts a chain of
 * Bluetooth requests in a fixed order: the seat record (C3), then the firmware version (B4), then
 * three blocks of control data (C6, C8, CA). handleMessageFromService is the only place that moves
 * the chain on: each response is parsed into fields and then triggers the next request. After CA
 * arrives, the device values and the app's values are compared and shown together in one dialog.
 */
package com.brirafen.heyjini.Place;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.Common.Service.BLEService;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService.MessageType;
import com.qualcomm.libraries.vmupgrade.UpgradeError;
import com.qualcomm.libraries.vmupgrade.UploadProgress;
import com.qualcomm.libraries.vmupgrade.codes.ResumePoints;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

import me.grantland.widget.AutofitTextView;

public class PlaceResultActivity extends ModelActivity {
    private final static String TAG = "PlaceResultActivity";

    /**
     * Taken from GeneralHelper in refreshUI and set again by calculateBarcode; the seat check in
     * makeDeviceMessage compares the device's record against it.
     */
    private StadiumActivity.ConcertAllData mConcertAllData;
    /**
     * Filled by setTicketDate with the zone, row and seat indexes as decimal strings.
     */
    public String mSector = null;
    public String mRow = null;
    public String mSeat = null;
    private static final long WAIT_PERIOD = 300L;

    /**
     * Set in the C3 branch to the same four-number string as mTicketInfo.
     */
    private String mRequestSeatExtraData = "";
    private String mInteractiveData = "";
    /**
     * Cleared when a check starts and set from the B4 response, so the dialog shows "null" if B4
     * never answered before CA.
     */
    private String mFirmwareVersion;

    private Handler mHandler;

    /**
     * Follows the service callbacks and connection events; doTicketInfo asks the service for its
     * state directly instead of reading this flag.
     */
    boolean isConnected = false;
    boolean mIsBound = false;

    private BLEService mLeService;

    /**
     * Stops a second request chain from starting while one is running; it is cleared by the
     * dialog's OK button, by onResume, or when no device is connected.
     */
    private boolean mIsOneClickCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_place_result);
        // Built on the main thread, so every delayed request below runs on that thread after the
        // current message has been handled.
        mHandler = new Handler();
        refreshUI();

        // Sized for a 20-byte write, of which sendAddInteractiveData fills only the first four
        // bytes.
        value = new byte[20];

    }
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.isung.example.ble.scan0000.ACTION_REQUEST_SEAT");
        intentFilter.addAction("com.isung.example.ble.scan0000.ACTION_FIRMWARE_VERSION");
        intentFilter.addAction("com.isung.example.ble.scan0000.ACTION_REQUEST_INTERACTIVE_DATA");

        return intentFilter;
    }

    /**
     * Applies the asset fonts, picks the title and done-button text from the "hasBarcode" extra,
     * and then shows the stored seat and date.
     */
    public void refreshUI() {
        Intent intent = this.getIntent();

        Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");

        AutofitTextView navi_title = findViewById(R.id.place_result_navititleview);
        AutofitTextView title = findViewById(R.id.place_titleview);
        AutofitTextView date = findViewById(R.id.place_result_dateview);
        AutofitTextView place = findViewById(R.id.place_result_ticketview);
        DoneButton donebtn = findViewById(R.id.place_result_donebutton);
        DoneButton retrybtn = findViewById(R.id.place_result_retrybutton);

        navi_title.setTypeface(boldFont);
        title.setTypeface(lightFont);
        date.setTypeface(lightFont);
        place.setTypeface(lightFont);
        donebtn.setTypeface(boldFont);
        retrybtn.setTypeface(boldFont);

        // With a barcode already present, the done button is labelled as a stadium check rather
        // than a finish.
        boolean hasBarcode = intent.getBooleanExtra("hasBarcode", false);
        if(hasBarcode ) {
            title.setText(this.getString(R.string.kSTRING_TICKET_ALREADY));
            donebtn.setText(R.string.kSTRING_STADIUM_CHECK);
        } else {
            title.setText(this.getString(R.string.kSTRING_TICKET_SUCCESS));
            donebtn.setText(R.string.kSTRING_BARCODE_DONE);
        }

        // The stored concert data is read again on every call, so whatever StadiumActivity or
        // PlaceActivity saved last is what gets shown.
        mConcertAllData = GeneralHelper.getInstance(this).getConcertAllData();
        calculateBarcode(mConcertAllData);

    }

    /**
     * The exit animation is set before super.finish() so that it replaces the default transition
     * for this close.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
        super.finish();
    }

    /**
     * Coming back to the screen lets the ticket-info control work again even if an earlier chain
     * stopped partway.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsOneClickCheck = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    /**
     * Runs at the end of the chain, from the CA branch; if mTicketInfo is empty no dialog opens
     * and the click guard stays set until onResume.
     */
    private void showDeviceMessage() {


        String sector = null;
        String row = null;
        String seat_high = null;
        String seat_low = null;
        if(!TextUtils.isEmpty(mTicketInfo)) {
            // The C3 branch always stores exactly four space-separated numbers, so the loop runs
            // once and fills all four fields.
            StringTokenizer st_ticket_info = new StringTokenizer(mTicketInfo, " ");
            while (st_ticket_info.hasMoreTokens()) {
                sector = st_ticket_info.nextToken();
                row = st_ticket_info.nextToken();
                seat_high = st_ticket_info.nextToken();
                seat_low = st_ticket_info.nextToken();
            }

            String message = makeDeviceMessage(sector, row, seat_high, seat_low);


            showAlertViewNoTitleOneClickCheck(message, this, null);
        }
    }

    /**
     * Builds the dialog text: a result heading, the concert name and date, the stored zone, row
     * and seat labels, a failure line on any mismatch, the app and firmware versions, and then the
     * app and device data side by side for comparison.
     */
    private String makeDeviceMessage(String sector, String row, String seat_high, String seat_low) {
        StringBuilder message = new StringBuilder();
        message.append(this.getString(R.string.kSTRING_STADIUM_RESULT))
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"));

        message.append(GeneralHelper.getInstance(this).getConcertName())
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"));

        // Starts true and is cleared by any field the device holds that differs from the stored
        // seat.
        boolean checkDeviceInfo = true;

        // The stored date is split into year, month and day parts; getTicketDateString then
        // formats them for the current locale.
        String[] splitedDate = mConcertAllData.getDate().split("-");
        String date = getTicketDateString(splitedDate[0], splitedDate[1], splitedDate[2]);
        message.append(date)
                .append(System.getProperty("line.separator"));

        // The zone is always compared; a device sector of 0 only matches a stored zone index of 0.
        if (mConcertAllData.getZoneIndex() == Integer.parseInt(sector)) {
            message.append(mConcertAllData.getZone());
        } else {
            checkDeviceInfo = false;
        }
        // A device row of 0 skips the row comparison and leaves the row out of the text.
        if (!(Integer.parseInt(row) == 0)) {
            if (mConcertAllData.getRowIndex() == Integer.parseInt(row)) {
                String place_row = mConcertAllData.getRow();
                message.append(" \\ ").append(place_row);

            } else {
                checkDeviceInfo = false;
            }
        }

        // The seat arrives as two bytes in base 100: when the high part is 0 only the low part is
        // compared, and a low part of 0 also skips the check.
        if (Integer.parseInt(seat_high) == 0) {
            if (!(Integer.parseInt(seat_low) == 0)) {
                if (mConcertAllData.getSeatIndex() == Integer.parseInt(seat_low)) {
                    String place_seat = mConcertAllData.getSeat();
                    message.append(" \\ ").append(place_seat);
                } else {
                    checkDeviceInfo = false;
                }
            }
        } else {
            // For example, high 1 and low 23 give seat index 123.
            int seat_index = Integer.parseInt(seat_high) * 100 + Integer.parseInt(seat_low);
            if (mConcertAllData.getSeatIndex() == seat_index) {
                String place_seat = mConcertAllData.getSeat();
                message.append(" \\ ").append(place_seat);
            } else {
                checkDeviceInfo = false;
            }
        }

        // The failure notice goes on its own line under the place text.
        if(!checkDeviceInfo) {
            message.append(System.getProperty("line.separator"))
                    .append(this.getString(R.string.kSTRING_DATA_CHECK_FAIL));
        }
        message.append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"));
        // On NameNotFoundException the version stays empty and the line reads with nothing after
        // the colon.
        String version = "";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        message.append(this.getString(R.string.kSTRING_APPLICATION_VERSION) + ": " + version)
                .append(System.getProperty("line.separator"))
                .append(this.getString(R.string.kSTRING_FIRMWARE_VERSION) + ": " + mFirmwareVersion)
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"));
        // The stored seat index is split with /100 and %100 to match the device's two seat bytes,
        // and each part is printed in hex; seat 123 becomes "1,17".
        message.append(this.getString(R.string.kSTRING_APP_SEAT_ROW_DATA)+": " + Integer.toHexString(mConcertAllData.getZoneIndex())+","+Integer.toHexString(mConcertAllData.getRowIndex())+ "," +Integer.toHexString(mConcertAllData.getSeatIndex()/100)+","+Integer.toHexString(mConcertAllData.getSeatIndex()%100));


        // The device line prints the four decimal tokens of mTicketInfo in hex, so the two lines
        // can be compared field by field.
        if(mTicketInfo != null) {
            String [] splitTickeInfo = mTicketInfo.split(" ");
            StringBuffer dataSb = new StringBuffer();
            dataSb.append(Integer.toHexString(Integer.parseInt(splitTickeInfo[0])))
                    .append(",")
                    .append(Integer.toHexString(Integer.parseInt(splitTickeInfo[1])))
                    .append(",")
                    .append(Integer.toHexString(Integer.parseInt(splitTickeInfo[2])))
                    .append(",")
                    .append(Integer.toHexString(Integer.parseInt(splitTickeInfo[3])));

            message.append(System.getProperty("line.separator"))
                    .append(this.getString(R.string.kSTRING_CHEERBONG_SEAT_ROW_DATA) + ": " + dataSb.toString())
                    .append(System.getProperty("line.separator"));
        }

        // The control data from the server is split on commas and then reordered by the same
        // parser that the product settings come from.
        String[] receivedInteractiveData = mConcertAllData.getControlDataOrignal().split(",");
        String modelCode = GeneralHelper.getInstance(this).connectedModelName.valueOf();
        String groupName = GeneralHelper.getInstance(this).getKPOPGroupName();

        HashMap<String, Object> userControlData = ServerSettingParser.getInstance().getProductSetting(groupName,modelCode);
        if (userControlData.size() > 0) {
            boolean isFlag = false;
            // The cast keeps only the low 8 bits of the date index.
            byte dateByteData = (byte) mConcertAllData.getDateIndex();
            // Field 4 of the '#'-separated control_format value picks the ordering; a value of 1
            // sets the flag passed to orderingControlData.
            int appDataFormat = Integer.parseInt(((String) userControlData.get("control_format")).split("#")[4]);

            if (appDataFormat == 1) {
                isFlag = true;
            }
            String[] resultData = ServerSettingParser.getInstance().orderingControlData(receivedInteractiveData, dateByteData, isFlag);

            StringBuffer buffer = new StringBuffer();
            // Each reordered element is parsed as decimal and joined with commas, with no comma
            // after the last one.
            for (int i = 0; resultData.length > i; i++) {
               buffer.append(Integer.parseInt(String.valueOf(resultData[i]),10));
                if (resultData.length > i + 1) {
                    buffer.append(",");
                }
            }
            // The app's ordered control data is printed above the device's C6, C8 and CA values,
            // and any spaces in the device list become commas.
            message.append(System.getProperty("line.separator"))
                    .append(this.getString(R.string.kSTRING_APP_INTERACTIVIE_DATA) + ": "+ buffer.toString())
                    .append(System.getProperty("line.separator"))
                    .append(this.getString(R.string.kSTRING_CHEERBONG_INTERACTIVIE_DATA)+ ": "+ mInteractiveData.replaceAll(" ",","));
        }
        return message.toString();
    }

    public void doDone(View  view) {
        this.finish();
    }

    /**
     * Asks for confirmation before wiping the selection; Cancel passes a null listener, so it only
     * closes the dialog.
     */
    public void doRetry(View  view) {
        showAlertViewNoTitle(getString(R.string.kSTRING_PLACE_CHANGE_INFO_ALERT),  this,
                getString(R.string.kSTRING_ALERT_CHANGE),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored selection is reset to an empty ConcertAllData before the
                        // picker opens, so the picker starts blank.
                        GeneralHelper.from(PlaceResultActivity.this).setConcertAllData(new StadiumActivity.ConcertAllData());
                        // An app QR-code setting of 1 sends the user to PlaceActivity; any other
                        // value goes to StadiumActivity.
                        if(GeneralHelper.getInstance(PlaceResultActivity.this).getAppUseQRcode()==1) {
                            startActivity(new Intent(PlaceResultActivity.this, PlaceActivity.class));
                        }else {
                            startActivity(new Intent(PlaceResultActivity.this, StadiumActivity.class));
                        }
                        PlaceResultActivity.this.finish();
                    }
                },
                getString(R.string.kSTRING_ALERT_CANCEL),
                null);
    }


    /**
     * The dialog cannot be cancelled, so the OK button is the only way to close it and clear the
     * click guard; the listener argument is not used.
     */
    public void showAlertViewNoTitleOneClickCheck(String message, Activity activity, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

        dialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(this.getString(R.string.kSTRING_ALERT_OK), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIsOneClickCheck = false;
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Entry point of the device check; the guard flag makes repeated taps do nothing until the
     * chain ends or fails.
     */
    public void doTicketInfo(View view) {
        if(!mIsOneClickCheck) {
            mIsOneClickCheck = true;
            // Requests go out only when the service reports STATE_CONNECTED; otherwise the guard
            // is cleared and a connect-first alert is shown.
            if (this.mService != null && this.mService.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                LinearLayout downloadView = findViewById(R.id.downloadView);
                downloadView.setVisibility(View.VISIBLE);
                TextView textView = downloadView.findViewById(R.id.textView);
                textView.setText(R.string.kSTRING_WAIT_PLEASE);
                // Results from a previous check are cleared so that stale values cannot appear in
                // the next dialog.
                mTicketInfo = null;
                mFirmwareVersion = null;

                requestTicketInfo();
            } else {
                mIsOneClickCheck = false;
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), this);
            }
        }
    }


    /**
     * Holds the four seat bytes from the C3 response as decimal numbers separated by spaces;
     * showDeviceMessage and makeDeviceMessage read it.
     */
    private String mTicketInfo;
    private void requestTicketInfo() {
        mService.requestC3();

    }

    private void sendRequestFirmwareVersion() {
        mService.requestB4();
    }
    /**
     * C6, C8 and CA are sent 10 ms after being posted, each one after the previous response has
     * been handled.
     */
    private void getControlDataC6() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                 mService.requestC6();
                }
            },10);
        }
    }

    private void getControlDataC8() {

        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                 mService.requestC8();

                }
            },10);
        }
    }

    private void getControlDataCA() {

        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                 mService.requestCA();
                }
            },10);
        }
    }


    /**
     * Sent WAIT_PERIOD (300 ms) after the seat response was handled.
     */
    private void requestFirmwareVersion() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRequestFirmwareVersion();

                }
            },WAIT_PERIOD);
        }
    }

    /**
     * Shows the wait overlay again and starts the control-data part of the chain with C6.
     */
    private void getControlData() {

        LinearLayout downloadView = findViewById(R.id.downloadView);
        downloadView.setVisibility(View.VISIBLE);
        TextView textView = downloadView.findViewById(R.id.textView);
        textView.setText(R.string.kSTRING_WAIT_PLEASE);

        getControlDataC6();
    }

    byte[] value;
    /**
     * Fills the first four bytes of value with a fixed header and writes all twenty bytes to the
     * device through mLeService.
     */
    private void sendAddInteractiveData() {
        value[0] = (byte) 0xFF;
        value[1] = (byte) 0xC6;
        value[2] = (byte) 0x00;
        value[3] = (byte) 0xFF;

        this.mLeService.writeRXCharacteristic(value);
    }


    private void addInteractiveData() {

        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendAddInteractiveData();
                }
            },WAIT_PERIOD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("뒤로갈때", "" + resultCode);
    }

    public void doBack(View view) {
        this.back();
    }

    public void back() {
        this.finish();
    }

    /**
     * Keeps the given data as the current selection and updates both the date and place views from
     * it.
     */
    public void calculateBarcode(StadiumActivity.ConcertAllData concertAllData) {
        mConcertAllData = concertAllData;

        setTicketDate(concertAllData);
        setPlace(concertAllData);
    }

    /**
     * Builds the date with Calendar and formats it in the locale's long style.
     */
    private String getTicketDateString(String y, String m, String d) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so a month part of "05" becomes index 4.
        calendar.set(Integer.valueOf(y), Integer.valueOf(m)-1, Integer.valueOf(d));
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        dateFormat.setTimeZone(calendar.getTimeZone());
        dateFormat.setCalendar(calendar);
        return dateFormat.format(calendar.getTime());
    }
    /**
     * Copies the three indexes into the public fields before the empty-date check, so they are set
     * even when no date is shown.
     */
    private void setTicketDate(StadiumActivity.ConcertAllData concertAllData) {
        String sector = "" + concertAllData.getZoneIndex();
        String row = "" + concertAllData.getRowIndex();
        String seat = "" + concertAllData.getSeatIndex();
        mSector = sector;
        mRow = row;
        mSeat = seat;
        // A code entered by barcode comes with no stored ticket, so there is no date to show.
        if (TextUtils.isEmpty(concertAllData.getDate()))
            return;
        String[] splitedDate = concertAllData.getDate().split("-");
        String year = splitedDate[0];
        String month = splitedDate[1];
        String day = splitedDate[2];
        AutofitTextView date = findViewById(R.id.place_result_dateview);
        SpannableString dateString = new SpannableString(getTicketDateString(year, month, day));
        dateString.setSpan(new UnderlineSpan(), 0, dateString.length(), 0);
        date.setText(dateString);
    }
    /**
     * Maps 1 to 'A', 2 to 'B' and so on by adding 64 to the sector number.
     */
    private String getChangedSectorString(String sector) {
        char c =(char)((Integer.valueOf(sector))+64);
        return Character.toString(c);
    }
    /**
     * An index of 0 leaves its label out; with zone 0 and a non-zero row, the text starts with a
     * space.
     */
    private void setPlace(StadiumActivity.ConcertAllData concertAllData) {
        StringBuffer placeString = new StringBuffer();

        if(concertAllData.getZoneIndex()!=0) {
            placeString.append(concertAllData.getZone());
        }
        if(concertAllData.getRowIndex()!=0) {
            placeString.append(" ").append(concertAllData.getRow());
        }
        if(concertAllData.getSeatIndex()!=0) {
            placeString.append(" ").append(concertAllData.getSeat());
        }

        AutofitTextView place = findViewById(R.id.place_result_ticketview);
        SpannableString placeSpannalbe = new SpannableString(placeString.toString());
        placeSpannalbe.setSpan(new UnderlineSpan(), 0, placeSpannalbe.length(), 0);
        place.setText(placeSpannalbe);
    }


    /**
     * The upgrade and transport events only build a text description; connection-state changes and
     * the 0xFFxx responses are the cases that act.
     */
    @Override
    protected void handleMessageFromService(Message msg) {
        final StringBuilder sb = new StringBuilder("Handle a message from BLE service: ");

        // 0..13 are upgrade service events, 0xFFxx are device responses named by their command byte
        switch (msg.what) {
            case MessageType.CONNECTION_STATE_HAS_CHANGED:
                onConnectionStateHasChanged((Integer) msg.obj);
                break;
            // The block braces keep this 'supported' local separate from the one declared in the
            // next case.
            case MessageType.GAIA_SUPPORT: {
                final boolean supported = (Integer) msg.obj == 1;
                sb.append("GAIA_SUPPORT: ").append(supported);
                break;
            }
            case MessageType.UPGRADE_SUPPORT:
                final boolean supported = (Integer) msg.obj == 1;
                sb.append("UPGRADE_SUPPORT: ").append(supported);
                break;


            case MessageType.UPGRADE_FINISHED:
                sb.append("UPGRADE_FINISHED");
                break;
            case MessageType.UPGRADE_REQUEST_CONFIRMATION:
                final int type = (Integer) msg.obj;
                sb.append("UPGRADE_REQUEST_CONFIRMATION: type is ").append(type);

                break;
            case MessageType.UPGRADE_STEP_HAS_CHANGED:
                final int step = (Integer) msg.obj;
                sb.append("UPGRADE_STEP_HAS_CHANGED: ").append(ResumePoints.getLabel(step));
                break;
            case MessageType.UPGRADE_ERROR:
                final UpgradeError error = (UpgradeError) msg.obj;
                sb.append("UPGRADE_ERROR");
                break;
            case MessageType.UPGRADE_UPLOAD_PROGRESS:
                final UploadProgress progress = (UploadProgress) msg.obj;
                sb.append("UPGRADE_UPLOAD_PROGRESS");
                break;
            case MessageType.DEVICE_BOND_STATE_HAS_CHANGED:
                final int state = (Integer) msg.obj;
                sb.append("DEVICE_BOND_STATE_HAS_CHANGED");
                break;
            case MessageType.RWCP_SUPPORTED: {
                final boolean supportRWCP = (Boolean) msg.obj;
                sb.append("RWCP_SUPPORTED: ").append(supportRWCP);
                break;
            }
            case MessageType.RWCP_ENABLED: {
                final boolean enabled = (Boolean) msg.obj;
                sb.append("RWCP_ENABLED: ").append(enabled);
                break;
            }
            case MessageType.TRANSFER_FAILED:
                sb.append("TRANSFER_FAILED");
                break;
            case MessageType.MTU_SUPPORTED: {
                final boolean supportMTU = (Boolean) msg.obj;
                sb.append("MTU_SUPPORTED: ").append(supportMTU);
                break;
            }
            case MessageType.MTU_UPDATED: {
                final int size = (Integer) msg.obj;
                sb.append("MTU_UPDATED: size=").append(size);
                break;
            }
            case 0xFFB7:
                break;
            case 0xFFA5:
                Log.d(TAG,"recv A5");
                break;
            case 0xFFAD:
                Log.d(TAG, "recv AD");
                break;
            case 0xFFB2:
            case 0xFFB3:
                Log.d(TAG, "recv B2");
                break;
            // The firmware version response; a null body returns here and the chain stops with the
            // overlay still showing.
            case 0xFFB4: {
                    Log.d(TAG, "recv B4");
                    byte[] body = (byte[]) msg.obj;
                if(body==null){
                    return;
                }
                // Formatting a Byte with %02X gives two unsigned hex digits, so after the split
                // each array entry is one byte and the indexes match byte positions.
                StringBuilder stringBuilder = new StringBuilder(body.length);
                for (byte byteChar : body)
                    stringBuilder.append(String.format("%02X ", byteChar));
                    Log.d("문자열 : ",String.valueOf(stringBuilder));
                    String[] data = new String(stringBuilder).split(" ");
                    // Only the second hex digit of bytes 3 and 4 is used: bytes 0x01 and 0x02 give
                    // "1.2", and 0x12 would also read as 2.
                    mFirmwareVersion = (( Integer.parseInt(String.valueOf(data[3].charAt(1)).trim(), 16)+"."+Integer.parseInt(String.valueOf(data[4].charAt(1)),16)));
                    // The firmware reply is what moves the chain on to the control-data requests.
                    getControlData();
                break;
            }

            // The seat response; bytes 3 to 6 are sector, row, seat high and seat low, parsed from
            // hex back to 0–255.
            case 0xFFC3: {
                Log.d(TAG, "recv get seat");
                Log.d(TAG, "recv C3");
                byte[] body = (byte[]) msg.obj;
                if(body==null){
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder(body.length);
                for (byte byteChar : body)
                    stringBuilder.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ",String.valueOf(stringBuilder));
                String[] data = new String(stringBuilder).split(" ");

                // For example, bytes 01 02 00 17 give "1 2 0 23".
                mRequestSeatExtraData = Integer.parseInt(String.valueOf(data[3]), 16) + " " +
                        Integer.parseInt(String.valueOf(data[4]), 16) + " " +
                        Integer.parseInt(String.valueOf(data[5]), 16) + " " +
                        Integer.parseInt(String.valueOf(data[6]), 16);
                mTicketInfo = (Integer.parseInt(String.valueOf(data[3]), 16) + " " +
                        Integer.parseInt(String.valueOf(data[4]), 16) + " " +
                        Integer.parseInt(String.valueOf(data[5]), 16) + " " +
                        Integer.parseInt(String.valueOf(data[6]), 16));
                // Asks for the firmware version next, after WAIT_PERIOD.
                requestFirmwareVersion();
                break;
            }
            case 0xFFC5: {
                Log.d(TAG, "recv C5");
                break;
            }
            // The first block of control data; it replaces mInteractiveData, so nothing from an
            // earlier check is kept.
            case 0xFFC6: {
                Log.d(TAG, "recv C6");
                byte[] body = (byte[]) msg.obj;
                if(body==null){
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder(body.length);
                for (byte byteChar : body)
                    stringBuilder.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ",String.valueOf(stringBuilder));
                String[] data = new String(stringBuilder).split(" ");
                StringBuffer sbValue = new StringBuffer();


                // Skips the first four bytes and the last byte; with an 8-byte body, indexes 4, 5
                // and 6 give "a,b,c" in decimal.
                for (int i = 4; data.length - 1 > i; i++) {
                    sbValue.append(Integer.parseInt(String.valueOf(data[i]), 16));
                    if (data.length - 2 > i) {
                        sbValue.append(",");
                    }

                }
                mInteractiveData = sbValue.toString();
                Log.d("data_c6", ""+ mInteractiveData);

                getControlDataC8();
                break;
            }
            case 0xFFC7: {
                Log.d(TAG, "recv C7");
                break;
            }
            // The second block, added after the C6 values with a comma between them.
            case 0xFFC8: {
                Log.d(TAG, "recv C8");
                byte[] body = (byte[]) msg.obj;
                if(body==null){
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder(body.length);
                for (byte byteChar : body)
                    stringBuilder.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ",String.valueOf(stringBuilder));
                String[] data = new String(stringBuilder).split(" ");
                StringBuffer sbValue = new StringBuffer();

                for (int i = 4; data.length - 1 > i; i++) {
                    sbValue.append(Integer.parseInt(String.valueOf(data[i]), 16));
                    if (data.length - 2 > i) {
                        sbValue.append(",");
                    }
                }
                // The separating comma is added even if this block is empty, which leaves a
                // trailing comma.
                mInteractiveData = mInteractiveData + ",";
                mInteractiveData = mInteractiveData + sbValue.toString();
                Log.d("data_c8", "" + body);

                getControlDataCA();

                break;
            }
            case 0xFFC9: {
                Log.d(TAG, "recv C9");
                break;
            }

            // The last block; the wait overlay is hidden before the null check, so a null body
            // closes the overlay without any dialog.
            case 0xFFCA: {
                Log.d(TAG, "recv CA");

                LinearLayout downloadView = findViewById(R.id.downloadView);
                downloadView.setVisibility(View.GONE);
                byte[] body = (byte[]) msg.obj;
                if(body==null){
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder(body.length);
                for (byte byteChar : body)
                    stringBuilder.append(String.format("%02X ", byteChar));
                Log.d("문자열 : ",String.valueOf(stringBuilder));
                String[] data = new String(stringBuilder).split(" ");
                StringBuffer sbValue = new StringBuffer();
                for (int i = 4; data.length - 1 > i; i++) {
                    sbValue.append(Integer.parseInt(String.valueOf(data[i]), 16));
                    if (data.length - 2 > i) {
                        sbValue.append(",");
                    }
                }
                mInteractiveData = mInteractiveData + ",";
                mInteractiveData = mInteractiveData + sbValue.toString();
                // With all three blocks gathered, the comparison dialog is built and shown.
                showDeviceMessage();
                break;
            }

            default:
                sb.append("UNKNOWN MESSAGE: ").append(msg);
                break;
        }
    }

    /**
     * Sets isConnected only if the device is already connected when the service binds; later
     * changes come through onConnectionStateHasChanged.
     */
    @Override
    protected void onServiceConnected() {

        if (this.mService != null && this.mService.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            isConnected = true;
        }
    }
    @Override
    protected void onServiceDisconnected() {
        this.isConnected = false;
    }
    /**
     * Only the connected and disconnected states change the flag; the two transitional states
     * leave it as it was.
     */
    private void onConnectionStateHasChanged(final int state) {
        switch (state) {

            case BluetoothProfile.STATE_CONNECTED:
                this.isConnected = true;
                break;
            case BluetoothProfile.STATE_CONNECTING:
                break;

            case BluetoothProfile.STATE_DISCONNECTED: {
                this.isConnected = false;
                break;
            }
            case BluetoothProfile.STATE_DISCONNECTING:
                break;
        }
    }



}
