package com.brirafen.heyjini.FirmwareUpdate;

import android.content.Context;
import android.content.Intent;

import com.brirafen.heyjini.Connect.AppSetup;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * What MainActivity has set up when it opens an update screen for a connected device (server
 * setting, main server, last device, its model), the intent it opens the screen with, and what the
 * backend stand-in served and was sent.
 */
public class UpdateSetup {
    public static final String SERVER = "http://localhost:8808/";

    public static Context connected(GeneralHelper.DeviceModelName model, String address) {
        Context app = AppSetup.started();
        ReflectionHelpers.setStaticField(DownloadHelper.class, "ourInstance", null);
        APIClient.setContext(app);
        GeneralHelper helper = GeneralHelper.getInstance(app);
        helper.setMainServerUrl(SERVER);
        helper.setLastDevice(address);
        helper.connectedModelName = model;
        return app;
    }

    public static Intent update(Context app, Class<?> screen, String name, boolean factory) {
        return new Intent(app, screen)
                .putExtra("FIRMWARE_FILE_NAME", name)
                .putExtra("FIRMWARE_FILE_PATH", name)
                .putExtra("FIRMWARE_OLD_VER", "1.0.0")
                .putExtra("FIRMWARE_NEW_VER", "1.0.1")
                .putExtra("", factory);
    }

    public static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(SERVER + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The last statistics POST the backend kept. */
    public static JSONObject lastReceived() throws Exception {
        JSONArray received = new JSONArray(new String(served("received"), "UTF-8"));
        return received.getJSONObject(received.length() - 1);
    }
}
