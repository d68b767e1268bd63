package com.brirafen.heyjini.AWS;

/**
 * Receives the text of each remote command message.
 */
public interface AWSIOTEventCallback {
    void onEvent(String message);
}
