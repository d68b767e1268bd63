/*
 * Gives typed, non-null references to the views of the activity_barcode_direct layout. inflate
 * builds the layout and hands its root to bind. bind looks up nine ids in a fixed order and
 * returns a binding only when each one is present; otherwise it throws, naming the first missing
 * id.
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
public final class ActivityBarcodeDirectBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; the other nine fields are its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton barcodeDirectClearButton;

  @NonNull
  public final RelativeLayout barcodeDirectNaviLayout;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final DoneButton placeDirectDonebutton;

  @NonNull
  public final AutofitTextView placeDirectNavititleview;

  @NonNull
  public final EditText placeDirectTextfield;

  @NonNull
  public final AutofitTextView stadiumTitleview;

  /**
   * Private, so only bind creates instances, and only after all nine lookups have succeeded.
   */
  private ActivityBarcodeDirectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton barcodeDirectClearButton,
      @NonNull RelativeLayout barcodeDirectNaviLayout, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull DoneButton placeDirectDonebutton,
      @NonNull AutofitTextView placeDirectNavititleview, @NonNull EditText placeDirectTextfield,
      @NonNull AutofitTextView stadiumTitleview) {
    this.rootView = rootView;
    this.barcodeDirectClearButton = barcodeDirectClearButton;
    this.barcodeDirectNaviLayout = barcodeDirectNaviLayout;
    this.imageButton = imageButton;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.placeDirectDonebutton = placeDirectDonebutton;
    this.placeDirectNavititleview = placeDirectNavititleview;
    this.placeDirectTextfield = placeDirectTextfield;
    this.stadiumTitleview = stadiumTitleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeDirectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeDirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. attaching is done here only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_barcode_direct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeDirectBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it holds the id that came back null.
    int id;
    // A break from this labeled block skips the return and reaches the throw below. If two views
    // are missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.barcode_direct_clear_button;
      ImageButton barcodeDirectClearButton = rootView.findViewById(id);
      if (barcodeDirectClearButton == null) {
        break missingId;
      }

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

      id = R.id.place_direct_donebutton;
      DoneButton placeDirectDonebutton = rootView.findViewById(id);
      if (placeDirectDonebutton == null) {
        break missingId;
      }

      id = R.id.place_direct_navititleview;
      AutofitTextView placeDirectNavititleview = rootView.findViewById(id);
      if (placeDirectNavititleview == null) {
        break missingId;
      }

      id = R.id.place_direct_textfield;
      EditText placeDirectTextfield = rootView.findViewById(id);
      if (placeDirectTextfield == null) {
        break missingId;
      }

      id = R.id.stadium_titleview;
      AutofitTextView stadiumTitleview = rootView.findViewById(id);
      if (stadiumTitleview == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityBarcodeDirectBinding((RelativeLayout) rootView, barcodeDirectClearButton,
          barcodeDirectNaviLayout, imageButton, imageView5, imageView6, placeDirectDonebutton,
          placeDirectNavititleview, placeDirectTextfield, stadiumTitleview);
    }
    // The message carries the full resource name, e.g.
    // "com.brirafen.heyjini:id/stadium_titleview".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
