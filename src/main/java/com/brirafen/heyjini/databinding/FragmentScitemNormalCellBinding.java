/*
 * Holds the views of the fragment_scitem_normal_cell layout: a ConstraintLayout root with two
 * Buttons and a TextView. Both inflate overloads send the inflated root to bind, which looks up
 * each required view in a fixed order and either builds the holder or throws naming the first id
 * it could not find.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.fragment_scitem_normal_cell}.
 */
public final class FragmentScitemNormalCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changeName;

  @NonNull
  public final Button connectDevice;

  @NonNull
  public final TextView titleLabel;

  private FragmentScitemNormalCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changeName, @NonNull Button connectDevice, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.changeName = changeName;
    this.connectDevice = connectDevice;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScitemNormalCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScitemNormalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; the root is attached by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scitem_normal_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScitemNormalCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order change_name, connect_device, titleLabel, and each step overwrites
      // id before searching; so if connect_device is absent, id still holds it when the block is
      // left, the message names it, and titleLabel is never searched.
      id = R.id.change_name;
      Button changeName = rootView.findViewById(id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.connect_device;
      Button connectDevice = rootView.findViewById(id);
      if (connectDevice == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      return new FragmentScitemNormalCellBinding((ConstraintLayout) rootView, changeName,
          connectDevice, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
