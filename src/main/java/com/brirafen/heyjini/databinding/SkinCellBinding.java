/*
 * Holds the views of the skin_cell layout: a RelativeLayout root, exposed again as skinCellLayout,
 * with a TextView and a RoundImageView. The inflate overloads pass the inflated root to bind,
 * which searches for the two children by id and either builds the holder or throws naming the
 * first missing id.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.RoundImageView;
import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.skin_cell}.
 */
public final class SkinCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout skinCellLayout;

  @NonNull
  public final TextView skinCellTitleview;

  @NonNull
  public final RoundImageView skinImageView;

  private SkinCellBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout skinCellLayout,
      @NonNull TextView skinCellTitleview, @NonNull RoundImageView skinImageView) {
    this.rootView = rootView;
    this.skinCellLayout = skinCellLayout;
    this.skinCellTitleview = skinCellTitleview;
    this.skinImageView = skinImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; it is attached afterwards only
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.skin_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // skinCellLayout is the root cast rather than a search, so it is taken before any id is set
      // and needs no null check; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout skinCellLayout = (RelativeLayout) rootView;

      id = R.id.skin_cell_titleview;
      TextView skinCellTitleview = rootView.findViewById(id);
      if (skinCellTitleview == null) {
        break missingId;
      }

      id = R.id.skin_imageView;
      // findViewById returns the requested type, so a view with this id that is not a
      // RoundImageView throws ClassCastException.
      RoundImageView skinImageView = rootView.findViewById(id);
      if (skinImageView == null) {
        break missingId;
      }

      return new SkinCellBinding((RelativeLayout) rootView, skinCellLayout, skinCellTitleview,
          skinImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
