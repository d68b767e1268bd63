/*
 * Shows the chosen concert date and seat, writes that seat to a light stick through the bound BLE
 * service, then walks the stick through a fixed chain of requests before reporting back. onCreate
 * reads the concert data from GeneralHelper and fills the date and place views, and doDone sends
 * the C1 seat packet. Each reply reaches handleMessageFromService and starts the next step: the
 * 0xFFC1 reply requests C5, the 0xFFC5 reply requests C7, and the 0xFFC7 reply requests C9.
 * mRequestSeatExtraData and mInteractiveData carry values from one reply to the next. The 0xFFC9
 * reply hides the progress view, posts seat statistics and shows a summary dialog that closes the
 * screen with RESULT_OK.
 */
package com.brirafen.heyjini.Place;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;
import com.brirafen.heyjini.gaiaotau.services.OtauBleService.MessageType;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.qualcomm.libraries.vmupgrade.UpgradeError;
import com.qualcomm.libraries.vmupgrade.UploadProgress;
import com.qualcomm.libraries.vmupgrade.codes.ResumePoints;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

/**
 * mService, mHandler and the service callbacks overridden below are not declared here, so they
 * come from ModelActivity or its ancestors.
 */
public class PlaceConfirmActivity extends ModelActivity {

  private static final String TAG = "PlaceConfirmActivity";

  /**
   * Delay in milliseconds before the posted seat-info and add-interactive-data sends; the reply
   * chain itself posts its requests after 10 ms.
   */
  private static final long WAIT_PERIOD = 300;
  private StadiumActivity.ConcertAllData mConcertAllData;
  /**
   * mSector, mRow and mSeat hold the zone, row and seat indices as decimal strings. setTicketDate
   * sets them and setSeatData parses them back to ints; an index of 0 is stored as "0".
   */
  private String mSector = null;
  private String mRow = null;
  private String mSeat = null;
  private BLEService mBleService;

  boolean mIsBound = false;

  /**
   * Four decimal values separated by spaces, taken from bytes 4 to 7 of the 0xFFC1 reply. The
   * 0xFFC9 case splits them back into sector, row and two seat bytes; the field stays empty until
   * that reply arrives.
   */
  private String mRequestSeatExtraData = "";

  /**
   * Comma-joined decimal values from the device: the 0xFFC5 reply replaces the content, and the
   * 0xFFC7 and 0xFFC9 replies each append a comma and their own values.
   */
  private String mInteractiveData = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
    setContentView(R.layout.activity_place_confirm);

    // Concert data comes from the GeneralHelper singleton, not from the intent. It must already be
    // set, because calculateBarcode dereferences it at once.
    this.mConcertAllData = GeneralHelper.getInstance(this).getConcertAllDataExtra();

