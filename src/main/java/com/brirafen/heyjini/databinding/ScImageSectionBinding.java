/*
 * Holds the views of the sc_image_section layout: a RelativeLayout root with three ImageViews, a
 * nested RelativeLayout and a TextView. Both inflate overloads end in bind, which searches the
 * root for each required view by id and either builds the holder from all five or throws naming
 * the first one missing.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.sc_image_section}.
 */
public final class ScImageSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  /**
   * A child RelativeLayout found by id, distinct from the root.
   */
  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView tvTitleImageView;

  private ScImageSectionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rightLayout, @NonNull TextView tvTitle,
      @NonNull ImageView tvTitleImageView) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.rightLayout = rightLayout;
    this.tvTitle = tvTitle;
    this.tvTitleImageView = tvTitleImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScImageSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScImageSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout root instead of the parent; the root is
    // attached on the next lines only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sc_image_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScImageSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Searches run ivArrow, ivIcon, rightLayout, tvTitle, tvTitleImageView, each first storing
      // its id; so if ivIcon and tvTitle are both absent, the block is left with id set to ivIcon,
      // the message names ivIcon, and the later views are not searched.
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      RelativeLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleImageView;
      ImageView tvTitleImageView = rootView.findViewById(id);
      if (tvTitleImageView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ScImageSectionBinding((RelativeLayout) rootView, ivArrow, ivIcon, rightLayout,
          tvTitle, tvTitleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
