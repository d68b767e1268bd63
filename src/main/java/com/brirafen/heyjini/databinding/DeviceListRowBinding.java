/*
 * Binds the device_list_row layout, a RelativeLayout root with two TextViews, address and name,
 * and an ImageView with ID rssi. The inflate overloads load the layout and hand it to bind. bind
 * looks the three views up in that order and returns a binding only if all are found.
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

public final class DeviceListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rssi;

  private DeviceListRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView name, @NonNull ImageView rssi) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
    this.rssi = rssi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only shapes the layout parameters. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.device_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListRowBinding bind(@NonNull View rootView) {
    // Looks up each required view and breaks out with the ID of the first one missing.
    int id;
    missingId: {
      TextView address = rootView.findViewById(R.id.address);
      if (address == null) {
        id = R.id.address;
        break missingId;
      }

      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      // rssi is bound as an ImageView, not a TextView. A layout that gives this ID to a text view
      // would fail with ClassCastException rather than with the missing-view exception.
      ImageView rssi = rootView.findViewById(R.id.rssi);
      if (rssi == null) {
        id = R.id.rssi;
        break missingId;
      }

      return new DeviceListRowBinding((RelativeLayout) rootView, address, name, rssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
