/*
 * Wraps the calendar_activity layout, whose root is a single FrameLayout with no child views to
 * look up. The inflate overloads load the layout and pass it to bind, which only checks for null
 * and casts the root.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class CalendarActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private CalendarActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message rootView instead of failing
    // later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and the root are the same object, so the binding exposes the root FrameLayout
    // twice. A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new CalendarActivityBinding((FrameLayout) rootView, container);
  }
}
