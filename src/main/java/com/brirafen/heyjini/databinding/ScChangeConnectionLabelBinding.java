/*
 * Holds the views of the sc_change_connection_label layout: a FrameLayout root holding an
 * AutoCompleteTextView found by the input id. The inflate overloads pass the inflated root to
 * bind, which finds that view and builds the holder, or throws naming the missing id.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.sc_change_connection_label}.
 */
public final class ScChangeConnectionLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView input;

  private ScChangeConnectionLabelBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScChangeConnectionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScChangeConnectionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so inflate returns the layout root; the root is added to parent afterwards
    // only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.sc_change_connection_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScChangeConnectionLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.input;
      AutoCompleteTextView input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      return new ScChangeConnectionLabelBinding((FrameLayout) rootView, input);
    }
    // Reached only after a break; getResourceName gives the full name of the id, such as
    // package:id/input, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
