/*
 * Holds the views of the sc_used_device_cell layout: a RelativeLayout root with a LinearLayout,
 * four ImageButtons and a TextView. Both inflate overloads pass the inflated root to bind, which
 * searches for each of the six views by id in a fixed order and either builds the holder or throws
 * naming the first one it could not find.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.sc_used_device_cell}.
 */
public final class ScUsedDeviceCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child LinearLayout found by the delete_layout id.
   */
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final ImageButton tvCancelButton;

  @NonNull
  public final ImageButton tvChangeNameButton;

  @NonNull
  public final ImageButton tvConnectButton;

  @NonNull
  public final ImageButton tvDeleteButton;

  @NonNull
  public final TextView tvTitle;

  private ScUsedDeviceCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deleteLayout, @NonNull ImageButton tvCancelButton,
      @NonNull ImageButton tvChangeNameButton, @NonNull ImageButton tvConnectButton,
      @NonNull ImageButton tvDeleteButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.tvCancelButton = tvCancelButton;
    this.tvChangeNameButton = tvChangeNameButton;
    this.tvConnectButton = tvConnectButton;
    this.tvDeleteButton = tvDeleteButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScUsedDeviceCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so placing the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScUsedDeviceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the layout root rather than parent; the root is
    // attached on the next lines only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sc_used_device_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScUsedDeviceCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is delete_layout, tvCancelButton, tvChangeNameButton, tvConnectButton,
      // tvDeleteButton, tvTitle; id is set before each search, so if tvChangeNameButton is the
      // first one absent, the message names it and the last three are never searched.
      id = R.id.delete_layout;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.tvCancelButton;
      ImageButton tvCancelButton = rootView.findViewById(id);
      if (tvCancelButton == null) {
        break missingId;
      }

      id = R.id.tvChangeNameButton;
      ImageButton tvChangeNameButton = rootView.findViewById(id);
      if (tvChangeNameButton == null) {
        break missingId;
      }

      id = R.id.tvConnectButton;
      ImageButton tvConnectButton = rootView.findViewById(id);
      if (tvConnectButton == null) {
        break missingId;
      }

      id = R.id.tvDeleteButton;
      ImageButton tvDeleteButton = rootView.findViewById(id);
      if (tvDeleteButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ScUsedDeviceCellBinding((RelativeLayout) rootView, deleteLayout, tvCancelButton,
          tvChangeNameButton, tvConnectButton, tvDeleteButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
