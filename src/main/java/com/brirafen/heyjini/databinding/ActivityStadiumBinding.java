/*
 * Binds the views of the activity_stadium layout to final fields. These include two WheelPicker
 * views, four Buttons, several LinearLayouts and RelativeLayouts, and text views. Either inflate
 * overload builds the tree from R.layout.activity_stadium and passes its root to bind. bind finds
 * twenty-nine views by ID in field order and throws, with that view's resource name, on the first
 * one absent. One more field, statdiumLayout, is not looked up: bind sets it to the root itself,
 * cast to RelativeLayout, so it and getRoot return the same object.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

/**
 * Only bind creates instances, since the constructor is private; every public field is final and
 * never reassigned after construction.
 */
public final class ActivityStadiumBinding implements ViewBinding {
  /**
   * The view bind received; statdiumLayout refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout linearStadiumSectorLayout;

  /**
   * The layout element under place_direct_donebutton must be a DoneButton or a subclass, or the
   * typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DoneButton placeDirectDonebutton;

  @NonNull
  public final ImageView stadiumBaseview;

  @NonNull
  public final Button stadiumDateinputview;

  @NonNull
  public final TextView stadiumDatetitleview;

  @NonNull
  public final AutofitTextView stadiumNameview;

  @NonNull
  public final RelativeLayout stadiumNaviLayout;

  @NonNull
  public final TextView stadiumNavititleview;

  @NonNull
  public final LinearLayout stadiumRowLinear;

  @NonNull
  public final Button stadiumRowbtnview;

  @NonNull
  public final LinearLayout stadiumSeatLinear;

  @NonNull
  public final Button stadiumSeatbtnview;

  @NonNull
  public final AutofitTextView stadiumSeattitleviewPicker;

  @NonNull
  public final LinearLayout stadiumSectorLayout;

  /**
   * Required like every other view, so the layout must declare a WheelPicker under
   * stadium_standing_wheel or bind throws.
   */
  @NonNull
  public final WheelPicker stadiumStandingWheel;

  @NonNull
  public final RelativeLayout stadiumStandingpickerLayout;

  @NonNull
  public final AutofitTextView stadiumStandingtitleview;

  @NonNull
  public final AutofitTextView stadiumTitleview;

  @NonNull
  public final WheelPicker stadiumTypeWheel;

  @NonNull
  public final RelativeLayout stadiumTypepickerLayout;

  @NonNull
  public final LinearLayout stadiumZoneLinear;

  @NonNull
  public final Button stadiumZonebtnview;

  /**
   * Not found by ID but set from the root in bind, so it can never be the missing view and is
   * always the same object as rootView.
   */
  @NonNull
  public final RelativeLayout statdiumLayout;

  @NonNull
  public final TextView textViewRow;

  @NonNull
  public final TextView textViewSeat;

  @NonNull
  public final TextView textViewSector;

