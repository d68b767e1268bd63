/*
 * Holds typed references to the views of layout R.layout.activity_permission_guide, whose root is
 * a RelativeLayout. Both inflate overloads end in bind, which finds seven descendants by ID and
 * throws NullPointerException naming the first one missing. bind also stores the root in
 * permissionGuideLayout as well as rootView. A returned binding therefore has all eight public
 * fields non-null.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityPermissionGuideBinding implements ViewBinding {
  /**
   * Set from the argument of bind after a cast to RelativeLayout; getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appbarImageView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final DoneButton guideDone;

  @NonNull
  public final WebView guideWebview;

  /**
   * Aliases the root: bind fills it with rootView itself rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout permissionGuideLayout;

  @NonNull
  public final RelativeLayout permissionGuideWebviewLayout;

  @NonNull
  public final RelativeLayout placeNaviLayout;

  @NonNull
  public final AutofitTextView placeNavititleview;

  private ActivityPermissionGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appbarImageView, @NonNull ImageButton backButton,
      @NonNull DoneButton guideDone, @NonNull WebView guideWebview,
      @NonNull RelativeLayout permissionGuideLayout,
      @NonNull RelativeLayout permissionGuideWebviewLayout,
      @NonNull RelativeLayout placeNaviLayout, @NonNull AutofitTextView placeNavititleview) {
    this.rootView = rootView;
    this.appbarImageView = appbarImageView;
    this.backButton = backButton;
    this.guideDone = guideDone;
    this.guideWebview = guideWebview;
    this.permissionGuideLayout = permissionGuideLayout;
    this.permissionGuideWebviewLayout = permissionGuideWebviewLayout;
    this.placeNaviLayout = placeNaviLayout;
    this.placeNavititleview = placeNavititleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree; no parent supplies layout params for the root.
   */
  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false so it returns the layout root. attachToParent true
   * then calls addView on parent, which must be non-null in that case.
   */
  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionGuideBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each lookup first records its ID in id, so the break for a null result leaves id naming that
    // view.
    missingId: {
      id = R.id.appbar_imageView;
      ImageView appbarImageView = rootView.findViewById(id);
      if (appbarImageView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guide_done;
      DoneButton guideDone = rootView.findViewById(id);
      if (guideDone == null) {
        break missingId;
      }

      id = R.id.guide_webview;
      WebView guideWebview = rootView.findViewById(id);
      if (guideWebview == null) {
        break missingId;
      }

      // Needs no ID check and leaves id untouched. A root that is not a RelativeLayout fails here
      // with ClassCastException, after the four lookups above succeeded.
      RelativeLayout permissionGuideLayout = (RelativeLayout) rootView;

      id = R.id.permission_guide_webview_layout;
      RelativeLayout permissionGuideWebviewLayout = rootView.findViewById(id);
      if (permissionGuideWebviewLayout == null) {
        break missingId;
      }

      id = R.id.place_navi_layout;
      RelativeLayout placeNaviLayout = rootView.findViewById(id);
      if (placeNaviLayout == null) {
        break missingId;
      }

      id = R.id.place_navititleview;
      AutofitTextView placeNavititleview = rootView.findViewById(id);
      if (placeNavititleview == null) {
        break missingId;
      }

      return new ActivityPermissionGuideBinding((RelativeLayout) rootView, appbarImageView,
          backButton, guideDone, guideWebview, permissionGuideLayout, permissionGuideWebviewLayout,
          placeNaviLayout, placeNavititleview);
    }
    // For example, if place_navi_layout is missing, id is R.id.place_navi_layout and the exception
    // message ends with its resource name; place_navititleview is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
