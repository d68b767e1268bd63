/*
 * Binds the activity_main_backup layout to typed, read-only references, so callers reach each view
 * through a field instead of their own findViewById calls. Callers either call inflate, which
 * builds the view tree from R.layout.activity_main_backup and passes its root to bind, or call
 * bind directly on a tree they already hold. bind looks up every id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names it, so a returned
 * binding has every field set to a non-null view. The private constructor only stores what bind
 * found, and getRoot returns the FrameLayout the lookups started from.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

import io.feeeei.circleseekbar.CircleSeekBar;

/**
 * Instances cannot change after construction: every field is final and assigned once by the
 * constructor. The constructor is private and reached only from bind, so every instance holds
 * views that passed bind's null checks. Implementing ViewBinding lets code that knows only that
 * interface still reach the root through getRoot.
 */
public final class ActivityMainBackupBinding implements ViewBinding {
  /**
   * Root of the bound tree, and the view under which every lookup in bind searched. It is the same
   * object as activityMain, because bind passes the one root view for both constructor arguments.
   * It is private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout a1;

  @NonNull
  public final LinearLayout a3;

  @NonNull
  public final LinearLayout a5;

  @NonNull
  public final LinearLayout a7;

  @NonNull
  public final LinearLayout a9;

  @NonNull
  public final LinearLayout ab;

  /**
   * Not found by id. bind fills this with the root view itself, so it aliases rootView rather than
   * being a child of it, and a change made through either reference affects the same FrameLayout.
   */
  @NonNull
  public final FrameLayout activityMain;

  @NonNull
  public final LinearLayout ad;

  @NonNull
  public final LinearLayout af;

  /**
   * Every public field is filled from the lookup whose snake-case id maps to the camel-case field
   * name: R.id.alert_layout gives alertLayout, and R.id.alert_layout_description gives
   * alertLayoutDescription, with each underscore dropped and the letter after it raised.
   */
  @NonNull
  public final RelativeLayout alertLayout;

  @NonNull
  public final RelativeLayout alertLayoutDescription;

  @NonNull
  public final LinearLayout b1;

  @NonNull
  public final LinearLayout b3;

  @NonNull
  public final LinearLayout b5;

  @NonNull
  public final LinearLayout b7;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final Button button2;

  /**
   * Capitals already present in an id are kept as they are, so R.id.button_layout_circularSlider
   * maps to buttonLayoutCircularSlider; only the letters that follow an underscore change case.
   */
  @NonNull
  public final HorizontalScrollView buttonLayoutCircularSlider;

  @NonNull
  public final HorizontalScrollView buttonLayoutCommon;

  @NonNull
  public final HorizontalScrollView buttonLayoutMusic;

  @NonNull
  public final HorizontalScrollView buttonLayoutRgb;

  @NonNull
  public final HorizontalScrollView buttonLayoutToothbrush;

  @NonNull
  public final LinearLayout circularSlider;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout controlBottomLayout;

  @NonNull
  public final SeekBar controlBrightnessSlider;

  @NonNull
  public final SeekBar controlColorSlider;

  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final ImageView controlMaskImageview;

  @NonNull
  public final ImageButton controlOpenButton;

  @NonNull
  public final RelativeLayout controlTopLayout;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final LinearLayout downloadView;

  @NonNull
  public final ImageButton imageButton10;

  @NonNull
  public final ImageButton imageButton11;

  @NonNull
  public final ImageButton imageButton12;

  @NonNull
  public final ImageButton imageButton13;

  @NonNull
  public final ImageButton imageButton14;

  @NonNull
  public final ImageButton imageButton15;

  @NonNull
  public final ImageButton imageButton16;

  @NonNull
  public final ImageButton imageButton17;

  @NonNull
  public final ImageButton imageButton18;

  @NonNull
  public final ImageButton imageButton19;

  @NonNull
  public final ImageButton imageButton20;

  @NonNull
  public final ImageButton imageButton21;

  @NonNull
  public final ImageButton imageButton22;

  @NonNull
  public final ImageButton imageButton23;

  @NonNull
  public final ImageButton imageButton24;

  /**
   * Declared after imageButton24 because names are ordered by character code, not by numeric
   * value: comparing imageButton24 with imageButton9, '2' sorts before '9', so all the two-digit
   * buttons come first. bind's lookups follow the same order, which decides which missing id gets
   * reported.
   */
  @NonNull
  public final ImageButton imageButton9;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Digits at the end of an id stay unchanged: R.id.layout_control_button_group_1 becomes
   * layoutControlButtonGroup1, and the underscore before the 1 is simply dropped because there is
   * no letter to raise.
   */
  @NonNull
  public final LinearLayout layoutControlButtonGroup1;

  @NonNull
  public final LinearLayout layoutControlButtonGroup2;

  @NonNull
  public final LinearLayout layoutControlSoundButtonGroup;

  @NonNull
  public final LinearLayout layoutControlToothbrushButtonGroup;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final ListView leftListview;

  /**
   * R.id.mTextView has no underscores, so the field name is identical to the id.
   */
  @NonNull
  public final TextView mTextView;

