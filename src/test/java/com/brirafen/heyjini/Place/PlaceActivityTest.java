package com.brirafen.heyjini.Place;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.FakeCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeCamera.class)
public class PlaceActivityTest {

    @Test
    public void typedOrScannedTicketCodeIsCheckedThenOpensTheResult() throws Exception {
        Phone phone = new Phone();
        TicketSetup.connected(phone);
        FakeCamera.install("2099050112345");
        Activity place = phone.start(new Intent(phone.app, PlaceActivity.class));

        phone.tap("place_directbutton");
        assertEquals(BarcodeDirectActivity.class, phone.top().getClass());
        // The rejected codes are one digit shorter, differ in their leading digits, or are plain
        // words; each must raise the same failure alert, and the code is passed as the assertion
        // label.
        for (String bad : new String[]{"209905011234", "2020050112345", "ticket number"}) {
            phone.type("place_direct_textfield", bad);
            phone.tap("place_direct_donebutton");
            assertEquals(bad, phone.app.getString(R.string.kSTRING_DIRECT_FAILED), TicketSetup.alert(phone));
        }
        phone.type("place_direct_textfield", "2099050112345");
        phone.tap("place_direct_donebutton");
        assertEquals(PlaceResultActivity.class, phone.top().getClass());
        assertEquals(phone.app.getString(R.string.kSTRING_TICKET_SUCCESS), ((TextView) phone.find("place_titleview")).getText().toString());
        // Two backs leave the result screen and then the direct-entry screen, which should bring
        // the first entry screen back on top.
        phone.back();
        phone.back();
        assertEquals(place, phone.top());

        phone.tap("place_barcodebutton");
        phone.run(500);
        // The half second before lets the scanner open; the second after lets the decoded code
        // travel on to the result screen.
        FakeCamera.show(place.getWindow().getDecorView());
        phone.run(1000);
        assertEquals(PlaceResultActivity.class, phone.top().getClass());
        assertEquals("2099050112345", phone.top().getIntent().getStringExtra("barcode"));
    }
}
