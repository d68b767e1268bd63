/*
 * Holds the views of the test_list_row layout: a RelativeLayout root with three TextViews found by
 * the address, name and rssi ids. The inflate overloads hand the inflated root to bind, which
 * looks up the three in that order and either builds the holder or throws naming the first id
 * missing.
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

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.test_list_row}.
 */
public final class TestListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rssi;

  private TestListRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView name, @NonNull TextView rssi) {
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
  public static TestListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the layout root rather than parent; the root is
    // attached afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.test_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestListRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each search, so with name and rssi both absent the block is left
      // holding name, the message names it, and rssi is never searched.
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rssi;
      TextView rssi = rootView.findViewById(id);
      if (rssi == null) {
        break missingId;
      }

      return new TestListRowBinding((RelativeLayout) rootView, address, name, rssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
