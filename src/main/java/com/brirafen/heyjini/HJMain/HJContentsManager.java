/*
 * Keeps one JSON document of per-device daily counts in the app's default SharedPreferences and
 * offers read, lookup and upsert operations on it. The document has the shape
 * {"hjitems":[{"device_id":…,"data":[{"date":"yyyy-MM-dd","count":n}]}]}. Every method re-reads
 * the stored string, parses it, and works on the parsed copy; only addEventDB changes it, by
 * writing the whole document back through setHJContentsData. init must run before getInstance is
 * used, because getHJEvents, addHJEvent and loadHjItems reach storage through getInstance() rather
 * than through this.
 */
package com.brirafen.heyjini.HJMain;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brirafen.heyjini.Helper.GeneralHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; the constructor is private, so instances exist only through init.
 */
public class HJContentsManager {

    /**
     * Holds the context given to the first init call.
     */
    private static Context savedContext;

    private static HJContentsManager instance;

    /**
     * Returns null until init has been called at least once.
     */
    public static HJContentsManager getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; contexts passed to later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new HJContentsManager(context);
        }
    }


    /**
     * Default preferences of the init context; the document lives under the key
     * "HJ_CONTENTS_DATA".
     */
    private SharedPreferences sharedPref;

    private HJContentsManager(Context context) {
        savedContext = context;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Stores the text only if it parses as a JSON object, so readers never see text that is not a
     * JSON object; on a parse failure the previously stored value stays in place.
     */
    public void setHJContentsData(String contents) {
        try {
            // JSON 형태로 저장해야만 JSONObject 로 파싱을 했을 때 오류가 나지 않는다.
            JSONObject checkObject = new JSONObject(contents);
        }
        catch (JSONException e ) {
            e.printStackTrace();
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getHJContentsData already sees the new text.
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("HJ_CONTENTS_DATA", contents);
        edit.apply();
    }

    public String getHJContentsData() {
        // Returns the raw stored text, or the default when nothing was saved; callers treat any
        // text that does not parse as having no data.
        return sharedPref.getString("HJ_CONTENTS_DATA", "");
    }

    /**
     * Builds HJItems for every date record of the entries whose device_id matches deviceId
     * ignoring case, keeping only those HJContent.isValidItem accepts. A null deviceId matches
     * nothing and yields an empty list. A record with a missing field or an unparsable date ends
     * the whole scan through the outer catch, returning only the items collected before it.
     */
    public List<HJContent.HJItem> getValidEventList(String deviceId) {
        List<HJContent.HJItem> resList = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            String contentsData = getHJContentsData();
            jsonObject = new JSONObject(contentsData);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unreadable storage gives an empty list, not null.
            return resList;
        }
        try {
            // Without an "hjitems" array, jsonArray stays null, the loop is skipped and the empty
            // list is returned.
            jsonArray = jsonObject.getJSONArray("hjitems");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if(jsonArray != null) {
            try {
                String id = null;
                // 해당 기기의 데이터 중 유효한 아이템만 모은다.
                for(int i = 0; i < jsonArray.length(); i++) {
                    try {
                        id = jsonArray.getJSONObject(i).getString("device_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(id != null && deviceId != null && deviceId.equalsIgnoreCase(id)) {
                        JSONArray data = null;
                        try {
                            data = jsonArray.getJSONObject(i).getJSONArray("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dates are parsed with the device's default time zone, so the Calendar
                        // fields below match the calendar day written in the record.
                        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal = Calendar.getInstance();
                        for( int j = 0; j < data.length(); j++) {
                            String contentsDateString = data.getJSONObject(j).getString("date");
                            int count = data.getJSONObject(j).getInt("count");
                            Date contentsDate = transFormat.parse(contentsDateString);
                            HJContent.HJItem newItem = new HJContent.HJItem();
                            cal.setTime(contentsDate);
                            // The year is kept as an offset from 2000, so year 2000+n is stored as
                            // n; Calendar.MONTH is zero-based, so January (0) becomes 1.
                            int year = cal.get(Calendar.YEAR) - 2000; // 2000년은 기준점
                            int month = cal.get(Calendar.MONTH) + 1;
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            newItem.setYear(year);
                            newItem.setMonth(month);
                            newItem.setDay(day);
                            newItem.setDate(contentsDate);
                            newItem.setDeviceId(deviceId);
                            newItem.setCount(count);
                            // Records rejected here are dropped silently and do not stop the scan.
                            if(HJContent.isValidItem(newItem)) {
                                resList.add(newItem);
                            }
                        }
                    }
                }
            } catch (JSONException | ParseException e) {
            }
        }
        return resList;
    }

    /**
     * Looks up the stored record with the same device id and date as item and returns a fresh
     * HJItem carrying that record's year, month, day, count and date; the fresh item gets no
     * device id from this method. If storage is unreadable or no record matches, the passed item
     * itself is returned unchanged. item.getDeviceId() is called directly, so it must not be null.
     */
    public HJContent.HJItem getEventDB(final HJContent.HJItem item) {
        HJContent.HJItem resItem = item;

        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            // The raw stored string is also kept in the storedContents field.
            storedContents = getHJContentsData();
            jsonObject = new JSONObject(storedContents);
        } catch (JSONException e) {
            e.printStackTrace();
            return resItem;
        }
        try {
            jsonArray = jsonObject.getJSONArray("hjitems");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Declared outside the loops, so each value carries over from one entry or record to the
        // next.
        String deviceId = null, contentsDateString = null;
        Date contentsDate = null;
        HJContent.HJItem newItem = null;
        Calendar cal = Calendar.getInstance();
        if(jsonArray != null) {
            try {
                // 최종 데이터
                for(int i = 0; i < jsonArray.length(); i++) {
                    // Reset for every device entry before its records are read.
                    int count = 0;
                    try {
                        deviceId = jsonArray.getJSONObject(i).getString("device_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(item.getDeviceId().equalsIgnoreCase(deviceId)) {
                        JSONArray data = null;
                        try {
                            data = jsonArray.getJSONObject(i).getJSONArray("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");
                        for( int j = 0; j < data.length(); j++) {
                            contentsDateString =  data.getJSONObject(j).getString("date");
                            count = data.getJSONObject(j).getInt("count");
                            contentsDate = transFormat.parse(contentsDateString);
                            // Compares against resItem, so after a match later comparisons use the
                            // matched record's date.
                            if(HJContent.isEqualToDate(resItem.getDate(), contentsDate)) {
                                newItem = new HJContent.HJItem();
                                cal.setTime(contentsDate);
                                int year = cal.get(Calendar.YEAR) - 2000; // 2000년은 기준점
                                int month = cal.get(Calendar.MONTH) + 1;
                                int day = cal.get(Calendar.DAY_OF_MONTH);
                                newItem.setYear(year);
                                newItem.setMonth(month);
                                newItem.setDay(day);
                                newItem.setCount(count);
                                newItem.setDate(contentsDate);
                                resItem = newItem;
                                // Leaves only the date loop; later entries with the same device id
                                // are still scanned and can replace the result.
                                break;
                            }
                        }
                    }
                }
            } catch (JSONException | ParseException e) {
                // A bad record ends the search and returns whatever match was found so far.
                return resItem;
            }
        }
        return resItem;
    }

    public void modEventDB(final HJContent.HJItem item) {
    }

    /**
     * Inserts or replaces the count for item's device and date. For each matching device entry,
     * the first record with the same date is removed, a new record with item's date and count is
     * appended, and the whole document is saved. If no entry matches, a new device entry holding
     * one record is appended and saved. Example: data [{d1,2},{d2,1}] plus item (d1,3) becomes
     * [{d2,1},{d1,3}], so a replaced record moves to the end.
     */
    public void addEventDB(final HJContent.HJItem item) {
        if(item.getCount().intValue() > 0) {
            Log.d("aaa", "ddd");
        }

        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        String contentsDateString =  null;
        String deviceId = null;
        // Set to true once any entry matches item's device id; if it stays false, a new device
        // entry is created below.
        Boolean isnewDevice = false;

        try {
            String contentsData = getHJContentsData();
            jsonObject = new JSONObject(contentsData);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if(jsonObject == null) {
            return;
        }

        // Without an "hjitems" array, jsonArray stays null and the method ends without saving
        // anything.
        try {
            jsonArray = jsonObject.getJSONArray("hjitems");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Date contentsDate = null;
        try {
            if(jsonArray != null) {
                for(int i = 0; i < jsonArray.length(); i++) {
                    int count = 0;
                    try {
                        deviceId = jsonArray.getJSONObject(i).getString("device_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Device ids are compared ignoring case, the same way the readers compare
                    // them.
                    if(deviceId != null && item.getDeviceId() != null && item.getDeviceId().equalsIgnoreCase(deviceId)) {
                        // 기존에 추가된 날자에 대한 데이터 입력은 허용 불가
                        // 기존 데이터 삭제하고 다시 추가 한다.
                        isnewDevice = true;
                        JSONArray data = null;
                        try {
                            data = jsonArray.getJSONObject(i).getJSONArray("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 기존 데이터 삭제
                        for( int j = 0; j < data.length(); j++) {
                            contentsDateString =  data.getJSONObject(j).getString("date");
                            count = data.getJSONObject(j).getInt("count");
                            contentsDate = transFormat.parse( contentsDateString );
                            // Only the first record with an equal date is removed, and break is
                            // needed because removing shifts later indexes down by one.
                            if(HJContent.isEqualToDate(item.getDate(), contentsDate)) {
                                data.remove(j);
                                break;
                            }
                        }
                        JSONObject datesObject = new JSONObject();
                        datesObject.put("date", transFormat.format(item.getDate()));
                        datesObject.put("count", item.getCount());
                        data.put(datesObject);
                        jsonArray.getJSONObject(i).put("data", data);
                        // Saves inside the loop, so each matching device entry causes its own
                        // write of the full document.
                        setHJContentsData(jsonObject.toString());
                    }
                }
                if(isnewDevice == false) {
                    JSONObject deviceObject = new JSONObject();
                    deviceObject.put("device_id", item.getDeviceId());
                    JSONObject datesObject = new JSONObject();
                    datesObject.put("date", transFormat.format(item.getDate()));
                    datesObject.put("count", item.getCount());
                    JSONArray data = new JSONArray();
                    data.put(datesObject);
                    deviceObject.put("data", data);
                    // Changing jsonArray also changes jsonObject, which is why saving
                    // jsonObject.toString() stores the new entry.
                    jsonArray.put(deviceObject);
                    setHJContentsData(jsonObject.toString());
                }
            }
        } catch (JSONException | ParseException e) {
        }
    }

    public void modHJEvent(final HJContent.HJItem item) {
    }

    /**
     * Returns the raw elements of the "data" arrays, normally the JSONObjects with "date" and
     * "count", for every entry whose device_id matches deviceId ignoring case. The list is empty
     * when storage is unreadable, "hjitems" is missing or nothing matches; a null deviceId matches
     * nothing.
     */
    public ArrayList<Object> getHJEvents(final String deviceId) {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;

        try {
            String contentsData = getInstance().getHJContentsData();
            jsonObject = new JSONObject(contentsData);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        try {
            jsonArray = jsonObject.getJSONArray("hjitems");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ArrayList<Object> resList = new ArrayList<>();
        String id = null;

        if(jsonArray != null) {
            // 최종 데이터 리스트 생성
            for(int i = 0; i < jsonArray.length(); i++) {
                try {
                    id = jsonArray.getJSONObject(i).getString("device_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(id.equalsIgnoreCase(deviceId)) {
                    JSONArray data = null;
                    try {
                        data = jsonArray.getJSONObject(i).getJSONArray("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for( int j = 0; j < data.length(); j++) {
                        Object entry = null;
                        try {
                            entry = data.get(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        resList.add( entry );
                    }
                }
            }
        }

        return resList;

    }

    public void addHJEvent(final HJContent.HJItem item) {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;

        try {
            String contentsData = getInstance().getHJContentsData();
            jsonObject = new JSONObject(contentsData);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonArray = jsonObject.getJSONArray("hjitems");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The device to match comes from GeneralHelper's last device, not from item.
        String lastDevice = GeneralHelper.getInstance(null).getLastDevice();
        ArrayList<Object> resList = new ArrayList<>();

        if(jsonArray != null) {
            String id = null;
            // 최종 데이터 리스트 생성
            for(int i = 0; i < jsonArray.length(); i++) {
                try {
                    id = jsonArray.getJSONObject(i).getString("device_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(id.equalsIgnoreCase(lastDevice)) {
                    JSONArray data = null;
                    try {
                        data = jsonArray.getJSONObject(i).getJSONArray("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for( int j = 0; j < data.length(); j++) {
                        Object entry = null;
                        try {
                            entry = data.get(j);
                            new HashMap<String, Object>();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        resList.add( entry );
                    }
                }
            }
        }
    }
    /**
     * Returns every element of "hjitems", that is, the per-device objects, without filtering by
     * device. Unlike the other readers, a missing "hjitems" returns an empty list at once.
     */
    public ArrayList<Object> loadHjItems() {
        // 생성된 데이터들 로딩 하기
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            String contentsData = getInstance().getHJContentsData();
            jsonObject = new JSONObject(contentsData);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        try {
            jsonArray = jsonObject.getJSONArray("hjitems");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return new ArrayList<>();
        }

        ArrayList<Object> hjItemlist = new ArrayList<>();
        // 최종 데이터 리스트 생성
        for(int i = 0; i < jsonArray.length(); i++) {
            Object hjItem = null;
            try {
                hjItem = jsonArray.get( i );
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hjItemlist.add( hjItem );
        }
        return hjItemlist;
    }

    /**
     * Only getEventDB assigns this field.
     */
    private String storedContents;



}
