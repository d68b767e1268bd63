/*
 * Turns telephony call-state changes into app broadcasts. The first broadcast received registers a
 * process-wide listener with the TelephonyManager, and that listener sends an intent with its own
 * action for idle, ringing and off-hook. An outgoing-call broadcast is only logged.
 */
package com.brirafen.heyjini.Common.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver{

    private static final String LOG_TAG ="PhoneStateReceiver";
    /**
     * Static so the listener outlives each short-lived receiver instance. It keeps the Context of
     * the broadcast that created it and sends every relayed intent through that Context.
     */
    private static PhoneStateListener sListener;

    @Override  
    public void onReceive(final Context context, final Intent intent)  {  
        TelephonyManager tManager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
        // One listener, registered on the first broadcast, relays every later state change once.
        if (sListener == null) tManager.listen(sListener = new PhoneStateListener(){  
            @Override  
            public void onCallStateChanged(int state , String incomingNumber)  
            {  

                // A fresh intent with only an action and no extras, so receivers learn the state
                // from the action string alone.
                Intent intentState=new Intent();
                switch (state)  {  
                    case TelephonyManager.CALL_STATE_IDLE:  
                        Log.i(LOG_TAG,"IDLE");  
                        intentState.setAction("com.isung.example.ble.scan0000.ACTION_CALL_STATE_IDLE");
                        context.sendBroadcast(intentState);
                        break;  
                    case TelephonyManager.CALL_STATE_RINGING:  
                        Log.i(LOG_TAG,"RINGING");
                        intentState.setAction("com.isung.example.ble.scan0000.ACTION_CALL_STATE_RINGING");
                        context.sendBroadcast(intentState);
                        break;  
                    case TelephonyManager.CALL_STATE_OFFHOOK:  
                        Log.i(LOG_TAG, "OFFHOOK");
                        intentState.setAction("com.isung.example.ble.scan0000.ACTION_CALL_STATE_OFFHOOK");
                        context.sendBroadcast(intentState);
                        break;  
                    // A state value outside the three constants sends nothing.
                    default:  
                        break;  
                }  
            }  
        }, PhoneStateListener.LISTEN_CALL_STATE);  

        if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {  
            Log.i(LOG_TAG, "out");  
        }  
    }  
}
