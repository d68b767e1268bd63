/*
 * Wraps the sc_recyclerview_layout layout, whose root is itself a RecyclerView, so one object is
 * stored as both rootView and scRecyclerview. The inflate overloads end in bind, which checks for
 * null, casts the root and builds the holder without any child lookup.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.sc_recyclerview_layout}.
 */
public final class ScRecyclerviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView scRecyclerview;

  private ScRecyclerviewLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView scRecyclerview) {
    this.rootView = rootView;
    this.scRecyclerview = scRecyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root; it is added to parent afterwards only
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sc_recyclerview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScRecyclerviewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView scRecyclerview = (RecyclerView) rootView;

    return new ScRecyclerviewLayoutBinding((RecyclerView) rootView, scRecyclerview);
  }
}
