/*
 * Binds the seven views of the activity_smart_connect layout to final fields of one object; they
 * include a ListView, two ImageButtons and three LinearLayouts. inflate builds the tree from
 * R.layout.activity_smart_connect and calls bind. bind looks up each view by ID in field order and
 * either builds the binding through the private constructor or throws, naming the first absent
 * view. The root must be a RelativeLayout and is returned by getRoot.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

/**
 * Instances come only from bind, as the constructor is private, and all fields are final and set
 * once.
 */
public final class ActivitySmartConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageButton closeButton1;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout listViewLayout;

  @NonNull
  public final ImageView scTitle;

  @NonNull
  public final ImageButton searchButton1;

  @NonNull
  public final LinearLayout titleViewLayout;

  /**
   * Assigns each argument unchanged; bind has already rejected any null, so no check is repeated
   * here.
   */
  private ActivitySmartConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ImageButton closeButton1,
      @NonNull ListView listView, @NonNull LinearLayout listViewLayout, @NonNull ImageView scTitle,
      @NonNull ImageButton searchButton1, @NonNull LinearLayout titleViewLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.closeButton1 = closeButton1;
    this.listView = listView;
    this.listViewLayout = listViewLayout;
    this.scTitle = scTitle;
    this.searchButton1 = searchButton1;
    this.titleViewLayout = titleViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent, so the XML root's layout parameters are not resolved
   * against a container.
   */
  @NonNull
  public static ActivitySmartConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false for attachToRoot and attaches with addView only when attachToParent is set, so a
   * null parent is accepted only when attachToParent is false.
   */
  @NonNull
  public static ActivitySmartConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_smart_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under one of these IDs but of another type than its field throws
   * ClassCastException at the assignment, not the missing-view error.
   */
  @NonNull
  public static ActivitySmartConnectBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // For example, if button_layout and close_button1 are found but listView is not, the break
      // leaves id as R.id.listView and the remaining four IDs are never searched.
      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.close_button1;
      ImageButton closeButton1 = rootView.findViewById(id);
      if (closeButton1 == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.list_view_layout;
      LinearLayout listViewLayout = rootView.findViewById(id);
      if (listViewLayout == null) {
        break missingId;
      }

      id = R.id.sc_title;
      ImageView scTitle = rootView.findViewById(id);
      if (scTitle == null) {
        break missingId;
      }

      id = R.id.search_button1;
      ImageButton searchButton1 = rootView.findViewById(id);
      if (searchButton1 == null) {
        break missingId;
      }

      id = R.id.title_view_layout;
      LinearLayout titleViewLayout = rootView.findViewById(id);
      if (titleViewLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after all seven lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivitySmartConnectBinding((RelativeLayout) rootView, buttonLayout, closeButton1,
          listView, listViewLayout, scTitle, searchButton1, titleViewLayout);
    }
    // id still holds the failed lookup's ID, which getResourceName maps to the name used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
