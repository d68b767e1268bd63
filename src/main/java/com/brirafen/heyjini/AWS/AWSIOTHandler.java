/*
 * Runs one MQTT client on a background thread. startIoT creates the client, connects, subscribes
 * to the command topic and then stores the client under this object's lock. Each payload that
 * arrives is decoded as UTF-8 and posted to the main looper, so onEvent always runs on the UI
 * thread. disconnectMqtt takes the same lock and sets mClosed, so a disconnect asked for while
 * connect is still blocking is carried out by the connecting thread once it finishes. The client
 * keeps its in-flight state in memory only.
 */
package com.brirafen.heyjini.AWS;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brirafen.heyjini.Base.Constants;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * The remote control of concert mode: connects to the MQTT broker, subscribes to the command topic and
 * hands the text of each message to the callback on the main thread.
 */
public class AWSIOTHandler {

    private static final String TAG = "AWSIOTHandler";

    private final AWSIOTEventCallback mCallback;
    /**
     * Tied to the main looper, so whichever Paho thread delivers a message, the callback runs on
     * the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private MqttClient mClient;
    /**
     * Guarded together with mClient by this object's monitor. Once set it is never cleared, so a
     * later startIoT connects and then disconnects at once.
     */
    private boolean mClosed = false;

    public AWSIOTHandler(AWSIOTEventCallback callback) {
        mCallback = callback;
    }

    public void startIoT(final Context context) {
        // connect and subscribe block on the network, so they run off the caller's thread. Each
        // call starts a new thread and builds a new client.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The client id is the package name plus the current milliseconds, for example
                    // "pkg-12345". This keeps ids distinct between starts, since a broker drops an
                    // existing session that has the same id.
                    MqttClient client = new MqttClient(Constants.IOT_BROKER,
                            context.getPackageName() + "-" + System.currentTimeMillis(), new MemoryPersistence());
                    client.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {
                            // Only logged; nothing here reconnects.
                            Log.d(TAG, "connection lost");
                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage message) {
                            final String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread through mMainHandler.
                                    mCallback.onEvent(text);
                                }
                            });
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {
                        }
                    });
                    client.connect();
                    // QoS 1 is at-least-once delivery, so onEvent can receive the same command
                    // twice.
                    client.subscribe(Constants.IOT_TOPIC, 1);
                    synchronized (AWSIOTHandler.this) {
                        // disconnectMqtt may have come while this was connecting.
                        mClient = client;
                        if (mClosed) {
                            client.disconnect();
                        }
                    }
                } catch (MqttException e) {
                    // After a failure nothing retries, and mClient keeps its earlier value.
                    Log.e(TAG, "MQTT connect failed", e);
                }
            }
        }).start();
    }

    /**
     * Sets mClosed before checking mClient, so a connection still in progress disconnects itself
     * when it finishes. mClient itself is kept, not cleared.
     */
    public synchronized void disconnectMqtt() {
        mClosed = true;
        if (mClient != null && mClient.isConnected()) {
            try {
                mClient.disconnect();
            } catch (MqttException e) {
                Log.e(TAG, "MQTT disconnect failed", e);
            }
        }
    }
}
