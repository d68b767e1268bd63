/*
 * Holds the views of the sc_new_device_cell layout: a RelativeLayout root with an ImageButton and
 * a TextView. The inflate overloads hand the inflated root to bind, which looks up both by id in
 * turn and builds the holder, or throws naming the first id not found.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.sc_new_device_cell}.
 */
public final class ScNewDeviceCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton tvConnectButton;

  @NonNull
  public final TextView tvTitle;

  private ScNewDeviceCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton tvConnectButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvConnectButton = tvConnectButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScNewDeviceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScNewDeviceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root rather than the parent; attaching
    // follows only when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.sc_new_device_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScNewDeviceCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tvConnectButton is searched before tvTitle, so when both are absent the message names
      // tvConnectButton; findViewById checks the root itself and every deeper descendant.
      id = R.id.tvConnectButton;
      ImageButton tvConnectButton = rootView.findViewById(id);
      if (tvConnectButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ScNewDeviceCellBinding((RelativeLayout) rootView, tvConnectButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
