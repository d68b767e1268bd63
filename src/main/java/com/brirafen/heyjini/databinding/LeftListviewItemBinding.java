/*
 * Holds the views of the left_listview_item layout: a RelativeLayout root and one TextView found
 * by the left_listview_titlelabel id. The inflate overloads hand the inflated root to bind, which
 * finds the label and builds the holder, or throws a NullPointerException naming the id.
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
 * A view binding for layout file {@code R.layout.left_listview_item}.
 */
public final class LeftListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView leftListviewTitlelabel;

  private LeftListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView leftListviewTitlelabel) {
    this.rootView = rootView;
    this.leftListviewTitlelabel = leftListviewTitlelabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent; attaching is
    // done afterwards when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.left_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftListviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.left_listview_titlelabel;
      TextView leftListviewTitlelabel = rootView.findViewById(id);
      if (leftListviewTitlelabel == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout root is not a RelativeLayout.
      return new LeftListviewItemBinding((RelativeLayout) rootView, leftListviewTitlelabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
