package com.brirafen.heyjini.Place;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brirafen.heyjini.Connect.AppSetup;
import com.brirafen.heyjini.Connect.ConnectActivity;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.Stadium.StadiumActivity;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.FakeDevice;

/**
 * What the ticket screens find when they open, set through the app's own code: the stand-in 1020 light
 * stick connected by ConnectActivity, the backend stand-in as main server, its seat file downloaded as
 * DownloadConcertSeatsTask does.
 */
public class TicketSetup {

    public static final String BACKEND = "http://localhost:8808/";

    /** The app's singletons made anew, as in a new process: Robolectric keeps statics from test to test. */
    public static Context freshApp() {
        ReflectionHelpers.setStaticField(DownloadHelper.class, "ourInstance", null);
        return AppSetup.started();
    }

    public static FakeDevice connected(Phone phone) throws Exception {
        Context app = freshApp();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1020);
        phone.start(new Intent(app, ConnectActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        phone.run(100);
        GeneralHelper.getInstance(app).setMainServerUrl(BACKEND);
        DownloadHelper.getInstance(app).doDownload(APIClient.getConcertSeatUrl(), "current.json");
        return device;
    }

    /** Seat 101 of row 1 in zone A on 2099-05-01, as StadiumActivity hands it on. */
    public static StadiumActivity.ConcertAllData seatA1101() {
        StadiumActivity.ConcertAllData data = new StadiumActivity.ConcertAllData();
        data.setName("Olympic Stadium");
        data.setDate("2099-05-01");
        data.setDateIndex(1);
        data.setZone("A");
        data.setZoneIndex(1);
        data.setRow("1");
        data.setRowIndex(1);
        data.setSeat("101");
        data.setSeatIndex(101);
        data.setControlData("0,255,0,128,255,0,64,0,3,2,1,0");
        return data;
    }

    /** The message of the dialog on top, closed with its first button. */
    public static String alert(Phone phone) {
        AlertDialog dialog = (AlertDialog) phone.dialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(50);
        return message;
    }

}
