/*
 * Wraps the device_list_title layout, a lone TextView root with no child views to resolve. Both
 * inflate paths end in bind, which rejects a null argument and casts the root.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class DeviceListTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DeviceListTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so parent only lends layout parameters. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.device_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // getRoot on the returned binding gives back this same view.
    return new DeviceListTitleBinding((TextView) rootView);
  }
}
