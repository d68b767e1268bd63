package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.widget.ListView;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;

import org.robolectric.RuntimeEnvironment;

/**
 * For the main screen's tests: a phone whose app has not run yet (the app's singletons dropped), and
 * what its jobs start from.
 */
class MainScreen {

    static final String BACKEND = "http://localhost:8808/";

    /** Drops the singletons an earlier test's app left, so that this one starts as a new install. */
    static Application freshApp() {
        Fresh.singletons();
        return RuntimeEnvironment.getApplication();
    }

    /** A stadium chosen on an earlier run, with the permission guide already agreed to. */
    static GeneralHelper chosenBefore(String name, String url) {
        GeneralHelper gh = GeneralHelper.getInstance(RuntimeEnvironment.getApplication());
        gh.setSelectConcertStadiumName(name);
        gh.setSelectConcertStadiumServerAddr(url);
        gh.setAgreeLocalPermissionGuide(1);
        gh.setLocalPermissionGuideVersion("1.0");
        return gh;
    }

    /** Launches the app and lets its splash pass. */
    static MainActivity launched(Phone phone) {
        MainActivity main = (MainActivity) phone.launch();
        phone.run(0); // the splash comes up over it
        phone.until(() -> phone.top() == main);
        return main;
    }

    /** The shown dialog's list (the schedule list), or null. */
    static ListView list(Phone phone) {
        Dialog d = phone.dialog();
        return d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
    }
}
