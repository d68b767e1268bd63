/*
 * Gives typed, non-null references to the views of the activity_api_calltest layout, so callers
 * need no lookups of their own. inflate builds the layout and passes its root to bind. bind looks
 * up sixteen ids in a fixed order and creates the binding only when every one is found. Otherwise
 * it throws, naming the first id that was missing. The root must be the layout's RelativeLayout,
 * because bind casts to that type.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

/**
 * A view binding for {@link android.app.Activity Activities} using the
 * {@link ViewBinding} mechanism.
 */
public final class ActivityApiCalltestBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; all other fields are found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout barcodeDirectNaviLayout;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final AutofitTextView placeDirectNavititleview;

  @NonNull
  public final EditText requestCountTextfield;

  @NonNull
  public final AutofitTextView requestCountTextview;

  @NonNull
  public final AutofitTextView responseFailcountTextview;

  @NonNull
  public final AutofitTextView responseFailcountTitle;

  @NonNull
  public final AutofitTextView responseSucesscountTextview;

  @NonNull
  public final AutofitTextView responseSucesscountTitle;

  @NonNull
  public final EditText sendIntervalTextfield;

  @NonNull
  public final AutofitTextView sendIntervalTextview;

  @NonNull
  public final DoneButton testStartButton;

  @NonNull
  public final DoneButton testStopButton;

  @NonNull
  public final AutofitTextView titleview;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityApiCalltestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout barcodeDirectNaviLayout, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull AutofitTextView placeDirectNavititleview, @NonNull EditText requestCountTextfield,
      @NonNull AutofitTextView requestCountTextview,
      @NonNull AutofitTextView responseFailcountTextview,
      @NonNull AutofitTextView responseFailcountTitle,
      @NonNull AutofitTextView responseSucesscountTextview,
      @NonNull AutofitTextView responseSucesscountTitle, @NonNull EditText sendIntervalTextfield,
      @NonNull AutofitTextView sendIntervalTextview, @NonNull DoneButton testStartButton,
      @NonNull DoneButton testStopButton, @NonNull AutofitTextView titleview) {
    // Only stores the references; no lookup or validation happens here.
    this.rootView = rootView;
    this.barcodeDirectNaviLayout = barcodeDirectNaviLayout;
    this.imageButton = imageButton;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.placeDirectNavititleview = placeDirectNavititleview;
    this.requestCountTextfield = requestCountTextfield;
    this.requestCountTextview = requestCountTextview;
    this.responseFailcountTextview = responseFailcountTextview;
    this.responseFailcountTitle = responseFailcountTitle;
    this.responseSucesscountTextview = responseSucesscountTextview;
    this.responseSucesscountTitle = responseSucesscountTitle;
    this.sendIntervalTextfield = sendIntervalTextfield;
    this.sendIntervalTextview = sendIntervalTextview;
    this.testStartButton = testStartButton;
    this.testStopButton = testStopButton;
    this.titleview = titleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiCalltestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiCalltestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. The parent is still used to build the
    // root's layout parameters, and adding happens only when asked. attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_api_calltest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiCalltestBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names the view that was not found.
    int id;
    // Each break skips the return and falls to the error path below; leaving the block any other
    // way goes through the return.
    missingId: {
      // The lookup order decides which id is reported when several are missing: the first one in
      // this sequence.
      id = R.id.barcode_direct_navi_layout;
      RelativeLayout barcodeDirectNaviLayout = rootView.findViewById(id);
      if (barcodeDirectNaviLayout == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.place_direct_navititleview;
      AutofitTextView placeDirectNavititleview = rootView.findViewById(id);
      if (placeDirectNavititleview == null) {
        break missingId;
      }

      id = R.id.request_count_textfield;
      EditText requestCountTextfield = rootView.findViewById(id);
      if (requestCountTextfield == null) {
        break missingId;
      }

      id = R.id.request_count_textview;
      AutofitTextView requestCountTextview = rootView.findViewById(id);
      if (requestCountTextview == null) {
        break missingId;
      }

      id = R.id.response_failcount_textview;
      AutofitTextView responseFailcountTextview = rootView.findViewById(id);
      if (responseFailcountTextview == null) {
        break missingId;
      }

      id = R.id.response_failcount_title;
      AutofitTextView responseFailcountTitle = rootView.findViewById(id);
      if (responseFailcountTitle == null) {
        break missingId;
      }

      id = R.id.response_sucesscount_textview;
      AutofitTextView responseSucesscountTextview = rootView.findViewById(id);
      if (responseSucesscountTextview == null) {
        break missingId;
      }

      id = R.id.response_sucesscount_title;
      AutofitTextView responseSucesscountTitle = rootView.findViewById(id);
      if (responseSucesscountTitle == null) {
        break missingId;
      }

      id = R.id.send_interval_textfield;
      EditText sendIntervalTextfield = rootView.findViewById(id);
      if (sendIntervalTextfield == null) {
        break missingId;
      }

      id = R.id.send_interval_textview;
      AutofitTextView sendIntervalTextview = rootView.findViewById(id);
      if (sendIntervalTextview == null) {
        break missingId;
      }

      id = R.id.test_start_button;
      DoneButton testStartButton = rootView.findViewById(id);
      if (testStartButton == null) {
        break missingId;
      }

      id = R.id.test_stop_button;
      DoneButton testStopButton = rootView.findViewById(id);
      if (testStopButton == null) {
        break missingId;
      }

      id = R.id.titleview;
      AutofitTextView titleview = rootView.findViewById(id);
      if (titleview == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityApiCalltestBinding((RelativeLayout) rootView, barcodeDirectNaviLayout,
          imageButton, imageView5, imageView6, placeDirectNavititleview, requestCountTextfield,
          requestCountTextview, responseFailcountTextview, responseFailcountTitle,
          responseSucesscountTextview, responseSucesscountTitle, sendIntervalTextfield,
          sendIntervalTextview, testStartButton, testStopButton, titleview);
    }
    // getResourceName gives "package:type/entry", e.g. "Missing required view with ID:
    // com.brirafen.heyjini:id/titleview".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
