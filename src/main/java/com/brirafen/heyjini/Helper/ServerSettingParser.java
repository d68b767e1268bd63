/*
 * Keeps a server-supplied JSON settings string in the default SharedPreferences and answers
 * lookups against it by group name and device name. init must run before getInstance returns
 * anything but null; setServerSetting stores the text, and each lookup re-reads and re-parses it
 * on every call, so a newly stored setting shows up at the next lookup. Lookups walk the
 * "kpop_groups" array, match "kpop_group_name" ignoring case, and copy fields into a new map or
 * list. JSON errors are printed and leave an empty or partly filled result; orderingControlData
 * uses getProductSetting's control_order and date_order to rearrange a control array.
 */
package com.brirafen.heyjini.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerSettingParser {

    /**
     * Single shared instance; null until the first init call.
     */
    private static ServerSettingParser instance;
    /**
     * Set once, by the constructor that the first init call runs.
     */
    private static Context savedContext;
    /**
     * Default preferences of the init context; the settings text lives there under the key
     * SERVER_SETTING.
     */
    private SharedPreferences sharedPref;
    /**
     * Overwritten by each lookup with the stored text just before it is parsed.
     */
    private String serverSetting;

    /**
     * Returns null until init has run, so init must come first.
     */
    public static ServerSettingParser getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls and their contexts are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ServerSettingParser(context);
        }
    }

    private ServerSettingParser(Context context) {
        savedContext = context;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so a
     * following getServerSetting already sees ret.
     */
    public void setServerSetting(String ret) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("SERVER_SETTING", ret);
        editor.apply();
    }

    /**
     * Returns an empty string when nothing has been stored yet.
     */
    public String getServerSetting()
    {
        return sharedPref.getString("SERVER_SETTING", "");
    }

    /**
     * Reorders parStringArray by the comma-separated indexes in control_order, then writes
     * save_date as decimal text at position date_order, replacing that entry when date_insert is
     * false and inserting before it when true. Example: {"a","b","c"} with control_order "2,0,1"
     * gives {"c","a","b"}; with date_order "1" and save_date 5 this becomes {"c","5","b"}, or
     * {"c","5","a","b"} when inserting. control_order needs at least as many valid indexes as the
     * input has entries, or the parse or array access throws to the caller.
     */
    public String[] orderingControlData(String[] parStringArray, byte save_date, boolean date_insert)
    {
        // Stays all nulls, same length as the input, when no product setting matches; the else
        // branch returns it as is.
        String []setStringArray = new String[parStringArray.length];
        // The device name and group name used for the lookup are read from GeneralHelper's shared
        // instance.
        String deviceName = GeneralHelper.getInstance(null).connectedModelName.valueOf();
        HashMap<String, Object> setDict = getProductSetting(GeneralHelper.getInstance(null).getKPOPGroupName(), deviceName);
        // The map is empty when the group or device isn't found or the settings can't be parsed; a
        // non-empty map can still lack control_order or date_order if the copy in
        // getProductSetting stopped early, and then split or parseInt throws here.
        if (setDict.size() > 0)
        {
            String control_order = (String)setDict.get("control_order");
            String date_order = (String)setDict.get("date_order");

            String []orderStringArray = control_order.split(",");
            // Bounded by the input length, so extra control_order entries are ignored.
            for(int i=0; parStringArray.length > i; i++)
            {
                // Output slot i takes the input entry whose index is the i-th control_order
                // number; a repeated index copies the same entry twice and an unlisted one is
                // dropped.
                setStringArray[i] = parStringArray[Integer.parseInt(orderStringArray[i])];
            }

            // For a replace date_index must be below the list size, for an insert at most the
            // size; otherwise the list throws.
            int date_index = Integer.parseInt(date_order);
            ArrayList<String> mList = new ArrayList<String>(Arrays.asList(setStringArray));
            if (!date_insert)
            {
                // A byte holds -128 to 127, so a save_date made by casting 200 to byte is written
                // as "-56".
                mList.set(date_index, Integer.toString(save_date));
            }
            else  //insert the date at date_index
            {
                mList.add(date_index, Integer.toString(save_date));
            }
            // drop entries 20 to 25 for the 40-field control layout
            if ((mList.size() == 40) && (parStringArray.length == 40))
            {
                mList.remove(25);
                mList.remove(24);
                mList.remove(23);
                mList.remove(22);
                mList.remove(21);
                mList.remove(20);
            }
            return mList.toArray(new String[mList.size()]);
        }
        else
            return setStringArray;
    }

    /**
     * Copies the six color strings from the group-level uiFormat of a group whose name matches
     * ignoring case. The loop never breaks, so when several groups match, the last one's colors
     * win. A missing uiFormat or color key throws into the outer catch, which ends the scan but
     * keeps the colors already put; a null KPOP_group_name fails with a NullPointerException as
     * soon as a group is compared.
     */
    public HashMap<String, Object> getUIFormat(String KPOP_group_name)
    {
        JSONObject jObject = null;
        JSONArray kpop_groups = null;

        try {
            serverSetting = getServerSetting();
            // Any parse error leaves jObject null, and the null checks below then lead to an empty
            // result.
            jObject = new JSONObject(serverSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (jObject != null) {
                // A missing or non-array kpop_groups key leaves kpop_groups null and so yields an
                // empty result.
                kpop_groups = jObject.getJSONArray("kpop_groups");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> ui_format = new HashMap<String, Object>();
        try {
            if (kpop_groups != null) {
                for (int i = 0; i < kpop_groups.length(); i++) {
                    String KPOP_group = null;
                    try {
                        // A group without a readable name leaves KPOP_group null;
                        // equalsIgnoreCase(null) is false, so that group is skipped.
                        KPOP_group = kpop_groups.getJSONObject(i).getString("kpop_group_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (KPOP_group_name.equalsIgnoreCase(KPOP_group)) {
                        JSONObject uiFormat = kpop_groups.getJSONObject(i).getJSONObject("uiFormat");
                        ui_format.put("title_color", uiFormat.getString("title_color"));
                        ui_format.put("background_color", uiFormat.getString("background_color"));
                        ui_format.put("navigationbar_color", uiFormat.getString("navigationbar_color"));
                        ui_format.put("navigationbar_title_color", uiFormat.getString("navigationbar_title_color"));
                        ui_format.put("progress_tint_color", uiFormat.getString("progress_tint_color"));
                        ui_format.put("track_tint_color", uiFormat.getString("track_tint_color"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ui_format;
    }

    /**
     * Collects the group-level search_name strings of every group whose name matches ignoring
     * case, in array order; several matching groups are concatenated because the loop never
     * breaks. A group without a search_name array adds nothing.
     */
    public ArrayList<String> getSearchNames(String KPOP_group_name)
    {
        JSONObject jObject = null;
        JSONArray kpop_groups = null;

        try {
            serverSetting = getServerSetting();
            jObject = new JSONObject(serverSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (jObject != null) {
                kpop_groups = jObject.getJSONArray("kpop_groups");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> search_name = new ArrayList<String>();
        if (kpop_groups != null) {
            for (int i = 0; i < kpop_groups.length(); i++) {
                String KPOP_group = null;
                try {
                    KPOP_group = kpop_groups.getJSONObject(i).getString("kpop_group_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (KPOP_group_name.equalsIgnoreCase(KPOP_group)) {
                    JSONArray search_names = null;
                    try {
                        search_names = kpop_groups.getJSONObject(i).getJSONArray("search_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (int j=0; search_names != null && j<search_names.length(); j++)
                    {
                        String strNames = null;
                        try {
                            strNames = search_names.getString(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // When getString throws, strNames stays null and a null is still added, so
                        // the list keeps one entry per array element.
                        search_name.add(strNames);
                    }
                }
            }
        }
        return search_name;
    }

    /**
     * Same walk as getSearchNames but over the group-level peripheral_name array;
     * getProductSetting instead takes peripheral_name from the matching device.
     */
    public ArrayList<String> getPeripheralNames(String KPOP_group_name)
    {
        JSONObject jObject = null;
        JSONArray kpop_groups = null;

        try {
            serverSetting = getServerSetting();
            jObject = new JSONObject(serverSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (jObject != null) {
                kpop_groups = jObject.getJSONArray("kpop_groups");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> peripheral_name = new ArrayList<String>();
        if (kpop_groups != null) {
            for (int i = 0; i < kpop_groups.length(); i++) {
                String KPOP_group = null;
                try {
                    KPOP_group = kpop_groups.getJSONObject(i).getString("kpop_group_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (KPOP_group_name.equalsIgnoreCase(KPOP_group)) {
                    JSONArray peripheral_names = null;
                    try {
                        peripheral_names = kpop_groups.getJSONObject(i).getJSONArray("peripheral_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (int j=0; peripheral_names != null && j<peripheral_names.length(); j++)
                    {
                        String strNames = null;
                        try {
                            strNames = peripheral_names.getString(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A null is added when getString throws for that entry.
                        peripheral_name.add(strNames);
                    }
                }
            }
        }
        return peripheral_name;
    }

    /**
     * Returns the dfu_search_name strings of the first device whose device_name matches
     * myDeviceName, inside the first group whose name matches, both ignoring case. Example: a
     * group named "A" whose devices hold one entry with device_name "x" and dfu_search_name
     * ["p","q"], looked up with ("a", "X"), gives ["p","q"].
     */
    public ArrayList<String> getDfuSearchNames(String KPOP_group_name, String myDeviceName)
    {
        JSONObject jObject = null;
        JSONArray kpop_groups = null;

        try {
            serverSetting = getServerSetting();
            jObject = new JSONObject(serverSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (jObject != null) {
                kpop_groups = jObject.getJSONArray("kpop_groups");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> dfu_search_name = new ArrayList<String>();
        if (kpop_groups != null) {
            // Any missing key or wrong type inside, including a group lacking kpop_group_name,
            // search_name or devices, lands in the catch below and ends the lookup with the names
            // gathered so far.
            try{
                for (int i = 0; i < kpop_groups.length(); i++) {
                    String KPOP_group = null;
                    KPOP_group = kpop_groups.getJSONObject(i).getString("kpop_group_name");

                    if (KPOP_group_name.equalsIgnoreCase(KPOP_group)) {
                        JSONArray search_names = null;
                        search_names = kpop_groups.getJSONObject(i).getJSONArray("search_name");
                        JSONArray devices = kpop_groups.getJSONObject(i).getJSONArray("devices");
                        for (int j = 0; j < devices.length(); j++)
                        {
                            String deviceName = devices.getJSONObject(j).getString("device_name");
                            if (myDeviceName.equalsIgnoreCase(deviceName)) {
                                JSONArray dfu_search_names = null;
                                dfu_search_names = devices.getJSONObject(j).getJSONArray("dfu_search_name");
                                for (int k=0; k<dfu_search_names.length(); k++)
                                {
                                    String strNames = null;
                                    try {
                                        strNames = dfu_search_names.getString(k);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.d("ServerSettingParser", "Band Search Name:" + strNames);
                                    dfu_search_name.add(strNames);
                                }
                                // Only the first matching device is used.
                                break;
                            }
                        }
                        // Stops after the first matching group even when none of its devices
                        // matched, so a later group with the same name is never consulted and the
                        // list stays empty.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dfu_search_name;
    }

    /**
     * Flattens the first matching group's search_name and the first matching device's settings
     * into one map. search_name and peripheral_name are stored as JSONArray, all other values as
     * String, so callers must cast by key. A missing key stops the copy and keeps the keys put so
     * far; a matching group with no matching device gives an empty map.
     */
    public HashMap<String, Object> getProductSetting(String KPOP_group_name, String myDeviceName)
    {
        JSONObject jObject = null;
        JSONArray kpop_groups = null;

        try {
            serverSetting = getServerSetting();
            jObject = new JSONObject(serverSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (jObject != null) {
                kpop_groups = jObject.getJSONArray("kpop_groups");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> group = new HashMap<String, Object>();
        if (kpop_groups != null) {
            try{
                for (int i = 0; i < kpop_groups.length(); i++) {
                    String KPOP_group = null;
                    // Unlike the list lookups, a group without kpop_group_name throws here, and
                    // the catch ends the whole scan with an empty map.
                    KPOP_group = kpop_groups.getJSONObject(i).getString("kpop_group_name");

                    if (KPOP_group_name.equalsIgnoreCase(KPOP_group)) {
                        JSONArray search_names = null;
                        // The matching group must have both search_name and devices arrays, or the
                        // lookup ends with an empty map.
                        search_names = kpop_groups.getJSONObject(i).getJSONArray("search_name");
                        JSONArray devices = kpop_groups.getJSONObject(i).getJSONArray("devices");
                        for (int j = 0; j < devices.length(); j++)
                        {
                            String deviceName = devices.getJSONObject(j).getString("device_name");
                            if (myDeviceName.equalsIgnoreCase(deviceName)) {
                                // Puts the JSONArray object itself, not a list of strings, so
                                // callers cast it back to JSONArray.
                                group.put("search_name", search_names);
                                group.put("device_name", deviceName);
                                JSONArray peripheral_names = null;
                                // Taken from the device, not from the group as in
                                // getPeripheralNames.
                                peripheral_names = devices.getJSONObject(j).getJSONArray("peripheral_name");
                                group.put("peripheral_name", peripheral_names);

                                String firmware_version = devices.getJSONObject(j).getString("firmware_version");
                                group.put("firmware_version", firmware_version);
                                String factory_firmware_version = devices.getJSONObject(j).getString("factory_firmware_version");
                                group.put("factory_firmware_version", factory_firmware_version);

                                String firmware_url = devices.getJSONObject(j).getString("firmware_url");
                                group.put("firmware_url", firmware_url);
                                String factory_firmware_url = devices.getJSONObject(j).getString("factory_firmware_url");
                                group.put("factory_firmware_url", factory_firmware_url);

                                String firmware_statistics_url = devices.getJSONObject(j).getString("firmware_statistics_url");
                                group.put("firmware_statistics_url", firmware_statistics_url);
                                String factory_firmware_statistics_url = devices.getJSONObject(j).getString("factory_firmware_statistics_url");
                                group.put("factory_firmware_statistics_url", factory_firmware_statistics_url);
                                String seat_statistics_url = devices.getJSONObject(j).getString("seat_statistics_url");
                                group.put("seat_statistics_url", seat_statistics_url);

                                // Nine strings are read from the device's uuid object, each copied
                                // under its own key name.
                                JSONObject uuid = null;
                                uuid = devices.getJSONObject(j).getJSONObject("uuid");
                                String firmware_service = uuid.getString("firmware_service");
                                group.put("firmware_service", firmware_service);
                                String firmware_command_endpoint = uuid.getString("firmware_command_endpoint");
                                group.put("firmware_command_endpoint", firmware_command_endpoint);
                                String firmware_response_endpoint = uuid.getString("firmware_response_endpoint");
                                group.put("firmware_response_endpoint", firmware_response_endpoint);
                                String firmware_data_endpoint = uuid.getString("firmware_data_endpoint");
                                group.put("firmware_data_endpoint", firmware_data_endpoint);
                                String lightstick_service = uuid.getString("lightstick_service");
                                group.put("lightstick_service", lightstick_service);
                                String lightstick_command_endpoint = uuid.getString("lightstick_command_endpoint");
                                group.put("lightstick_command_endpoint", lightstick_command_endpoint);
                                String lightstick_response_endpoint = uuid.getString("lightstick_response_endpoint");
                                group.put("lightstick_response_endpoint", lightstick_response_endpoint);
                                String lightstick_data_endpoint = uuid.getString("lightstick_data_endpoint");
                                group.put("lightstick_data_endpoint", lightstick_data_endpoint);
                                String shared_secret_key = uuid.getString("shared_secret_key");
                                group.put("shared_secret_key", shared_secret_key);

                                // control_order must be comma-separated integer indexes and
                                // date_order one integer, as orderingControlData parses them; the
                                // map keeps both as text.
                                JSONObject controlFormat = null;
                                controlFormat = devices.getJSONObject(j).getJSONObject("controlFormat");
                                String control_format = controlFormat.getString("control_format");
                                group.put("control_format", control_format);
                                String control_order = controlFormat.getString("control_order");
                                group.put("control_order", control_order);
                                String date_order = controlFormat.getString("date_order");
                                group.put("date_order", date_order);

                                // Device-level uiFormat, separate from the group-level one that
                                // getUIFormat reads, so the two can give different colors.
                                JSONObject uiFormat = null;
                                uiFormat = devices.getJSONObject(j).getJSONObject("uiFormat");
                                String title_color = uiFormat.getString("title_color");
                                group.put("title_color", title_color);
                                String background_color = uiFormat.getString("background_color");
                                group.put("background_color", background_color);
                                String navigationbar_color = uiFormat.getString("navigationbar_color");
                                group.put("navigationbar_color", navigationbar_color);
                                String navigationbar_title_color = uiFormat.getString("navigationbar_title_color");
                                group.put("navigationbar_title_color", navigationbar_title_color);
                                String progress_tint_color = uiFormat.getString("progress_tint_color");
                                group.put("progress_tint_color", progress_tint_color);
                                String track_tint_color = uiFormat.getString("track_tint_color");
                                group.put("track_tint_color", track_tint_color);

                                break;
                            }
                        }
                        // The scan stops at the first group with a matching name, so if its
                        // devices don't include myDeviceName the result is empty even if a later
                        // group would match.
                        break;
                    }
                }
                // Logged whenever the scan finishes without an exception, whether or not anything
                // matched.
                Log.d("MainActivity", "load from local disk");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return group;
    }
}
