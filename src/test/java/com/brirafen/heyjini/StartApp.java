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
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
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
 * tap ID|TEXT          tap the view with that id name, or else that text (dialog buttons too);
 *                      "ID N" names the N-th shown view with that id, here and below
 * type ID|TEXT WORDS   type WORDS into that field (nothing after the field empties it)
 * slide ID VALUE       move that slider to VALUE
 * hold ID|TEXT         long-press that view (a list row when the text is in one)
 * drag ID|TEXT N       long-press that list row, drag it N rows down (up when negative) and let go
 * wheel ID N           turn that wheel by N items (back when negative)
 * back                 press the back key
 * js MESSAGE           the web page calls window.Android.callbackHandler(MESSAGE)
 * start CLASS          start an activity by class name, as adb's am start does
 * camera CODE          hold a ticket with that code in front of the camera
 * device usage YYYY-MM-DD|DAYS COUNT  the stand-in device holds COUNT uses on that day (DAYS from today: -7)
 * device battery N     the stand-in device's raw battery level (light sticks: 7..22)
 * device firmware X.Y[.Z]         the firmware version the stand-in light stick (X.Y) or sterilizer (X.Y.Z) reports
 * screen               print what the screen shows
 * screenshot FILE      save the screen as a PNG
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "no.nordicsemi.android.dfu.internal", shadows = {AndroidWorkingDirectory.class, FakeCamera.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        List<FakeDevice> devices = new ArrayList<>();
        for (String model : System.getProperty("device", "").split(",")) {
            if (model.isEmpty()) {
                continue;
            }
            FakeDevice device = FakeDevice.install(FakeDevice.Model.named(model));
            if (device.model == FakeDevice.Model.LIGHT_STICK_1010) {
                new OtauSide(device);
            } else if (device.model == FakeDevice.Model.HEYJINI) {
                new NordicDfuSide(device);
            }
            devices.add(device);
        }
        FakeCamera.install(null); // the phone's back camera, with nothing in front of it yet
        Phone phone = new Phone();
        phone.launch();
        String file = System.getProperty("actions", "");
        List<String> actions = file.isEmpty() ? Collections.singletonList("wait 5000") : Files.readAllLines(Paths.get(file));
        for (String line : actions) {
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            // "slide", "drag" and "wheel" end in a number, after the view.
            String view = arg.contains(" ") ? arg.substring(0, arg.lastIndexOf(' ')) : arg;
            String number = arg.substring(arg.lastIndexOf(' ') + 1);
            System.out.println("> " + line);
            switch (words[0]) {
                case "wait": phone.run(Long.parseLong(arg)); break;
                case "tap": phone.tap(arg); break;
                case "type": phone.type(arg.split(" ", 2)[0], arg.contains(" ") ? arg.split(" ", 2)[1] : ""); break;
                case "slide": phone.slide(view, Integer.parseInt(number)); break;
                case "hold": phone.hold(arg); break;
                case "drag": phone.drag(view, Integer.parseInt(number)); break;
                case "wheel": phone.wheel(view, Integer.parseInt(number)); break;
                case "device": devices.forEach(device -> set(device, arg.split(" "))); break;
                case "back": phone.back(); break;
                case "js": callBridge(phone.top().getWindow().getDecorView(), arg); phone.run(100); break;
                case "start": phone.start(new Intent().setClassName(phone.app, arg.startsWith(".") ? "com.brirafen.heyjini" + arg : arg)); break;
                case "camera": FakeCamera.ticket = arg; FakeCamera.show(phone.top().getWindow().getDecorView()); phone.run(500); break;
                case "screen": System.out.print(phone.screen()); break;
                case "screenshot": phone.screenshot(arg); break;
                default: break;
            }
        }
        System.out.print(phone.screen());
        String shot = System.getProperty("screenshot", "target/screen.png");
        phone.screenshot(shot);
        System.out.println("screenshot: " + shot);
        for (FakeDevice device : devices) {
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

    /** A device line: what the stand-in device holds from now on. */
    private static void set(FakeDevice device, String[] what) {
        switch (what[0]) {
            case "usage":
                LocalDate day = what[1].matches("-?\\d+") ? LocalDate.now().plusDays(Integer.parseInt(what[1])) : LocalDate.parse(what[1]);
                device.weeks.get((int) ChronoUnit.DAYS.between(day, LocalDate.now()) / 7)
                        .add(new int[]{day.getYear() - 2000, day.getMonthValue(), day.getDayOfMonth(), Integer.parseInt(what[2])});
                break;
            case "battery": device.battery = Integer.parseInt(what[1]); break;
            case "firmware":
                int[] version = Arrays.stream(what[1].split("\\.")).mapToInt(Integer::parseInt).toArray();
                // The sterilizer tells three numbers, a light stick two.
                if (device.model == FakeDevice.Model.HEYJINI && version.length == 3) {
                    device.firmwareVersion = version;
                } else if (device.model != FakeDevice.Model.HEYJINI && version.length == 2) {
                    device.lightStickFirmware = version;
                }
                break;
            default: break;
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
