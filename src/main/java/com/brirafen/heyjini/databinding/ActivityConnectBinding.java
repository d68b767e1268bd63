/*
 * Gives typed access to the 28 child views of the activity_connect layout: the four colorView and
 * colorViewBg pairs, the DoneButton controls, the AutofitTextView labels and a
 * CircularProgressView. The inflate overloads build the tree and pass it to bind. bind resolves
 * each id in field order and stops at the first one that returns null. It calls the private
 * constructor only after all 28 resolve, so a binding never holds a partial set of views, and
 * getRoot returns the RelativeLayout that bind received.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;
import com.github.guilhe.views.CircularProgressView;

import me.grantland.widget.AutofitTextView;

public final class ActivityConnectBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts it to RelativeLayout, so it must be that class or a
   * subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressView circularProgressView;

  /**
   * Like every typed field, this is filled from findViewById with the type inferred from the local
   * in bind, so a layout element of an unrelated class under this id throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final DoneButton colorChoiseBtn;

  @NonNull
  public final DoneButton colorChoiseEndBtn;

  @NonNull
  public final AutofitTextView colorChoiseInfo;

  @NonNull
  public final LinearLayout colorChoiseView;

  /**
   * The four colorView fields are typed as plain View, so bind accepts any view class under those
   * ids, while the other fields demand a specific class.
   */
  @NonNull
  public final View colorView1;

  @NonNull
  public final View colorView2;

  @NonNull
  public final View colorView3;

  @NonNull
  public final View colorView4;

  /**
   * Each colorViewBg is looked up by its own id on its own; the binding records no link between it
   * and the colorView of the same number.
   */
  @NonNull
  public final LinearLayout colorViewBg1;

  @NonNull
  public final LinearLayout colorViewBg2;

  @NonNull
  public final LinearLayout colorViewBg3;

  @NonNull
  public final LinearLayout colorViewBg4;

  @NonNull
  public final ImageView connectBgImageview;

  @NonNull
  public final DoneButton connectDoneButton;

  @NonNull
  public final RelativeLayout connectInfoView;

  @NonNull
  public final AutofitTextView connectInfotitleview;

  @NonNull
  public final RelativeLayout connectNaviView;

  @NonNull
  public final AutofitTextView connectNavititleview;

  @NonNull
  public final AutofitTextView connectPermissionFail;

  @NonNull
  public final DoneButton connectRetryButton;

  @NonNull
  public final DoneButton connectStartButton;

  @NonNull
  public final ImageView connectStateImageview;

  @NonNull
  public final AutofitTextView connectSubtitleview;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final AutofitTextView placeTitleview;

  @NonNull
  public final ImageView scanAnimationImageview;

  /**
   * Takes 29 views in field order and stores them unchanged; bind is its only caller and passes
   * them only once every lookup has succeeded.
   */
  private ActivityConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressView circularProgressView, @NonNull DoneButton colorChoiseBtn,
      @NonNull DoneButton colorChoiseEndBtn, @NonNull AutofitTextView colorChoiseInfo,
      @NonNull LinearLayout colorChoiseView, @NonNull View colorView1, @NonNull View colorView2,
      @NonNull View colorView3, @NonNull View colorView4,
      @NonNull LinearLayout colorViewBg1, @NonNull LinearLayout colorViewBg2,
      @NonNull LinearLayout colorViewBg3, @NonNull LinearLayout colorViewBg4,
      @NonNull ImageView connectBgImageview, @NonNull DoneButton connectDoneButton,
      @NonNull RelativeLayout connectInfoView, @NonNull AutofitTextView connectInfotitleview,
      @NonNull RelativeLayout connectNaviView, @NonNull AutofitTextView connectNavititleview,
      @NonNull AutofitTextView connectPermissionFail, @NonNull DoneButton connectRetryButton,
      @NonNull DoneButton connectStartButton, @NonNull ImageView connectStateImageview,
      @NonNull AutofitTextView connectSubtitleview, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView6, @NonNull AutofitTextView placeTitleview,
      @NonNull ImageView scanAnimationImageview) {
    this.rootView = rootView;
    this.circularProgressView = circularProgressView;
    this.colorChoiseBtn = colorChoiseBtn;
    this.colorChoiseEndBtn = colorChoiseEndBtn;
    this.colorChoiseInfo = colorChoiseInfo;
    this.colorChoiseView = colorChoiseView;
    this.colorView1 = colorView1;
    this.colorView2 = colorView2;
    this.colorView3 = colorView3;
    this.colorView4 = colorView4;
    this.colorViewBg1 = colorViewBg1;
    this.colorViewBg2 = colorViewBg2;
    this.colorViewBg3 = colorViewBg3;
    this.colorViewBg4 = colorViewBg4;
    this.connectBgImageview = connectBgImageview;
    this.connectDoneButton = connectDoneButton;
    this.connectInfoView = connectInfoView;
    this.connectInfotitleview = connectInfotitleview;
    this.connectNaviView = connectNaviView;
    this.connectNavititleview = connectNavititleview;
    this.connectPermissionFail = connectPermissionFail;
    this.connectRetryButton = connectRetryButton;
    this.connectStartButton = connectStartButton;
    this.connectStateImageview = connectStateImageview;
    this.connectSubtitleview = connectSubtitleview;
    this.imageButton = imageButton;
    this.imageView6 = imageView6;
    this.placeTitleview = placeTitleview;
    this.scanAnimationImageview = scanAnimationImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored reference itself, the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned tree is detached and its root's
    // layout attributes have no container to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the inflated root instead of parent, which
    // bind needs to cast to RelativeLayout; parent is still passed so layout params come from it.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      // Attaching after inflating keeps the return value the same in both cases; when
      // attachToParent is true, parent must not be null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order and the first failure ends the block; for example, with both
      // color_view2 and connect_done_button absent, only color_view2 is reported.
      id = R.id.circularProgressView;
      // findViewById searches rootView and all its descendants, so an id placed on rootView itself
      // also matches.
      CircularProgressView circularProgressView = rootView.findViewById(id);
      if (circularProgressView == null) {
        break missingId;
      }

      id = R.id.color_choise_btn;
      DoneButton colorChoiseBtn = rootView.findViewById(id);
      if (colorChoiseBtn == null) {
        break missingId;
      }

      id = R.id.color_choise_end_btn;
      DoneButton colorChoiseEndBtn = rootView.findViewById(id);
      if (colorChoiseEndBtn == null) {
        break missingId;
      }

      id = R.id.color_choise_info;
      AutofitTextView colorChoiseInfo = rootView.findViewById(id);
      if (colorChoiseInfo == null) {
        break missingId;
      }

      id = R.id.color_choise_view;
      LinearLayout colorChoiseView = rootView.findViewById(id);
      if (colorChoiseView == null) {
        break missingId;
      }

      id = R.id.color_view1;
      // Assigned to a View local, so this check fails only when the id is absent, never because of
      // the view's class.
      View colorView1 = rootView.findViewById(id);
      if (colorView1 == null) {
        break missingId;
      }

      id = R.id.color_view2;
      View colorView2 = rootView.findViewById(id);
      if (colorView2 == null) {
        break missingId;
      }

      id = R.id.color_view3;
      View colorView3 = rootView.findViewById(id);
      if (colorView3 == null) {
        break missingId;
      }

      id = R.id.color_view4;
      View colorView4 = rootView.findViewById(id);
      if (colorView4 == null) {
        break missingId;
      }

      id = R.id.color_view_bg1;
      LinearLayout colorViewBg1 = rootView.findViewById(id);
      if (colorViewBg1 == null) {
        break missingId;
      }

      id = R.id.color_view_bg2;
      LinearLayout colorViewBg2 = rootView.findViewById(id);
      if (colorViewBg2 == null) {
        break missingId;
      }

      id = R.id.color_view_bg3;
      LinearLayout colorViewBg3 = rootView.findViewById(id);
      if (colorViewBg3 == null) {
        break missingId;
      }

      id = R.id.color_view_bg4;
      LinearLayout colorViewBg4 = rootView.findViewById(id);
      if (colorViewBg4 == null) {
        break missingId;
      }

      id = R.id.connect_bg_imageview;
      ImageView connectBgImageview = rootView.findViewById(id);
      if (connectBgImageview == null) {
        break missingId;
      }

      id = R.id.connect_done_button;
      DoneButton connectDoneButton = rootView.findViewById(id);
      if (connectDoneButton == null) {
        break missingId;
      }

      id = R.id.connect_info_view;
      RelativeLayout connectInfoView = rootView.findViewById(id);
      if (connectInfoView == null) {
        break missingId;
      }

      id = R.id.connect_infotitleview;
      AutofitTextView connectInfotitleview = rootView.findViewById(id);
      if (connectInfotitleview == null) {
        break missingId;
      }

      id = R.id.connect_navi_view;
      RelativeLayout connectNaviView = rootView.findViewById(id);
      if (connectNaviView == null) {
        break missingId;
      }

      id = R.id.connect_navititleview;
      AutofitTextView connectNavititleview = rootView.findViewById(id);
      if (connectNavititleview == null) {
        break missingId;
      }

      id = R.id.connect_permission_fail;
      AutofitTextView connectPermissionFail = rootView.findViewById(id);
      if (connectPermissionFail == null) {
        break missingId;
      }

      id = R.id.connect_retry_button;
      DoneButton connectRetryButton = rootView.findViewById(id);
      if (connectRetryButton == null) {
        break missingId;
      }

      id = R.id.connect_start_button;
      DoneButton connectStartButton = rootView.findViewById(id);
      if (connectStartButton == null) {
        break missingId;
      }

      id = R.id.connect_state_imageview;
      ImageView connectStateImageview = rootView.findViewById(id);
      if (connectStateImageview == null) {
        break missingId;
      }

      id = R.id.connect_subtitleview;
      AutofitTextView connectSubtitleview = rootView.findViewById(id);
      if (connectSubtitleview == null) {
        break missingId;
      }

      // imageButton and imageView6 use the same id names as ActivityBarcodeInfoBinding; each
      // binding searches only its own rootView, so the same ids resolve to different views per
      // layout.
      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.place_titleview;
      AutofitTextView placeTitleview = rootView.findViewById(id);
      if (placeTitleview == null) {
        break missingId;
      }

      id = R.id.scan_animation_imageview;
      ImageView scanAnimationImageview = rootView.findViewById(id);
      if (scanAnimationImageview == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; the cast of rootView runs here, after
      // the lookups, so a wrong root type surfaces only once every child was found.
      return new ActivityConnectBinding((RelativeLayout) rootView, circularProgressView,
          colorChoiseBtn, colorChoiseEndBtn, colorChoiseInfo, colorChoiseView, colorView1,
          colorView2, colorView3, colorView4, colorViewBg1, colorViewBg2, colorViewBg3,
          colorViewBg4, connectBgImageview, connectDoneButton, connectInfoView,
          connectInfotitleview, connectNaviView, connectNavititleview, connectPermissionFail,
          connectRetryButton, connectStartButton, connectStateImageview, connectSubtitleview,
          imageButton, imageView6, placeTitleview, scanAnimationImageview);
    }
    // Only the first absent id in lookup order is reported, as a full name such as
    // "com.brirafen.heyjini:id/place_titleview".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see the same exception type as any null
    // dereference, with the resolved resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
