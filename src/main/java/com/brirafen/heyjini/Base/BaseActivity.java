/*
 * Shared base for the app's screens, built on the permission-handling activity. onCreate sets up
 * the process-wide image loader once. The dialog helpers build non-cancelable AlertDialogs on the
 * activity passed in, not necessarily on this one. The shorter alert and confirm variants end in
 * the four-argument showAlertView, and both no-title variants end in the six-argument one.
 */
package com.brirafen.heyjini.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.PermissionsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the open screens, the image loader and the alert dialogs.
 */
public class BaseActivity extends PermissionsActivity {

    /**
     * Static, so it outlives any one screen, and an activity held here stays referenced until it
     * is removed.
     */
    public static List<Activity> actList = new ArrayList<>();

    public ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageLoader = ImageLoader.getInstance();
        // The loader is a singleton, so only the first screen created configures it, with the
        // default configuration.
        if (!mImageLoader.isInited()) {
            mImageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    public void showAlertView(String title, String message, Activity activity) {
        showAlertView(title, message, activity, null);
    }

    public void showAlertView(String title, String message, Activity activity, DialogInterface.OnClickListener okListener) {
        // Not cancelable: back and outside touches don't close it. Only OK closes it, and a null
        // okListener just dismisses.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(getString(R.string.kSTRING_ALERT_OK), okListener).show();
    }

    public void showConfirmView(String title, String message, Activity activity, DialogInterface.OnClickListener confirmListener) {
        // A confirm has the same single OK button as an alert; confirmListener runs on OK.
        showAlertView(title, message, activity, confirmListener);
    }

    public void showAlertViewNoTitle(String message, Activity activity, DialogInterface.OnClickListener okListener) {
        showAlertViewNoTitle(message, activity, getString(R.string.kSTRING_ALERT_OK), okListener, null, null);
    }

    public void showAlertViewNoTitle(String message, Activity activity, String okTitle, DialogInterface.OnClickListener okListener,
                                     String cancelTitle, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(okTitle, okListener);
        // The negative button exists only when a cancel title is given. A cancelListener passed
        // without a title is never used.
        if (cancelTitle != null) {
            builder.setNegativeButton(cancelTitle, cancelListener);
        }
        builder.show();
    }
}
