/*
 * Binds the app_file_browser layout, whose root is a LinearLayout holding a ListView under the
 * platform ID android.R.id.list. Both inflate overloads end in bind, and a caller can also hand an
 * already inflated view straight to bind. bind resolves the list and wraps it, together with the
 * root, in a new instance.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class AppFileBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  private AppFileBrowserBinding(@NonNull LinearLayout rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters
    // and the next step does the attaching. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.app_file_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFileBrowserBinding bind(@NonNull View rootView) {
    // Looks up each required view and breaks out with the ID of the first one missing.
    int id;
    missingId: {
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        id = android.R.id.list;
        break missingId;
      }

      return new AppFileBrowserBinding((LinearLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
