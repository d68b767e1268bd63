/*
 * Reads an XML property list from a stream with a pull parser and keeps each dict as a flat
 * key-to-value map, in the order the dicts close. parse walks the events once. A key tag sets the
 * pending key, each scalar tag stores its typed value under that key in one working map, and a
 * closing dict copies that map into the list and empties it. Array and dict openings add no
 * nesting, so nested dicts and array items land in the same flat maps. getValue then reads one
 * entry by dict position and key.
 */
package com.brirafen.heyjini.Common.PList;

import android.util.Xml;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/*------------------------------
    Properties List Parser
 ------------------------------*/
public class PListParser {
    /**
     * After parse, holds the most recently closed dict, which is the same map object as the last
     * list entry.
     */
    protected HashMap<String, Object> mPlistHashMap = new HashMap<String, Object>();
    /**
     * One map per closed dict, indexed from 0 in closing order. An inner dict closes first, so it
     * takes the lower index and also keeps any outer entries read before it.
     */
    protected ArrayList<HashMap<String, Object>> mPlistArray = new ArrayList<HashMap<String, Object>>();



    public PListParser(InputStream plistInputStream) {
        mPlistHashMap = new HashMap<String, Object>();

        // A null stream leaves both collections empty, so every lookup returns null.
        if(plistInputStream !=null)
            parse(plistInputStream);
    }
    
    public void parse (InputStream plistInputstream) {
    	// Clearing first makes a second call replace earlier results instead of appending to them.
    	mPlistHashMap.clear();
    	mPlistArray.clear();
    	
    	XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(plistInputstream, null);
            int eventType = parser.getEventType();
            String name;
            String key=null;
            HashMap<String, Object> hashMap = new HashMap<String, Object>();

            boolean isPlistEnd = false;
            while (eventType != XmlPullParser.END_DOCUMENT && isPlistEnd == false) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase("array") || name.equalsIgnoreCase("dict")) {
                            // container tags carry no value themselves
                        } else if (name.equalsIgnoreCase("key")) {
                            // nextText consumes through the closing tag. The key stays set until
                            // the next key tag, so every item of an array writes to that one key
                            // and only the last survives.
                            key = parser.nextText();
                        } else if (name.equalsIgnoreCase("integer")) {
                            hashMap.put(key, Integer.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("string")) {
                            hashMap.put(key, parser.nextText());
                        } else if (name.equalsIgnoreCase("date")) {
                            hashMap.put(key, parseDate(parser.nextText()));
                        } else if (name.equalsIgnoreCase("true")) {
                            hashMap.put(key, true);
                        } else if (name.equalsIgnoreCase("false")) {
                            hashMap.put(key, false);
                        } else if (name.equalsIgnoreCase("float")) {
                            hashMap.put(key, Float.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("long")) {
                            hashMap.put(key, Long.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("double") || name.equalsIgnoreCase("real")) {
                            hashMap.put(key, Double.valueOf(parser.nextText()));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase("dict")) {
                        	 // The clone is a separate map, so clearing the working map afterwards
                        	 // leaves the stored entry intact.
                        	 mPlistHashMap = (HashMap<String, Object>) hashMap.clone();
                        	 mPlistArray.add(mPlistHashMap);
                        	 hashMap.clear();
                        } else if (name.equalsIgnoreCase("array")) {

                        } else if (name.equalsIgnoreCase("plist")) {
                            hashMap = null;
                            isPlistEnd = true;
                        }
                        break;
                }
                eventType = parser.next();
            }
        }
        catch(Exception e) {
            // A parse error or a non-numeric number tag stops parsing here, and dicts already
            // closed stay in the list.
            e.printStackTrace();
        }
    }
    
    /**
     * Rewrites the suffix into a GMT offset that the z pattern accepts. A trailing Z becomes
     * GMT-00:00. Otherwise the last six characters, such as +09:00, are taken as the offset and
     * prefixed with GMT. Input shorter than six characters throws from substring.
     */
    public static Date parseDate(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
        String jsonDate = date;
        if (jsonDate.endsWith("Z")) {
            jsonDate = jsonDate.substring(0, jsonDate.length() - 1) + "GMT-00:00";
        } else {
            int inset = 6;
            String dateTime = jsonDate.substring(0, jsonDate.length() - inset);
            String offset = jsonDate.substring(jsonDate.length() - inset, jsonDate.length());
            jsonDate = dateTime + "GMT" + offset;
        }
        return formatter.parse(jsonDate);
    }
    
    private Object getConfigurationObject(int dictIndex,String key) {
        // An index past the end returns null, as does a missing key, while a negative index
        // throws.
        if (mPlistArray.size() <= dictIndex) {
            return null;
        }
        return mPlistArray.get(dictIndex).get(key);
    }
    
    public Object getValue(int dictIndex, String key) {
        return getConfigurationObject(dictIndex,key);
    }
}
