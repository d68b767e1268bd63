/*
 * Keeps the app's product-to-device connection list as one JSON document in the default
 * SharedPreferences and offers lookup, upsert and delete over it. The document holds a products
 * array whose entries carry product_index and a connections array of objects with
 * connection_index, connection_label and device_id. Each method rereads and reparses the whole
 * stored string, walks to the product whose product_index matches ignoring case, then reads or
 * edits that product's connections, writing back through setHJConnectionsData. init must run with
 * a Context before getInstance is usable, and a products document must already be stored, because
 * add and delete never create one.
 */
package com.brirafen.heyjini.HJMain;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HJConnectionManager {

    /**
     * Single shared instance, created by init; null until then.
     */
    private static HJConnectionManager instance;

    /**
     * Context from the first init call, held statically; later init calls do not replace it.
     */
    private static Context savedContext;

    private String serverSetting;
    /**
     * Default preferences of the saved context; every read and write of the connection document
     * goes through it.
     */
    private SharedPreferences sharedPref;

    /**
     * Returns null until init has run, so init must be called first.
     */
    public static HJConnectionManager getInstance() {
        return instance;
    }

    /**
     * Creates the singleton only on the first call; later calls, even with another Context, are
     * ignored.
     */
    public static void init(Context context) {
        if(instance == null) {
            instance = new HJConnectionManager(context);
        }
    }

    private HJConnectionManager(Context context) {
        savedContext = context;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(savedContext);
    }

    /**
     * Stores the value only if it parses as a JSON object; otherwise the stack trace is printed
     * and the previously stored document stays. apply() updates the in-memory preferences at once
     * and writes to disk in the background, so an immediate getHJConnectionsData sees the new
     * text.
     */
    public void setHJConnectionsData(String value)
    {
        // only valid JSON is stored
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(value);
        }
        catch(JSONException e) {
            e.printStackTrace();
            return;
        }

        // The caller's string is stored as given, not jsonObj.toString(), so its formatting and
        // key order are kept.
        sharedPref.edit().putString("HJ_CONNECTIONS_DATA", value).apply();
    }

    public String getHJConnectionsData()
    {
        // Returns the empty string when nothing is stored yet; that default is not a JSON object,
        // so each parser below then ends with jsonObj null and does nothing.
        return sharedPref.getString("HJ_CONNECTIONS_DATA", "");
    }


    /**
     * Returns the connections of the first product whose product_index equals productId ignoring
     * case, each wrapped with the caller's productId rather than the stored one. A null productId,
     * a missing or unparsable document, or an unknown product gives an empty list; a connection
     * lacking any of its three keys is skipped on its own.
     */
    public List<HJConnection> getConnectionList(String productId) {

        List<HJConnection> connList = new ArrayList<>();
        // JSON parse data
        JSONObject jsonObj = null;
        String jsonData;
        try {
            jsonData = getHJConnectionsData();
            jsonObj = new JSONObject(jsonData);
        }
        catch(JSONException e) {
            // Parse failures are only logged; the code goes on with jsonObj null, which the checks
            // below turn into an empty result.
            e.printStackTrace();
        }

        JSONArray products = null;
        try {
            if(jsonObj != null)
                products = jsonObj.getJSONArray("products");
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        if(products != null) {
            String _productIndex = null;
            for (int i = 0; i < products.length(); i++) {
                try {
                    _productIndex = products.getJSONObject(i).getString("product_index");
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                if(_productIndex != null && productId != null && productId.equalsIgnoreCase(_productIndex)) {
                    JSONArray connections = null;
                    try {
                        connections = products.getJSONObject(i).getJSONArray("connections");
                    }
                    catch(JSONException e) {
                        e.printStackTrace();
                    }
                    if(connections != null) {
                        for(int j = 0; j < connections.length(); j++) {
                            String connectionLabel = null;
                            String connectionIndex = null;
                            String deviceId = null;
                            try {
                                connectionLabel = connections.getJSONObject(j).getString("connection_label");
                                connectionIndex = connections.getJSONObject(j).getString("connection_index");
                                deviceId = connections.getJSONObject(j).getString("device_id");
                                // Added only after all three getString calls succeed, so partial
                                // entries never reach the list.
                                connList.add(new HJConnection(productId, deviceId, connectionIndex, connectionLabel));
                            }
                            catch(JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Stops at the first matching product; later entries with the same index are
                    // not read.
                    return connList;
                }
            }
        }
        return connList;
    }

    /**
     * Finds one connection by product and device id, both compared ignoring case, and returns a
     * new HJConnection built from the stored values, or null when the document, product or device
     * is absent. Only the first matching product is searched.
     */
    public HJConnection getConnection(String productId, String deviceId) {

        HJConnection conn = null;
        // JSON parse data
        JSONObject jsonObj = null;
        String jsonData;
        try {
            jsonData = getHJConnectionsData();
            jsonObj = new JSONObject(jsonData);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        JSONArray products = null;
        try {
            if(jsonObj != null)
                products = jsonObj.getJSONArray("products");
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        if(products != null) {
            String _productIndex = null;
            for (int i = 0; i < products.length(); i++) {
                try {
                    _productIndex = products.getJSONObject(i).getString("product_index");
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                if(_productIndex != null && productId != null && productId.equalsIgnoreCase(_productIndex)) {
                    JSONArray connections = null;
                    try {
                        connections = products.getJSONObject(i).getJSONArray("connections");
                    }
                    catch(JSONException e) {
                        e.printStackTrace();
                    }
                    if(connections != null) {
                        String _deviceId = null;
                        for(int j = 0; j < connections.length(); j++) {
                            String connectionLabel = null;
                            String connectionIndex = null;
                            try {
                                _deviceId = connections.getJSONObject(j).getString("device_id");
                            }
                            catch(JSONException e) {
                                e.printStackTrace();
                            }

                            if(_deviceId != null && deviceId != null && deviceId.equalsIgnoreCase(_deviceId)) {
                                try {
                                    connectionLabel = connections.getJSONObject(j).getString("connection_label");
                                    connectionIndex = connections.getJSONObject(j).getString("connection_index");
                                    // Replaces the caller's deviceId with the stored spelling, so
                                    // a query for ab12 that matches a stored AB12 returns AB12.
                                    deviceId = connections.getJSONObject(j).getString("device_id");
                                    conn = new HJConnection(productId, deviceId, connectionIndex, connectionLabel);
                                    return conn;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Reached when the product matched but no device did; null is returned without
                    // looking at further products.
                    return conn;
                }
            }
        }
        return conn;
    }


    /**
     * Inserts the connection under its product, or replaces the entry with the same device_id
     * ignoring case. Every product entry whose index matches is updated, since the outer loop does
     * not stop after a match. When no product matches, or nothing parsable is stored, the call
     * changes nothing.
     */
    public void addConnection(HJConnection connection) {
        // JSON parse data
        JSONObject jsonObj = null;
        String jsonData;
        try {
            jsonData = getHJConnectionsData();
            jsonObj = new JSONObject(jsonData);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        JSONArray products = null;
        try {
            if(jsonObj != null)
                products = jsonObj.getJSONArray("products");
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        if(products != null) {
            String _productIndex = null;
            for (int i = 0; i < products.length(); i++) {
                try {
                    _productIndex = products.getJSONObject(i).getString("product_index");
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                if(_productIndex != null && connection.getProductId() != null && connection.getProductId().equalsIgnoreCase(_productIndex)) {
                    JSONArray connections = null;
                    try {
                        connections = products.getJSONObject(i).getJSONArray("connections");
                    }
                    catch(JSONException e) {
                        e.printStackTrace();
                    }
                    if(connections != null) {
                        try {
                            // Set when an existing entry for this device was replaced, so the
                            // append below is skipped.
                            Boolean bDevice = false;
                            String deviceId = null;
                            for (int j = 0; j < connections.length(); j++) {
                                try {
                                    deviceId = connections.getJSONObject(j).getString("device_id");
                                }
                                catch(JSONException e) {
                                    e.printStackTrace();
                                }
                                if(deviceId != null && connection.getDeviceId() != null && connection.getDeviceId().equalsIgnoreCase(deviceId)) {
                                    // exist!! overwrite it
                                    bDevice = true;
                                    // Removing and then appending moves the replaced connection to
                                    // the end of the array; updating the first of three entries
                                    // leaves it third.
                                    connections.remove(j);
                                    JSONObject jsonConnection = new JSONObject();
                                    jsonConnection.put("connection_index", connection.getConnectionIndex());
                                    jsonConnection.put("connection_label", connection.getConnectionLabel());
                                    jsonConnection.put("device_id", connection.getDeviceId());
                                    connections.put(jsonConnection);
                                    // jsonObj still references this same connections array, so
                                    // serializing it includes the edit; setHJConnectionsData
                                    // reparses the text before storing it.
                                    setHJConnectionsData(jsonObj.toString());
                                    // Only the first entry with this device id is replaced; later
                                    // duplicates remain.
                                    break;
                                }
                            }
                            if (!bDevice) {
                                JSONObject jsonConnection = new JSONObject();
                                jsonConnection.put("connection_index", connection.getConnectionIndex());
                                jsonConnection.put("connection_label", connection.getConnectionLabel());
                                jsonConnection.put("device_id", connection.getDeviceId());
                                // Appended as a new last element when no entry carried this device
                                // id.
                                connections.put(jsonConnection);
                                setHJConnectionsData(jsonObj.toString());
                            }
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the first connection whose device_id matches the argument's ignoring case, in every
     * product entry with a matching index, and stores the result. The argument's label and index
     * are not compared. If nothing matches, the stored document is left untouched, since the write
     * happens only inside the match branch.
     */
    public void delConnection(HJConnection connection) {
        // JSON parse data
        JSONObject jsonObj = null;
        String jsonData;
        try {
            jsonData = getHJConnectionsData();
            jsonObj = new JSONObject(jsonData);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        JSONArray products = null;
        try {
            if(jsonObj != null)
                products = jsonObj.getJSONArray("products");
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        if(products != null) {
            String _productIndex = null;
            for (int i = 0; i < products.length(); i++) {
                try {
                    _productIndex = products.getJSONObject(i).getString("product_index");
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                if(_productIndex != null && connection.getProductId() != null && connection.getProductId().equalsIgnoreCase(_productIndex)) {
                    JSONArray connections = null;
                    try {
                        connections = products.getJSONObject(i).getJSONArray("connections");
                    }
                    catch(JSONException e) {
                        e.printStackTrace();
                    }
                    if(connections != null) {
                        Boolean bDevice = false;
                        String deviceId = null;
                        for (int j = 0; j < connections.length(); j++) {
                            try {
                                deviceId = connections.getJSONObject(j).getString("device_id");
                            }
                            catch(JSONException e) {
                                e.printStackTrace();
                            }
                            if(deviceId != null && connection.getDeviceId() != null && connection.getDeviceId().equalsIgnoreCase(deviceId)) {
                                // exists, remove it
                                bDevice = true;
                                if (bDevice)
                                    connections.remove(j);
                                // Written once per removal; the break then ends the scan of this
                                // product's connections.
                                setHJConnectionsData(jsonObj.toString());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

}
