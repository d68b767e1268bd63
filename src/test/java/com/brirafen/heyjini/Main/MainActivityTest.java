/*
 * Exercises the main activity under Robolectric, from cold start through its later screens.
 * MainScreen supplies a fresh app, a stored stadium choice and a launched screen, and the backend
 * at BACKEND serves settings, the poster, images and a store page. Tests drive the phone by
 * tapping text or ids and by stepping the main looper with run and until. They then read state
 * from GeneralHelper's stored values, from files the app writes into filesDir, and from the
 * visibility and content of the activity's views. The installed version, the network and the
 * location provider are varied per test to steer which dialogs appear.
 */
package com.brirafen.heyjini.Main;

import static com.brirafen.heyjini.Main.MainScreen.BACKEND;
import static com.brirafen.heyjini.Main.MainScreen.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.HJMain.HJContent;
import com.brirafen.heyjini.HJMain.HJContentsManager;
import com.brirafen.heyjini.HJMain.HJViewPager;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.MarketVersionChecker;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Permission.PermissionGuideActivity;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.QnA.QnAActivity;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Settings.SettingsActivity;
import com.brirafen.heyjini.Splash.SplashActivity;
import com.brirafen.heyjini.gaiaotau.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;
import standin.FakeDevice;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startUpBuildsTheScreenUnderATwoSecondSplashAndDropsTheCacheOfAnotherAppVersion() throws Exception {
        Application app = MainScreen.freshApp();
        // The stored last-checked version differs from the one start-up records, and a
        // main_version.json is planted, so start-up must delete that cache and store 1.0.2, as
        // asserted below.
        GeneralHelper.getInstance(app).setLastAppVersionCheck("1.0.1");
        File cached = new File(app.getFilesDir(), "main_version.json");
        Files.write(cached.toPath(), "{}".getBytes());
        Phone phone = new Phone();
        MainActivity main = (MainActivity) phone.launch();

        // The splash is still on top after 1700 ms and gone at 2000 ms; idling in two parts pins
        // the switch between those bounds.
        phone.run(0);
        assertTrue(phone.top() instanceof SplashActivity);
        ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
        phone.run(0);
        assertTrue(phone.top() instanceof SplashActivity);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        phone.run(0);
        assertSame(main, phone.top());

        assertFalse(cached.exists());
        assertEquals("1.0.2", GeneralHelper.getInstance(app).getLastAppVersionCheck());
        assertEquals(Utils.loadHJContentsFromAsset(app), HJContentsManager.getInstance().getHJContentsData());
        assertEquals(Utils.loadHJConnectionsFromAsset(app), HJConnectionManager.getInstance().getHJConnectionsData());
        // Five drawer rows; rows 3 and 4 are opened in the drawer test below.
        assertEquals(5, ((ListView) main.findViewById(R.id.left_listview)).getAdapter().getCount());
        assertNotNull(shadowOf((WebView) main.findViewById(R.id.webview)).getJavascriptInterface("Android"));
        assertNotNull(shadowOf((View) main.findViewById(R.id.control_layout)).getOnTouchListener());
        assertEquals(10, ((HJViewPager) main.findViewById(R.id.hj_viewpager)).getAdapter().getCount());
        // Ten weekly pager pages of seven days each give the 70 calendar items.
        assertEquals(70, HJContent.calendarItems.size());
        // This week, Monday to the coming Sunday.
        String[] range = ((TextView) main.findViewById(R.id.from_to_date)).getText().toString().split(" ~ ");
        LocalDate sunday = LocalDate.parse(range[1].substring(0, 10));
        assertEquals(DayOfWeek.SUNDAY, sunday.getDayOfWeek());
        // The Sunday lies between today and six days ahead, so the shown week is the current one,
        // and its Monday is six days earlier.
        assertTrue(!sunday.isBefore(LocalDate.now()) && sunday.isBefore(LocalDate.now().plusDays(7)));
        assertEquals(sunday.minusDays(6) + "(월)", range[0]);
    }

    @Test
    public void firstRunStoresTheChosenScheduleAsMainServerDownloadsItsSettingsPosterAndImagesThenGuides() throws Exception {
        Application app = MainScreen.freshApp();
        GeneralHelper gh = GeneralHelper.getInstance(app);
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        // With the network location provider off, the app ends the first run with its
        // location-settings notice, checked at the end.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Phone phone = new Phone();
        MainActivity main = (MainActivity) phone.launch();
        phone.until(() -> list(phone) != null);
        // Confirming with no row chosen must bring the list back instead of storing anything.
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK)); // nothing chosen yet: the list again
        phone.until(() -> list(phone) != null);

        // Choosing a row and confirming twice stores the stadium's name and server, and that
        // server also becomes the main server URL.
        phone.tap("Dome Arena");
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));
        assertEquals("Dome Arena", gh.getSelectConcertStadiumName());
        assertEquals(BACKEND, gh.getSelectConcertStadiumServerAddr());
        assertEquals(BACKEND, gh.getMainServerUrl());
        // The download overlay shows while settings, poster and images are fetched; its hiding is
        // awaited as the last step below.
        View overlay = main.findViewById(R.id.downloadView);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // By the time the permission guide opens, the YouTube URL and the server settings have
        // been taken from the backend.
        phone.until(() -> phone.top() instanceof PermissionGuideActivity);
        assertEquals(BACKEND + "youtube.html", gh.getYoutubeUrl());
        assertTrue(ServerSettingParser.getInstance().getServerSetting().contains("\"kpop_group_name\": \"HEYJINI\""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.control_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.poster_layout).getVisibility());
        assertEquals(BACKEND + "poster/current?lang=" + Locale.getDefault().getLanguage(),
                shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
        File poster = new File(app.getFilesDir(), "playing.html");
        // The poster file and its local version come from a download that may finish after the
        // guide opens, so the test waits for both.
        phone.until(() -> poster.exists() && "1".equals(gh.getPosterLocalVersion()));
        assertTrue(new String(Files.readAllBytes(poster.toPath())).contains("function changeState"));
        // The app is up to date: the main images and the skin metadata are fetched.
        phone.until(() -> new File(app.getFilesDir(), "main_background.png").exists()
                && new File(app.getFilesDir(), "main_profile.png").exists()
                && new File(app.getFilesDir(), "skin_version.json").exists());
        assertTrue(gh.getSkinDownload());
        phone.until(() -> overlay.getVisibility() == View.GONE);

        // Finishing the guide stores the agreement and the guide's version; the location notice
        // follows because the provider was turned off above.
        phone.tap("guide_done");
        assertEquals(1, gh.getAgreeLocalPermissionGuide());
        assertEquals("1.0", gh.getLocalPermissionGuideVersion());
        assertNotNull(phone.find(app.getString(R.string.kSTRING_LOCATION_SOURCE_SETTINGS_INFO)));
    }

    @Test
    public void nextStartOffersTheStoredStadiumAndNoShowsTheScheduleList() {
        Application app = MainScreen.freshApp();
        MainScreen.chosenBefore("Dome Arena", BACKEND);
        Phone phone = new Phone();
        MainScreen.launched(phone);
        // With a stadium stored, start-up asks by its name whether to use it; answering no brings
        // the schedule list with its two entries.
        phone.until(() -> phone.find("Dome Arena") != null);

        phone.tap(app.getString(R.string.kSTRING_ALERT_NO));
        phone.until(() -> list(phone) != null);
        assertEquals(2, list(phone).getCount());
    }

    @Test
    public void yesUsesTheStoredStadiumsServerWhoseSettingsHideThePosterAndTheLightControl() throws Exception {
        Application app = MainScreen.freshApp();
        // The stored server is the backend's poster/ended/ path, whose settings turn off the
        // poster and the light control. Light control is set on beforehand so that the change to
        // invisible is observable.
        String closed = BACKEND + "poster/ended/";
        GeneralHelper gh = MainScreen.chosenBefore("Closed Hall", closed);
        gh.setUseLightControl(1);
        Phone phone = new Phone();
        MainActivity main = MainScreen.launched(phone);
        phone.until(() -> phone.find("Closed Hall") != null);
        // Before the choice is confirmed, the control layout still shows from the stored
        // light-control setting.
        assertEquals(View.VISIBLE, main.findViewById(R.id.control_layout).getVisibility());

        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));
        assertEquals(closed, gh.getMainServerUrl());
        phone.until(() -> main.findViewById(R.id.downloadView).getVisibility() == View.GONE);
        assertEquals(0, gh.getAppUsePoster());
        ViewGroup poster = main.findViewById(R.id.poster_layout);
        assertEquals(View.GONE, poster.getVisibility());
        // The poster layout is emptied, not only hidden.
        assertEquals(0, poster.getChildCount());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.control_layout).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.control_top_layout).getVisibility());
    }

    @Test
    public void withoutNetworkTheServerDiscoveryAlerts() throws Exception {
        Application app = MainScreen.freshApp();
        AsyncHttpClient client = ReflectionHelpers.getStaticField(APIClient.class, "client");
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket leaves nothing listening
        // there, so every request through the proxy fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        client.setProxy("127.0.0.1", closedPort);
        try {
            Phone phone = new Phone();
            MainScreen.launched(phone);
            phone.until(() -> phone.find(app.getString(R.string.kSTRING_ALERT_FAILED_NETWORK)) != null);
        } finally {
            // The client is static and shared with later tests, so the proxy is removed even when
            // the wait fails.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    /** A store page without the version fields gives no store version, as a failed fetch does. */
    @Test
    public void aStorePageWithoutTheVersionFieldsGivesNoVersion() {
        // guide.html is served by the backend but lacks the store's version fields.
        assertNull(MarketVersionChecker.getMarketVersion(BACKEND + "guide.html"));
    }

    /** Turned, the main screen is made anew with its calendar's ten pages. */
    @Test
    public void turningThePhoneMakesTheMainScreenAnewWithItsCalendar() {
        MainScreen.freshApp();
        Phone phone = new Phone();
        MainActivity main = MainScreen.launched(phone);
        // rotate gives a new activity instance, whose pager must again hold ten pages and whose
        // first fragment must be attached.
        MainActivity turned = (MainActivity) phone.rotate();
        assertNotSame(main, turned);
        assertEquals(10, ((HJViewPager) turned.findViewById(R.id.hj_viewpager)).getAdapter().getCount());
        assertTrue(turned.mFragments.get(0).isAdded()); // the page shown is the one updateCalendarView updates
    }

    @Test
    public void aNewerVersionInTheStoreThatTheSettingsNameAsksForTheUpdateWhichOpensTheMarket() {
        Application app = MainScreen.freshApp();
        // An installed 1.0.1 is older than the version the store page gives, so the update dialog
        // appears once the stored stadium is accepted.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        MainScreen.chosenBefore("Dome Arena", BACKEND);
        Phone phone = new Phone();
        MainScreen.launched(phone);
        phone.until(() -> phone.find("Dome Arena") != null);
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));

        phone.until(() -> phone.find(app.getString(R.string.kSTRING_ALERT_APP_UPDATE)) != null);
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work before the started activity is read; the intent must
        // open the market page of the app's own package.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInstalledVersionWithATwoDigitPartAboveTheStoresAsksForNoUpdate() {
        Application app = MainScreen.freshApp();
        // Compared as text, 1.0.10 would sort before a version such as 1.0.2, so no dialog here
        // shows that the parts are compared as numbers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.10";
        MainScreen.chosenBefore("Dome Arena", BACKEND);
        Phone phone = new Phone();
        MainScreen.launched(phone);
        phone.until(() -> phone.find("Dome Arena") != null);
        phone.tap(app.getString(R.string.kSTRING_ALERT_OK));

        phone.until(() -> new File(app.getFilesDir(), "skin_version.json").exists()); // refreshed as an app up to date
        assertNull(phone.find(app.getString(R.string.kSTRING_ALERT_APP_UPDATE)));
    }

    @Test
    public void theDrawerOpensAndClosesByItsButtonAndByDraggingAndItsRowsOpenTheirScreens() {
        MainScreen.freshApp();
        Phone phone = new Phone();
        MainActivity main = MainScreen.launched(phone);
        View base = main.findViewById(R.id.base_layout);
        // The drawer's width is how far the base layout slides when opened; it must be laid out
        // and non-zero for the positions below to mean anything.
        float width = main.findViewById(R.id.left_layout).getWidth();
        assertTrue(width > 0);

        main.findViewById(R.id.main_navi_left_button).performClick();
        // 600 ms covers the slide before the position is read, with one pixel of tolerance.
        phone.run(600);
        assertEquals(width, base.getX(), 1);
        main.findViewById(R.id.main_navi_left_button).performClick();
        phone.run(600);
        assertEquals(0, base.getX(), 1);
        float x = base.getWidth() / 2f; // over the title bar
        // A drag of 60% of the drawer width to the right settles it fully open, and the same drag
        // to the left settles it fully closed.
        drag(base, x, x + width * 0.6f);
        phone.run(600);
        assertEquals(width, base.getX(), 1);
        drag(base, x, x - width * 0.6f);
        phone.run(600);
        assertEquals(0, base.getX(), 1);

        ListView rows = main.findViewById(R.id.left_listview);
        // Row 3 opens the QnA screen and row 4 the settings; back returns to the main screen so
        // that the second click lands there.
        rows.performItemClick(rows.getChildAt(3), 3, 0);
        phone.run(100);
        assertTrue(phone.top() instanceof QnAActivity);
        phone.back();
        rows.performItemClick(rows.getChildAt(4), 4, 0);
        phone.run(100);
        assertTrue(phone.top() instanceof SettingsActivity);
    }

    @Test
    public void theCalendarPagesToOlderWeeksAndBackAndToastsAtItsEnds() {
        MainScreen.freshApp();
        Phone phone = new Phone();
        MainActivity main = MainScreen.launched(phone);
        TextView label = main.findViewById(R.id.from_to_date);
        View pager = main.findViewById(R.id.hj_viewpager);
        String thisWeek = label.getText().toString();

        // imageButton5 pages toward newer weeks and imageButton6 toward older ones; on the current
        // week, the newer direction only toasts.
        main.findViewById(R.id.imageButton5).performClick();
        assertEquals("처음 페이지입니다.", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.imageButton6).performClick();
        phone.run(600);
        // The Sunday is cut from the label's end, before its three-character day suffix. One step
        // older shifts both ends by seven days: Monday at sunday−13 and Sunday at sunday−7.
        LocalDate sunday = LocalDate.parse(thisWeek.substring(thisWeek.length() - 13, thisWeek.length() - 3));
        assertEquals(sunday.minusDays(13) + "(월) ~ " + sunday.minusDays(7) + "(일)", label.getText().toString());
        // Nine more clicks: eight reach page 9, the last of ten, and the ninth only toasts.
        for (int i = 1; i < 10; i++) {
            main.findViewById(R.id.imageButton6).performClick();
            phone.run(600);
        }
        assertEquals(9, ((HJViewPager) pager).getCurrentItem());
        assertEquals("마지막 페이지입니다.", ShadowToast.getTextOfLatestToast());
        // One step back from page 9 lands on page 8, eight weeks before this one: Monday at
        // sunday−62 and Sunday at sunday−56.
        main.findViewById(R.id.imageButton5).performClick();
        phone.run(600);
        assertEquals(sunday.minusDays(62) + "(월) ~ " + sunday.minusDays(56) + "(일)", label.getText().toString());
    }

    @Test
    public void youTubeOpensTheChannelBackGoesHomeAndAPageAlertShowsAsADialog() {
        Application app = MainScreen.freshApp();
        GeneralHelper.getInstance(app).setYoutubeUrl(BACKEND + "youtube.html");
        Phone phone = new Phone();
        MainActivity main = MainScreen.launched(phone);

        // The button opens the stored YouTube URL, aimed at the YouTube app's package.
        main.findViewById(R.id.button).performClick();
        Intent youtube = shadowOf(app).getNextStartedActivity();
        assertEquals(BACKEND + "youtube.html", youtube.getDataString());
        assertEquals("com.google.android.youtube", youtube.getPackage());
        // Back sends the phone home instead of finishing, so the main screen stays alive.
        main.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        WebView web = main.findViewById(R.id.webview);
        boolean[] confirmed = {false};
        // A page alert is shown as a dialog, and its OK must confirm the JsResult, which the
        // lambda records.
        shadowOf(web).getWebChromeClient().onJsAlert(web, BACKEND, "Hello from the page", new JsResult(r -> confirmed[0] = true));
        phone.tap(app.getString(android.R.string.ok));
        assertTrue(confirmed[0]);
    }

    /** A finger moving along the view's title bar from fromX to toX on the screen. */
    private static void drag(View v, float fromX, float toX) {
        // Every step uses a y of 20, inside the title bar. The x values are screen positions and
        // are shifted by the view's current x, so a view that has already slid open still receives
        // positions relative to itself.
        int[][] steps = {{MotionEvent.ACTION_DOWN, (int) fromX}, {MotionEvent.ACTION_MOVE, (int) toX}, {MotionEvent.ACTION_UP, (int) toX}};
        for (int[] step : steps) {
            MotionEvent e = MotionEvent.obtain(0, 0, step[0], step[1], 20, 0);
            e.offsetLocation(-v.getX(), 0); // into the view's own coordinates
            v.dispatchTouchEvent(e);
        }
    }
}
