/*
 * Walks the user through choosing a concert date, zone, row and seat from a locally stored JSON
 * file, collecting each choice in a ConcertAllData and handing it to PlaceConfirmActivity.
 * onCreate loads the file and fills the date and zone data. When the window first gains focus, a
 * slide-up panel opens that holds one WheelPicker. Each button sets mPickerState and refills that
 * wheel through typePickerDataSet, and doDoneType commits the wheel position to the matching list,
 * clears later choices and preloads the next level. A level whose key map has an entry for 0 is
 * chosen automatically. Once the service connects, the LED is switched off and a delayed battery
 * query can end the screen with a low-battery alert.
 */
package com.brirafen.heyjini.Stadium;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Common.Animation.ControlView_Animation;
import com.brirafen.heyjini.Common.CustomViews.Stadium_Picker_Dialog;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Place.ConcertJsonParser;
import com.brirafen.heyjini.Place.PlaceConfirmActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.regex.Pattern;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class StadiumActivity extends ModelActivity {

    /**
     * Log tag for the Log.d calls in this class; a few calls use their own literal tags instead.
     */
    private static final String TAG = "StadiumActivity";
    /**
     * Delay in milliseconds passed to postDelayed in addGetBatteryInfo, so the battery request
     * goes out three seconds after the service connects.
     */
    private static final long WAIT_PERIOD_BATTERY = 3000L; // 3sec
    /**
     * Request code for startActivityForResult in doDone; onActivityResult matches on it to pass
     * the confirmation result back.
     */
    private final int RESULT_PLACE = 1;

    /**
     * Header above the wheel that names the level being picked; typePickerDataSet null-checks it
     * before setting the text.
     */
    private AutofitTextView seattitleView;
    /**
     * Panel holding the wheel; it is hidden by setting its Y to baseView's height and shown by
     * moving it up by its own height.
     */
    private RelativeLayout typePickerView;
    /**
     * One wheel shared by all four levels; its data is replaced on every level change, so a wheel
     * position only means something against the list most recently passed to setData.
     */
    WheelPicker mTypeWheel;
    private ImageView baseView;

    private LinearLayout sectorBaseView;

    /**
     * Names offered by the stadium dialog; concertInfoDataParse adds the parsed concert name.
     */
    private ArrayList<String> mStadiumArray = new ArrayList<>();
    private ArrayList<Integer> mStadiumResIdArray = new ArrayList<>();

    /**
     * Date keys from mConcertDateData.date in key-set iteration order; in the DATE state a wheel
     * position indexes into this list.
     */
    private ArrayList<String> mDateList = new ArrayList<>();
    /**
     * Date in yyyyMMdd form, written by dateSetListener.
     */
    private String mDateString;

    /**
     * Zone keys shown on the wheel; rebuilt from zoneIndex on each ZONE refresh.
     */
    private ArrayList<String> mSectorList = new ArrayList<>();

    /**
     * Row keys and seat keys for the current zone and row, rebuilt by typePickerDataSet.
     */
    private ArrayList<String> mRowList = new ArrayList<>();
    private ArrayList<String> mSeatList = new ArrayList<>();

    /**
     * Parsed content of current.json; it stays null when loading fails, and then httpFailAlert
     * closes the screen.
     */
    JSONObject mDownloadJson = null;
    ConcertJsonParser mConcertJsonParser = new ConcertJsonParser();
    /**
     * Parsed date map; its values are stored as the date index when a date is committed.
     */
    ConcertJsonParser.ConcertDateData mConcertDateData = null;

    ConcertJsonParser.SectionZoneData mSectionZoneData = null; // all zone data
    /**
     * Set either by the user's pick in doDoneType or automatically in typePickerDataSet; its
     * jsonArray feeds row parsing, and its defaultData becomes the control data when a seat has
     * none.
     */
    ConcertJsonParser.ZoneData mZoneData; // single zone data

    ConcertJsonParser.SectionRowData mSectionRowData = null; // all row data
    /**
     * Its jsonArray feeds seat parsing, so the seat level needs a row before it can refresh.
     */
    ConcertJsonParser.RowData mRowData; // single row data

    /**
     * Reparsed only when mRowData is non-null, so it can still hold the seats of a previously
     * chosen row.
     */
    ConcertJsonParser.SectionSeatData mSectionSeatData = null; // all seat data
    ConcertJsonParser.SeatData mSeatData; // single seat data

    /**
     * The four selection levels in the order the user picks them; the same values drive the wheel
     * contents and the commit step.
     */
    private enum PickerStateState {
        DATE,
        ZONE,
        ROW,
        SEAT
    }

    /**
     * Level the wheel currently shows; showTypePickerView sets it, and doDoneType reads it to pick
     * which list the wheel position indexes.
     */
    private StadiumActivity.PickerStateState mPickerState = PickerStateState.DATE;

    /**
     * Guards onWindowFocusChanged so the date picker opens automatically only on the first focus
     * gain, not each time the user returns from a dialog or another screen.
     */
    boolean isFirstLaunched;
    /**
     * Index tapped in the stadium dialog.
     */
    private int mSeletedStadium = 0;

    /**
     * Accumulates every choice; created in onCreate before concertInfoDataParse, which writes the
     * concert name into it.
     */
    ConcertAllData mConcertAllData = null;

    // accepts only letters and digits
    private InputFilter filterAlphaNum = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any inserted chunk with a character outside ASCII letters and digits is replaced by
            // nothing, so pasting "ab-1" inserts nothing while "ab1" is kept; returning null keeps
            // the input unchanged.
            if (!Pattern.compile("^[a-zA-Z0-9]+$").matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry transition; finish applies the matching exit transition.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_stadium);
        // Views are looked up before refreshUI and the later calls, which all depend on them.
        seattitleView = findViewById(R.id.stadium_seattitleview_picker);
        baseView = findViewById(R.id.stadium_baseview);
        typePickerView = findViewById(R.id.stadium_typepicker_layout);
        sectorBaseView = findViewById(R.id.stadium_sector_layout);
        getIntent();
        // Created before refreshUI and concertInfoDataParse, because parsing stores the concert
        // name here.
        mConcertAllData = new ConcertAllData();
        refreshUI();
        // Adds a string resource id alongside the stadium name list.
        mStadiumResIdArray.add(R.string.kSTRING_STADIUM_KR);
        concertInfoDataParse();

        // Panel starts hidden below the base view; showTypePickerView makes it visible and places
        // it again once the window has focus.
        typePickerView.setVisibility(View.GONE);
        typePickerView.setY(baseView.getHeight());
    }

    /**
     * Fills fixed lists: twelve zones A to L, rows 1 to 9 and seats 1 to 28, appending to whatever
     * the lists already hold.
     */
    private void loadSeatKr() {
        char i;
        int j;
        for (i = 'A'; i <= 'L'; i++) {
            mSectorList.add(Character.toString(i));
        }

        for (j = 1; j <= 9; j++) {
            mRowList.add(String.format("%d", j));
        }
        for (j = 1; j <= 28; j++) {
            mSeatList.add(String.format("%d", j));
        }
    }

    /**
     * Applies the three asset fonts to the title, the date button and the wheel, puts the
     * placeholder text on the date button (isValid later treats that text as no date chosen), and
     * shows only the zone column.
     */
    public void refreshUI() {
        Typeface tfLight = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface tfRegular = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");

        TextView navititleview = findViewById(R.id.stadium_navititleview);
        AutofitTextView titleview = findViewById(R.id.stadium_titleview);
        Button dateinputview = findViewById(R.id.stadium_dateinputview);

        navititleview.setTypeface(tfBold);
        titleview.setTypeface(tfLight);
        dateinputview.setTypeface(tfRegular);
        // isValid compares the button text with this same string to detect that no date was
        // chosen, so both must use one resource.
        dateinputview.setText(getString(R.string.kSTRING_STADIUM_SELECT_DATE));

        mTypeWheel = findViewById(R.id.stadium_type_wheel);
        mTypeWheel.setTypeface(tfRegular);
        mTypeWheel.setItemTextSize(60);
        mTypeWheel.setSelectedItemTextColor(Color.parseColor("#000000"));
        drawSectorBaseView(true);
        sectorBaseView.setAlpha(1.0f);
    }

    /**
     * First focus comes after layout, so the panel and base view heights are known and the opening
     * animation gets real coordinates.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!isFirstLaunched){
            isFirstLaunched = true;
            showTypePickerView(PickerStateState.DATE);
        }
    }

    /**
     * Loads current.json and parses the concert info. The concert id goes to GeneralHelper, and
     * the name goes into mConcertAllData, the stadium list and the name label. Date and zone data
     * are then prepared, and the zone step may auto-select a zone and cascade into rows and seats.
     * A null file or a JSONException shows an alert that closes the screen.
     */
    private void concertInfoDataParse() {

        Log.d(TAG, "loadLocalVersion() 11");
        mDownloadJson = DownloadHelper.getInstance(this).loadLocalVersion("current.json");
        Log.d(TAG, "loadLocalVersion() 22");
        if (mDownloadJson == null) {
            // alert & finish
            httpFailAlert();
        } else {
            try {
                ConcertJsonParser.ConcertInfoData concertInfoData = mConcertJsonParser.concertInfoParser(mDownloadJson);
                Log.d("MainActivity", "id = " + concertInfoData.id);
                Log.d("MainActivity", "name = " + concertInfoData.name);
                Log.d("MainActivity", "deployed = " + concertInfoData.deployed);

                GeneralHelper.getInstance(this).setConcertID(concertInfoData.id);
                mConcertAllData.setName(concertInfoData.name);

                mStadiumArray.add(concertInfoData.name);

                TextView stadiumnameview = findViewById(R.id.stadium_nameview);
                stadiumnameview.setText(mConcertAllData.getName());

                // Zone is prepared last, so the wheel is left holding the zone list until
                // showTypePickerView reloads dates.
                typePickerDataSet(PickerStateState.DATE);
                typePickerDataSet(PickerStateState.ZONE);
            } catch (JSONException e) {
                e.printStackTrace();
                httpFailAlert();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so its only way out is OK, which closes the activity.
     */
    private void httpFailAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
        builder.setMessage(getString(R.string.kSTRING_DOWN_CONCERT_SEATS_FAIL)).setCancelable(false).setPositiveButton(
                getString(R.string.kSTRING_ALERT_OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the sector view, parks the picker panel below the base view and opens the stadium
     * dialog.
     */
    private void getRelativeLayoutInfo() {
        sectorBaseView.setAlpha(0.0f);
        typePickerView.setVisibility(View.VISIBLE);
        typePickerView.setY(baseView.getHeight());
        showStadiumPickerDialog();
    }

    /**
     * The listener only records the tapped index; nothing else reacts to the stadium choice here.
     */
    private void showStadiumPickerDialog() {
        Stadium_Picker_Dialog dialog = new Stadium_Picker_Dialog
                (this, getString(R.string.kSTRING_STADIUM_TITLE), mStadiumArray, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSeletedStadium = which;
                        Log.d(TAG, "mSeletedStadium = " + mSeletedStadium);

                    }
                });
        dialog.show();
    }

    public void doBack(View view) {
        back();
    }

    public void back() {
        finish();
    }

    /**
     * Every exit path, including the alerts and the confirmation result, goes through here and
     * gets the closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    public void doDate(View view) {
        showTypePickerView(PickerStateState.DATE);
    }

    public void doZoneBtn(View view) {
        showTypePickerView(PickerStateState.ZONE);
    }

    /**
     * When the zone button still shows the empty string, the row picker opens only if the zone was
     * chosen automatically (zoneKeyMap has an entry for 0); otherwise an alert asks for the zone
     * first. A chosen zone opens rows directly.
     */
    public void doRowBtn(View view) {
        Button zonebtnview = findViewById(R.id.stadium_zonebtnview);
        if (zonebtnview == null || (zonebtnview != null && TextUtils.equals(zonebtnview.getText(), getString(R.string.kSTRING_EMPTY)))) {
            if (mSectionZoneData.zoneKeyMap.get(0) != null) {
                showTypePickerView(PickerStateState.ROW);
            } else {
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_SELECT_ORDER_FAILED), this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
            }
        } else {
            showTypePickerView(PickerStateState.ROW);
        }
    }

    /**
     * Same gate one level down: with the row button empty, seats open only when the row was
     * auto-selected (rowKeyMap has an entry for 0); otherwise an alert asks for the row first.
     */
    public void doSeatBtn(View view) {
        Button rowbtnview = findViewById(R.id.stadium_rowbtnview);
        if (rowbtnview == null || (rowbtnview != null && TextUtils.equals(rowbtnview.getText(), getString(R.string.kSTRING_EMPTY)))) {
            if (mSectionRowData.rowKeyMap.get(0) != null) {
                showTypePickerView(PickerStateState.SEAT);
            } else {
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_SELECT_ORDER_FAILED), this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
            }

        } else {
            showTypePickerView(PickerStateState.SEAT);
        }
    }

    /**
     * Hides the panel, then commits the wheel's current position against the list for
     * mPickerState. For example, in ZONE with mSectorList [A, B, C] and the wheel at 2, "C" is
     * shown, its index comes from zoneIndex, the row and seat choices are cleared and the rows of
     * C are loaded.
     */
    public void doDoneType(View view) {
        hideTypePickerView();
        WheelPicker typePi = findViewById(R.id.stadium_type_wheel);
        Button dateinput = findViewById(R.id.stadium_dateinputview);
        Button zonebtnview = findViewById(R.id.stadium_zonebtnview);
        Button rowbtnview = findViewById(R.id.stadium_rowbtnview);
        Button seatbtnview = findViewById(R.id.stadium_seatbtnview);

        if (PickerStateState.DATE == mPickerState) {
            dateinput.setText(mDateList.get(typePi.getCurrentItemPosition()));
            mConcertAllData.setDate(mDateList.get(typePi.getCurrentItemPosition()));
            // The date index is the value stored under the chosen date key in the parsed date map.
            mConcertAllData.setDateIndex(mConcertDateData.date.get(mDateList.get(typePi.getCurrentItemPosition())));
            // date check 
            GeneralHelper generalHelper = GeneralHelper.getInstance(this);
            // A true result from ticketValidData is reported as the late-date message; the chosen
            // date stays set, and doDone blocks on the same check.
            if ((dateinput != null && dateinput.getText() != null && !TextUtils.isEmpty(dateinput.getText().toString())) && generalHelper.ticketValidData(dateinput.getText().toString())) {
                showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_TICKET_DATE_LATE_FAILED), this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        } else if (PickerStateState.ZONE == mPickerState) {
            zonebtnview.setText(mSectorList.get(typePi.getCurrentItemPosition()));
            mConcertAllData.setZone(mSectorList.get(typePi.getCurrentItemPosition()));
            mZoneData = mSectionZoneData.zoneIndex.get(mSectorList.get(typePi.getCurrentItemPosition()));
            mConcertAllData.setZoneIndex(mZoneData.index);
            Log.d(TAG, "mZoneData.index = " + mZoneData.index);
            // Clearing row, seat and control data keeps a seat from the previous zone from being
            // submitted under the new zone.
            rowbtnview.setText(getString(R.string.kSTRING_EMPTY));
            seatbtnview.setText(getString(R.string.kSTRING_EMPTY));
            mConcertAllData.setRow("");
            mConcertAllData.setRowIndex(0);
            mConcertAllData.setSeat("");
            mConcertAllData.setSeatIndex(0);
            mConcertAllData.setControlData("");
            findViewById(R.id.stadium_zone_linear).setVisibility(View.VISIBLE);
            findViewById(R.id.stadium_row_linear).setVisibility(View.VISIBLE);
            findViewById(R.id.stadium_seat_linear).setVisibility(View.INVISIBLE);

            // Loads rows for the new zone; if rowKeyMap has an entry for 0, the row is chosen
            // automatically and seats load too.
            typePickerDataSet(PickerStateState.ROW);
        } else if (PickerStateState.ROW == mPickerState) {
            rowbtnview.setText(mRowList.get(typePi.getCurrentItemPosition()));
            mConcertAllData.setRow(mRowList.get(typePi.getCurrentItemPosition()));
            // The row key maps to a RowData whose index and jsonArray drive the seat step.
            mRowData = mSectionRowData.rowIndex.get(mRowList.get(typePi.getCurrentItemPosition()));
            mConcertAllData.setRowIndex(mRowData.index);
            Log.d(TAG, "mRowData.index = " + mRowData.index);
            seatbtnview.setText(getString(R.string.kSTRING_EMPTY));
            mConcertAllData.setSeat("");
            mConcertAllData.setSeatIndex(0);
            mConcertAllData.setControlData("");
            findViewById(R.id.stadium_seat_linear).setVisibility(View.VISIBLE);
            // Preloads the seats of this row, or falls back to the zone default when the row has
            // none.
            typePickerDataSet(PickerStateState.SEAT);

        } else if (PickerStateState.SEAT == mPickerState) {
            seatbtnview.setText(mSeatList.get(typePi.getCurrentItemPosition()));
            mConcertAllData.setSeat(mSeatList.get(typePi.getCurrentItemPosition()));
            mSeatData = mSectionSeatData.seatData.get(mSeatList.get(typePi.getCurrentItemPosition()));
            mConcertAllData.setSeatIndex(mSeatData.index);
            // A seat data value of "0" means the seat has no control data of its own, so the
            // zone's defaultData is used.
            if (TextUtils.equals(mSeatData.data, "0")) {
                mConcertAllData.setControlData(mZoneData.defaultData);
            } else {
                mConcertAllData.setControlData(mSeatData.data);
            }

            Log.d(TAG, "mSeatData.index = " + mSeatData.index);
            Log.d(TAG, "mConcertAllData.getControlData = " + mConcertAllData.getControlData());
            Log.d(TAG, "mConcertAllData.toString = " + mConcertAllData.toString());
        }
    }

    /**
     * Either argument leaves the sector layout and the line image visible, with only the zone
     * column shown and the row and seat columns hidden.
     */
    private void drawSectorBaseView(boolean beforeZone) {
        LinearLayout sector_base_view = findViewById(R.id.linear_stadium_sector_layout);
        ImageView img_seat_lined = findViewById(R.id.imageView11);
        LinearLayout stadiumZoneLinear = findViewById(R.id.stadium_zone_linear);
        LinearLayout stadiumRowLinear = findViewById(R.id.stadium_row_linear);
        LinearLayout stadiumSeatLinear = findViewById(R.id.stadium_seat_linear);

        if (beforeZone) {
            sector_base_view.setVisibility(View.VISIBLE);
            img_seat_lined.setVisibility(View.VISIBLE);
            stadiumZoneLinear.setVisibility(View.VISIBLE);
            stadiumRowLinear.setVisibility(View.INVISIBLE);
            stadiumSeatLinear.setVisibility(View.INVISIBLE);
        } else {
            sector_base_view.setVisibility(View.VISIBLE);
            img_seat_lined.setVisibility(View.VISIBLE);
            stadiumZoneLinear.setVisibility(View.VISIBLE);
            stadiumRowLinear.setVisibility(View.INVISIBLE);
            stadiumSeatLinear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isValid reports the first failed check. A missing date and a late date each get their own
     * alert, and any zone, row or seat gap shares one message. When everything passes, the data
     * goes to GeneralHelper rather than into intent extras, and the confirmation screen is started
     * for a result.
     */
    public void doDone(View view) {
        WheelPicker typePi = findViewById(R.id.stadium_type_wheel);
        Button zonebtnview = findViewById(R.id.stadium_zonebtnview);
        Button rowbtnview = findViewById(R.id.stadium_rowbtnview);
        Button seatbtnview = findViewById(R.id.stadium_seatbtnview);

        ValidErrorState validError = isValid();
        if (validError == ValidErrorState.VALID_DATE) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_TICKET_DATE_FAILED), this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });
        } else if (validError == ValidErrorState.VALID_DATE_LATE) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_TICKET_DATE_LATE_FAILED), this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });
        } else if (validError == ValidErrorState.VALID_ZONE || validError == ValidErrorState.VALID_ROW || validError == ValidErrorState.VALID_SEAT) {
            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_DIRECT_FAILED), this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });
        } else {
            GeneralHelper generalHelper = GeneralHelper.getInstance(this);
            generalHelper.putExtraConcertAllData(mConcertAllData);

            Intent intent = new Intent(this, PlaceConfirmActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, RESULT_PLACE);
        }
    }

    /**
     * Only RESULT_OK from the confirmation screen is passed up, and this screen then closes; any
     * other result leaves the picker open for changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case RESULT_PLACE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Maps the first letter of a sector name to a 1-based number, so "A" gives 1 and "C" gives 3;
     * an empty string throws StringIndexOutOfBoundsException.
     */
    private int getChangedSectorString(String sector) {
        int returnValue = 0;
        char repeatedChar = sector.charAt(0);
        returnValue = repeatedChar - 'A' + 1;

        return returnValue;
    }

    /**
     * Resets the wheel to position 0 before swapping its data, so no old position outlives the
     * list change. It then fills the wheel for the level and slides the panel up. With a base
     * height of 1600 and a panel height of 500, the panel moves from 1600 to 1100.
     */
    public void showTypePickerView(StadiumActivity.PickerStateState pickerState) {
        Log.d("showTypePickerView", "showTypePickerView");
        typePickerView.setVisibility(View.VISIBLE);
        typePickerView.setY(baseView.getHeight());
        mTypeWheel.setSelectedItemPosition(0);
        mPickerState = pickerState;
        typePickerDataSet(pickerState);

        ControlView_Animation pickerAnimation = new ControlView_Animation(typePickerView, typePickerView.getY(), baseView.getHeight() - typePickerView.getHeight());
        pickerAnimation.setDuration(250);
        typePickerView.startAnimation(pickerAnimation);
        // Puts the panel at its shown position while the animation plays.
        typePickerView.setY(baseView.getHeight() - typePickerView.getHeight());
    }

    /**
     * Reverses showTypePickerView's slide, moving the panel back to baseView's height (for
     * example, from 1100 to 1600), where it is out of sight.
     */
    public void hideTypePickerView() {
        Log.d("hideTypePickerView", "hideTypePickerView");
        ControlView_Animation pickerAnimation = new ControlView_Animation(typePickerView, typePickerView.getY(), baseView.getHeight());
        pickerAnimation.setDuration(250);
        typePickerView.startAnimation(pickerAnimation);
        typePickerView.setY(baseView.getHeight());
    }

    /**
     * For one level, sets the header, shows that column, parses its data, rebuilds its list and
     * hands the list to the wheel. ZONE can call ROW, and ROW can call SEAT, for auto-selection. A
     * nested call runs before the caller sets its own list, so the wheel ends up showing the
     * outermost level's list.
     */
    private void typePickerDataSet(StadiumActivity.PickerStateState pickerStateState) {
        LinearLayout stadiumZoneLinear = findViewById(R.id.stadium_zone_linear);
        LinearLayout stadiumRowLinear = findViewById(R.id.stadium_row_linear);
        LinearLayout stadiumSeatLinear = findViewById(R.id.stadium_seat_linear);

        if (PickerStateState.DATE == pickerStateState) {
            if (seattitleView != null) {
                seattitleView.setText(getString(R.string.kSTRING_STADIUM_SELECT_DATE));
            }
            if (mDownloadJson != null && mDateList != null && mTypeWheel != null) {
                try {
                    // Reparses the date map on each call; the list follows the map's key-set
                    // iteration order.
                    mConcertDateData = mConcertJsonParser.concertDateParser(mDownloadJson);
                    mDateList.clear();
                    Iterator<String> iterator = mConcertDateData.date.keySet().iterator();
                    while (iterator.hasNext()) {
                        mDateList.add(iterator.next());
                    }
                    mTypeWheel.setData(mDateList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (PickerStateState.ZONE == pickerStateState) {
            if (seattitleView != null) {
                seattitleView.setText(getString(R.string.kSTRING_STADIUM_SELECT_ZONE));
            }
            stadiumZoneLinear.setVisibility(View.VISIBLE);
            stadiumRowLinear.setVisibility(View.INVISIBLE);
            stadiumSeatLinear.setVisibility(View.INVISIBLE);
            if (mSectorList != null && mTypeWheel != null) {
                try {
                    mSectionZoneData = mConcertJsonParser.concertSectionZoneParser(mDownloadJson);
                    // An entry for 0 in zoneKeyMap means the zone is taken from that entry without
                    // asking. The zone column is hidden, the zone text is left empty, and the row,
                    // seat and control data are reset before rows are loaded.
                    if (mSectionZoneData.zoneKeyMap.get(0) != null) {
                        stadiumZoneLinear.setVisibility(View.INVISIBLE);

                        mConcertAllData.setZone("");
                        mZoneData = mSectionZoneData.zoneIndex.get(mSectionZoneData.zoneKeyMap.get(0));
                        mConcertAllData.setZoneIndex(mZoneData.index);
                        Log.d(TAG, "mZoneData.index = " + mZoneData.index);
                        mConcertAllData.setRow("");
                        mConcertAllData.setRowIndex(0);
                        mConcertAllData.setSeat("");
                        mConcertAllData.setSeatIndex(0);
                        mConcertAllData.setControlData("");

                        typePickerDataSet(PickerStateState.ROW);
                    }

                    mSectorList.clear();
                    Iterator<String> iterator = mSectionZoneData.zoneIndex.keySet().iterator();
                    while (iterator.hasNext()) {
                        mSectorList.add(iterator.next());
                    }
                    mTypeWheel.setData(mSectorList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (PickerStateState.ROW == pickerStateState) {
            if (seattitleView != null) {
                seattitleView.setText(getString(R.string.kSTRING_STADIUM_SELECT_ROW));
            }
            stadiumRowLinear.setVisibility(View.VISIBLE);
            stadiumSeatLinear.setVisibility(View.INVISIBLE);

            // Rows need a chosen zone; with mZoneData still null the row list and wheel are left
            // as they were.
            if (mRowList != null && mZoneData != null && mTypeWheel != null) {
                try {
                    mSectionRowData = mConcertJsonParser.concertSectionRowParser(mZoneData.jsonArray);
                    // Same auto-selection as the zone level: an entry for 0 in rowKeyMap picks
                    // that row, hides the row column and cascades into seats.
                    if (mSectionRowData.rowKeyMap.get(0) != null) {
                        stadiumRowLinear.setVisibility(View.INVISIBLE);

                        mConcertAllData.setRow("");
                        mRowData = mSectionRowData.rowIndex.get(mSectionRowData.rowKeyMap.get(0));
                        mConcertAllData.setRowIndex(mRowData.index);
                        Log.d(TAG, "mRowData.index = " + mRowData.index);
                        mConcertAllData.setSeat("");
                        mConcertAllData.setSeatIndex(0);
                        mConcertAllData.setControlData("");

                        typePickerDataSet(PickerStateState.SEAT);
                    }

                    mRowList.clear();
                    Iterator<String> iterator = mSectionRowData.rowIndex.keySet().iterator();
                    while (iterator.hasNext()) {
                        mRowList.add(iterator.next());
                    }

                    mTypeWheel.setData(mRowList);

                    // Puts the wheel back on the first item if its current position is negative
                    // after the data swap.
                    if (mTypeWheel.getCurrentItemPosition() < 0) {
                        mTypeWheel.setSelectedItemPosition(0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (PickerStateState.SEAT == pickerStateState) {
            if (seattitleView != null) {
                seattitleView.setText(getString(R.string.kSTRING_STADIUM_SELECT_SEAT));
            }
            stadiumSeatLinear.setVisibility(View.VISIBLE);

            if (mSeatList != null && mTypeWheel != null) {
                try {
                    if (mRowData != null) {
                        mSectionSeatData = mConcertJsonParser.concertSectionSeatParser(mRowData.jsonArray);
                    }

                    // A row with no seat keys needs no seat pick; the seat column is hidden and
                    // the control data comes from the zone default, which lets doDone pass the
                    // seat checks.
                    int seatCount = mSectionSeatData.seatKeyMap.keySet().size();
                    if (seatCount == 0) {
                        stadiumSeatLinear.setVisibility(View.INVISIBLE);

                        mConcertAllData.setSeat("");
                        mConcertAllData.setSeatIndex(0);
                        mConcertAllData.setControlData(mZoneData.defaultData);

                        Log.d(TAG, "mConcertAllData.getControlData = " + mConcertAllData.getControlData());
                        Log.d(TAG, "mConcertAllData.toString = " + mConcertAllData.toString());


                    }

                    mSeatList.clear();
                    // If seatData is null, the seat list is left empty and the wheel keeps its
                    // previous data.
                    if (mSectionSeatData.seatData != null) {
                        Iterator<String> iterator = mSectionSeatData.seatData.keySet().iterator();
                        while (iterator.hasNext()) {
                            mSeatList.add(iterator.next());
                        }
                        mTypeWheel.setData(mSeatList);
                    }

                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the picked date in the long localized format and keeps a yyyyMMdd copy; DatePicker
     * months start at 0, so monthOfYear 0 becomes "01".
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Button dateinput = findViewById(R.id.stadium_dateinputview);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            DateFormat dateFormat;
            dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
            dateFormat.setTimeZone(calendar.getTimeZone());
            dateFormat.setCalendar(calendar);
            dateinput.setText(String.valueOf(dateFormat.format(calendar.getTime())));

            int month = monthOfYear + 1;
            mDateString = String.format("%04d%02d%02d", year, month, dayOfMonth);
        }
    };

    /**
     * Checks run in this order and the first failure is returned. First come the date placeholder
     * and the late-date rule. Next is the zone: not auto-selected and its button empty. Then the
     * seat on an auto-selected row, then the row: not auto-selected and its button empty. Last is
     * the seat on any row. For example, a chosen zone with rows that were not auto-selected and an
     * empty row button gives VALID_ROW.
     */
    public ValidErrorState isValid() {
        Button dateinput = findViewById(R.id.stadium_dateinputview);
        Button zonebtnview = findViewById(R.id.stadium_zonebtnview);
        Button rowbtnview = findViewById(R.id.stadium_rowbtnview);
        Button seatbtnview = findViewById(R.id.stadium_seatbtnview);
        if (TextUtils.equals(dateinput.getText(), getString(R.string.kSTRING_STADIUM_SELECT_DATE))) {
            // date is not selected
            return ValidErrorState.VALID_DATE;
        } else {
            // date check  
            GeneralHelper generalHelper = GeneralHelper.getInstance(this);
            if ((dateinput != null && dateinput.getText() != null && !TextUtils.isEmpty(dateinput.getText().toString())) && generalHelper.ticketValidData(dateinput.getText().toString())) {
                return ValidErrorState.VALID_DATE_LATE;
            }
        }
        if (mSectionZoneData != null && mSectionZoneData.zoneKeyMap.get(0) == null && TextUtils.equals(zonebtnview.getText(), getString(R.string.kSTRING_EMPTY))) {
            return ValidErrorState.VALID_ZONE;
        }

        // A seat is required only when the row holds seats and seatKeyMap has no entry for 0;
        // without seats, the zone default already supplies the control data.
        if (mSectionRowData != null && mSectionSeatData != null && mSectionRowData.rowKeyMap.get(0) != null && mSectionSeatData.seatKeyMap.keySet().size() > 0 && TextUtils.equals(seatbtnview.getText(), getString(R.string.kSTRING_EMPTY))) {
            if (mSectionSeatData.seatKeyMap.get(0) == null) {
                return ValidErrorState.VALID_SEAT;
            }
        }

        if (mSectionRowData != null && mSectionRowData.rowKeyMap.get(0) == null && TextUtils.equals(rowbtnview.getText(), getString(R.string.kSTRING_EMPTY))) {
            if (mSectionRowData.rowKeyMap.get(0) == null) {
                return ValidErrorState.VALID_ROW;
            }
        }

        // Catches an empty seat button on a row the user picked by hand, which the auto-row check
        // above does not cover.
        if (mSectionSeatData != null && mSectionSeatData.seatKeyMap.keySet().size() > 0 && TextUtils.equals(seatbtnview.getText(), getString(R.string.kSTRING_EMPTY))) {
            if (mSectionSeatData.seatKeyMap.get(0) == null) {
                return ValidErrorState.VALID_SEAT;
            }
        }

        return ValidErrorState.VALID_SUCCESS;
    }

    /**
     * Results of isValid; doDone maps each non-success value to an alert message.
     */
    private enum ValidErrorState {
        VALID_SUCCESS,
        VALID_DATE,
        VALID_DATE_LATE,
        VALID_ZONE,
        VALID_ROW,
        VALID_SEAT
    }

    /**
     * Holds the full selection passed to the confirmation screen through GeneralHelper. Strings
     * default to "" and indexes to 0, the same values doDoneType writes back to mark a level as
     * not yet chosen.
     */
    public static class ConcertAllData {
        private String name = "";           // concert name
        private String date = "";           // concert date
        private int dateIndex = 0;          // concert date index

        private String zone = "";           // zone
        private int zoneIndex = 0;
        private String row = "";       // row
        private int rowIndex = 0;
        private String seat = "";       // seat
        private int seatIndex = 0;
        private String controlData = "";   // control data

        public ConcertAllData() { }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDateIndex() {
            return dateIndex;
        }

        public void setDateIndex(int dateIndex) {
            this.dateIndex = dateIndex;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public int getZoneIndex() {
            return zoneIndex;
        }

        public void setZoneIndex(int zoneIndex) {
            this.zoneIndex = zoneIndex;
        }

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }

        public int getRowIndex() {
            return rowIndex;
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public int getSeatIndex() {
            return seatIndex;
        }

        public void setSeatIndex(int seatIndex) {
            this.seatIndex = seatIndex;
        }

        /**
         * Joins the 8-character form of each byte in array order, so {5, -1} gives
         * "0000010111111111".
         */
        public String byteArrayToBinaryString(byte[] b) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < b.length; ++i) {
                sb.append(byteToBinaryString(b[i]));
            }
            return sb.toString();
        }

        /**
         * Bit 0 goes to the last character and bit 7 to the first; only the low eight bits are
         * tested, so sign extension from >> has no effect and -1 gives "11111111".
         */
        public String byteToBinaryString(byte n) {
            StringBuilder sb = new StringBuilder("00000000");
            for (int bit = 0; bit < 8; bit++) {
                if (((n >> bit) & 1) > 0) {
                sb.setCharAt(7 - bit, '1');
                }
            }
            return sb.toString();
        }

        /**
         * Reads one byte per full 8-character chunk and ignores a shorter tail, so a 10-character
         * string yields one byte.
         */
        public byte[] binaryStringToByteArray(String s) {
            int count = s.length() / 8;
            byte[] b = new byte[count];
            for (int i = 1; i <= count; ++i) {
                String t = s.substring((i - 1) * 8, i * 8);
                b[i - 1] = binaryStringToByte(t);
            }
            return b;
        }

        /**
         * Any character other than '1' counts as 0; "10000000" sets bit 7 and returns -128,
         * because byte is signed.
         */
        public byte binaryStringToByte(String s) {
            byte ret = 0, total = 0;
            for (int i = 0; i < 8; ++i) {
                ret = (s.charAt(7 - i) == '1') ? (byte) (1 << i) : 0;
                       total = (byte) (ret | total);
            }
            return total;
        }

        // Reorders the 40 comma-separated values into the device order, putting the date index at position 11
        public String getControlData() {
            String [] strArray = controlData.split(",");
            // Any field count other than 40 makes the stored string come back unchanged, with no
            // reordering and no date index.
            if (strArray.length != 40) {
                return controlData;
            }

            // Each field is parsed as an int and cast to byte, keeping the low eight bits, so
            // "200" becomes -56 and "256" becomes 0; a non-numeric field throws
            // NumberFormatException. Input fields 0 through 38 are all placed, input field 39 is
            // not copied, and slot 11 takes dateIndex instead.
            byte[] controls = new byte[40];
            controls[0] = (byte)Integer.parseInt(strArray[0]);
            controls[1] = (byte)Integer.parseInt(strArray[1]);
            controls[2] = (byte)Integer.parseInt(strArray[2]);
            controls[3] = (byte)Integer.parseInt(strArray[16]);
            controls[4] = (byte)Integer.parseInt(strArray[15]);
            controls[5] = (byte)Integer.parseInt(strArray[3]);
            controls[6] = (byte)Integer.parseInt(strArray[10]);
            controls[7] = (byte)Integer.parseInt(strArray[24]);
            controls[8] = (byte)Integer.parseInt(strArray[11]);
            controls[9] = (byte)Integer.parseInt(strArray[12]);
            controls[10] = (byte)Integer.parseInt(strArray[13]);
            controls[11] = (byte) dateIndex;
            controls[12] = (byte)Integer.parseInt(strArray[14]);
            controls[13] = (byte)Integer.parseInt(strArray[17]);
            controls[14] = (byte)Integer.parseInt(strArray[18]);
            controls[15] = (byte)Integer.parseInt(strArray[19]);
            controls[16] = (byte)Integer.parseInt(strArray[20]);
            controls[17] = (byte)Integer.parseInt(strArray[21]);
            controls[18] = (byte)Integer.parseInt(strArray[22]);
            controls[19] = (byte)Integer.parseInt(strArray[23]);
            controls[20] = (byte)Integer.parseInt(strArray[6]);
            controls[21] = (byte)Integer.parseInt(strArray[7]);
            controls[22] = (byte)Integer.parseInt(strArray[8]);
            controls[23] = (byte)Integer.parseInt(strArray[9]);
            controls[24] = (byte)Integer.parseInt(strArray[37]);
            controls[25] = (byte)Integer.parseInt(strArray[38]);
            controls[26] = (byte)Integer.parseInt(strArray[25]);
            controls[27] = (byte)Integer.parseInt(strArray[26]);
            controls[28] = (byte)Integer.parseInt(strArray[27]);
            controls[29] = (byte)Integer.parseInt(strArray[28]);
            controls[30] = (byte)Integer.parseInt(strArray[29]);
            controls[31] = (byte)Integer.parseInt(strArray[30]);
            controls[32] = (byte)Integer.parseInt(strArray[31]);
            controls[33] = (byte)Integer.parseInt(strArray[32]);
            controls[34] = (byte)Integer.parseInt(strArray[33]);
            controls[35] = (byte)Integer.parseInt(strArray[34]);
            controls[36] = (byte)Integer.parseInt(strArray[35]);
            controls[37] = (byte)Integer.parseInt(strArray[36]);
            controls[38] = (byte)Integer.parseInt(strArray[4]);
            controls[39] = (byte)Integer.parseInt(strArray[5]);

            // Each output value is the signed byte, so an input field of "200" comes back as
            // "-56". The result always has 40 comma-separated values and no trailing comma.
            StringBuffer orderValue = new StringBuffer();
            orderValue.append(Integer.parseInt(String.valueOf(controls[0]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[1]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[2]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[3]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[4]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[5]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[6]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[7]), 10)).append(",");

            orderValue.append(Integer.parseInt(String.valueOf(controls[8]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[9]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[10]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[11]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[12]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[13]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[14]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[15]), 10)).append(",");

            orderValue.append(Integer.parseInt(String.valueOf(controls[16]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[17]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[18]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[19]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[20]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[21]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[22]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[23]), 10)).append(",");

            orderValue.append(Integer.parseInt(String.valueOf(controls[24]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[25]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[26]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[27]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[28]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[29]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[30]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[31]), 10)).append(",");

            orderValue.append(Integer.parseInt(String.valueOf(controls[32]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[33]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[34]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[35]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[36]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[37]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[38]), 10)).append(",");
            orderValue.append(Integer.parseInt(String.valueOf(controls[39]), 10));

            return orderValue.toString();
        }

        /**
         * Returns the stored string without the reordering that getControlData applies.
         */
        public String getControlDataOrignal() {
            return controlData;
        }

        public void setControlData(String controlData) {
            this.controlData = controlData;
        }

        /**
         * Used in the debug logs after a seat is committed.
         */
        @Override
        public String toString() {
            return "ConcertAllData{" +
                    ", name='" + name + '\'' +
                    ", date='" + date + '\'' +
                    ", dateIndex=" + dateIndex +
                    ", zone='" + zone + '\'' +
                    ", zoneIndex=" + zoneIndex +
                    ", row='" + row + '\'' +
                    ", rowIndex=" + rowIndex +
                    ", seat='" + seat + '\'' +
                    ", seatIndex=" + seatIndex +
                    ", controlData='" + controlData + '\'' +
                    '}';
        }
    }

    /**
     * For the two battery response codes, each byte is written as two hex digits, the string is
     * split, and the fourth byte is parsed back as an unsigned voltage from 0 to 255 (for example,
     * "9B" gives 155). The reply must hold at least four bytes. The percent conversion depends on
     * the connected model, and a value below Constants.BATTERY_LOW_VALUE shows an alert that
     * cannot be cancelled.
     */
    @Override
    protected void handleMessageFromService(Message msg) {
        switch (msg.what) {
            // battery (B2) responses
            case 65458:
            case 65459:
            {
                Log.d(TAG, "recv B2");
                byte[] rxData = (byte[]) msg.obj;
                if (rxData != null) {
                    final StringBuilder stringBuilder = new StringBuilder(rxData.length);
                    for (byte byteChar : rxData) {
                        stringBuilder.append(String.format("%02X ", byteChar));
                    }
                    Log.d("문자열 : ", String.valueOf(stringBuilder));
                    String dataString = stringBuilder.toString();
                    String[] dataBytess = dataString.split(" ");
                    String batteryVoltage = dataBytess[3];
                    int percent = 0;
                    int intBatteryVoltage = Integer.parseInt(batteryVoltage, 16);

                    // The connected model decides which voltage-to-percent conversion applies.
                    if (GeneralHelper.getInstance(this).connectedModelName == GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC) {
                        percent = GeneralHelper.getInstance(this).getNordicPercentValue(intBatteryVoltage);
                    } else {
                        percent = GeneralHelper.getInstance(this).getPercentValue(intBatteryVoltage);
                    }

                    if (percent < Constants.BATTERY_LOW_VALUE) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        builder.setMessage("[" + percent + "%]" + getString(R.string.kSTRING_ALERT_BATTERY_WARNING)).setCancelable(false).setPositiveButton(
                                getString(R.string.kSTRING_ALERT_OK),
                                new DialogInterface.OnClickListener() {
                                    // Switches the LED off and disconnects before closing, so the
                                    // device is left idle with a low battery.
                                    public void onClick(DialogInterface dialog, int id) {
                                        mService.requestLedOff();
                                        mService.disconnectDevice();
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Switches the LED off as soon as the service is available, then schedules the battery query.
     */
    @Override
    protected void onServiceConnected() {
        mService.requestLedOff();
        addGetBatteryInfo();
    }

    /**
     * After WAIT_PERIOD_BATTERY, marks the battery check as coming from this screen in
     * GeneralHelper and sends the battery request if the service is still set. With mHandler null,
     * nothing is scheduled.
     */
    private void addGetBatteryInfo() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    GeneralHelper.getInstance(StadiumActivity.this).batteryCheckType = GeneralHelper.BatteryCheckType.BatteryCheckType_Stadium;
                    if (mService != null) {
                        mService.requestB2();
                    }
                }
            }, WAIT_PERIOD_BATTERY);
       }
    }

    private void loadSeatInfo() {
    }

    @Override
    protected void onServiceDisconnected() {
    }
}
