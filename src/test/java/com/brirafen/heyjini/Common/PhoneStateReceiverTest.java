/*
 * Checks under Robolectric that phone-state broadcasts are relayed as app broadcasts whose action
 * ends in the call state's name. For each state, the test sets the state on the shadow
 * TelephonyManager and then sends the system's state-change action through Phone. It then reads
 * back every broadcast sent through the application and keeps the suffix of each one that carries
 * the relay prefix.
 */
package com.brirafen.heyjini.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.brirafen.heyjini.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    /**
     * Prefix of every relayed action. relayed() strips it, so a relayed ringing action leaves
     * "RINGING".
     */
    private static final String RELAY = "com.isung.example.ble.scan0000.ACTION_CALL_STATE_";

    /** Each call state the system broadcasts is relayed once, however many broadcasts came before. */
    @Test
    public void callStatesRelayedOnce() {
        Phone phone = new Phone();
        TelephonyManager tm = (TelephonyManager) phone.app.getSystemService(Context.TELEPHONY_SERVICE);
        // The state is set on the shadow before each broadcast, so it is in place when that
        // broadcast is delivered. This loop order is the order the assertion expects.
        for (int state : new int[]{TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(tm).setCallState(state);
            phone.broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
        // A duplicate or missing relay changes this text, for example to "[RINGING, RINGING,
        // OFFHOOK, IDLE]".
        assertEquals("[RINGING, OFFHOOK, IDLE]", relayed(phone).toString());
    }

    private static java.util.List<String> relayed(Phone phone) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // getBroadcastIntents lists the intents sent through the application in send order. Null
        // actions are skipped before startsWith is called.
        for (Intent i : shadowOf(phone.app).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().startsWith(RELAY)) {
                out.add(i.getAction().substring(RELAY.length()));
            }
        }
        return out;
    }
}
