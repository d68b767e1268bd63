/*
 * Reads an XML configuration from a file path or an input stream with a SAX parser and keeps two
 * integers from it: the upgrade behaviour and the confirmation method. Both load methods build a
 * fresh parser, turn off external entities, attach the inner handler and return true only when
 * parsing finishes without an exception. The handler writes straight into this object's fields as
 * matching `item` elements stream past, so values found before a parse error stay set. Fields not
 * matched by any element keep their current value, which starts at the Unknown constant 0.
 */
package com.brirafen.heyjini.OTAU;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class UserKeyConfiguration {

	public static final int UpgradeMethodUnknown = 0;
	public static final int UpgradeMethod1 = 1;
	public static final int UpgradeMethod2 = 2;
	public static final int UpgradeMethod3 = 3;
	public static final int UpgradeMethod4 = 4;
	
	public static final int ConfirmationMethodUnknown = 0;
	public static final int ConfirmationMethod1 = 1;
	public static final int ConfirmationMethod2 = 2;
	public static final int ConfirmationMethod3 = 3;
	public static final int ConfirmationMethod4 = 4;
	
	/**
	 * Both start at 0 (the Unknown constants) and are only replaced by a successfully parsed
	 * `userkey0` / `userkey1` item or by the setters.
	 */
	private int mUpgradeBehaviour = UpgradeMethodUnknown;
	private int mConfirmationMethod = ConfirmationMethodUnknown;
	
	public int getUpgradeBehaviour() {
		return mUpgradeBehaviour;
	}

	public void setUpgradeBehaviour(int mUpgradeBehaviour) {
		this.mUpgradeBehaviour = mUpgradeBehaviour;
	}

	public int getConfirmationMethod() {
		return mConfirmationMethod;
	}

	public void setConfirmationMethod(int mConfirmationMethod) {
		this.mConfirmationMethod = mConfirmationMethod;
	}

	// Turns off resolution of external entities; parsers that do not know the features are left as they are.
	private void disableExternalEntities(XMLReader xr) {
        try {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            Log.e("UserConfiguration", "sax feature error", e);
        }
    }

	/**
	 * Returns false without touching the fields when the file does not exist. It also returns
	 * false on any parser, SAX or I/O failure, which is logged or printed rather than thrown.
	 */
	public boolean load(String filePath) {
        boolean loaded = false;
        try {
            File configFile = new File(filePath);
            if(configFile.exists()) {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                disableExternalEntities(xr);
                ConfigXMLHandler configHandler = new ConfigXMLHandler();
                xr.setContentHandler(configHandler);
                FileInputStream fileInputStream = new FileInputStream(configFile);
                // The try/finally closes the file stream even when parse throws, before the outer
                // catch blocks run.
                try {
                    xr.parse(new InputSource(fileInputStream));
                } finally {
                    fileInputStream.close();
                }

                loaded = true;
            }
        } catch (ParserConfigurationException e) {
            Log.e("UserConfiguration", "sax parse error", e);
        } catch (SAXException e) {
            Log.e("UserConfiguration", "sax error", e);
        } catch (IOException e) {
			e.printStackTrace();
		}
        return loaded;
    }
    /**
     * Same parse as the file variant, but a null stream returns false at once. This method never
     * calls close on the stream it is given.
     */
    public boolean load(InputStream inputStream) {
        boolean loaded = false;

        if(inputStream != null) {
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                disableExternalEntities(xr);
                ConfigXMLHandler configHandler = new ConfigXMLHandler();
                xr.setContentHandler(configHandler);
                xr.parse(new InputSource(inputStream));

                loaded = true;
            } catch (ParserConfigurationException e) {
                Log.e("UserConfiguration", "sax parse error", e);
            } catch (SAXException e) {
                Log.e("UserConfiguration", "sax error", e);
            } catch (IOException e) {
				e.printStackTrace();
			}
        }
        return loaded;
    }

    /**
     * A non-static inner class, so it assigns the enclosing instance's fields directly instead of
     * returning a result.
     */
    public class ConfigXMLHandler extends DefaultHandler {

    	@Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// Attributes are read by position, not by name. The first attribute is matched
			// case-insensitively against the key, so "UserKey0" also matches.
			if(qName.equals("item")) {
				// The second attribute is parsed as hexadecimal, e.g. "0A" gives 10 and "2" gives
				// 2. A missing or non-hex value throws, is printed, and leaves the field
				// unchanged. A later matching item overwrites an earlier one.
				if(attributes.getValue(0) != null && attributes.getValue(0).equalsIgnoreCase("userkey0")) {
					try {
						mUpgradeBehaviour = Integer.parseInt(attributes.getValue(1), 16);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(attributes.getValue(0) != null && attributes.getValue(0).equalsIgnoreCase("userkey1")) {
					try {
						mConfirmationMethod = Integer.parseInt(attributes.getValue(1), 16);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
        }
    }
}
