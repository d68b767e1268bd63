/*
 * Holds typed references to the views of layout R.layout.activity_opensource_webview: a
 * ConstraintLayout root plus eight descendants. Either inflate overload builds the view tree and
 * passes its root to bind. bind resolves every descendant by ID and throws NullPointerException
 * naming the first ID it cannot find. bind can also be called directly on a tree inflated
 * elsewhere. The object keeps no state beyond these final references, so it is only meaningful
 * while that view tree is in use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityOpensourceWebviewBinding implements ViewBinding {
  /**
   * Private root of the bound tree; bind casts the view it receives to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DoneButton buttonDone;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final AutofitTextView opensourceNavititleview;

  @NonNull
  public final WebView opensourceWebview;

  @NonNull
  public final ImageView opensourceWebviewBgImageview;

  @NonNull
  public final RelativeLayout opensourceWebviewLayout;

  @NonNull
  public final RelativeLayout opensourceWebviewNaviLayout;

  private ActivityOpensourceWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DoneButton buttonDone, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView6, @NonNull AutofitTextView opensourceNavititleview,
      @NonNull WebView opensourceWebview, @NonNull ImageView opensourceWebviewBgImageview,
      @NonNull RelativeLayout opensourceWebviewLayout,
      @NonNull RelativeLayout opensourceWebviewNaviLayout) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.imageButton = imageButton;
    this.imageView6 = imageView6;
    this.opensourceNavititleview = opensourceNavititleview;
    this.opensourceWebview = opensourceWebview;
    this.opensourceWebviewBgImageview = opensourceWebviewBgImageview;
    this.opensourceWebviewLayout = opensourceWebviewLayout;
    this.opensourceWebviewNaviLayout = opensourceWebviewNaviLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static ActivityOpensourceWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only to build layout params for the root. Attachment, if
   * requested, is done afterwards with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityOpensourceWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_opensource_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so the views may sit at any depth
   * under the root.
   */
  @NonNull
  public static ActivityOpensourceWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks out of this block past the return, so control reaches the throw
    // with id still set to the ID just looked up.
    missingId: {
      id = R.id.buttonDone;
      DoneButton buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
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

      id = R.id.opensource_navititleview;
      AutofitTextView opensourceNavititleview = rootView.findViewById(id);
      if (opensourceNavititleview == null) {
        break missingId;
      }

      id = R.id.opensource_webview;
      WebView opensourceWebview = rootView.findViewById(id);
      if (opensourceWebview == null) {
        break missingId;
      }

      id = R.id.opensource_webview_bg_imageview;
      ImageView opensourceWebviewBgImageview = rootView.findViewById(id);
      if (opensourceWebviewBgImageview == null) {
        break missingId;
      }

      id = R.id.opensource_webview_layout;
      RelativeLayout opensourceWebviewLayout = rootView.findViewById(id);
      if (opensourceWebviewLayout == null) {
        break missingId;
      }

      id = R.id.opensource_webview_navi_layout;
      RelativeLayout opensourceWebviewNaviLayout = rootView.findViewById(id);
      if (opensourceWebviewNaviLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityOpensourceWebviewBinding((ConstraintLayout) rootView, buttonDone,
          imageButton, imageView6, opensourceNavititleview, opensourceWebview,
          opensourceWebviewBgImageview, opensourceWebviewLayout, opensourceWebviewNaviLayout);
    }
    // For example, if buttonDone and imageButton are both absent, the first break leaves id as
    // R.id.buttonDone. Only that name is reported, and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