    // Must run before any doDone tap, because it fills mSector, mRow and mSeat, which setSeatData
    // parses.
    calculateBarcode(mConcertAllData);
    refreshUI();
  }

  /**
   * Builds a filter that matches only the seat-request and add-interactive-data broadcast actions.
   */
  private static IntentFilter makeGattUpdateIntentFilter() {
    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.isung.example.ble.scan0000.ACTION_REQUEST_SEAT");
    intentFilter.addAction("com.isung.example.ble.scan0000.ACTION_ADD_INTERACTIVE_DATA");
    return intentFilter;
  }

  @Override
  public void finish() {
    // Every close path, including doChange, doBack and the 0xFFC9 dialog, goes through here, so
    // the end animations apply to all of them.
    overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    super.finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  public void refreshUI() {
    // Three font assets are loaded on each call and applied to the title, date, place and
    // auto-remove text and to both buttons.
    Typeface lightfont = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
    Typeface regularfont = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
    Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");

    AutofitTextView title = findViewById(R.id.place_result_navititleview);
    AutofitTextView placeTicketDateView =
        findViewById(R.id.place_ticket_date_view);
    AutofitTextView placeTicketInfoView =
        findViewById(R.id.place_ticket_info_view);
    AutofitTextView autoRemoveView =
        findViewById(R.id.place_info_text_auto_remove);
    DoneButton doneButton = findViewById(R.id.place_result_donebutton);
    DoneButton changeButton = findViewById(R.id.place_info_changebutton);

    title.setTypeface(boldFont);
    placeTicketDateView.setTypeface(regularfont);
    placeTicketInfoView.setTypeface(regularfont);
    autoRemoveView.setTypeface(lightfont);
    doneButton.setTypeface(boldFont);
    changeButton.setTypeface(boldFont);
  }

  /**
   * Starts the seat exchange: the packet written by setSeatData produces the 0xFFC1 reply that
   * drives the chain in handleMessageFromService.
   */
  public void doDone(View v) {
    setSeatData();
  }

  private void addInteractiveData() {

    // With no handler, nothing is posted and the send is skipped without notice.
    if (this.mHandler != null) {
      this.mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          sendAddInteractiveData();
        }
      }, WAIT_PERIOD);
    }
  }

  private void sendRequestTicketSeatInfo() {
    // Null GATT services means the device has not been discovered, so the user is asked to connect
    // first and nothing is written.
    if (mBleService.getSupportedGattServices() == null) {
      showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), PlaceConfirmActivity.this);
      return;
    }

    mService.requestC3();
  }

  private void setSeatData() {
    // Before the service is bound there is nothing to write to; the tap is dropped.
    if (mService == null) {
      return;
    }
    // The progress view stays visible until the 0xFFC9 reply hides it.
    LinearLayout downloadView = findViewById(R.id.downloadView);
    downloadView.setVisibility(View.VISIBLE);

    // These strings were built from int indices in setTicketDate, so they parse back to the same
    // numbers.
    int sector_intData = Integer.valueOf(mSector);
    int row_intData = Integer.valueOf(mRow);
    int seat_intData = Integer.valueOf(mSeat);

    mService.setSeatData(sector_intData, row_intData, seat_intData);

    // Eight-byte packet: 0xFF start, 0xC1 command, 0x04 payload length, then sector, row and the
    // seat split in two. Seat 123 becomes 1 and 23, and makeDeviceMessage rebuilds it as 1 * 100 +
    // 23. Each cast keeps only the low 8 bits, so sector, row and seat / 100 must each be at most
    // 255.
    byte[] data = new byte[]{(byte) 0xFF, (byte) 0xC1, (byte) 0x04,
        (byte) sector_intData, (byte) row_intData, (byte) (seat_intData / 100),
        (byte) (seat_intData % 100), (byte) 0xFF};

    mService.sendLightStickPacket(data, false);
  }

  /**
   * Shows the wait text and starts the chain at the C5 request, so no C1 seat write happens on
   * this path.
   */
  private void setControlData() {
    LinearLayout downloadView = findViewById(R.id.downloadView);
    downloadView.setVisibility(View.VISIBLE);
    TextView textView = downloadView.findViewById(R.id.textView);
    textView.setText(R.string.kSTRING_WAIT_PLEASE);

    setControlDataC5();
  }

  private void setControlDataC5() {
    // Without control data no C5 request is posted, so the chain of replies ends here and the
    // progress view stays shown.
    if (this.mConcertAllData == null || TextUtils.isEmpty(mConcertAllData.getControlData())) {
      return;
    }

    // Posting rather than calling directly lets handleMessageFromService return before the next
    // request goes out.
    if (this.mHandler != null) {
      this.mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          mService.requestC5(mConcertAllData);
        }
      }, 10);
    }
  }

  /**
   * Same guard and 10 ms post as setControlDataC5. It is called from the 0xFFC5 reply, so
   * requestC7 goes out only after C5 has been answered.
   */
  private void setControlDataC7() {
    if (this.mConcertAllData == null || TextUtils.isEmpty(mConcertAllData.getControlData())) {
      return;
    }

    if (this.mHandler != null) {
      this.mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          mService.requestC7(mConcertAllData);
        }
      }, 10);
    }
  }

  /**
   * Same pattern again, called from the 0xFFC7 reply; the reply to requestC9 is the 0xFFC9 case
   * that ends the chain.
   */
  private void setControlDataC9() {
    if (this.mConcertAllData == null || TextUtils.isEmpty(mConcertAllData.getControlData())) {
      return;
    }

    if (this.mHandler != null) {
      this.mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          mService.requestC9(mConcertAllData);
        }
      }, 10);
    }
  }

  private void sendAddInteractiveData() {

    if (mBleService.getSupportedGattServices() == null) {
      showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FIRST_CONNECT), PlaceConfirmActivity.this);
      return;
    }

    if (this.mConcertAllData == null || TextUtils.isEmpty(mConcertAllData.getControlData())) {
      return;
    }

    // Needs at least eleven comma-separated decimal values, because indices 0 to 10 are read.
    // Fewer values throw ArrayIndexOutOfBoundsException, and a non-number throws
    // NumberFormatException.
    String[] controlData = mConcertAllData.getControlData().split(",");

    // Fifteen-byte packet: 0xFF, command 0xC5, length 0x0B (eleven), the eleven control values
    // each cut to one byte, then 0xFF.
    byte[] data = new byte[]{(byte) 0xFF, (byte) 0xC5, (byte) 0x0B,
        (byte) Integer.parseInt(controlData[0]), (byte) Integer.parseInt(controlData[1]), (byte) Integer.parseInt(controlData[2]), (byte) Integer.parseInt(controlData[3]), (byte) Integer.parseInt(controlData[4]),
        (byte) Integer.parseInt(controlData[5]), (byte) Integer.parseInt(controlData[6]), (byte) Integer.parseInt(controlData[7]), (byte) Integer.parseInt(controlData[8]),
        (byte) Integer.parseInt(controlData[9]), (byte) Integer.parseInt(controlData[10]), (byte) 0xFF};

    mBleService.writeRXCharacteristic(data);

    Log.d("data", "data send!");


  }

  /**
   * Shows the same wait text as setControlData, then after WAIT_PERIOD checks the GATT services
   * and sends requestC3.
   */
  private void requestTicketSeatInfo() {
    LinearLayout downloadView = findViewById(R.id.downloadView);
    downloadView.setVisibility(View.VISIBLE);
    TextView textView = downloadView.findViewById(R.id.textView);
    textView.setText(R.string.kSTRING_WAIT_PLEASE);

    if (this.mHandler != null) {
      this.mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          sendRequestTicketSeatInfo();
        }
      }, WAIT_PERIOD);
    }
  }

  public void doChange(View v) {
    back();
  }

  /**
   * Only logs the result code; results from launched activities change nothing here.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d("뒤로갈때", resultCode + "");
  }

  // 뒤로가기
  public void doBack(View v) {
    back();
  }

  /**
   * doChange and doBack both end here. No result is set, so the caller receives RESULT_CANCELED
   * unless a result was set earlier.
   */
  public void back() {
    finish();
  }

  private String getTicketDateString(String year, String month, String day) {
    Calendar calendar = Calendar.getInstance();
    // Calendar months start at 0, hence month - 1: month "5" becomes index 4.
    calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
    // Long date style in the device's default locale, formatted with the calendar that was just
    // set.
    DateFormat dataFormat = DateFormat.getDateInstance(DateFormat.LONG);
    dataFormat.setTimeZone(calendar.getTimeZone());
    dataFormat.setCalendar(calendar);
    return dataFormat.format(calendar.getTime());
  }

  private void setTicketDate(StadiumActivity.ConcertAllData concertAllData) {
    mSector = "" + concertAllData.getZoneIndex();
    mRow = "" + concertAllData.getRowIndex();
    mSeat = "" + concertAllData.getSeatIndex();

    String date = concertAllData.getDate();
    // Expects the date as year, month and day separated by hyphens. Fewer parts throw
    // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException in
    // getTicketDateString.
    String[] dates = date.split("-");

    String year = dates[0];
    String month = dates[1];
    String day = dates[2];

    AutofitTextView placeTicketDateView =
        findViewById(R.id.place_ticket_date_view);
    String contentstr = getTicketDateString(year, month, day);
    SpannableString content = new SpannableString(contentstr);
    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
    placeTicketDateView.setText(content);
  }

  private String getChangedSectorString(String sector) {
    // Offsets from '@', so 1 gives 'A', 2 gives 'B', and 0 gives '@' itself.
    return Character.toString((char) ('@' + Integer.valueOf(sector)));
  }

  private void setPlace(StadiumActivity.ConcertAllData concertAllData) {
    StringBuffer sb = new StringBuffer();

    // An index of 0 means that level is absent, so its name is skipped. With no zone but a row,
    // the text starts with a space.
    if (concertAllData.getZoneIndex() != 0) {
      sb.append(concertAllData.getZone());
    }

    if (concertAllData.getRowIndex() != 0) {
      sb.append(" ");
      sb.append(concertAllData.getRow());
    }

    if (concertAllData.getSeatIndex() != 0) {
      sb.append(" ");
      sb.append(concertAllData.getSeat());
    }

    String place = sb.toString();

    AutofitTextView placeTicketInfoView =
        findViewById(R.id.place_ticket_info_view);
    SpannableString content = new SpannableString(place);
    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
    placeTicketInfoView.setText(content);
  }

  /**
   * Keeps the data for later requests, then fills the date and place views; setTicketDate also
   * sets mSector, mRow and mSeat.
   */
  public void calculateBarcode(StadiumActivity.ConcertAllData concertAllData) {

    this.mConcertAllData = concertAllData;

    setTicketDate(concertAllData);
    setPlace(concertAllData);
  }


  /**
   * Builds the dialog text from the completion message, a blank line, the long date, then the
   * zone, row and seat names the device reported. Each name appears only when the reported value
   * matches the stored concert data. All four arguments must be decimal strings, or parseInt
   * throws NumberFormatException.
   */
  private String makeDeviceMessage(String mSectorData, String mRowData, String mSeatByteData1, String mSeatByteData2) {

    Log.d(TAG, "tostring : sector = " + mSectorData);
    Log.d(TAG, "tostring : row = " + mRowData);
    Log.d(TAG, "tostring : seat1 = " + mSeatByteData1);
    Log.d(TAG, "tostring : seat2 = " + mSeatByteData2);

    StringBuilder sb = new StringBuilder();
    sb.append(getString(R.string.kSTRING_ALERT_COMPLETE));
    sb.append(System.getProperty("line.separator"));
    sb.append(System.getProperty("line.separator"));

    String date = mConcertAllData.getDate();
    String[] dates = date.split("-");
    sb.append(getTicketDateString(dates[0], dates[1], dates[2]));
    sb.append(System.getProperty("line.separator"));


    // The zone is added whenever the reported sector equals the zone index, including when both
    // are 0.
    if (mConcertAllData.getZoneIndex() == Integer.parseInt(mSectorData)) {
      sb.append(mConcertAllData.getZone());
    }

    // Row and seat are joined with " \ " (written "\\" in the literal), and a reported 0 leaves
    // them out.
    if (Integer.parseInt(mRowData) != 0 && mConcertAllData.getRowIndex() == Integer.parseInt(mRowData)) {
      String row = mConcertAllData.getRow();
      sb.append(" \\ ");
      sb.append(row);
    }

    // The seat arrives as a hundreds byte and a remainder byte. With a zero hundreds byte, the
    // remainder alone is the seat and 0 means none; otherwise 2 and 5, for example, give seat
    // index 205.
    if (Integer.parseInt(mSeatByteData1) == 0) {
      if (Integer.parseInt(mSeatByteData2) != 0 && mConcertAllData.getSeatIndex() == Integer.parseInt(mSeatByteData2) ) {
        String seat = mConcertAllData.getSeat();
        sb.append(" \\ ");
        sb.append(seat);
      }
    } else {
      int seatIndex = Integer.parseInt(mSeatByteData1) * 100 + Integer.parseInt(mSeatByteData2);
      if (mConcertAllData.getSeatIndex() == seatIndex) {
        String seatStr = mConcertAllData.getSeat();
        sb.append(" \\ ");
        sb.append(seatStr);
      }
    }


    return sb.toString();
  }

  /**
   * Posts the seat record through APIClient. The success body is ignored and a failure is only
   * logged before default handling, so the flow never waits on this call.
   */
  private void seatStatistics(String index, String place, String controlData, String date, String appVersion) {
    APIClient.seatStatistics(new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("jslee", "onFailure");
        super.onFailure(statusCode, headers, responseString, throwable);
      }

    }, index, place, controlData, date, appVersion);
  }


  @Override
  protected void handleMessageFromService(Message message) {

    StringBuilder sb = new StringBuilder("Handle a message from BLE service: ");

    // message.what is either a MessageType constant, whose obj is cast to the type used in its
    // case, or a light-stick response code. A payload of any other type throws ClassCastException.
    switch (message.what) {
      case MessageType.CONNECTION_STATE_HAS_CHANGED:onConnectionStateHasChanged((int) message.obj);
        break;
      case MessageType.GAIA_SUPPORT:boolean gaiaSupport = ((int) message.obj == 1);
        sb.append("GAIA_SUPPORT: ").append(gaiaSupport);
        break;
      case MessageType.UPGRADE_SUPPORT:boolean upgradeSupport = ((int) message.obj == 1);
        sb.append("UPGRADE_SUPPORT: ").append(upgradeSupport);
        break;
      case MessageType.UPGRADE_FINISHED:sb.append("UPGRADE_FINISHED");
        break;
      case MessageType.UPGRADE_REQUEST_CONFIRMATION:int request = (int) message.obj;
        sb.append("UPGRADE_REQUEST_CONFIRMATION: type is ").append(request);
        break;
      case MessageType.UPGRADE_STEP_HAS_CHANGED:int step = (int) message.obj;
        sb.append("UPGRADE_STEP_HAS_CHANGED: ").append(ResumePoints.getLabel(step));
        break;
      case MessageType.UPGRADE_ERROR:UpgradeError error = (UpgradeError) message.obj;
        sb.append("UPGRADE_ERROR");
        break;
      case MessageType.UPGRADE_UPLOAD_PROGRESS:UploadProgress progress = (UploadProgress) message.obj;
        sb.append("UPGRADE_UPLOAD_PROGRESS");
        break;
      case MessageType.DEVICE_BOND_STATE_HAS_CHANGED:int bondstate = (int) message.obj;
        sb.append("DEVICE_BOND_STATE_HAS_CHANGED");
        break;
      case MessageType.RWCP_SUPPORTED:boolean isRWCPOn = (boolean) message.obj;
        sb.append("RWCP_SUPPORTED: ").append(isRWCPOn);
        break;
      case MessageType.RWCP_ENABLED:boolean isRWCPEnable = (boolean) message.obj;
        sb.append("RWCP_ENABLED: ").append(isRWCPEnable);
        break;
      case MessageType.TRANSFER_FAILED:sb.append("TRANSFER_FAILED");
        break;
      case MessageType.MTU_SUPPORTED:boolean isMTUOn = (boolean) message.obj;
        sb.append("MTU_SUPPORTED: ").append(isMTUOn);
        break;
      case MessageType.MTU_UPDATED:int mtuSize = (int) message.obj;
        sb.append("MTU_UPDATED: size=").append(mtuSize);
        break;
      // Light stick responses: 0xFF00 plus the response code
      case 0xFFAD:Log.d(TAG, "recv AD");
        break;
      case 0xFFB2:
      case 0xFFB3:Log.d(TAG, "recv B2");
        break;
      case 0xFFA5:Log.d(TAG, "recv A5");
        break;
      case 0xFFB7:
      case 0xFFC3:
        break;
      case 0xFFC1:Log.d(TAG, "recv C1");
        byte[] dataReceived_C1 = (byte[]) message.obj;
        // A null payload returns early, which leaves the progress view visible and stops the
        // chain.
        if (dataReceived_C1 == null) {
          return;
        }
        // Each byte becomes two upper-case hex digits and a space, with negative bytes shown
        // unsigned, so splitting on spaces gives one token per byte index.
        StringBuilder stringBufferSet_C1 = new StringBuilder(dataReceived_C1.length);
        for (byte byteChar : dataReceived_C1)
          stringBufferSet_C1.append(String.format("%02X ", byteChar));

        String dataString_C1 = String.valueOf(stringBufferSet_C1);
        Log.d("문자열 : ", dataString_C1);

        String[] seat_data = new String(stringBufferSet_C1).split(" ");
        // Tokens 4 to 7 are turned back into decimal, so bytes 0x03 0x0C 0x01 0x17 give "3 12 1
        // 23". The reply must be at least 8 bytes long.
        mRequestSeatExtraData = (Integer.parseInt(String.valueOf(seat_data[4]),16) + " "+Integer.parseInt(String.valueOf(seat_data[5]),16)+" "
            +Integer.parseInt(String.valueOf(seat_data[6]), 16) + " " +Integer.parseInt(String.valueOf(seat_data[7]), 16));

        setControlDataC5();
        break;
      case 0xFFC8:Log.d(TAG, "recv C8");
        break;
      case 0xFFC5:Log.d(TAG, "recv C5");
        byte[] dataReceived_C5 = (byte[]) message.obj;
        if (dataReceived_C5 == null) {
          return;
        }
        StringBuilder stringBufferSet_C5 = new StringBuilder(dataReceived_C5.length);
        for (byte byteChar : dataReceived_C5)
          stringBufferSet_C5.append(String.format("%02X ", byteChar));

        String dataString_C5 = String.valueOf(stringBufferSet_C5);
        Log.d("문자열 : ", dataString_C5);

        String[] data_c5 = new String(stringBufferSet_C5).split(" ");
        Integer.parseInt(String.valueOf(data_c5[3]), 16);
        StringBuffer sb_c5 = new StringBuffer();
        // Every byte from index 4 onward becomes a decimal value with commas between them; tail
        // bytes 0x0A 0xFF give "10,255". The result replaces any earlier mInteractiveData.
        for (int i =4; data_c5.length > i; i++) {
          sb_c5.append(Integer.parseInt(String.valueOf(data_c5[i]), 16));
          if (data_c5.length - 1 > i) {
            sb_c5.append(",");
          }
        }
        mInteractiveData = sb_c5.toString();
        setControlDataC7();
        break;
      case 0xFFC9:Log.d(TAG, "recv C9");
        byte[] dataReceived_C9 = (byte[]) message.obj;
        if (dataReceived_C9 == null) {
          return;
        }
        StringBuilder stringBufferSet_C9 = new StringBuilder(dataReceived_C9.length);
        for (byte byteChar : dataReceived_C9)
          stringBufferSet_C9.append(String.format("%02X ", byteChar));

        String dataString_C9 = String.valueOf(stringBufferSet_C9);
        Log.d("문자열 : ", dataString_C9);

        String[] data_c9 = new String(stringBufferSet_C9).split(" ");
        StringBuffer sb_c9 = new StringBuffer();
        for (int i =4; data_c9.length > i; i++) {
          sb_c9.append(Integer.parseInt(String.valueOf(data_c9[i]), 16));
          if (data_c9.length - 1 > i) {
            sb_c9.append(",");
          }
        }
        // Extends the list built from the C5 and C7 replies.
        mInteractiveData = mInteractiveData + ",";
        mInteractiveData = mInteractiveData + sb_c9.toString();

        LinearLayout downloadView = findViewById(R.id.downloadView);
        downloadView.setVisibility(View.GONE);

        // Hands the current concert data back to the shared helper before the dialog appears.
        GeneralHelper.getInstance(this).setConcertAllData(this.mConcertAllData);

        // The version stays empty if the package lookup fails.
        String appVersion = "";
        try {
          PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
          appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }

        // index is "zone,row,seat", such as "3,12,123"; place joins the three names with no
        // separator.
        seatStatistics(mConcertAllData.getZoneIndex()+","+mConcertAllData.getRowIndex()+","+mConcertAllData.getSeatIndex(), mConcertAllData.getZone()+mConcertAllData.getRow()+mConcertAllData.getSeat(), mConcertAllData.getControlData(), mConcertAllData.getDate(), appVersion);

        // Each pass takes four tokens, so the values from the 0xFFC1 reply land in order. If that
        // reply never arrived, all four stay null and makeDeviceMessage cannot parse them.
        StringTokenizer st = new StringTokenizer(mRequestSeatExtraData, " ");
        String mSectorData = null;
        String mRowData = null;
        String mSeatByteData1 = null;
        String mSeatByteData2 = null;
       while (st.hasMoreTokens()) {
         mSectorData = st.nextToken();
         mRowData = st.nextToken();
         mSeatByteData1 = st.nextToken();
         mSeatByteData2 = st.nextToken();
       }

        // Closing the dialog reports RESULT_OK to the caller and finishes the activity.
        showAlertViewNoTitle(makeDeviceMessage(mSectorData, mRowData, mSeatByteData1, mSeatByteData2), this, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            setResult(RESULT_OK);
            finish();
          }
        });
        break;
      case 0xFFCA:Log.d(TAG, "recv CA");
        break;
      case 0xFFB4:
        break;
      case 0xFFC7:Log.d(TAG, "recv C7");
        byte[] dataReceived_C7 = (byte[]) message.obj;
        if (dataReceived_C7 == null) {
          return;
        }
        StringBuilder stringBufferSet_C7 = new StringBuilder(dataReceived_C7.length);
        for (byte byteChar : dataReceived_C7)
          stringBufferSet_C7.append(String.format("%02X ", byteChar));

        String dataString_C7 = String.valueOf(stringBufferSet_C7);
        Log.d("문자열 : ", dataString_C7);

        String[] data_c7 = new String(stringBufferSet_C7).split(" ");
        StringBuffer sb_7 = new StringBuffer();
        // Uses the same hex-to-decimal conversion as the C5 reply, starting at byte 4.
        for (int i =4; data_c7.length > i; i++) {
          sb_7.append(Integer.parseInt(String.valueOf(data_c7[i]), 16));
          if (data_c7.length - 1 > i) {
            sb_7.append(",");
          }
        }
        mInteractiveData = mInteractiveData + ",";
        mInteractiveData = mInteractiveData + sb_7.toString();
        Log.d("data_c7", dataReceived_C7+ "");

        // Sends the last request of the chain; its reply is handled by the 0xFFC9 case.
        setControlDataC9();
        break;
      case 0xFFC6:Log.d(TAG, "recv C6");
        break;
      default:
        sb.append("UNKNOWN MESSAGE: ").append(message);
        break;
    }

  }

  @Override
  protected void onServiceConnected() {
    // Asks the service for its connection state as soon as it is bound; until mService is set,
    // doDone does nothing.
    if (mService != null) {
      mService.getConnectionState();
    }
  }

  @Override
  protected void onServiceDisconnected() {

  }


  private void onConnectionStateHasChanged(int state) {
  }
}
