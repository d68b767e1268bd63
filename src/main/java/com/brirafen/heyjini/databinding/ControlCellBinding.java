/*
 * Binds the control_cell layout, a RelativeLayout root holding one ImageButton with ID
 * imageButton2. The inflate overloads load the layout and pass the root to bind. bind resolves the
 * button, or throws NullPointerException naming the missing ID.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class ControlCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageButton2;

  private ControlCellBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton imageButton2) {
    this.rootView = rootView;
    this.imageButton2 = imageButton2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so parent only supplies layout parameters here. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.control_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlCellBinding bind(@NonNull View rootView) {
    // Looks up each required view and breaks out with the ID of the first one missing.
    int id;
    missingId: {
      ImageButton imageButton2 = rootView.findViewById(R.id.imageButton2);
      if (imageButton2 == null) {
        id = R.id.imageButton2;
        break missingId;
      }

      // The root is cast to RelativeLayout only after the button is found, so a missing button is
      // reported before a wrong root type would be.
      return new ControlCellBinding((RelativeLayout) rootView, imageButton2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
