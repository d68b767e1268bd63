/*
 * Drives StadiumActivity, which picks a concert date, zone, row and seat from the seat file and
 * hands the choice on to PlaceConfirmActivity. Every level opens one shared wheel with its button
 * and is confirmed by a second button, as choose() shows. Done checks that each level is chosen
 * and that the date is not past, and stores the choice as the pending concert extra. Levels whose
 * single entry has index 0 are hidden and skipped. A missing seat file, or one without seats,
 * closes the screen after an alert.
 */
package com.brirafen.heyjini.Stadium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.Place.PlaceConfirmActivity;
import com.brirafen.heyjini.Place.TicketSetup;
import com.brirafen.heyjini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StadiumActivityTest {

    private Context app;
    private Phone phone;
    private StadiumActivity stadium;

    /** Connected to the stand-in light stick, with the seat file the app downloads from the backend. */
    @Before
    public void connectedWithSeatFile() throws Exception {
        phone = new Phone();
        TicketSetup.connected(phone);
        app = phone.app;
    }

    @Test
    public void picksDateZoneAndSeatFromTheSeatFileAndChecksThem() {
        stadium = (StadiumActivity) phone.start(new Intent(app, StadiumActivity.class));
        assertEquals("Olympic Stadium", ((TextView) stadium.findViewById(R.id.stadium_nameview)).getText().toString());

        phone.tap("place_direct_donebutton");
        // Done with nothing chosen fails first on the missing date.
        assertEquals(app.getString(R.string.kSTRING_TICKET_DATE_FAILED), TicketSetup.alert(phone));

        choose("stadium_dateinputview", 2);
        assertEquals("2020-05-01", text(R.id.stadium_dateinputview));
        // Picking the date already raises the late-date alert, and done raises it again, so the
        // date is checked on the pick and on done.
        assertEquals(app.getString(R.string.kSTRING_TICKET_DATE_LATE_FAILED), TicketSetup.alert(phone));
        phone.tap("place_direct_donebutton");
        assertEquals(app.getString(R.string.kSTRING_TICKET_DATE_LATE_FAILED), TicketSetup.alert(phone));

        choose("stadium_dateinputview", 0);
        phone.tap("place_direct_donebutton");
        // With a valid date but no zone or seat, done falls back to the general failure alert.
        assertEquals(app.getString(R.string.kSTRING_DIRECT_FAILED), TicketSetup.alert(phone));

        // Zone B's one row has index 0: the row step is skipped and its seats come at once.
        choose("stadium_zonebtnview", 1);
        assertEquals("B", text(R.id.stadium_zonebtnview));
        assertFalse(stadium.findViewById(R.id.stadium_row_linear).isShown());
        phone.tap("place_direct_donebutton");
        assertEquals(app.getString(R.string.kSTRING_DIRECT_FAILED), TicketSetup.alert(phone));

        // Seat 1 has data "0": it takes the zone's default.
        choose("stadium_seatbtnview", 0);
        assertEquals("1", text(R.id.stadium_seatbtnview));
        phone.tap("place_direct_donebutton");

        assertEquals(PlaceConfirmActivity.class, phone.top().getClass());
        StadiumActivity.ConcertAllData chosen = GeneralHelper.getInstance(app).getConcertAllDataExtra();
        // Zone B has index 2; its row index is 0 because the row level was skipped; seat "1" has
        // index 1.
        assertEquals("2099-05-01 1 B 2 0 1 1", chosen.getDate() + " " + chosen.getDateIndex() + " " + chosen.getZone() + " "
                + chosen.getZoneIndex() + " " + chosen.getRowIndex() + " " + chosen.getSeat() + " " + chosen.getSeatIndex());
        // The stored control string is zone B's default, whose last slot is 0.
        assertEquals("1,2,3,4,5,6,7,8,9,10,11,0", chosen.getControlDataOrignal());
    }

    @Test
    public void skipsLevelsWithIndexZeroAndClosesWithoutASeatFile() {
        // A handwritten seat file with one date, one zone labelled "" with index 0, one row with
        // index 0 and no seats. The zone and row steps are therefore skipped, and done after the
        // date uses the zone's default control data.
        DownloadHelper.getInstance(app).writeFile(("{\"deployed\":true,\"version\":\"4\",\"name\":\"Hall\",\"seatJson\":{"
                + "\"date\":[{\"label\":\"2099-06-01\",\"index\":3}],\"sections\":[{\"label\":\"\",\"index\":0,"
                + "\"default\":\"9,8,7,6,5,4,3,2,1,0,0,0\",\"rows\":[{\"label\":\"\",\"index\":0,\"seats\":[]}]}]}}").getBytes(), "current.json");
        stadium = (StadiumActivity) phone.start(new Intent(app, StadiumActivity.class));
        assertFalse(stadium.findViewById(R.id.stadium_zone_linear).isShown());
        choose("stadium_dateinputview", 0);
        phone.tap("place_direct_donebutton");
        assertEquals(PlaceConfirmActivity.class, phone.top().getClass());
        assertEquals("9,8,7,6,5,4,3,2,1,0,0,0", GeneralHelper.getInstance(app).getConcertAllDataExtra().getControlDataOrignal());

        // With no seat file on disk, opening the screen shows the failure alert and closes it.
        app.deleteFile("current.json");
        StadiumActivity again = (StadiumActivity) phone.start(new Intent(app, StadiumActivity.class));
        assertEquals(app.getString(R.string.kSTRING_DOWN_CONCERT_SEATS_FAIL), TicketSetup.alert(phone));
        assertTrue(again.isDestroyed());

        // A seat file that parses but has no seatJson is handled as a missing file.
        DownloadHelper.getInstance(app).writeFile("{\"deployed\":true}".getBytes(), "current.json"); // no seats in it
        StadiumActivity broken = (StadiumActivity) phone.start(new Intent(app, StadiumActivity.class));
        assertEquals(app.getString(R.string.kSTRING_DOWN_CONCERT_SEATS_FAIL), TicketSetup.alert(phone));
        assertTrue(broken.isDestroyed());
    }

    /** Opens a level's wheel with its button, turns the wheel to a position and confirms it. */
    private void choose(String button, int position) {
        // The level button opens the wheel; the wheel is turned in code, not by a swipe, and
        // confirming copies its item to the button.
        phone.tap(button);
        ((WheelPicker) stadium.findViewById(R.id.stadium_type_wheel)).setSelectedItemPosition(position);
        phone.tap("imageView9");
    }

    private String text(int id) {
        // Level buttons are Buttons, so their text shows the chosen item.
        return ((Button) stadium.findViewById(id)).getText().toString();
    }
}
