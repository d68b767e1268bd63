/*
 * Binds the views of the activity_firmware_nordic_update layout to typed final fields, so callers
 * reach them without doing their own lookups. Either inflate method builds the view tree and hands
 * its root to bind. bind fetches each required child by id in a fixed order and passes them all to
 * the private constructor. A binding is built only when every view is found; otherwise bind throws
 * and names the first missing id. getRoot returns the RelativeLayout at the top of the tree, which
 * is also exposed as updateBaseLayout.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.grantland.widget.AutofitTextView;

public final class ActivityFirmwareNordicUpdateBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind passes this same object again as updateBaseLayout, so both fields
   * refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout progressview;

  @NonNull
  public final RelativeLayout stadiumNaviLayout;

  @NonNull
  public final RelativeLayout updateBaseLayout;

  @NonNull
  public final ImageView updateBgImageview;

  @NonNull
  public final AutofitTextView updateDescriptionview;

  @NonNull
  public final TextView updateNavititleview;

  @NonNull
  public final TextView updateProgressTitleview;

  /**
   * Circular progress widget from the CircularProgressBar library, looked up under the id
   * update_progressbar.
   */
  @NonNull
  public final CircularProgressBar updateProgressbar;

  @NonNull
  public final AutofitTextView updateSubtitleview;

  @NonNull
  public final AutofitTextView updateTitleview;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityFirmwareNordicUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView6,
      @NonNull RelativeLayout progressview, @NonNull RelativeLayout stadiumNaviLayout,
      @NonNull RelativeLayout updateBaseLayout, @NonNull ImageView updateBgImageview,
      @NonNull AutofitTextView updateDescriptionview, @NonNull TextView updateNavititleview,
      @NonNull TextView updateProgressTitleview, @NonNull CircularProgressBar updateProgressbar,
      @NonNull AutofitTextView updateSubtitleview, @NonNull AutofitTextView updateTitleview) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageView6 = imageView6;
    this.progressview = progressview;
    this.stadiumNaviLayout = stadiumNaviLayout;
    this.updateBaseLayout = updateBaseLayout;
    this.updateBgImageview = updateBgImageview;
    this.updateDescriptionview = updateDescriptionview;
    this.updateNavititleview = updateNavititleview;
    this.updateProgressTitleview = updateProgressTitleview;
    this.updateProgressbar = updateProgressbar;
    this.updateSubtitleview = updateSubtitleview;
    this.updateTitleview = updateTitleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is attached to nothing, and its layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityFirmwareNordicUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareNordicUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because it would then return the parent instead
    // of the layout's root. The parent here only supplies layout parameters, and attaching happens
    // below so that bind receives the real root.
    View root = inflater.inflate(R.layout.activity_firmware_nordic_update, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareNordicUpdateBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed. For
    // example, if imageButton and imageView6 are found but progressview is not, id holds
    // R.id.progressview at the throw. If several views are absent, only the first in this order is
    // reported.
    missingId: {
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

      id = R.id.progressview;
      RelativeLayout progressview = rootView.findViewById(id);
      if (progressview == null) {
        break missingId;
      }

      id = R.id.stadium_navi_layout;
      RelativeLayout stadiumNaviLayout = rootView.findViewById(id);
      if (stadiumNaviLayout == null) {
        break missingId;
      }

      // The root itself serves as updateBaseLayout, so it needs no lookup or null check; the cast
      // throws ClassCastException if the given view is not a RelativeLayout.
      RelativeLayout updateBaseLayout = (RelativeLayout) rootView;

      id = R.id.update_bg_imageview;
      ImageView updateBgImageview = rootView.findViewById(id);
      if (updateBgImageview == null) {
        break missingId;
      }

      id = R.id.update_descriptionview;
      AutofitTextView updateDescriptionview = rootView.findViewById(id);
      if (updateDescriptionview == null) {
        break missingId;
      }

      id = R.id.update_navititleview;
      TextView updateNavititleview = rootView.findViewById(id);
      if (updateNavititleview == null) {
        break missingId;
      }

      id = R.id.update_progress_titleview;
      TextView updateProgressTitleview = rootView.findViewById(id);
      if (updateProgressTitleview == null) {
        break missingId;
      }

      id = R.id.update_progressbar;
      CircularProgressBar updateProgressbar = rootView.findViewById(id);
      if (updateProgressbar == null) {
        break missingId;
      }

      id = R.id.update_subtitleview;
      AutofitTextView updateSubtitleview = rootView.findViewById(id);
      if (updateSubtitleview == null) {
        break missingId;
      }

      id = R.id.update_titleview;
      AutofitTextView updateTitleview = rootView.findViewById(id);
      if (updateTitleview == null) {
        break missingId;
      }

      return new ActivityFirmwareNordicUpdateBinding((RelativeLayout) rootView, imageButton,
          imageView6, progressview, stadiumNaviLayout, updateBaseLayout, updateBgImageview,
          updateDescriptionview, updateNavititleview, updateProgressTitleview, updateProgressbar,
          updateSubtitleview, updateTitleview);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so every public field of a constructed
    // instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
