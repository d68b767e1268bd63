package com.brirafen.heyjini.FirmwareUpdate;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brirafen.heyjini.Connect.AppSetup;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.GeneralHelper;

import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.FakeDevice;

/**
 * What MainActivity has set up when it opens an update screen for a connected device (server
 * setting, main server, last device, its model), the intent it opens the screen with, and what the
 * backend stand-in served and was sent.
 */
public class UpdateSetup {
    public static final String SERVER = "http://localhost:8808/";

    public static Context connected(GeneralHelper.DeviceModelName model, String address) {
        Context app = AppSetup.started();
        APIClient.setContext(app);
        GeneralHelper helper = GeneralHelper.getInstance(app);
        helper.setMainServerUrl(SERVER);
        helper.setLastDevice(address);
        helper.connectedModelName = model;
        return app;
    }

    /** Launches the app as a phone holds it after an earlier run: stadium chosen, permission guide agreed, location on, the server's firmware versions kept, and the device, if one is given, saved (the app then connects to it). */
    public static Phone launched(FakeDevice device) {
        Context app = AppSetup.started();
        GeneralHelper helper = GeneralHelper.getInstance(app);
        helper.setSelectConcertStadiumName("Olympic Stadium");
        helper.setSelectConcertStadiumServerAddr(SERVER);
        helper.setMainServerUrl(SERVER);
        helper.setAgreeLocalPermissionGuide(1);
        helper.setLocalPermissionGuideVersion("1.0");
        helper.setLastDevice(device == null ? null : device.model.address);
        helper.setFirmwareNordic("1.0.1");
        helper.setFirmwareV1("1.1");
        helper.setFirmwareV2("1.1");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Phone phone = new Phone();
        phone.launch();
        answer(phone, app.getString(R.string.kSTRING_SELECT_CONCERT_CONFIRM), DialogInterface.BUTTON_POSITIVE);
        return phone;
    }

    /** Waits (at most 20 s) for the dialog saying that message, and taps its button (DialogInterface.BUTTON_*). */
    public static void answer(Phone phone, int messageId, int button) {
        answer(phone, phone.app.getString(messageId), button);
    }

    public static void answer(Phone phone, String text, int button) {
        for (int i = 0; i < 200; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
                if (message != null && message.getText().toString().equals(text)) {
                    ((AlertDialog) dialog).getButton(button).performClick();
                    phone.run(100);
                    return;
                }
            }
            phone.run(100);
        }
        throw new AssertionError("no dialog says " + text + "; the screen:\n" + phone.screen());
    }

    /** Taps a row of the main screen's drawer. */
    public static void drawer(Phone phone, int row) {
        ListView rows = phone.top().findViewById(R.id.left_listview);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        phone.run(200);
    }

    public static Intent update(Context app, Class<?> screen, String name, boolean factory) {
        return new Intent(app, screen)
                .putExtra("FIRMWARE_FILE_NAME", name)
                .putExtra("FIRMWARE_FILE_PATH", name)
                .putExtra("FIRMWARE_OLD_VER", "1.0")
                .putExtra("FIRMWARE_NEW_VER", "1.1")
                .putExtra("", factory);
    }

    public static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(SERVER + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The statistics POSTs the backend stand-in kept. */
    public static JSONArray received() throws Exception {
        return new JSONArray(new String(served("received"), "UTF-8"));
    }

    /** One file of a ZIP the backend served. */
    public static byte[] zipEntry(byte[] zip, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (e.getName().equals(name)) {
                    return in.readAllBytes();
                }
            }
        }
        return null;
    }

    /** The last statistics POST the backend kept. */
    public static JSONObject lastReceived() throws Exception {
        JSONArray received = received();
        return received.getJSONObject(received.length() - 1);
    }
}
