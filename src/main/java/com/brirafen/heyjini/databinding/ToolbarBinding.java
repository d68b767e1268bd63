/*
 * Gives typed access to the toolbar layout, whose root view is itself a MaterialToolbar. Both
 * inflate overloads end in bind, which casts the root and wraps it. Because of that, getRoot and
 * toolbarActionbar return the same view.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar toolbarActionbar;

  private ToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar toolbarActionbar) {
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout params, and then adds
    // the view by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the toolbar.
    MaterialToolbar toolbarActionbar = (MaterialToolbar) rootView;

    // The same view fills both fields; a root that is not a MaterialToolbar has already failed at
    // the cast above with ClassCastException.
    return new ToolbarBinding((MaterialToolbar) rootView, toolbarActionbar);
  }
}
