/*
 * Binds the activity_hjsettings layout, whose RelativeLayout root is exposed as both getRoot and
 * hjsettingsLayout, together with one child image view. inflate builds the tree and passes its
 * root to bind. bind requires the hjsettings_baseview child and throws with its resource name if
 * it is absent.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class ActivityHjsettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hjsettingsBaseview;

  @NonNull
  public final RelativeLayout hjsettingsLayout;

  private ActivityHjsettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView hjsettingsBaseview, @NonNull RelativeLayout hjsettingsLayout) {
    this.rootView = rootView;
    this.hjsettingsBaseview = hjsettingsBaseview;
    this.hjsettingsLayout = hjsettingsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHjsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHjsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the layout root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_hjsettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHjsettingsBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    // hjsettings_baseview is the only view looked up, so it is the only id this block can report
    // as missing.
    missingId: {
      id = R.id.hjsettings_baseview;
      ImageView hjsettingsBaseview = rootView.findViewById(id);
      if (hjsettingsBaseview == null) {
        break missingId;
      }

      // The root is reused as hjsettingsLayout, so no lookup is needed; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout hjsettingsLayout = (RelativeLayout) rootView;

      return new ActivityHjsettingsBinding((RelativeLayout) rootView, hjsettingsBaseview,
          hjsettingsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
