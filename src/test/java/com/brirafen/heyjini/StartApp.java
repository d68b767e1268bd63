package com.brirafen.heyjini;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brirafen.heyjini.NordicDFU.AndroidWorkingDirectory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import standin.FakeCamera;
import standin.FakeDevice;
import standin.NordicDfuSide;
import standin.OtauSide;

/**
 * Starts the app as a phone would (the start command in README.md runs it) and carries out the user
 * actions of the file named by -Dactions, one a line, then prints the screen and saves a screenshot:
 * <pre>
 * wait MS              let MS milliseconds pass
 * tap ID|TEXT          tap the view with that id name, or else that text (dialog buttons too)
 * type ID|TEXT WORDS   type WORDS into that field
 * back                 press the back key
 * js MESSAGE           the web page calls window.Android.callbackHandler(MESSAGE)
 * start CLASS          start an activity by class name, as adb's am start does
 * camera CODE          hold a ticket with that code in front of the camera
 * screen               print what the screen shows
 * screenshot FILE      save the screen as a PNG
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "no.nordicsemi.android.dfu.internal", shadows = {AndroidWorkingDirectory.class, FakeCamera.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        String model = System.getProperty("device", "");
        FakeDevice device = model.isEmpty() ? null : FakeDevice.install(FakeDevice.Model.named(model));
        if (device != null && device.model == FakeDevice.Model.LIGHT_STICK_1010) {
            new OtauSide(device);
        } else if (device != null && device.model == FakeDevice.Model.HEYJINI) {
            new NordicDfuSide(device);
        }
        Phone phone = new Phone();
        phone.launch();
        String file = System.getProperty("actions", "");
        List<String> actions = file.isEmpty() ? Collections.singletonList("wait 5000") : Files.readAllLines(Paths.get(file));
        for (String line : actions) {
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            System.out.println("> " + line);
            switch (words[0]) {
                case "wait": phone.run(Long.parseLong(arg)); break;
                case "tap": phone.tap(arg); break;
                case "type": phone.type(arg.split(" ", 2)[0], arg.split(" ", 2)[1]); break;
                case "back": phone.back(); break;
                case "js": callBridge(phone.top().getWindow().getDecorView(), arg); phone.run(100); break;
                case "start": phone.start(new Intent().setClassName(phone.app, arg.startsWith(".") ? "com.brirafen.heyjini" + arg : arg)); break;
                case "camera": FakeCamera.install(arg); FakeCamera.show(phone.top().getWindow().getDecorView()); phone.run(500); break;
                case "screen": System.out.print(phone.screen()); break;
                case "screenshot": phone.screenshot(arg); break;
                default: break;
            }
        }
        System.out.print(phone.screen());
        String shot = System.getProperty("screenshot", "target/screen.png");
        phone.screenshot(shot);
        System.out.println("screenshot: " + shot);
        if (device != null) {
            System.out.println("device " + device.model.advertisedName + (device.isConnected() ? " connected" : " not connected")
                    + ", frames it got:");
            for (byte[] frame : device.received.subList(Math.max(0, device.received.size() - 20), device.received.size())) {
                StringBuilder hex = new StringBuilder("  ");
                for (byte b : frame) {
                    hex.append(String.format("%02X", b));
                }
                System.out.println(hex);
            }
        }
    }

    /** Calls the JavaScript bridge that the app gave the first WebView, as its page would. */
    private static boolean callBridge(View v, String message) throws Exception {
        if (v instanceof WebView) {
            Object bridge = shadowOf((WebView) v).getJavascriptInterface("Android");
            if (bridge != null) {
                bridge.getClass().getMethod("callbackHandler", String.class).invoke(bridge, message);
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (callBridge(((ViewGroup) v).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }
}
