/*
 * Receives string messages from JavaScript in a WebView and hands them to a
 * CustomJavaScriptListener on the thread that built the bridge.
 */
package com.brirafen.heyjini.Helper;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class AndroidBridge {

    private String TAG = "AndroidBridge";
    private WebView mAppView;
    private Activity mContext;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper.
     */
    public final Handler handler = new Handler();

    /** Instantiate the interface and set the context */
    public AndroidBridge(WebView _mAppView, Activity _mContext) {
        mAppView = _mAppView;
        mContext = _mContext;
    }

    private CustomJavaScriptListener listener;
    public void setCustomJavascriptListener(CustomJavaScriptListener pListener) {
        listener = pListener;
    }

    @JavascriptInterface
    public void callbackHandler(final String _message) {
        Log.d(TAG, _message);

        // Posting moves the listener call onto that thread; with no listener set, the message is
        // only logged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) listener.onCallFromJavaScript(_message);
            }
        });
    }
}