  @NonNull
  public final ImageView mainBgImageview;

  /**
   * Only letters directly after an underscore are raised, so main_control_brightnesstitleview
   * keeps the lower-case t in brightnesstitleview.
   */
  @NonNull
  public final TextView mainControlBrightnesstitleview;

  @NonNull
  public final TextView mainControlColortitleview;

  @NonNull
  public final TextView mainControlModetitleview;

  @NonNull
  public final TextView mainControltitleview;

  @NonNull
  public final ImageView mainDimView;

  @NonNull
  public final ImageButton mainNaviLeftButton;

  /**
   * Typed as the platform android.widget.Switch. A view with this id whose class is neither Switch
   * nor a subclass of it fails the cast in bind with ClassCastException.
   */
  @NonNull
  public final Switch mainPushSwitch;

  @NonNull
  public final ImageButton musicButton1;

  @NonNull
  public final ImageButton musicButton2;

  @NonNull
  public final ImageButton musicButton3;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final RelativeLayout posterLayout;

  /**
   * The five CircleSeekBar fields use a class from the io.feeeei.circleseekbar library rather than
   * the platform. bind finds them with the same findViewById call, so they must be real views
   * inside the tree like any other field.
   */
  @NonNull
  public final CircleSeekBar sliderBlue;

  @NonNull
  public final CircleSeekBar sliderGreen;

  @NonNull
  public final CircleSeekBar sliderMode;

  @NonNull
  public final CircleSeekBar sliderRed;

  @NonNull
  public final CircleSeekBar sliderSpeed;

  @NonNull
  public final ImageButton tbButton1;

  /**
   * tbButton10, tbButton11 and tbButton12 sit between tbButton1 and tbButton2 because of character
   * order. tbButton1 is a prefix of tbButton10 and sorts first, and tbButton10 comes before
   * tbButton2 because '1' sorts before '2'.
   */
  @NonNull
  public final ImageButton tbButton10;

  @NonNull
  public final ImageButton tbButton11;

  @NonNull
  public final ImageButton tbButton12;

  @NonNull
  public final ImageButton tbButton2;

  @NonNull
  public final ImageButton tbButton3;

  @NonNull
  public final ImageButton tbButton4;

  @NonNull
  public final ImageButton tbButton5;

  @NonNull
  public final ImageButton tbButton6;

  @NonNull
  public final ImageButton tbButton7;

  @NonNull
  public final ImageButton tbButton8;

  @NonNull
  public final ImageButton tbButton9;

  /**
   * R.id.textView is a different id from textview1 through textview12 because of its capital V.
   * Since 'V' has a lower character code than 'v', it sorts ahead of all twelve of them.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview10;

  @NonNull
  public final TextView textview11;

  @NonNull
  public final TextView textview12;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview4;

  @NonNull
  public final TextView textview5;

  @NonNull
  public final TextView textview6;

  @NonNull
  public final TextView textview7;

  @NonNull
  public final TextView textview8;

  @NonNull
  public final TextView textview9;

  @NonNull
  public final TextView textviewBlue;

  @NonNull
  public final TextView textviewGreen;

  @NonNull
  public final TextView textviewMode;

  @NonNull
  public final TextView textviewRed;

  @NonNull
  public final TextView textviewSpeed;

  /**
   * Last field in the ordering, and also the last id bind checks; its lookup succeeding is what
   * lets bind reach the constructor.
   */
  @NonNull
  public final WebView webview;