  /**
   * Takes thirty views in field order and assigns each unchanged; statdiumLayout and rootView
   * arrive as the same RelativeLayout.
   */
  private ActivityStadiumBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView11, @NonNull ImageView imageView6, @NonNull ImageView imageView9,
      @NonNull LinearLayout linearStadiumSectorLayout, @NonNull DoneButton placeDirectDonebutton,
      @NonNull ImageView stadiumBaseview, @NonNull Button stadiumDateinputview,
      @NonNull TextView stadiumDatetitleview, @NonNull AutofitTextView stadiumNameview,
      @NonNull RelativeLayout stadiumNaviLayout, @NonNull TextView stadiumNavititleview,
      @NonNull LinearLayout stadiumRowLinear, @NonNull Button stadiumRowbtnview,
      @NonNull LinearLayout stadiumSeatLinear, @NonNull Button stadiumSeatbtnview,
      @NonNull AutofitTextView stadiumSeattitleviewPicker,
      @NonNull LinearLayout stadiumSectorLayout, @NonNull WheelPicker stadiumStandingWheel,
      @NonNull RelativeLayout stadiumStandingpickerLayout,
      @NonNull AutofitTextView stadiumStandingtitleview, @NonNull AutofitTextView stadiumTitleview,
      @NonNull WheelPicker stadiumTypeWheel, @NonNull RelativeLayout stadiumTypepickerLayout,
      @NonNull LinearLayout stadiumZoneLinear, @NonNull Button stadiumZonebtnview,
      @NonNull RelativeLayout statdiumLayout, @NonNull TextView textViewRow,
      @NonNull TextView textViewSeat, @NonNull TextView textViewSector) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageView11 = imageView11;
    this.imageView6 = imageView6;
    this.imageView9 = imageView9;
    this.linearStadiumSectorLayout = linearStadiumSectorLayout;
    this.placeDirectDonebutton = placeDirectDonebutton;
    this.stadiumBaseview = stadiumBaseview;
    this.stadiumDateinputview = stadiumDateinputview;
    this.stadiumDatetitleview = stadiumDatetitleview;
    this.stadiumNameview = stadiumNameview;
    this.stadiumNaviLayout = stadiumNaviLayout;
    this.stadiumNavititleview = stadiumNavititleview;
    this.stadiumRowLinear = stadiumRowLinear;
    this.stadiumRowbtnview = stadiumRowbtnview;
    this.stadiumSeatLinear = stadiumSeatLinear;
    this.stadiumSeatbtnview = stadiumSeatbtnview;
    this.stadiumSeattitleviewPicker = stadiumSeattitleviewPicker;
    this.stadiumSectorLayout = stadiumSectorLayout;
    this.stadiumStandingWheel = stadiumStandingWheel;
    this.stadiumStandingpickerLayout = stadiumStandingpickerLayout;
    this.stadiumStandingtitleview = stadiumStandingtitleview;
    this.stadiumTitleview = stadiumTitleview;
    this.stadiumTypeWheel = stadiumTypeWheel;
    this.stadiumTypepickerLayout = stadiumTypepickerLayout;
    this.stadiumZoneLinear = stadiumZoneLinear;
    this.stadiumZonebtnview = stadiumZonebtnview;
    this.statdiumLayout = statdiumLayout;
    this.textViewRow = textViewRow;
    this.textViewSeat = textViewSeat;
    this.textViewSector = textViewSector;
  }

  /**
   * Returns the root bind received, the same object as statdiumLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters on the XML root are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityStadiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so bind always works on the bare root, then adds the root to
   * parent only if asked. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityStadiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stadium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, inflated here or elsewhere, that holds all twenty-nine IDs and has a
   * RelativeLayout at its root. A view found under an ID but of another type than its field fails
   * with ClassCastException at the assignment.
   */
  @NonNull
  public static ActivityStadiumBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each break out of this labeled block skips the return and lands on the throw, with id set to
    // the lookup that just failed.
    missingId: {
      // Example: if imageButton through imageView9 are found but linear_stadium_sector_layout is
      // not, the fifth lookup breaks with id equal to R.id.linear_stadium_sector_layout and the
      // remaining twenty-four lookups never run.
      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.linear_stadium_sector_layout;
      LinearLayout linearStadiumSectorLayout = rootView.findViewById(id);
      if (linearStadiumSectorLayout == null) {
        break missingId;
      }

      id = R.id.place_direct_donebutton;
      DoneButton placeDirectDonebutton = rootView.findViewById(id);
      if (placeDirectDonebutton == null) {
        break missingId;
      }

      id = R.id.stadium_baseview;
      ImageView stadiumBaseview = rootView.findViewById(id);
      if (stadiumBaseview == null) {
        break missingId;
      }

      id = R.id.stadium_dateinputview;
      Button stadiumDateinputview = rootView.findViewById(id);
      if (stadiumDateinputview == null) {
        break missingId;
      }

      id = R.id.stadium_datetitleview;
      TextView stadiumDatetitleview = rootView.findViewById(id);
      if (stadiumDatetitleview == null) {
        break missingId;
      }

      id = R.id.stadium_nameview;
      AutofitTextView stadiumNameview = rootView.findViewById(id);
      if (stadiumNameview == null) {
        break missingId;
      }

      id = R.id.stadium_navi_layout;
      RelativeLayout stadiumNaviLayout = rootView.findViewById(id);
      if (stadiumNaviLayout == null) {
        break missingId;
      }

      id = R.id.stadium_navititleview;
      TextView stadiumNavititleview = rootView.findViewById(id);
      if (stadiumNavititleview == null) {
        break missingId;
      }

      id = R.id.stadium_row_linear;
      LinearLayout stadiumRowLinear = rootView.findViewById(id);
      if (stadiumRowLinear == null) {
        break missingId;
      }

      id = R.id.stadium_rowbtnview;
      Button stadiumRowbtnview = rootView.findViewById(id);
      if (stadiumRowbtnview == null) {
        break missingId;
      }

      id = R.id.stadium_seat_linear;
      LinearLayout stadiumSeatLinear = rootView.findViewById(id);
      if (stadiumSeatLinear == null) {
        break missingId;
      }

      id = R.id.stadium_seatbtnview;
      Button stadiumSeatbtnview = rootView.findViewById(id);
      if (stadiumSeatbtnview == null) {
        break missingId;
      }

      id = R.id.stadium_seattitleview_picker;
      AutofitTextView stadiumSeattitleviewPicker = rootView.findViewById(id);
      if (stadiumSeattitleviewPicker == null) {
        break missingId;
      }

      id = R.id.stadium_sector_layout;
      LinearLayout stadiumSectorLayout = rootView.findViewById(id);
      if (stadiumSectorLayout == null) {
        break missingId;
      }

      // The two WheelPicker lookups are checked like the rest; the picker's own setup is left to
      // whoever holds the binding.
      id = R.id.stadium_standing_wheel;
      WheelPicker stadiumStandingWheel = rootView.findViewById(id);
      if (stadiumStandingWheel == null) {
        break missingId;
      }

      id = R.id.stadium_standingpicker_layout;
      RelativeLayout stadiumStandingpickerLayout = rootView.findViewById(id);
      if (stadiumStandingpickerLayout == null) {
        break missingId;
      }

      id = R.id.stadium_standingtitleview;
      AutofitTextView stadiumStandingtitleview = rootView.findViewById(id);
      if (stadiumStandingtitleview == null) {
        break missingId;
      }

      id = R.id.stadium_titleview;
      AutofitTextView stadiumTitleview = rootView.findViewById(id);
      if (stadiumTitleview == null) {
        break missingId;
      }

      id = R.id.stadium_type_wheel;
      WheelPicker stadiumTypeWheel = rootView.findViewById(id);
      if (stadiumTypeWheel == null) {
        break missingId;
      }

      id = R.id.stadium_typepicker_layout;
      RelativeLayout stadiumTypepickerLayout = rootView.findViewById(id);
      if (stadiumTypepickerLayout == null) {
        break missingId;
      }

      id = R.id.stadium_zone_linear;
      LinearLayout stadiumZoneLinear = rootView.findViewById(id);
      if (stadiumZoneLinear == null) {
        break missingId;
      }

      id = R.id.stadium_zonebtnview;
      Button stadiumZonebtnview = rootView.findViewById(id);
      if (stadiumZonebtnview == null) {
        break missingId;
      }

      // Unlike the other fields, this one is taken from rootView rather than searched for, so no
      // null check or break applies. If rootView is not a RelativeLayout, the cast throws
      // ClassCastException here, before the three text views are looked up.
      RelativeLayout statdiumLayout = (RelativeLayout) rootView;

      // These three lookups run only after the cast above succeeds, so a missing textView_row,
      // textView_seat or textView_sector is reported only when the root is a RelativeLayout.
      id = R.id.textView_row;
      TextView textViewRow = rootView.findViewById(id);
      if (textViewRow == null) {
        break missingId;
      }

      id = R.id.textView_seat;
      TextView textViewSeat = rootView.findViewById(id);
      if (textViewSeat == null) {
        break missingId;
      }

      id = R.id.textView_sector;
      TextView textViewSector = rootView.findViewById(id);
      if (textViewSector == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside statdiumLayout, so two constructor
      // arguments are the same RelativeLayout.
      return new ActivityStadiumBinding((RelativeLayout) rootView, imageButton, imageView11,
          imageView6, imageView9, linearStadiumSectorLayout, placeDirectDonebutton,
          stadiumBaseview, stadiumDateinputview, stadiumDatetitleview, stadiumNameview,
          stadiumNaviLayout, stadiumNavititleview, stadiumRowLinear, stadiumRowbtnview,
          stadiumSeatLinear, stadiumSeatbtnview, stadiumSeattitleviewPicker, stadiumSectorLayout,
          stadiumStandingWheel, stadiumStandingpickerLayout, stadiumStandingtitleview,
          stadiumTitleview, stadiumTypeWheel, stadiumTypepickerLayout, stadiumZoneLinear,
          stadiumZonebtnview, statdiumLayout, textViewRow, textViewSeat, textViewSector);
    }
    // getResourceName maps the failed ID to its resource name; for the example above, the message
    // ends with linear_stadium_sector_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it passes out through bind and both inflate overloads
    // to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
