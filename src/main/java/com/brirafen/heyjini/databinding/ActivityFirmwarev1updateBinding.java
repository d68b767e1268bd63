/*
 * Gives typed access to the views of the activity_firmwarev1update layout by holding each one in a
 * public final field. The inflate overloads turn the layout into a view tree and pass its root to
 * bind. bind resolves every child by id, one after another, and builds the instance through the
 * private constructor only if all are present. On the first absent view it throws with that view's
 * resource name. The root RelativeLayout is returned by getRoot and also stored as
 * updateBaseLayout.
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

public final class ActivityFirmwarev1updateBinding implements ViewBinding {
  /**
   * Same object as updateBaseLayout, because bind passes the root view for both constructor
   * arguments.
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
   * Progress ring from the CircularProgressBar library, found under the id update_progressview.
   */
  @NonNull
  public final CircularProgressBar updateProgressview;

  @NonNull
  public final AutofitTextView updateSubtitleview;

  @NonNull
  public final AutofitTextView updateTitleview;

  /**
   * Private, so instances are made only by bind after all its null checks have passed.
   */
  private ActivityFirmwarev1updateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView6,
      @NonNull RelativeLayout progressview, @NonNull RelativeLayout stadiumNaviLayout,
      @NonNull RelativeLayout updateBaseLayout, @NonNull ImageView updateBgImageview,
      @NonNull AutofitTextView updateDescriptionview, @NonNull TextView updateNavititleview,
      @NonNull TextView updateProgressTitleview, @NonNull CircularProgressBar updateProgressview,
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
    this.updateProgressview = updateProgressview;
    this.updateSubtitleview = updateSubtitleview;
    this.updateTitleview = updateTitleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, leaving the returned root detached and without
   * container-derived layout parameters.
   */
  @NonNull
  public static ActivityFirmwarev1updateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwarev1updateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always given to the inflater, because attaching there would make it return the
    // parent rather than the layout root. Any attaching is done by hand just below, and bind still
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_firmwarev1update, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwarev1updateBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    // id is assigned before every lookup, so breaking out of this block keeps the id of the view
    // that was not found. For example, if the first three views resolve but stadium_navi_layout
    // does not, the message names that id. Later views are not checked once one is missing.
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

      // The root doubles as updateBaseLayout without a lookup; the cast fails with
      // ClassCastException when the view is not a RelativeLayout.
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

      id = R.id.update_progressview;
      CircularProgressBar updateProgressview = rootView.findViewById(id);
      if (updateProgressview == null) {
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

      return new ActivityFirmwarev1updateBinding((RelativeLayout) rootView, imageButton, imageView6,
          progressview, stadiumNaviLayout, updateBaseLayout, updateBgImageview,
          updateDescriptionview, updateNavititleview, updateProgressTitleview, updateProgressview,
          updateSubtitleview, updateTitleview);
    }
    // Converts the failing numeric id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so every public field of a built instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
