/*
 * Exposes the views of the activity_firmwarev2update layout as typed public final fields. A caller
 * either inflates the layout through one of the inflate overloads or passes an existing root to
 * bind. Both routes end in bind, which looks up each child by id in a fixed sequence and calls the
 * private constructor once all of them are found. If any lookup comes back null, bind throws
 * naming the first missing id. getRoot returns the top RelativeLayout, the same view held in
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

public final class ActivityFirmwarev2updateBinding implements ViewBinding {
  /**
   * Holds the same view as updateBaseLayout, since bind supplies the root for both.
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
   * CircularProgressBar widget located under the id update_progressview.
   */
  @NonNull
  public final CircularProgressBar updateProgressview;

  @NonNull
  public final AutofitTextView updateSubtitleview;

  @NonNull
  public final AutofitTextView updateTitleview;

  /**
   * Only bind calls this, after each view has been found, so no argument reaches it as null.
   */
  private ActivityFirmwarev2updateBinding(@NonNull RelativeLayout rootView,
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
   * Inflates without a container, so the root is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityFirmwarev2updateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwarev2updateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because attaching during inflation returns the parent rather
    // than the layout root. The parent only supplies layout parameters, and the manual addView
    // below still lets bind work on the layout's own root.
    View root = inflater.inflate(R.layout.activity_firmwarev2update, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwarev2updateBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    // Setting id before each lookup means a break leaves it holding the view that was absent. For
    // example, a missing update_bg_imageview stops the search there, so the views after it are
    // never checked and only that id is reported.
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

      // The root is used directly as updateBaseLayout with no lookup; a root that is not a
      // RelativeLayout makes this cast throw ClassCastException.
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

      return new ActivityFirmwarev2updateBinding((RelativeLayout) rootView, imageButton, imageView6,
          progressview, stadiumNaviLayout, updateBaseLayout, updateBgImageview,
          updateDescriptionview, updateNavititleview, updateProgressTitleview, updateProgressview,
          updateSubtitleview, updateTitleview);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails instead of returning a partly filled binding, so every public field of any constructed
    // instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
