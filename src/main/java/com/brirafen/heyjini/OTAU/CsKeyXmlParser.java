package com.brirafen.heyjini.OTAU;

import android.os.Environment;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CS key database: &lt;build id="N"&gt; elements, each listing its &lt;cskey name id offset
 * length/&gt; items. A file at CSKEY_XML_FILE replaces the bundled R.raw.cskey_db.
 */
public class CsKeyXmlParser {
    public static final String CSKEY_XML_FILE = Environment.getExternalStorageDirectory().getPath() + "/cskey_db.xml";

    /**
     * The keys of the build with this id, or of the first build listed when buildId is 0. The
     * caller closes the stream.
     */
    public List<CskeyItem> parse(InputStream in, int buildId) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        ArrayList<CskeyItem> items = new ArrayList<CskeyItem>();
        boolean inBuild = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("build")) {
                inBuild = buildId == 0 || Integer.parseInt(parser.getAttributeValue(null, "id")) == buildId;
            } else if (event == XmlPullParser.START_TAG && inBuild && parser.getName().equals("cskey")) {
                items.add(new CskeyItem(parser.getAttributeValue(null, "name"),
                        Integer.parseInt(parser.getAttributeValue(null, "id")),
                        Integer.parseInt(parser.getAttributeValue(null, "offset")),
                        Integer.parseInt(parser.getAttributeValue(null, "length"))));
            } else if (event == XmlPullParser.END_TAG && inBuild && parser.getName().equals("build")) {
                break;
            }
        }
        return items;
    }
}
