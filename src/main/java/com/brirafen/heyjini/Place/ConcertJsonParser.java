/*
 * Turns a concert seat-layout JSON object into small holder classes, one level at a time: overview
 * info, dates, sections, rows, seats. The section parser keeps each section's "rows" array
 * unparsed, and the caller passes it to the row parser. Each row's "seats" array likewise goes to
 * the seat parser. Every level fills two insertion-ordered maps, label to data and index to label,
 * so entries can be found either way and iterate in JSON order. A null argument returns null, and
 * a missing key makes the org.json getters throw JSONException to the caller.
 */
package com.brirafen.heyjini.Place;

import android.util.Log;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcertJsonParser {
    /**
     * Tag shared by all debug logs that echo each parsed label and index.
     */
    private static final String TAG = "StadiumActivity";

/**
 * Top-level fields of one concert. `jsonObject` holds the raw "seatJson" object that the date and
 * section parsers also read from.
 */
public class ConcertInfoData {
    public String id = "";
    public String name = "";
    public boolean deployed = false;
    public JSONObject jsonObject = null;
}

/**
 * Maps each date label to its index in JSON order. A repeated label overwrites the index but keeps
 * its first position.
 */
public class ConcertDateData {
    public LinkedHashMap<String, Integer> date;

    public ConcertDateData() {
        date = new LinkedHashMap<String, Integer>();
    }
}

/**
 * `zoneIndex` finds a section by label and `zoneKeyMap` turns an index back into that label. With
 * duplicate labels or indexes, the later entry wins in that map.
 */
public class SectionZoneData {
    public LinkedHashMap<String, ZoneData> zoneIndex;
    public LinkedHashMap<Integer, String> zoneKeyMap;

    public SectionZoneData() {
        zoneIndex = new LinkedHashMap<>();
        zoneKeyMap = new LinkedHashMap<>();
    }
}

/**
 * `jsonArray` is the section's raw "rows" array, meant as input to `concertSectionRowParser`.
 */
public class ZoneData {
    public int index;
    public JSONArray jsonArray;
    public String defaultData;

    public ZoneData() {
        index = 0;
        jsonArray = null;
        defaultData = "";
    }
}

public class SectionRowData {
    public LinkedHashMap<String, RowData> rowIndex;
    public LinkedHashMap<Integer, String> rowKeyMap;

    public SectionRowData() {
        rowIndex = new LinkedHashMap<>();
        rowKeyMap = new LinkedHashMap<>();
    }
}

/**
 * `jsonArray` is the row's raw "seats" array, meant as input to `concertSectionSeatParser`.
 */
public class RowData {
    public int index;
    public JSONArray jsonArray;

    public RowData() {
        index = 0;
        jsonArray = null;
    }
}

public class SectionSeatData {
    public LinkedHashMap<String, SeatData> seatData;
    public LinkedHashMap<Integer, String> seatKeyMap;

    public SectionSeatData() {
        seatData = new LinkedHashMap<>();
        seatKeyMap = new LinkedHashMap<>();
    }
}

public class SeatData {
    public int index;
    public String data;

    public SeatData() {
        index = 0;
        data = "";
    }
}

    /**
     * Reads four keys from the object itself, with the id taken from "version". Any missing or
     * wrongly typed key throws instead of leaving the default.
     */
    public ConcertInfoData concertInfoParser(JSONObject unitJSONObject) throws JSONException {
        if( unitJSONObject == null ) {
            return null;
        }

        ConcertInfoData concertInfoData = new ConcertInfoData();

        concertInfoData.deployed = unitJSONObject.getBoolean("deployed");
        concertInfoData.id = unitJSONObject.getString("version");
        concertInfoData.name = unitJSONObject.getString("name");
        concertInfoData.jsonObject = unitJSONObject.getJSONObject("seatJson");

        return concertInfoData;
    }

    public ConcertDateData concertDateParser(JSONObject unitJSONObject) throws JSONException {
        if( unitJSONObject == null ) {
            return null;
        }

        ConcertDateData concertDateData = new ConcertDateData();
        // Each entry needs "label" and "index", e.g.
        // [{"label":"A","index":0},{"label":"B","index":1}] gives A→0, B→1.
        JSONArray jsonArray = unitJSONObject.getJSONObject("seatJson").getJSONArray("date");
        if( jsonArray != null ) {
            for( int i = 0; i < jsonArray.length(); i++ ) {
                JSONObject dateJSONObject = jsonArray.getJSONObject(i);
                concertDateData.date.put(dateJSONObject.getString("label"), dateJSONObject.getInt("index"));
                Log.d(TAG, "label = " + dateJSONObject.getString("label"));
                Log.d(TAG, "index = " + dateJSONObject.getInt("index"));
            }
        }

        return concertDateData;
    }

    public SectionZoneData concertSectionZoneParser(JSONObject unitJSONObject) throws JSONException {
        if( unitJSONObject == null ) {
            return null;
        }

        SectionZoneData sectionZoneData = new SectionZoneData();
        // Reads "seatJson.sections". Every section must carry "index", "rows", "default" and
        // "label".
        JSONArray jsonArray = unitJSONObject.getJSONObject("seatJson").getJSONArray("sections");
        if( jsonArray != null ) {
            for( int i = 0; i < jsonArray.length(); i++ ) {
                JSONObject zoneJSONObject = jsonArray.getJSONObject(i);
                ZoneData zoneData = new ZoneData();
                zoneData.index = zoneJSONObject.getInt("index");
                zoneData.jsonArray = zoneJSONObject.getJSONArray("rows");
                zoneData.defaultData = zoneJSONObject.getString("default");

                // The same label/index pair goes into both maps, so `zoneKeyMap.get(i)` yields the
                // key for `zoneIndex`.
                sectionZoneData.zoneIndex.put(zoneJSONObject.getString("label"), zoneData);
                sectionZoneData.zoneKeyMap.put(zoneJSONObject.getInt("index"), zoneJSONObject.getString("label"));
                Log.d(TAG, "label = " + zoneJSONObject.getString("label"));
                Log.d(TAG, "index = " + zoneData.index);
                Log.d(TAG, "defaultData = " + zoneData.defaultData);
            }
        }

        return sectionZoneData;
    }

    /**
     * Takes a `ZoneData.jsonArray`, whose entries need "index", "seats" and "label".
     */
    public SectionRowData concertSectionRowParser(JSONArray jsonArray) throws JSONException {
        if( jsonArray == null ) {
            return null;
        }

        SectionRowData sectionRowData = new SectionRowData();

        for( int i = 0; i < jsonArray.length(); i++ ) {
            JSONObject rowJSONObject  = jsonArray.getJSONObject(i);

            RowData rowData = new RowData();
            rowData.index = rowJSONObject.getInt("index");
            rowData.jsonArray = rowJSONObject.getJSONArray("seats");

            sectionRowData.rowIndex.put(rowJSONObject.getString("label"), rowData);
            sectionRowData.rowKeyMap.put(rowJSONObject.getInt("index"), rowJSONObject.getString("label"));
            Log.d(TAG, "label = " + rowJSONObject.getString("label"));
            Log.d(TAG, "index = " + rowData.index);
        }

        return sectionRowData;
    }

    /**
     * Takes a `RowData.jsonArray`, whose entries need "index", "data" and "label". Each seat's
     * "data" string is kept as is.
     */
    public SectionSeatData concertSectionSeatParser(JSONArray jsonArray) throws JSONException {
        if( jsonArray == null ) {
            return null;
        }

        SectionSeatData sectionSeatData = new SectionSeatData();

        for( int i = 0; i < jsonArray.length(); i++ ) {
            JSONObject seatJSONObject = jsonArray.getJSONObject(i);

            SeatData seatData = new SeatData();
            seatData.index = seatJSONObject.getInt("index");
            seatData.data = seatJSONObject.getString("data");
            sectionSeatData.seatData.put(seatJSONObject.getString("label"), seatData);
            sectionSeatData.seatKeyMap.put(seatJSONObject.getInt("index"), seatJSONObject.getString("label"));
            Log.d(TAG, "label = " + seatJSONObject.getString("label"));
            Log.d(TAG, "index = " + seatData.index);
            Log.d(TAG, "data = " + seatData.data);
        }

        return sectionSeatData;
    }
}
