/*
 * Holds the views of the fragment_scitem_header_cell layout: a ConstraintLayout root and one
 * TextView found by the headerLabel id. Both inflate overloads feed the inflated root into bind,
 * which looks up the label and either builds the holder or throws naming the missing id.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.fragment_scitem_header_cell}.
 */
public final class FragmentScitemHeaderCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerLabel;

  private FragmentScitemHeaderCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerLabel) {
    this.rootView = rootView;
    this.headerLabel = headerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScitemHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScitemHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, since attaching here would make inflate return the parent; the
    // root is added afterwards instead, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_scitem_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScitemHeaderCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerLabel;
      TextView headerLabel = rootView.findViewById(id);
      if (headerLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentScitemHeaderCellBinding((ConstraintLayout) rootView, headerLabel);
    }
    // Turns the numeric id into its full resource name, such as package:id/headerLabel, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
