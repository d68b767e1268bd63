/*
 * Keeps the app's settings and the current concert-seat selection in the default
 * SharedPreferences, and adds small helpers for dates, network and permission checks, alert
 * dialogs and battery-level conversion. Callers get one shared instance from getInstance; the
 * Context of the first caller fixes the preferences store. Each setter writes one key with apply,
 * and the matching getter reads it back with a fixed default. The concert fields can be saved and
 * rebuilt together as a StadiumActivity.ConcertAllData, while a separate in-memory slot passes
 * such an object along without saving it. Ticket validity compares a stored concert date, counted
 * as valid through 23:59 of that day, against the current time.
 */
package com.brirafen.heyjini.Helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Stadium.StadiumActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GeneralHelper extends Application {

    /**
     * The four constants carry the indexes 0 to 3 in declaration order, so each index matches the
     * constant's ordinal().
     */
    public enum BatteryCheckType {
        BatteryCheckType_Protocol(0),
        BatteryCheckType_Menu(1),
        BatteryCheckType_Stadium(2),
        BatteryCheckType_Firmware(3);

        private final int index;

        BatteryCheckType(int idx) {
            this.index = idx;
        }
        /**
         * Returns the int given at construction; this instance method is separate from the static
         * Enum.valueOf(String), which looks a constant up by name.
         */
        public int valueOf() {
            return index;
        }
    }

    /**
     * Pairs each model constant with a fixed identifying string, which the instance method
     * valueOf() returns.
     */
    public enum DeviceModelName {
        LIGHT_STICK_1010("1010"),
        LIGHT_STICK_1020("1020"),
        LIGHT_STICK_NORDIC("HEYJINI");

        private final String index;

        DeviceModelName(String index) {
            this.index = index;
        }
        public String valueOf() {
            return index;
        }
    }
    /**
     * Plain fields with no persistence: a value assigned here lives only on that object, so only
     * callers who use the getInstance object share it.
     */
    public BatteryCheckType batteryCheckType;
    public  DeviceModelName connectedModelName;
    /**
     * Created lazily on first use; the Context passed on that first call decides the preferences
     * store, and Contexts passed on later calls are ignored.
     */
    private static GeneralHelper instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from building two
     * objects.
     */
    public static GeneralHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (GeneralHelper.class) {
                if(instance == null) {
                    instance = new GeneralHelper(context);
                }
            }
        }
        return instance;
    }
    //No One should call these methods directly
    private GeneralHelper(){};
    /**
     * Binds to the default SharedPreferences of the given Context; every getter and setter below
     * reads or writes through this handle.
     */
    private GeneralHelper(Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each setter uses apply(), which updates the in-memory preferences at once and writes to disk
     * in the background, so a getter called right after sees the new value. The key strings are
     * the stored names, so renaming one makes values saved earlier unreachable.
     */
    public void setSaterilizeTimeCycle(int data) {
        sharedPref.edit().putInt("SATERILIZE_TIME_CYCLE", data).apply();
    }
    /**
     * Both time values and the volume default to 1 when nothing has been stored.
     */
    public int getSaterilizeTimeCycle() {
        return sharedPref.getInt("SATERILIZE_TIME_CYCLE", 1);
    }

    public void setSaterilizeTimeLen(int data) {
        sharedPref.edit().putInt("SATERILIZE_TIME_LEN", data).apply();
    }
    public int getSaterilizeTimeLen() {
        return sharedPref.getInt("SATERILIZE_TIME_LEN", 1);
    }

    public void setVolume(int data) {
        sharedPref.edit().putInt("CURRENT_VOLUME_IDX", data).apply();
    }
    public int getVolume() {
        return sharedPref.getInt("CURRENT_VOLUME_IDX", 1);
    }

    //날짜 함수
    // dateType 형식의 Date에서 요일을 뽑아주는 함수
    public static String getDateDay(String date, String dateType) throws Exception{

        String day = "" ;
        // Parses with the pattern the caller passes. A string that does not match makes parse
        // throw ParseException, which leaves through the throws clause.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);

        Date nDate = dateFormat.parse(date) ;
        Calendar cal = Calendar.getInstance() ;
        cal.setTime(nDate);

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the switch maps those
        // values in order to Korean one-letter weekday names. The empty starting string is
        // returned only if no case matches.
        int dayNum = cal.get(Calendar.DAY_OF_WEEK) ;

        switch(dayNum){
            case 1:
                day = "일";
                break ;
            case 2:
                day = "월";
                break ;
            case 3:
                day = "화";
                break ;
            case 4:
                day = "수";
                break ;
            case 5:
                day = "목";
                break ;
            case 6:
                day = "금";
                break ;
            case 7:
                day = "토";
                break ;

        }

        return day ;
    }
    /**
     * Returns true whenever any active network exists, whatever its type, and false when there is
     * none; the boxed result is never null.
     */
    public Boolean getWhatKindOfNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the saved concert date is non-empty and checkPlaceInfoDate rejects
     * it, meaning the date has passed or cannot be parsed. An empty date gives false.
     * getConcertDate is read once for each check.
     */
    public boolean ticketValidData() {
        boolean res = checkPlaceInfoDate(getConcertDate());
        if(res == false && TextUtils.isEmpty(getConcertDate()) == false) {
            Log.d("GeneralHelper", "clear setConcertAllData");
            return true;
        }
        return false;
    }
    /**
     * Applies the same test to a date the caller supplies instead of the saved one. For example,
     * an empty string gives false, and a parseable date still ahead gives false.
     */
    public boolean ticketValidData(String stadiumDate) {
        boolean res = checkPlaceInfoDate(stadiumDate);
        if(res == false && TextUtils.isEmpty(stadiumDate) == false) {
            Log.d("GeneralHelper", "clear setConcertAllData");
            return true;
        }
        return false;
    }
    /**
     * Counts a date as lasting until 23:59 of its day. Dashes are removed and "2359" is appended,
     * so a yyyy-MM-dd input becomes a twelve-digit yyyyMMddHHmm string, parsed in the default time
     * zone. Returns true when that moment is now or later, and false when it is earlier, empty or
     * unparseable.
     */
    public boolean checkPlaceInfoDate(String stadiumDate) {

        // Empty or null input counts as invalid without any parsing.
        if(TextUtils.isEmpty(stadiumDate))
            return false;

        stadiumDate = stadiumDate.replaceAll("-","");
        stadiumDate = stadiumDate + "2359";
        Log.d("GeneralHelper", ""+ stadiumDate);

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        Date placeDate = null;
        // The current time is read once, before parsing, and compared to the millisecond.
        Date currentDate = new Date(System.currentTimeMillis());

        Log.d("GeneralHelper", "currentDate = " + currentDate);

        try {
            placeDate  = format.parse(stadiumDate);
        } catch (ParseException e) {
            return false;
        }

        // compareTo gives a positive value when the concert moment is after now, a negative value
        // when before, and 0 only on an exact millisecond match.
        int compare = placeDate.compareTo(currentDate);

        if(compare > 0) {
            Log.d("GeneralHelper", "placeDate > currentDate");
            return true;
        }
        else if(compare < 0) {
            Log.d("GeneralHelper", "placeDate < currentDate");
            return false;
        }
        else {
            Log.d("GeneralHelper", "placeDate = currentDate");
            return true;
        }
    }

    /**
     * Declared after its first use in the constructor; in Java, the order of field declarations
     * does not affect this.
     */
    private SharedPreferences sharedPref;
    /**
     * Builds a new object on every call instead of returning the singleton. It reads the same
     * stored preferences, but not the batteryCheckType, connectedModelName or in-memory concert
     * data held by the getInstance object.
     */
    public static GeneralHelper from(Context context) {
        return new GeneralHelper(context);
    }

    public void setFrontServerUrl(String data) {
        sharedPref.edit().putString("FRONT_SERVER_URL", data).apply();
    }
    /**
     * The server URL getters return null until a value is stored.
     */
    public String getFrontServerUrl() {
        return sharedPref.getString("FRONT_SERVER_URL", null);
    }

    public void setMainServerUrl(String data) {
        sharedPref.edit().putString("MAIN_SERVER_URL", data).apply();
    }
    public String getMainServerUrl() {
        return sharedPref.getString("MAIN_SERVER_URL", null);
    }

    public void setKPOPGroupName(String data) {
        sharedPref.edit().putString("KPOP_GROUP_NAME", data).apply();
    }
    public String getKPOPGroupName() {
        return sharedPref.getString("KPOP_GROUP_NAME", null);
    }

    public void setLastAppVersionCheck(String data) {
        sharedPref.edit().putString("LAST_APP_VERSION_CHECK", data).apply();
    }
    public String getLastAppVersionCheck() {
        // Gives an empty string when no check has been stored yet.
        return sharedPref.getString("LAST_APP_VERSION_CHECK", "");
    }

    public void setSkinDownload(boolean data) {
        sharedPref.edit().putBoolean("SKIN_DOWNLOAD", data).apply();
    }
    public boolean getSkinDownload() {
        // Defaults to false until a download is recorded.
        return sharedPref.getBoolean("SKIN_DOWNLOAD", false);
    }

    public void setCurrentSkinIdx(int data) {
        sharedPref.edit().putInt("CURRENT_SKIN_IDX", data).apply();
    }
    public int getCurrentSkinIdx() {
        // Defaults to 100 when no skin index has been saved.
        return sharedPref.getInt("CURRENT_SKIN_IDX", 100);
    }

    public void setLastDevice(String data) {
        sharedPref.edit().putString("LAST_DEVICE_UUID", data).apply();
    }
    public String getLastDevice() {
        // Gives null when no device has been remembered.
        return sharedPref.getString("LAST_DEVICE_UUID", null);
    }

    public void setPlaceInfo(String data) {
        sharedPref.edit().putString("PLACE_INFO", data).apply();
    }
    public String getPlaceInfo() {
        // Reads the key twice, once for the log and once for the result; the result is null when
        // nothing was saved.
        Log.d("공연장 정보", ""+sharedPref.getString("PLACE_INFO", null));
        return sharedPref.getString("PLACE_INFO", null);
    }

    public void setPlaceResId(int data) {
        sharedPref.edit().putInt("PLACE_NAME", data).apply();
    }
    /**
     * The resource id is stored under the key PLACE_NAME, which setPlaceResId writes. The log line
     * prints the PLACE_INFO string, not this id, and the id defaults to 0.
     */
    public int getPlaceResId() {
        Log.d("공연장 정보", ""+sharedPref.getString("PLACE_INFO", null));
        return sharedPref.getInt("PLACE_NAME", 0);
    }

    public void setSeatFileVersion(String data) {
        sharedPref.edit().putString("INFO_JSON_VER", data).apply();
    }
    public String getSeatFileVersion() {
        return sharedPref.getString("INFO_JSON_VER", "");
    }

    public void setAppUseQRcode(int data) {
        sharedPref.edit().putInt("INFO_TICKET_INPUT_MODE", data).apply();
    }
    public int getAppUseQRcode() {
        // These int mode values read as 0 when they were never stored.
        return sharedPref.getInt("INFO_TICKET_INPUT_MODE", 0);
    }

    public void setUseLightControl(int data) {
        sharedPref.edit().putInt("INFO_HOME_LIGHT_MODE", data).apply();
    }
    public int getUseLightControl() {
        return sharedPref.getInt("INFO_HOME_LIGHT_MODE", 0);
    }

    public void setMinimumUpdate(int data) {
        sharedPref.edit().putInt("INFO_MINIMUM_UPDATE_MODE", data).apply();
    }
    public int getMinimumUpdate() {
        return sharedPref.getInt("INFO_MINIMUM_UPDATE_MODE", 0);
    }

    public void setAppUseFirmwareInit(int data) {
        sharedPref.edit().putInt("INFO_APPUSE_FIRMWARE_INIT", data).apply();
    }
    public int getAppUseFirmwareInit() {
        return sharedPref.getInt("INFO_APPUSE_FIRMWARE_INIT", 0);
    }

    public void setMainSkinVersion(String data) {
        sharedPref.edit().putString("INFO_MAIN_SKIN_VER", data).apply();
    }
    public String getMainSkinVersion() {
        // Both skin versions default to "1.0" before any value is saved.
        return sharedPref.getString("INFO_MAIN_SKIN_VER", "1.0");
    }

    public void setMemberSkinVersion(String data) {
        sharedPref.edit().putString("INFO_MEMBER_SKIN_VER", data).apply();
    }
    public String getMemberSkinVersion() {
        return sharedPref.getString("INFO_MEMBER_SKIN_VER", "1.0");
    }

    public void setYoutubeUrl(String data) {
        sharedPref.edit().putString("INFO_YOUTUBE_URL", data).apply();
    }
    public String getYoutubeUrl() {
        // This link is returned until a server-supplied URL is stored.
        return sharedPref.getString("INFO_YOUTUBE_URL", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
    }

    public void setGoogleStoreUrl(String data) {
        sharedPref.edit().putString("INFO_GOOGLE_STORE_URL", data).apply();
    }
    public String getGoogleStoreUrl() {
        return sharedPref.getString("INFO_GOOGLE_STORE_URL", "https://play.google.com/store/apps/details?id=com.brirafen.heyjini");
    }

    public void setFirmwareV1(String data) {
        sharedPref.edit().putString("FIRMWARE_V1_VERSION", data).apply();
    }
    public String getFirmwareV1() {
        // All three firmware versions default to "0.0" when nothing is stored.
        return sharedPref.getString("FIRMWARE_V1_VERSION", "0.0");
    }

    public void setFirmwareV2(String data) {
        sharedPref.edit().putString("FIRMWARE_V2_VERSION", data).apply();
    }
    public String getFirmwareV2() {
        return sharedPref.getString("FIRMWARE_V2_VERSION", "0.0");
    }

    public void setFirmwareNordic(String data) {
        sharedPref.edit().putString("FIRMWARE_NORDIC_VERSION", data).apply();
    }
    public String getFirmwareNordic() {
        return sharedPref.getString("FIRMWARE_NORDIC_VERSION", "0.0");
    }

    public void setWeekCount(int data) {
        sharedPref.edit().putInt("WEEK_COUNT", data).apply();
    }
    public int getWeekCount() {
        // Both the week count and the poster flag default to 0.
        return sharedPref.getInt("WEEK_COUNT", 0);
    }
    public void setAppUsePoster(int data) {
        sharedPref.edit().putInt("APP_USE_POSTER", data).apply();
    }
    public int getAppUsePoster() {
        return sharedPref.getInt("APP_USE_POSTER", 0);
    }

    public void setPrivacyUrl(String data) {
        sharedPref.edit().putString("SERVER_PRIVACY_URL", data).apply();
    }
    public String getPrivacyUrl() {
        return sharedPref.getString("SERVER_PRIVACY_URL", "");
    }

    public void setAgreeLocalPermissionGuide(int data) {
        sharedPref.edit().putInt("AGREE_LOCAL_PERMISSION_GUIDE", data).apply();
    }
    public int getAgreeLocalPermissionGuide() {
        return sharedPref.getInt("AGREE_LOCAL_PERMISSION_GUIDE", 0);
    }

    public void setServerPermissionGuideVersion(String data) {
        sharedPref.edit().putString("SERVER_PERMISSION_GUIDE_VERSION", data).apply();
    }
    public String getServerPermissionGuideVersion() {
        // The server and local permission-guide versions both default to "1.0", so they read as
        // equal until either is written.
        return sharedPref.getString("SERVER_PERMISSION_GUIDE_VERSION", "1.0");
    }

    public void setPermissionGuideUrl(String data) {
        sharedPref.edit().putString("SERVER_PERMISSION_GUIDE_URL", data).apply();
    }
    public String getPermissionGuideUrl() {
        return sharedPref.getString("SERVER_PERMISSION_GUIDE_URL", "");
    }

    public void setOpenSourceListUrl(String data) {
        sharedPref.edit().putString("SERVER_OPEN_SOURCE_LIST_URL", data).apply();
    }
    public String getOpenSourceListUrl() {
        return sharedPref.getString("SERVER_OPEN_SOURCE_LIST_URL", "");
    }

    public void setLocalPermissionGuideVersion(String data) {
        sharedPref.edit().putString("LOCAL_PERMISSION_GUIDE_VERSION", data).apply();
    }
    public String getLocalPermissionGuideVersion() {
        return sharedPref.getString("LOCAL_PERMISSION_GUIDE_VERSION", "1.0");
    }

    public void setPosterServerVersion(String data) {
        sharedPref.edit().putString("APP_POSTER_SERVER_VER", data).apply();
    }
    public String getPosterServerVersion() {
        // The server and local poster versions both default to "1.0", so they read as equal until
        // either is written.
        return sharedPref.getString("APP_POSTER_SERVER_VER", "1.0");
    }

    public void setPosterLocalVersion(String data) {
        sharedPref.edit().putString("APP_POSTER_LOCAL_VER", data).apply();
    }
    public String getPosterLocalVersion() {
        return sharedPref.getString("APP_POSTER_LOCAL_VER", "1.0");
    }


    public void setPin1(int data) {
        sharedPref.edit().putInt("INFO_PIN1", data).apply();
    }
    public int getPin1() {
        // Both pin values read as 0 until set.
        return sharedPref.getInt("INFO_PIN1", 0);
    }

    public void setPin2(int data) {
        sharedPref.edit().putInt("INFO_PIN2", data).apply();
    }
    public int getPin2() {
        return sharedPref.getInt("INFO_PIN2", 0);
    }


    /**
     * The concert id is stored under the key CONCERT_JSON_VER, so other code reading that key sees
     * this id.
     */
    public void setConcertID(String data) {
        sharedPref.edit().putString("CONCERT_JSON_VER", data).apply();
    }
    public String getConcertID() {
        return sharedPref.getString("CONCERT_JSON_VER", "");
    }

    public void setConcertSectionLevel(String data) {
        sharedPref.edit().putString("CONCERT_SECTION_LEVEL", data).apply();
    }
    public String getConcertSectionLevel() {
        return sharedPref.getString("CONCERT_SECTION_LEVEL", "");
    }

    public void setConcertName(String data) {
        sharedPref.edit().putString("CONCERT_NAME", data).apply();
    }
    public String getConcertName() {
        return sharedPref.getString("CONCERT_NAME", "");
    }

    public void setConcertDate(String data) {
        sharedPref.edit().putString("CONCERT_DATE", data).apply();
    }
    public String getConcertDate() {
        // Empty when no concert has been chosen; the no-argument ticketValidData checks this
        // value.
        return sharedPref.getString("CONCERT_DATE", "");
    }

    public void setConcertDateIndex(int data) {
        sharedPref.edit().putInt("CONCERT_DATE_INDEX", data).apply();
    }
    public int getConcertDateIndex() {
        // The date, zone, row and seat indexes all default to 0, the same as a real first entry,
        // so a stored 0 cannot be told apart from "never set".
        return sharedPref.getInt("CONCERT_DATE_INDEX", 0);
    }


    public void setConcertType(String data) {
        sharedPref.edit().putString("CONCERT_TYPE", data).apply();
    }
    public String getConcertType() {
        return sharedPref.getString("CONCERT_TYPE", "");
    }


    public void setConcertSectionType(String data) {
        sharedPref.edit().putString("CONCERT_SECTION_TYPE", data).apply();
    }
    public String getConcertSectionType() {
        return sharedPref.getString("CONCERT_SECTION_TYPE", "");
    }

    public void setConcertZone(String data) {
        sharedPref.edit().putString("CONCERT_ZONE", data).apply();
    }
    public String getConcertZone() {
        return sharedPref.getString("CONCERT_ZONE", "");
    }

    public void setConcertZoneIndex(int data) {
        sharedPref.edit().putInt("CONCERT_ZONE_INDEX", data).apply();
    }
    public int getConcertZoneIndex() {
        return sharedPref.getInt("CONCERT_ZONE_INDEX", 0);
    }

    public void setConcertRow(String data) {
        sharedPref.edit().putString("CONCERT_ROW", data).apply();
    }
    public String getConcertRow() {
        return sharedPref.getString("CONCERT_ROW", "");
    }

    public void setConcertRowIndex(int data) {
        sharedPref.edit().putInt("CONCERT_ROW_INDEX", data).apply();
    }
    public int getConcertRowIndex() {
        return sharedPref.getInt("CONCERT_ROW_INDEX", 0);
    }

    public void setConcertSeat(String data) {
        sharedPref.edit().putString("CONCERT_SEAT", data).apply();
    }
    public String getConcertSeat() {
        return sharedPref.getString("CONCERT_SEAT", "");
    }

    public void setConcertSeatIndex(int data) {
        sharedPref.edit().putInt("CONCERT_SEAT_INDEX", data).apply();
    }
    public int getConcertSeatIndex() {
        return sharedPref.getInt("CONCERT_SEAT_INDEX", 0);
    }

    public void setConcertControlData(String data) {
        sharedPref.edit().putString("CONCERT_CONTROLDATA", data).apply();
    }
    public String getConcertControlData() {
        return sharedPref.getString("CONCERT_CONTROLDATA", "");
    }

    public void setSelectConcertStadiumName(String data) {
        sharedPref.edit().putString("CONCERT_STADIUM_NAME", data).apply();
    }
    public String getSelectConcertStadiumName() {
        return sharedPref.getString("CONCERT_STADIUM_NAME", "");
    }

    public void setSelectConcertStadiumServerAddr(String data) {
        sharedPref.edit().putString("CONCERT_STADIUM_SERVERADDR", data).apply();
    }
    public String getSelectConcertStadiumServerAddr() {
        // The concert-level string getters from here up return an empty string when no value is
        // saved.
        return sharedPref.getString("CONCERT_STADIUM_SERVERADDR", "");
    }

    /**
     * Copies ten fields into separate keys, each with its own apply; a null argument changes
     * nothing. The section level, section type, concert type and stadium name and address are not
     * part of this set and keep their values. The control data is saved from
     * getControlDataOrignal.
     */
    public void setConcertAllData(StadiumActivity.ConcertAllData data) {
        if(data != null) {
            setConcertName(data.getName());
            setConcertDate(data.getDate());
            setConcertDateIndex(data.getDateIndex());
            setConcertZone(data.getZone());
            setConcertZoneIndex(data.getZoneIndex());
            setConcertRow(data.getRow());
            setConcertRowIndex(data.getRowIndex());
            setConcertSeat(data.getSeat());
            setConcertSeatIndex(data.getSeatIndex());
            setConcertControlData(data.getControlDataOrignal());
        }
    }
    /**
     * Always returns a new object. With nothing saved, its strings are empty and its indexes are
     * 0. The control data goes back in through setControlData, the counterpart of the
     * getControlDataOrignal value stored above.
     */
    public StadiumActivity.ConcertAllData getConcertAllData() {
        StadiumActivity.ConcertAllData data = new StadiumActivity.ConcertAllData();

        data.setName(getConcertName());
        data.setDate(getConcertDate());
        data.setDateIndex(getConcertDateIndex());
        data.setZone(getConcertZone());
        data.setZoneIndex(getConcertZoneIndex());
        data.setRow(getConcertRow());
        data.setRowIndex(getConcertRowIndex());
        data.setSeat(getConcertSeat());
        data.setSeatIndex(getConcertSeatIndex());
        data.setControlData(getConcertControlData());

        return data;
    }

    /**
     * In-memory slot: it holds the reference given to putExtraConcertAllData, is never written to
     * preferences, and reads null until set and after the process restarts.
     */
    private StadiumActivity.ConcertAllData mConcertAllDataTemp;
    public void putExtraConcertAllData(StadiumActivity.ConcertAllData data) {
        mConcertAllDataTemp = data;
    }
    public StadiumActivity.ConcertAllData getConcertAllDataExtra() {
        return mConcertAllDataTemp;
    }

    //alertview
    public void showAlertView(String title, String msg, Activity context) {

        // Builds the dialog on the given Activity, so it must be shown on that Activity's UI
        // thread while the Activity is alive. Back press or an outside touch cannot close it; the
        // OK button's empty listener relies on the dialog's default dismissal after a click.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.kSTRING_ALERT_OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public boolean isControlDataZero(String data) {

        // Returns true only if every comma-separated token parses to 0: "0,0,0" gives true, and
        // "0,5,0" stops at 5 and gives false. Tokens are not trimmed, so a space, an empty string
        // or any non-integer token makes parseInt throw NumberFormatException.
        String[] split = data.split(",");
        for (int i = 0; split.length > i; i++) {
            int val = Integer.parseInt(split[i]);
            if(val != 0)
                return false;
        }
        return true;
    }

    //위치정보권한 허용여부
    public int hasLocationPermissions(Context context) {


        //위치 권한이 없을 경우
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, both coarse and fine location must be granted; DENIED is returned as soon
            // as either one is missing.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED;
            }
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        else {
            // Below Q, only coarse location is checked.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }

        // The result is a PackageManager constant rather than a boolean, so callers compare it
        // with PERMISSION_GRANTED.
        return PackageManager.PERMISSION_GRANTED;
    }

    public String getLanguage() {
        // Gives the language code of the default locale, such as "ko" or "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns 100 for every input.
     */
    public int getNordicPercentValue(int val) {
        return 100;
    }
    /**
     * Maps a raw level to a percentage using half-open ranges: below 7 gives 0, 7–8 gives 10, 9–10
     * gives 20, 11–12 gives 30, 13 gives 40, 14–16 gives 50, 17 gives 60, 18 gives 70, 19 gives
     * 80, 20–21 gives 90, and 22 or more gives 100. For example, 15 fails each test until 14 <= 15
     * < 17 and gives 50.
     */
    public int getPercentValue(int val) {

        int ret = 0;
        if(val < 7) {
            ret = 0;
        }
        else if(val >= 7 &&val < 9) {
            ret = 10;
        }
        else if(val >= 9 &&val < 11) {
            ret = 20;
        }
        else if(val >= 11 &&val < 13) {
            ret = 30;
        }
        else if(val >= 13 &&val < 14) {
            ret = 40;
        }
        else if(val >= 14 &&val < 17) {
            ret = 50;
        }
        else if(val >= 17 &&val < 18) {
            ret = 60;
        }
        else if(val >= 18 &&val < 19) {
            ret = 70;
        }
        else if(val >= 19 &&val < 20) {
            ret = 80;
        }
        else if(val >= 20 &&val < 22) {
            ret = 90;
        }
        else if(val >= 22) {
            ret = 100;
        }
        else
            ret = -1;
        return ret;
    }

    /**
     * Looks up a percentage from a pair of raw readings. Any pair not listed, including any first
     * value outside 1 to 7, keeps the starting 40. For example, (6,3) gives 90, (5,4) gives 65,
     * and (7,5) stays at 40.
     */
    public int getTwiceBandPercentValue(int val1, int val2) {
        int ret = 40;
        if(val1 == 7) {
            if(val2 == 6) {
                ret = 100;
            }
        }
        else if(val1 == 6) {
            if(val2 == 6) {
                ret = 100;
            }
            else if(val2 == 3) {
                ret = 90;
            }
            else if(val2 == 2) {
                ret = 80;
            }
            else if(val2 == 1) {
                ret = 70;
            }
        }
        else if(val1 == 5) {
            if(val2 == 6) {
                ret = 65;
            }
            else if(val2 == 5) {
                ret = 65;
            }
            else if(val2 == 4) {
                ret = 65;
            }
            else if(val2 == 3) {
                ret = 50;
            }
            else if(val2 == 2) {
                ret = 40;
            }
            else if(val2 == 1) {
                ret = 25;
            }
        }
        else if(val1 == 4) {
            if(val2 == 3) {
                ret = 35;
            }
            else if(val2 == 2) {
                ret = 30;
            }
            else if(val2 == 1) {
                ret = 20;
            }
        }
        else if(val1 == 3) {
            if(val2 == 1) {
                ret = 15;
            }
            else if(val2 == 2) {
                ret = 30;
            }
        }
        else if(val1 == 2) {
            if(val2 == 1) {
                ret = 10;
            }
        }
        else if(val1 == 1) {
            if(val2 == 1) {
                ret = 5;
            }
            else if(val2 == 2) {
                ret = 30;
            }
        }
        return ret;
    }
}
