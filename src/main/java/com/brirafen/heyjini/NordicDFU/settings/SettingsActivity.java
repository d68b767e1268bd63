package com.brirafen.heyjini.NordicDFU.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.brirafen.heyjini.R;

/**
 * The DFU options (packet receipt notifications, their interval, whether the device is already in
 * DFU mode), kept in the default shared preferences where DfuActivity reads them.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_dfu);
    }
}