  /**
   * Takes one argument per field, in the order the fields are declared, and bind passes them in
   * that same order. Many neighbouring parameters share a type, so swapping two of the same type,
   * such as textview2 and textview3, still compiles but binds each field to the other's view. No
   * checks run here; the non-null guarantee comes entirely from bind.
   */
  private ActivityMainBackupBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout a1,
      @NonNull LinearLayout a3, @NonNull LinearLayout a5, @NonNull LinearLayout a7,
      @NonNull LinearLayout a9, @NonNull LinearLayout ab, @NonNull FrameLayout activityMain,
      @NonNull LinearLayout ad, @NonNull LinearLayout af, @NonNull RelativeLayout alertLayout,
      @NonNull RelativeLayout alertLayoutDescription, @NonNull LinearLayout b1,
      @NonNull LinearLayout b3, @NonNull LinearLayout b5, @NonNull LinearLayout b7,
      @NonNull RelativeLayout baseLayout, @NonNull Button button2,
      @NonNull HorizontalScrollView buttonLayoutCircularSlider,
      @NonNull HorizontalScrollView buttonLayoutCommon,
      @NonNull HorizontalScrollView buttonLayoutMusic, @NonNull HorizontalScrollView buttonLayoutRgb,
      @NonNull HorizontalScrollView buttonLayoutToothbrush, @NonNull LinearLayout circularSlider,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout controlBottomLayout,
      @NonNull SeekBar controlBrightnessSlider, @NonNull SeekBar controlColorSlider,
      @NonNull RelativeLayout controlLayout, @NonNull ImageView controlMaskImageview,
      @NonNull ImageButton controlOpenButton, @NonNull RelativeLayout controlTopLayout,
      @NonNull TextView descriptionView, @NonNull LinearLayout downloadView,
      @NonNull ImageButton imageButton10, @NonNull ImageButton imageButton11,
      @NonNull ImageButton imageButton12, @NonNull ImageButton imageButton13,
      @NonNull ImageButton imageButton14, @NonNull ImageButton imageButton15,
      @NonNull ImageButton imageButton16, @NonNull ImageButton imageButton17,
      @NonNull ImageButton imageButton18, @NonNull ImageButton imageButton19,
      @NonNull ImageButton imageButton20, @NonNull ImageButton imageButton21,
      @NonNull ImageButton imageButton22, @NonNull ImageButton imageButton23,
      @NonNull ImageButton imageButton24, @NonNull ImageButton imageButton9,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull LinearLayout layoutControlButtonGroup1,
      @NonNull LinearLayout layoutControlButtonGroup2,
      @NonNull LinearLayout layoutControlSoundButtonGroup,
      @NonNull LinearLayout layoutControlToothbrushButtonGroup,
      @NonNull RelativeLayout leftLayout, @NonNull ListView leftListview,
      @NonNull TextView mTextView, @NonNull ImageView mainBgImageview,
      @NonNull TextView mainControlBrightnesstitleview,
      @NonNull TextView mainControlColortitleview,
      @NonNull TextView mainControlModetitleview, @NonNull TextView mainControltitleview,
      @NonNull ImageView mainDimView, @NonNull ImageButton mainNaviLeftButton,
      @NonNull Switch mainPushSwitch, @NonNull ImageButton musicButton1,
      @NonNull ImageButton musicButton2, @NonNull ImageButton musicButton3,
      @NonNull ImageButton playButton, @NonNull RelativeLayout posterLayout,
      @NonNull CircleSeekBar sliderBlue, @NonNull CircleSeekBar sliderGreen,
      @NonNull CircleSeekBar sliderMode, @NonNull CircleSeekBar sliderRed,
      @NonNull CircleSeekBar sliderSpeed, @NonNull ImageButton tbButton1,
      @NonNull ImageButton tbButton10, @NonNull ImageButton tbButton11,
      @NonNull ImageButton tbButton12, @NonNull ImageButton tbButton2,
      @NonNull ImageButton tbButton3, @NonNull ImageButton tbButton4,
      @NonNull ImageButton tbButton5, @NonNull ImageButton tbButton6,
      @NonNull ImageButton tbButton7, @NonNull ImageButton tbButton8,
      @NonNull ImageButton tbButton9, @NonNull TextView textView, @NonNull TextView textview1,
      @NonNull TextView textview10, @NonNull TextView textview11, @NonNull TextView textview12,
      @NonNull TextView textview2, @NonNull TextView textview3, @NonNull TextView textview4,
      @NonNull TextView textview5, @NonNull TextView textview6, @NonNull TextView textview7,
      @NonNull TextView textview8, @NonNull TextView textview9, @NonNull TextView textviewBlue,
      @NonNull TextView textviewGreen, @NonNull TextView textviewMode,
      @NonNull TextView textviewRed, @NonNull TextView textviewSpeed, @NonNull WebView webview) {
    // The binding keeps references to the very views in the tree, with no copying or wrapping, so
    // a change made through a field, such as setting text on textviewRed, acts on the view in that
    // layout.
    this.rootView = rootView;
    this.a1 = a1;
    this.a3 = a3;
    this.a5 = a5;
    this.a7 = a7;
    this.a9 = a9;
    this.ab = ab;
    // Receives the same FrameLayout that was just stored in rootView.
    this.activityMain = activityMain;
    this.ad = ad;
    this.af = af;
    this.alertLayout = alertLayout;
    this.alertLayoutDescription = alertLayoutDescription;
    this.b1 = b1;
    this.b3 = b3;
    this.b5 = b5;
    this.b7 = b7;
    this.baseLayout = baseLayout;
    this.button2 = button2;
    this.buttonLayoutCircularSlider = buttonLayoutCircularSlider;
    this.buttonLayoutCommon = buttonLayoutCommon;
    this.buttonLayoutMusic = buttonLayoutMusic;
    this.buttonLayoutRgb = buttonLayoutRgb;
    this.buttonLayoutToothbrush = buttonLayoutToothbrush;
    this.circularSlider = circularSlider;
    this.closeButton = closeButton;
    this.controlBottomLayout = controlBottomLayout;
    this.controlBrightnessSlider = controlBrightnessSlider;
    this.controlColorSlider = controlColorSlider;
    this.controlLayout = controlLayout;
    this.controlMaskImageview = controlMaskImageview;
    this.controlOpenButton = controlOpenButton;
    this.controlTopLayout = controlTopLayout;
    this.descriptionView = descriptionView;
    this.downloadView = downloadView;
    this.imageButton10 = imageButton10;
    this.imageButton11 = imageButton11;
    this.imageButton12 = imageButton12;
    this.imageButton13 = imageButton13;
    this.imageButton14 = imageButton14;
    this.imageButton15 = imageButton15;
    this.imageButton16 = imageButton16;
    this.imageButton17 = imageButton17;
    this.imageButton18 = imageButton18;
    this.imageButton19 = imageButton19;
    this.imageButton20 = imageButton20;
    this.imageButton21 = imageButton21;
    this.imageButton22 = imageButton22;
    this.imageButton23 = imageButton23;
    this.imageButton24 = imageButton24;
    this.imageButton9 = imageButton9;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.layoutControlButtonGroup1 = layoutControlButtonGroup1;
    this.layoutControlButtonGroup2 = layoutControlButtonGroup2;
    this.layoutControlSoundButtonGroup = layoutControlSoundButtonGroup;
    this.layoutControlToothbrushButtonGroup = layoutControlToothbrushButtonGroup;
    this.leftLayout = leftLayout;
    this.leftListview = leftListview;
    this.mTextView = mTextView;
    this.mainBgImageview = mainBgImageview;
    this.mainControlBrightnesstitleview = mainControlBrightnesstitleview;
    this.mainControlColortitleview = mainControlColortitleview;
    this.mainControlModetitleview = mainControlModetitleview;
    this.mainControltitleview = mainControltitleview;
    this.mainDimView = mainDimView;
    this.mainNaviLeftButton = mainNaviLeftButton;
    this.mainPushSwitch = mainPushSwitch;
    this.musicButton1 = musicButton1;
    this.musicButton2 = musicButton2;
    this.musicButton3 = musicButton3;
    this.playButton = playButton;
    this.posterLayout = posterLayout;
    this.sliderBlue = sliderBlue;
    this.sliderGreen = sliderGreen;
    this.sliderMode = sliderMode;
    this.sliderRed = sliderRed;
    this.sliderSpeed = sliderSpeed;
    this.tbButton1 = tbButton1;
    this.tbButton10 = tbButton10;
    this.tbButton11 = tbButton11;
    this.tbButton12 = tbButton12;
    this.tbButton2 = tbButton2;
    this.tbButton3 = tbButton3;
    this.tbButton4 = tbButton4;
    this.tbButton5 = tbButton5;
    this.tbButton6 = tbButton6;
    this.tbButton7 = tbButton7;
    this.tbButton8 = tbButton8;
    this.tbButton9 = tbButton9;
    this.textView = textView;
    this.textview1 = textview1;
    this.textview10 = textview10;
    this.textview11 = textview11;
    this.textview12 = textview12;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.textview6 = textview6;
    this.textview7 = textview7;
    this.textview8 = textview8;
    this.textview9 = textview9;
    this.textviewBlue = textviewBlue;
    this.textviewGreen = textviewGreen;
    this.textviewMode = textviewMode;
    this.textviewRed = textviewRed;
    this.textviewSpeed = textviewSpeed;
    this.webview = webview;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout through a covariant return,
   * so callers get the layout's real root type without a cast. If the binding came from inflate
   * with attachToParent false, this root has no parent yet, and the caller must attach it before
   * it can be displayed.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. With a null parent,
   * LayoutInflater has no ViewGroup from which to build LayoutParams for the root, so the root
   * comes back without layout params from this call.
   */
  @NonNull
  public static ActivityMainBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot fixed to false and attaches by hand afterwards, which keeps the
   * value handed to bind the inflated FrameLayout itself. Passing attachToParent straight to
   * LayoutInflater would make inflate return the parent instead, and bind would then search from,
   * and cast, the wrong view. When attachToParent is true, parent must not be null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityMainBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is still passed so that LayoutInflater can build layout params for the
    // root that suit the parent's type, even though it does not attach the root.
    View root = inflater.inflate(R.layout.activity_main_backup, parent, false);
    // addView runs before bind. If a required view is missing, the root is already inside parent
    // when bind throws, and nothing here removes it again.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so every lookup stays within this layout's own
    // tree and cannot match same-id views elsewhere in parent.
    return bind(root);
  }

  /**
   * Fails fast on the first absent id instead of collecting them all, so once one missing view is
   * restored, the next missing one may be reported on the following run. The root must be a
   * FrameLayout, or the casts for activityMain and the constructor argument throw
   * ClassCastException. A lookup whose view exists but has an incompatible class also throws
   * ClassCastException at its assignment, not the NullPointerException below. bind sets no
   * listeners or state on any view; it only finds them.
   */
  @NonNull
  public static ActivityMainBackupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block never completes normally, because it ends in a return, so code after it
    // runs only through a break, and id then holds the id that failed. The block's first statement
    // assigns id, which satisfies Java's definite-assignment rule for the getResourceName call
    // after the block; a break placed before that first assignment would not compile.
    missingId: {
      id = R.id.a1;
      // findViewById searches rootView and its descendants. If the layout reused an id, only one
      // matching view is returned, and any other view with that id stays unbound.
      LinearLayout a1 = rootView.findViewById(R.id.a1);
      if (a1 == null) {
        // Leaving the block here skips every later lookup, so a layout missing several ids reports
        // only the earliest one in this order.
        break missingId;
      }

      id = R.id.a3;
      LinearLayout a3 = rootView.findViewById(R.id.a3);
      if (a3 == null) {
        break missingId;
      }

      id = R.id.a5;
      LinearLayout a5 = rootView.findViewById(R.id.a5);
      if (a5 == null) {
        break missingId;
      }

      id = R.id.a7;
      LinearLayout a7 = rootView.findViewById(R.id.a7);
      if (a7 == null) {
        break missingId;
      }

      id = R.id.a9;
      LinearLayout a9 = rootView.findViewById(R.id.a9);
      if (a9 == null) {
        break missingId;
      }

      id = R.id.ab;
      LinearLayout ab = rootView.findViewById(R.id.ab);
      if (ab == null) {
        break missingId;
      }

      // No lookup and no null check: the root is the activityMain view itself, and it is already
      // known to be non-null because the lookups above called methods on it. The cast throws
      // ClassCastException if the root is not a FrameLayout, before any later lookup runs.
      FrameLayout activityMain = (FrameLayout) rootView;

      id = R.id.ad;
      LinearLayout ad = rootView.findViewById(R.id.ad);
      if (ad == null) {
        break missingId;
      }

      id = R.id.af;
      LinearLayout af = rootView.findViewById(R.id.af);
      if (af == null) {
        break missingId;
      }

      id = R.id.alert_layout;
      RelativeLayout alertLayout = rootView.findViewById(R.id.alert_layout);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.alert_layout_description;
      RelativeLayout alertLayoutDescription = rootView.findViewById(R.id.alert_layout_description);
      if (alertLayoutDescription == null) {
        break missingId;
      }

      id = R.id.b1;
      LinearLayout b1 = rootView.findViewById(R.id.b1);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b3;
      LinearLayout b3 = rootView.findViewById(R.id.b3);
      if (b3 == null) {
        break missingId;
      }

      id = R.id.b5;
      LinearLayout b5 = rootView.findViewById(R.id.b5);
      if (b5 == null) {
        break missingId;
      }

      id = R.id.b7;
      LinearLayout b7 = rootView.findViewById(R.id.b7);
      if (b7 == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = rootView.findViewById(R.id.base_layout);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(R.id.button2);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_layout_circularSlider;
      // The mixed-case id name is used exactly as written, both here and in the exception message,
      // so its resource name keeps the capital S of circularSlider.
      HorizontalScrollView buttonLayoutCircularSlider = rootView.findViewById(R.id.button_layout_circularSlider);
      if (buttonLayoutCircularSlider == null) {
        break missingId;
      }

      id = R.id.button_layout_common;
      HorizontalScrollView buttonLayoutCommon = rootView.findViewById(R.id.button_layout_common);
      if (buttonLayoutCommon == null) {
        break missingId;
      }

      id = R.id.button_layout_music;
      HorizontalScrollView buttonLayoutMusic = rootView.findViewById(R.id.button_layout_music);
      if (buttonLayoutMusic == null) {
        break missingId;
      }

      id = R.id.button_layout_rgb;
      HorizontalScrollView buttonLayoutRgb = rootView.findViewById(R.id.button_layout_rgb);
      if (buttonLayoutRgb == null) {
        break missingId;
      }

      id = R.id.button_layout_toothbrush;
      HorizontalScrollView buttonLayoutToothbrush = rootView.findViewById(R.id.button_layout_toothbrush);
      if (buttonLayoutToothbrush == null) {
        break missingId;
      }

      id = R.id.circularSlider;
      LinearLayout circularSlider = rootView.findViewById(R.id.circularSlider);
      if (circularSlider == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.control_bottom_layout;
      RelativeLayout controlBottomLayout = rootView.findViewById(R.id.control_bottom_layout);
      if (controlBottomLayout == null) {
        break missingId;
      }

      id = R.id.control_brightness_slider;
      SeekBar controlBrightnessSlider = rootView.findViewById(R.id.control_brightness_slider);
      if (controlBrightnessSlider == null) {
        break missingId;
      }

      id = R.id.control_color_slider;
      SeekBar controlColorSlider = rootView.findViewById(R.id.control_color_slider);
      if (controlColorSlider == null) {
        break missingId;
      }

      id = R.id.control_layout;
      RelativeLayout controlLayout = rootView.findViewById(R.id.control_layout);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.control_mask_imageview;
      ImageView controlMaskImageview = rootView.findViewById(R.id.control_mask_imageview);
      if (controlMaskImageview == null) {
        break missingId;
      }

      id = R.id.control_open_button;
      ImageButton controlOpenButton = rootView.findViewById(R.id.control_open_button);
      if (controlOpenButton == null) {
        break missingId;
      }

      id = R.id.control_top_layout;
      RelativeLayout controlTopLayout = rootView.findViewById(R.id.control_top_layout);
      if (controlTopLayout == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = rootView.findViewById(R.id.descriptionView);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.downloadView;
      LinearLayout downloadView = rootView.findViewById(R.id.downloadView);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.imageButton10;
      // The explicit local type makes the generic findViewById return an ImageButton; the cast
      // happens at this assignment, so a view of another class with this id fails right here.
      ImageButton imageButton10 = rootView.findViewById(R.id.imageButton10);
      if (imageButton10 == null) {
        break missingId;
      }

      id = R.id.imageButton11;
      ImageButton imageButton11 = rootView.findViewById(R.id.imageButton11);
      if (imageButton11 == null) {
        break missingId;
      }

      id = R.id.imageButton12;
      ImageButton imageButton12 = rootView.findViewById(R.id.imageButton12);
      if (imageButton12 == null) {
        break missingId;
      }

      id = R.id.imageButton13;
      ImageButton imageButton13 = rootView.findViewById(R.id.imageButton13);
      if (imageButton13 == null) {
        break missingId;
      }

      id = R.id.imageButton14;
      ImageButton imageButton14 = rootView.findViewById(R.id.imageButton14);
      if (imageButton14 == null) {
        break missingId;
      }

      id = R.id.imageButton15;
      ImageButton imageButton15 = rootView.findViewById(R.id.imageButton15);
      if (imageButton15 == null) {
        break missingId;
      }

      id = R.id.imageButton16;
      ImageButton imageButton16 = rootView.findViewById(R.id.imageButton16);
      if (imageButton16 == null) {
        break missingId;
      }

      id = R.id.imageButton17;
      ImageButton imageButton17 = rootView.findViewById(R.id.imageButton17);
      if (imageButton17 == null) {
        break missingId;
      }

      id = R.id.imageButton18;
      ImageButton imageButton18 = rootView.findViewById(R.id.imageButton18);
      if (imageButton18 == null) {
        break missingId;
      }

      id = R.id.imageButton19;
      ImageButton imageButton19 = rootView.findViewById(R.id.imageButton19);
      if (imageButton19 == null) {
        break missingId;
      }

      id = R.id.imageButton20;
      ImageButton imageButton20 = rootView.findViewById(R.id.imageButton20);
      if (imageButton20 == null) {
        break missingId;
      }

      id = R.id.imageButton21;
      ImageButton imageButton21 = rootView.findViewById(R.id.imageButton21);
      if (imageButton21 == null) {
        break missingId;
      }

      id = R.id.imageButton22;
      ImageButton imageButton22 = rootView.findViewById(R.id.imageButton22);
      if (imageButton22 == null) {
        break missingId;
      }

      id = R.id.imageButton23;
      ImageButton imageButton23 = rootView.findViewById(R.id.imageButton23);
      if (imageButton23 == null) {
        break missingId;
      }

      id = R.id.imageButton24;
      ImageButton imageButton24 = rootView.findViewById(R.id.imageButton24);
      if (imageButton24 == null) {
        break missingId;
      }

      id = R.id.imageButton9;
      // Checked after imageButton10 through imageButton24. If both imageButton9 and imageButton10
      // were absent, the exception would name imageButton10, because that lookup runs first and
      // breaks out of the block.
      ImageButton imageButton9 = rootView.findViewById(R.id.imageButton9);
      if (imageButton9 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(R.id.imageView3);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(R.id.imageView4);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.layout_control_button_group_1;
      LinearLayout layoutControlButtonGroup1 = rootView.findViewById(R.id.layout_control_button_group_1);
      if (layoutControlButtonGroup1 == null) {
        break missingId;
      }

      id = R.id.layout_control_button_group_2;
      LinearLayout layoutControlButtonGroup2 = rootView.findViewById(R.id.layout_control_button_group_2);
      if (layoutControlButtonGroup2 == null) {
        break missingId;
      }

      id = R.id.layout_control_sound_button_group;
      LinearLayout layoutControlSoundButtonGroup = rootView.findViewById(R.id.layout_control_sound_button_group);
      if (layoutControlSoundButtonGroup == null) {
        break missingId;
      }

      id = R.id.layout_control_toothbrush_button_group;
      LinearLayout layoutControlToothbrushButtonGroup = rootView.findViewById(R.id.layout_control_toothbrush_button_group);
      if (layoutControlToothbrushButtonGroup == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = rootView.findViewById(R.id.left_layout);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.left_listview;
      ListView leftListview = rootView.findViewById(R.id.left_listview);
      if (leftListview == null) {
        break missingId;
      }

      id = R.id.mTextView;
      // The id and the local name are the same text, so the reported resource name for a missing
      // view here ends with id/mTextView.
      TextView mTextView = rootView.findViewById(R.id.mTextView);
      if (mTextView == null) {
        break missingId;
      }

      id = R.id.main_bg_imageview;
      ImageView mainBgImageview = rootView.findViewById(R.id.main_bg_imageview);
      if (mainBgImageview == null) {
        break missingId;
      }

      id = R.id.main_control_brightnesstitleview;
      TextView mainControlBrightnesstitleview = rootView.findViewById(R.id.main_control_brightnesstitleview);
      if (mainControlBrightnesstitleview == null) {
        break missingId;
      }

      id = R.id.main_control_colortitleview;
      TextView mainControlColortitleview = rootView.findViewById(R.id.main_control_colortitleview);
      if (mainControlColortitleview == null) {
        break missingId;
      }

      id = R.id.main_control_modetitleview;
      TextView mainControlModetitleview = rootView.findViewById(R.id.main_control_modetitleview);
      if (mainControlModetitleview == null) {
        break missingId;
      }

      id = R.id.main_controltitleview;
      TextView mainControltitleview = rootView.findViewById(R.id.main_controltitleview);
      if (mainControltitleview == null) {
        break missingId;
      }

      id = R.id.main_dim_view;
      ImageView mainDimView = rootView.findViewById(R.id.main_dim_view);
      if (mainDimView == null) {
        break missingId;
      }

      id = R.id.main_navi_left_button;
      ImageButton mainNaviLeftButton = rootView.findViewById(R.id.main_navi_left_button);
      if (mainNaviLeftButton == null) {
        break missingId;
      }

      id = R.id.main_push_switch;
      // The assignment casts to the platform Switch. A view with this id that is of another class
      // throws ClassCastException here, so the null check below never sees it.
      Switch mainPushSwitch = rootView.findViewById(R.id.main_push_switch);
      if (mainPushSwitch == null) {
        break missingId;
      }

      id = R.id.musicButton1;
      ImageButton musicButton1 = rootView.findViewById(R.id.musicButton1);
      if (musicButton1 == null) {
        break missingId;
      }

      id = R.id.musicButton2;
      ImageButton musicButton2 = rootView.findViewById(R.id.musicButton2);
      if (musicButton2 == null) {
        break missingId;
      }

      id = R.id.musicButton3;
      ImageButton musicButton3 = rootView.findViewById(R.id.musicButton3);
      if (musicButton3 == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = rootView.findViewById(R.id.playButton);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.poster_layout;
      RelativeLayout posterLayout = rootView.findViewById(R.id.poster_layout);
      if (posterLayout == null) {
        break missingId;
      }

      id = R.id.slider_blue;
      // The cast to the library class CircleSeekBar happens at this assignment, the same way as
      // for the platform widgets above.
      CircleSeekBar sliderBlue = rootView.findViewById(R.id.slider_blue);
      if (sliderBlue == null) {
        break missingId;
      }

      id = R.id.slider_green;
      CircleSeekBar sliderGreen = rootView.findViewById(R.id.slider_green);
      if (sliderGreen == null) {
        break missingId;
      }

      id = R.id.slider_mode;
      CircleSeekBar sliderMode = rootView.findViewById(R.id.slider_mode);
      if (sliderMode == null) {
        break missingId;
      }

      id = R.id.slider_red;
      CircleSeekBar sliderRed = rootView.findViewById(R.id.slider_red);
      if (sliderRed == null) {
        break missingId;
      }

      id = R.id.slider_speed;
      CircleSeekBar sliderSpeed = rootView.findViewById(R.id.slider_speed);
      if (sliderSpeed == null) {
        break missingId;
      }

      id = R.id.tbButton1;
      ImageButton tbButton1 = rootView.findViewById(R.id.tbButton1);
      if (tbButton1 == null) {
        break missingId;
      }

      id = R.id.tbButton10;
      ImageButton tbButton10 = rootView.findViewById(R.id.tbButton10);
      if (tbButton10 == null) {
        break missingId;
      }

      id = R.id.tbButton11;
      ImageButton tbButton11 = rootView.findViewById(R.id.tbButton11);
      if (tbButton11 == null) {
        break missingId;
      }

      id = R.id.tbButton12;
      ImageButton tbButton12 = rootView.findViewById(R.id.tbButton12);
      if (tbButton12 == null) {
        break missingId;
      }

      id = R.id.tbButton2;
      // Runs after tbButton10, tbButton11 and tbButton12. If tbButton2 and tbButton11 were both
      // missing, tbButton11 would be the one reported.
      ImageButton tbButton2 = rootView.findViewById(R.id.tbButton2);
      if (tbButton2 == null) {
        break missingId;
      }

      id = R.id.tbButton3;
      ImageButton tbButton3 = rootView.findViewById(R.id.tbButton3);
      if (tbButton3 == null) {
        break missingId;
      }

      id = R.id.tbButton4;
      ImageButton tbButton4 = rootView.findViewById(R.id.tbButton4);
      if (tbButton4 == null) {
        break missingId;
      }

      id = R.id.tbButton5;
      ImageButton tbButton5 = rootView.findViewById(R.id.tbButton5);
      if (tbButton5 == null) {
        break missingId;
      }

      id = R.id.tbButton6;
      ImageButton tbButton6 = rootView.findViewById(R.id.tbButton6);
      if (tbButton6 == null) {
        break missingId;
      }

      id = R.id.tbButton7;
      ImageButton tbButton7 = rootView.findViewById(R.id.tbButton7);
      if (tbButton7 == null) {
        break missingId;
      }

      id = R.id.tbButton8;
      ImageButton tbButton8 = rootView.findViewById(R.id.tbButton8);
      if (tbButton8 == null) {
        break missingId;
      }

      id = R.id.tbButton9;
      ImageButton tbButton9 = rootView.findViewById(R.id.tbButton9);
      if (tbButton9 == null) {
        break missingId;
      }

      id = R.id.textView;
      // Checked before textview1 because the capital V sorts lower than a lower-case v. So if
      // textView and textview5 were both absent, the message would name textView.
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textview1 = rootView.findViewById(R.id.textview1);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview10;
      TextView textview10 = rootView.findViewById(R.id.textview10);
      if (textview10 == null) {
        break missingId;
      }

      id = R.id.textview11;
      TextView textview11 = rootView.findViewById(R.id.textview11);
      if (textview11 == null) {
        break missingId;
      }

      id = R.id.textview12;
      TextView textview12 = rootView.findViewById(R.id.textview12);
      if (textview12 == null) {
        break missingId;
      }

      id = R.id.textview2;
      TextView textview2 = rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      TextView textview3 = rootView.findViewById(R.id.textview3);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview4;
      TextView textview4 = rootView.findViewById(R.id.textview4);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.textview5;
      TextView textview5 = rootView.findViewById(R.id.textview5);
      if (textview5 == null) {
        break missingId;
      }

      id = R.id.textview6;
      TextView textview6 = rootView.findViewById(R.id.textview6);
      if (textview6 == null) {
        break missingId;
      }

      id = R.id.textview7;
      TextView textview7 = rootView.findViewById(R.id.textview7);
      if (textview7 == null) {
        break missingId;
      }

      id = R.id.textview8;
      TextView textview8 = rootView.findViewById(R.id.textview8);
      if (textview8 == null) {
        break missingId;
      }

      id = R.id.textview9;
      TextView textview9 = rootView.findViewById(R.id.textview9);
      if (textview9 == null) {
        break missingId;
      }

      id = R.id.textview_blue;
      TextView textviewBlue = rootView.findViewById(R.id.textview_blue);
      if (textviewBlue == null) {
        break missingId;
      }

      id = R.id.textview_green;
      TextView textviewGreen = rootView.findViewById(R.id.textview_green);
      if (textviewGreen == null) {
        break missingId;
      }

      id = R.id.textview_mode;
      TextView textviewMode = rootView.findViewById(R.id.textview_mode);
      if (textviewMode == null) {
        break missingId;
      }

      id = R.id.textview_red;
      TextView textviewRed = rootView.findViewById(R.id.textview_red);
      if (textviewRed == null) {
        break missingId;
      }

      id = R.id.textview_speed;
      TextView textviewSpeed = rootView.findViewById(R.id.textview_speed);
      if (textviewSpeed == null) {
        break missingId;
      }

      id = R.id.webview;
      // Last lookup. Getting past its null check means every required id was found, so the
      // constructor call below receives only non-null views.
      WebView webview = rootView.findViewById(R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast once more here and is also passed as activityMain, so the private root
      // and the public activityMain field end up referencing the same object.
      return new ActivityMainBackupBinding((FrameLayout) rootView, a1, a3, a5, a7, a9, ab,
          activityMain, ad, af, alertLayout, alertLayoutDescription, b1, b3, b5, b7, baseLayout,
          button2, buttonLayoutCircularSlider, buttonLayoutCommon, buttonLayoutMusic,
          buttonLayoutRgb, buttonLayoutToothbrush, circularSlider, closeButton, controlBottomLayout,
          controlBrightnessSlider, controlColorSlider, controlLayout, controlMaskImageview,
          controlOpenButton, controlTopLayout, descriptionView, downloadView, imageButton10,
          imageButton11, imageButton12, imageButton13, imageButton14, imageButton15, imageButton16,
          imageButton17, imageButton18, imageButton19, imageButton20, imageButton21, imageButton22,
          imageButton23, imageButton24, imageButton9, imageView3, imageView4,
          layoutControlButtonGroup1, layoutControlButtonGroup2, layoutControlSoundButtonGroup,
          layoutControlToothbrushButtonGroup, leftLayout, leftListview, mTextView, mainBgImageview,
          mainControlBrightnesstitleview, mainControlColortitleview, mainControlModetitleview,
          mainControltitleview, mainDimView, mainNaviLeftButton, mainPushSwitch, musicButton1,
          musicButton2, musicButton3, playButton, posterLayout, sliderBlue, sliderGreen, sliderMode,
          sliderRed, sliderSpeed, tbButton1, tbButton10, tbButton11, tbButton12, tbButton2,
          tbButton3, tbButton4, tbButton5, tbButton6, tbButton7, tbButton8, tbButton9, textView,
          textview1, textview10, textview11, textview12, textview2, textview3, textview4, textview5,
          textview6, textview7, textview8, textview9, textviewBlue, textviewGreen, textviewMode,
          textviewRed, textviewSpeed, webview);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message shows the id as written in the layout rather than a
    // number. For a missing close button, for example, the name would end with id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the unchecked NullPointerException, so callers are not forced to catch it. A missing
    // required view fails right at binding time instead of leaving a null field that would fail
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
