/*
 * Wraps the fragment_hjitem_list layout, whose root view is itself the RecyclerView, so the same
 * object is exposed both as the root and as the list field. Either inflate overload ends in bind,
 * which casts the root and builds the holder without looking up any child view.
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
 * A view binding for layout file {@code R.layout.fragment_hjitem_list}.
 */
public final class FragmentHjitemListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The {@link RecyclerView} to show the items.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentHjitemListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHjitemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHjitemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, because inflating with attach set to true would
    // return the parent rather than the layout root; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_hjitem_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHjitemListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentHjitemListBinding((RecyclerView) rootView, list);
  }
}
