/*
 * Holds the views of the fragment_scitem_list layout: a RelativeLayout root, exposed twice as
 * rootView and rootLayout, and a ListView found by the list id. The inflate overloads pass the
 * inflated root to bind, which finds the list and builds the holder, or throws naming the missing
 * id.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * A view binding for layout file {@code R.layout.fragment_scitem_list}.
 */
public final class FragmentScitemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout rootLayout;

  private FragmentScitemListBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.list = list;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScitemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScitemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root instead of the parent; attaching,
    // when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scitem_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScitemListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // rootLayout is the root itself rather than a child lookup, so it needs no null check and is
      // the same object getRoot returns.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new FragmentScitemListBinding((RelativeLayout) rootView, list, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
