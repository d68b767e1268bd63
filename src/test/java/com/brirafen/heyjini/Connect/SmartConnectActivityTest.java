/*
 * Drives SmartConnectActivity's device list: search, connect, rename, disconnect, delete and
 * reorder by drag. Rows come from a RecyclerView laid out by hand. Position 0 is the used-devices
 * header, saved devices follow it, and then come a header for new devices and the devices found.
 * Each test first either saves a device (through ConnectActivity or addConnection) or installs one
 * for the search to find. It then answers the confirmation dialogs with answer(), advancing looper
 * time so scans and connects can end.
 */
package com.brirafen.heyjini.Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.HJMain.HJConnection;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.Phone;
import com.brirafen.heyjini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.FakeDevice;

@RunWith(RobolectricTestRunner.class)
public class SmartConnectActivityTest {

    /**
     * The product index as a string, which is the key of HJConnectionManager's connection lists.
     */
    private static final String PRODUCT = String.valueOf(Constants.PRODUCT_INDEX);

    /**
     * Runs the main-looper tasks that fall due within that many seconds of virtual time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Taps a button of the current dialog and then idles one second, so the dialog's action and
     * what follows it run before the next check.
     */
    private static void answer(Phone phone, int button) {
        ((AlertDialog) phone.dialog()).getButton(button).performClick();
        idle(1);
    }

    /** The row of the device list at that position (0: used-devices header). */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.scfragment); // the fragment tag gives its view its id
        // RecyclerView creates no view holders until it has been measured and laid out, so it is
        // given a fixed 320x470 frame. A row outside that frame has no holder, and itemView then
        // throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchListsTheDeviceAsNewAndConnectingSavesIt() {
        Context app = AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = new Phone();
        Activity screen = phone.start(new Intent(app, SmartConnectActivity.class));

        phone.find("search_button1").performClick();
        idle(2);
        View found = row(screen, 2); // used header, new header, the device
        assertEquals("헤이지니 칫솔 살균기", ((TextView) found.findViewById(R.id.tvTitle)).getText().toString());
        found.findViewById(R.id.tvConnectButton).performClick();
        // Confirms the connect prompt that the row's button raised.
        answer(phone, DialogInterface.BUTTON_POSITIVE);
        idle(2);

        assertTrue(device.isConnected());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The newly connected device becomes the first saved connection of the product.
        assertEquals(device.model.address, HJConnectionManager.getInstance().getConnectionList(PRODUCT).get(0).getDeviceId());
    }

    @Test
    public void searchWithoutLocationPermissionLeavesNoProgressShowing() {
        Context app = AppSetup.started();
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = new Phone();
        // Fine location is denied before the screen starts. The check is that the search leaves no
        // dialog showing.
        shadowOf(phone.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        phone.start(new Intent(app, SmartConnectActivity.class));

        phone.find("search_button1").performClick();
        idle(1);
        assertNull(phone.dialog());
    }

    @Test
    public void closingRightAfterChoosingANewDeviceInPlaceOfTheConnectedOne() {
        Context app = AppSetup.started();
        FakeDevice.install(FakeDevice.Model.LIGHT_STICK_1010);
        Phone phone = new Phone();
        phone.start(new Intent(app, ConnectActivity.class)); // connected and saved
        idle(5);
        // The sterilizer is installed after the light stick was saved, so the search lists it
        // under the new header at position 3.
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        Activity screen = phone.start(new Intent(app, SmartConnectActivity.class));
        phone.find("search_button1").performClick();
        idle(2);

        row(screen, 3).findViewById(R.id.tvConnectButton).performClick(); // used header, light stick, new header, sterilizer
        answer(phone, DialogInterface.BUTTON_POSITIVE); // the light stick goes; the sterilizer would follow in 3 s
        // The screen is closed while the switch is still pending. run(4000) goes past the 3 s
        // delay, and the screen must be destroyed by then.
        phone.find("close_button1").performClick();
        phone.run(4000);
        assertTrue(screen.isDestroyed());
    }

    @Test
    public void savedDeviceIsRenamedDisconnectedReconnectedAndDeleted() {
        Context app = AppSetup.started();
        FakeDevice device = FakeDevice.install(FakeDevice.Model.HEYJINI);
        Phone phone = new Phone();
        phone.start(new Intent(app, ConnectActivity.class)); // connected and saved
        idle(5);
        Activity screen = phone.start(new Intent(app, SmartConnectActivity.class));
        idle(1);

        // Row 1 is the single saved device, just under the used header.
        row(screen, 1).findViewById(R.id.tvChangeNameButton).performClick();
        ((EditText) phone.dialog().findViewById(R.id.input)).setText("욕실");
        answer(phone, DialogInterface.BUTTON_POSITIVE);
        // The rename shows in the row's title at once.
        assertEquals("욕실", ((TextView) row(screen, 1).findViewById(R.id.tvTitle)).getText().toString());

        row(screen, 1).findViewById(R.id.tvConnectButton).performClick(); // already connected: disconnect
        answer(phone, DialogInterface.BUTTON_POSITIVE);
        assertFalse(device.isConnected());

        row(screen, 1).findViewById(R.id.tvConnectButton).performClick(); // connect again
        answer(phone, DialogInterface.BUTTON_POSITIVE);
        idle(2);
        assertTrue(device.isConnected());
        // A successful reconnect finishes the screen, so a new one is started for the delete step.
        assertTrue(screen.isFinishing());

        screen = phone.start(new Intent(app, SmartConnectActivity.class));
        idle(1);
        row(screen, 1).performLongClick(); // delete, which lets the connected device go
        answer(phone, DialogInterface.BUTTON_POSITIVE);
        // After the delete, the connection for that address is gone from the product's list.
        assertNull(HJConnectionManager.getInstance().getConnection(PRODUCT, device.model.address));
        assertFalse(device.isConnected());
    }

    @Test
    public void savedDeviceIsDraggedBelowTheNextOne() {
        Context app = AppSetup.started();
        FakeDevice.install(FakeDevice.Model.HEYJINI);
        // The two connections are added in this order, 거실 then 욕실, with ids "0" and "1".
        HJConnectionManager.getInstance().addConnection(new HJConnection(PRODUCT, "C0:FF:EE:00:10:01", "0", "거실"));
        HJConnectionManager.getInstance().addConnection(new HJConnection(PRODUCT, "C0:FF:EE:00:10:10", "1", "욕실"));
        Phone phone = new Phone();
        Activity screen = phone.start(new Intent(app, SmartConnectActivity.class));
        phone.run(1000);

        // Phone.drag moves the row holding 거실 down by one place.
        phone.drag("거실", 1); // its long press also asks whether to delete it
        answer(phone, DialogInterface.BUTTON_NEGATIVE);

        // After the drag the two saved rows have swapped places.
        assertEquals("욕실", ((TextView) row(screen, 1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("거실", ((TextView) row(screen, 2).findViewById(R.id.tvTitle)).getText().toString());

        row(screen, 2).findViewById(R.id.tvChangeNameButton).performClick(); // 거실, now second: highlighted where it is
        answer(phone, DialogInterface.BUTTON_NEGATIVE);
        // Only the row whose rename dialog was opened is LTGRAY, and the other stays WHITE. This
        // shows that the highlight follows the item to its new position.
        assertEquals(Color.LTGRAY, ((ColorDrawable) row(screen, 2).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row(screen, 1).getBackground()).getColor());
    }
}
