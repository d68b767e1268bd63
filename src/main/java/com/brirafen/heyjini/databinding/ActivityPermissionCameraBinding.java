/*
 * Holds typed references to the views of layout R.layout.activity_permission_camera, rooted at a
 * RelativeLayout. inflate delegates to bind, which finds seven descendants by ID in sequence. bind
 * aborts with NullPointerException naming the first ID not found, and reuses the root for
 * permissionCameraLayout. Once constructed, the binding only carries these final references.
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

public final class ActivityPermissionCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DoneButton buttonDone;

  @NonNull
  public final WebView cameraWebview;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView6;

  /**
   * Refers to the same RelativeLayout as rootView; bind does not search for it by ID.
   */
  @NonNull
  public final RelativeLayout permissionCameraLayout;

  @NonNull
  public final RelativeLayout permissionCameraNaviLayout;

  @NonNull
  public final RelativeLayout permissionCameraWebviewLayout;

  @NonNull
  public final AutofitTextView placeNavititleview;

  private ActivityPermissionCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull DoneButton buttonDone, @NonNull WebView cameraWebview,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView6,
      @NonNull RelativeLayout permissionCameraLayout,
      @NonNull RelativeLayout permissionCameraNaviLayout,
      @NonNull RelativeLayout permissionCameraWebviewLayout,
      @NonNull AutofitTextView placeNavititleview) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.cameraWebview = cameraWebview;
    this.imageButton = imageButton;
    this.imageView6 = imageView6;
    this.permissionCameraLayout = permissionCameraLayout;
    this.permissionCameraNaviLayout = permissionCameraNaviLayout;
    this.permissionCameraWebviewLayout = permissionCameraWebviewLayout;
    this.placeNavititleview = placeNavititleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument overload with a null parent and no attachment.
   */
  @NonNull
  public static ActivityPermissionCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the layout's root rather than parent. If
   * attachToParent is true the root is added afterwards, so parent must then be non-null.
   */
  @NonNull
  public static ActivityPermissionCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionCameraBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Control leaves this labeled block by a break only when a lookup returns null; the successful
    // path returns from inside it.
    missingId: {
      id = R.id.buttonDone;
      DoneButton buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.camera_webview;
      WebView cameraWebview = rootView.findViewById(id);
      if (cameraWebview == null) {
        break missingId;
      }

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

      // Assigned without a lookup, so this step can never fail by breaking; a root that is not a
      // RelativeLayout throws ClassCastException here instead.
      RelativeLayout permissionCameraLayout = (RelativeLayout) rootView;

      id = R.id.permission_camera_navi_layout;
      RelativeLayout permissionCameraNaviLayout = rootView.findViewById(id);
      if (permissionCameraNaviLayout == null) {
        break missingId;
      }

      id = R.id.permission_camera_webview_layout;
      RelativeLayout permissionCameraWebviewLayout = rootView.findViewById(id);
      if (permissionCameraWebviewLayout == null) {
        break missingId;
      }

      id = R.id.place_navititleview;
      AutofitTextView placeNavititleview = rootView.findViewById(id);
      if (placeNavititleview == null) {
        break missingId;
      }

      // Reached only after every lookup found a view; the remaining cast of rootView repeats the
      // one made for permissionCameraLayout.
      return new ActivityPermissionCameraBinding((RelativeLayout) rootView, buttonDone, cameraWebview,
          imageButton, imageView6, permissionCameraLayout, permissionCameraNaviLayout,
          permissionCameraWebviewLayout, placeNavititleview);
    }
    // Tracing one case: with camera_webview missing, the break after its lookup leaves id as
    // R.id.camera_webview. getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
