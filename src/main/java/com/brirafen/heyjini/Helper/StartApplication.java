/*
 * Application subclass that adds only a public static boolean flag, false at start.
 */
package com.brirafen.heyjini.Helper;

import android.app.Application;

public class StartApplication extends Application {

  public static boolean mIsCheckFirmwareVersionOnce = false;

  @Override
  public void onCreate() {
    super.onCreate();
  }
}
