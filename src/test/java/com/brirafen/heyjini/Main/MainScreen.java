package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.HJMain.HJContentsManager;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Phone;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * For the main screen's tests: a phone whose app has not run yet (the app's singletons dropped), and
 * the waits and taps its jobs need.
 */
class MainScreen {

    static final String BACKEND = "http://localhost:8808/";
    private static String checkoutBackend;

    /**
     * The backend stand-in's www files as this checkout holds them (the running backend serves the main
     * checkout's), for the second data files that give values the stand-in's own data doesn't.
     */
    static synchronized String checkoutBackend() throws IOException {
        if (checkoutBackend == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                Path file = Paths.get("stubs/backend/www" + exchange.getRequestURI().getPath());
                byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : "{}".getBytes();
                exchange.sendResponseHeaders(Files.isRegularFile(file) ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            checkoutBackend = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return checkoutBackend;
    }

    /** Drops the singletons an earlier test's app left, so that this one starts as a new install. */
    static Application freshApp() {
        Fresh.singletons();
        ReflectionHelpers.setStaticField(ServerSettingParser.class, "instance", null);
        ReflectionHelpers.setStaticField(HJConnectionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HJContentsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "mInstance", null);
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

    /** Launches the app and lets its splash pass; the main screen's window then gets the focus, as Android gives it. */
    static MainActivity launched(Phone phone) {
        MainActivity main = (MainActivity) phone.launch();
        until(phone, () -> phone.top() == main);
        main.onWindowFocusChanged(true);
        return main;
    }

    /** Lets 600 ms pass in display frames: the views' animations and scrolls advance as a drawn frame advances them. */
    static void frames(Phone phone, View... views) {
        for (int i = 0; i < 40; i++) {
            for (View v : views) {
                if (v.getAnimation() != null) {
                    v.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                }
                v.computeScroll();
            }
            ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS);
        }
        phone.run(0);
    }

    /** Lets the phone run until the condition holds (at most 20 s). */
    static void until(Phone phone, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain; the screen:\n" + phone.screen());
            }
            phone.run(100);
        }
    }

    /** The shown dialog's list (the schedule list), or null. */
    static ListView list(Phone phone) {
        Dialog d = phone.dialog();
        return d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
    }

    /** Taps a row of the shown dialog's list, as a finger on that row would. */
    static void tapRow(Phone phone, int row) {
        ListView list = list(phone);
        list.performItemClick(list.getChildAt(row), row, row);
        phone.run(100);
    }
}
