/*
 * Callback contract for passing string messages between Java and JavaScript.
 */
package com.brirafen.heyjini.Helper;

public interface CustomJavaScriptListener {
    public void onCallFromJavaScript(String message);
    public void callToJavaScript(String message);
}
