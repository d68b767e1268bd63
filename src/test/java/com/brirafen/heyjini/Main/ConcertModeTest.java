package com.brirafen.heyjini.Main;

import static com.brirafen.heyjini.Main.MainScreen.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.brirafen.heyjini.AWS.AWSIOTHandler;
import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Connect.AppSetup;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import standin.FakeDevice;

/** Concert mode: the poster page's bridge calls, and the remote light commands that come over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class ConcertModeTest {

    /**
     * Set by connected; every helper below reads them, so connected must run first in each test.
     */
    private Application app;
    private FakeDevice device;
    private Phone phone;
    private MainActivity main;
    private WebView web;

    /**
     * The app started on a phone beside the stand-in sterilizer, and connected to it: at once when it
     * was used last time, else through Smart Connect when the main screen offers it.
     */
    private void connected(boolean usedBefore) {
        app = (Application) AppSetup.started(); // the settings and group name that Smart Connect searches by
        device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        GeneralHelper gh = GeneralHelper.getInstance(app);
        if (usedBefore) {
            // With the address stored as the last device, the Smart Connect steps below are not
            // needed.
            gh.setLastDevice(device.model.address);
        }
        gh.setFirmwareNordic("1.0.1"); // the device's own: no firmware update comes in between
        gh.setMainServerUrl(BACKEND);
        phone = new Phone();
        main = MainScreen.launched(phone);
        if (!usedBefore) {
            // Otherwise the screen's offer is accepted, the search is run and the found device is
            // confirmed, each tap waiting until its view exists.
            String yes = app.getString(R.string.kSTRING_ALERT_YES);
            phone.until(() -> phone.find(yes) != null);
            phone.tap(yes);
            phone.tap("search_button1");
            phone.until(() -> phone.find("tvConnectButton") != null);
            phone.tap("tvConnectButton");
            phone.tap(yes);
        }
        phone.until(() -> main.isConnectedFully);
        // The connection's exchange ends with the firmware request (B4), which can come after the
        // connection counts as full: the test's frames come after it.
        phone.until(() -> device.received.stream().anyMatch(frame -> (frame[1] & 0xFF) == 0xB4));
        web = main.findViewById(R.id.webview);
    }

    /** The page calls window.Android.callbackHandler(message). */
    private void page(String message) throws Exception {
        // Called by reflection the way the page would call it; the 100 ms run lets the work it
        // posts finish before loaded() is read.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        bridge.getClass().getMethod("callbackHandler", String.class).invoke(bridge, message);
        phone.run(100);
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private String poster() {
        // For example, on an English default locale this ends with lang=en.
        return BACKEND + "poster/current?lang=" + Locale.getDefault().getLanguage();
    }

    private MqttClient remote() {
        // Both fields are read reflectively, so renaming either in the activity or the handler
        // breaks this helper; null means no remote session is open.
        AWSIOTHandler handler = ReflectionHelpers.getField(main, "iot_handler");
        return handler == null ? null : ReflectionHelpers.getField(handler, "mClient");
    }

    private void remoteUp() {
        phone.until(() -> remote() != null && remote().isConnected());
    }

    @Test
    public void thePagesEnterAndLeaveTheConcertAndTestConcertStartingAndClosingTheRemoteControl() throws Exception {
        connected(true);

        // With no playing.html in filesDir the bundled asset is loaded; the second round writes
        // one and expects that file instead.
        page("enter-concert");
        assertEquals("file:///android_asset/playing.html", loaded());
        remoteUp();
        MqttClient first = remote();
        page("exit-concert");
        assertEquals(poster(), loaded());
        assertNull(remote());
        // The first client is kept to show that leaving disconnected it, not only dropped the
        // reference.
        assertFalse(first.isConnected());

        File stored = new File(app.getFilesDir(), "playing.html");
        Files.write(stored.toPath(), "<html></html>".getBytes());
        page("enter-concert");
        assertEquals("file:///" + app.getFilesDir().getPath() + "/playing.html", loaded());
        remoteUp();
        page("goto-firstpage");
        assertEquals(poster(), loaded());
        assertNull(remote());

        page("enter-test-concert"); // the backend's poster is in test mode
        phone.until(() -> "file:///android_asset/test_playing.html".equals(loaded()));
        remoteUp();
        page("exit-test-concert");
        assertEquals(poster(), loaded());
        assertNull(remote());

        // With the main server at poster/ended/, the backend reports the test concert over, and
        // the poster URL is then built on that base, as the assertion after OK shows.
        GeneralHelper.getInstance(app).setMainServerUrl(BACKEND + "poster/ended/"); // its test concert is over
        page("enter-test-concert");
        phone.until(() -> phone.find("테스트 연동이 종료되었습니다.") != null);
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));
        assertEquals(BACKEND + "poster/ended/poster/current?lang=" + Locale.getDefault().getLanguage(), loaded());
        assertNull(remote());

        device.uninstall();
        phone.until(() -> !main.isConnected);
        page("enter-concert");
        assertNotNull(phone.find(app.getString(R.string.kSTRING_ALERT_RECONNECT)));
        assertNull(remote());
    }

    @Test
    public void remoteCommandsReachTheDeviceConnectedThroughSmartConnectAsItsFramesAndThePageAsItsStateWhileConnected() throws Exception {
        connected(false);
        page("enter-concert");
        remoteUp();
        // A unique client id per run, so this sender does not take over the app's own broker
        // session.
        MqttClient sender = new MqttClient(Constants.IOT_BROKER, "heyjini-test-" + System.nanoTime(), new MemoryPersistence());
        sender.connect();
        try {
            // Entries from the third on are the frames expected in order, so a row of length n
            // expects n−2 frames: two for turn on, one for turn off.
            String[][] commands = {
                    // message, the page's new state, the frames the device gets
                    {"turn on", "turn on", "FFA5020001FF", "FFA30109FF"},
                    {"turn off", "turn off", "FFA200FF"},
                    {"party", "turn on", "FFA40101FF"},
                    {"twocolor", "turn on", "FFA40105FF"},
                    {"candle", "turn on", "FFA40104FF"},
                    {"colory", "turn on", "FFA40102FF"},
                    {"rainbow", "turn on", "FFA40106FF"},
                    {"color:3", "turn on", "FFA5020301FF"},
                    {"bright:7", "turn on", "FFA30107FF"},
                    {"rgb:255:128:0", "turn on", "FFE604FF800001FF"},
            };
            for (String[] c : commands) {
                int before = device.received.size();
                // The malformed messages go just before bright:7, so a frame from either would
                // take the slot the bright frame is checked in.
                if (c[0].equals("bright:7")) {
                    sender.publish(Constants.IOT_TOPIC, "::5".getBytes(), 1, false); // an empty part: ignored
                    sender.publish(Constants.IOT_TOPIC, "bright:high".getBytes(), 1, false); // not a number: ignored
                }
                sender.publish(Constants.IOT_TOPIC, c[0].getBytes(), 1, false);
                // For example, turn on has length 4, so the wait ends once two new frames follow
                // before.
                phone.until(() -> device.received.size() >= before + c.length - 2);
                for (int i = 2; i < c.length; i++) {
                    assertEquals(c[0], c[i], hex(device.received.get(before + i - 2)));
                }
                // changeState runs through a javascript: URL, so the page's new state shows as the
                // last loaded URL.
                assertEquals("javascript:changeState('" + c[1] + "')", loaded());
            }

            device.uninstall();
            phone.until(() -> !main.isConnectedFully);
            // After the device is lost, a command only toasts the disconnected text; received
            // keeping its size shows that no frame was sent.
            int before = device.received.size();
            sender.publish(Constants.IOT_TOPIC, "party".getBytes(), 1, false);
            phone.until(() -> app.getString(R.string.kSTRING_CONTROL_DISCONNECTED).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(before, device.received.size());
        } finally {
            sender.disconnect();
        }
    }

    /**
     * Two upper-case hex digits per byte; the 0xFF mask keeps a negative byte from sign-extending,
     * so -1 gives FF.
     */
    private static String hex(byte[] frame) {
        StringBuilder s = new StringBuilder();
        for (byte b : frame) {
            s.append(String.format("%02X", b & 0xFF));
        }
        return s.toString();
    }
}
