/*
 * Binds the three views of the activity_splash layout to final fields: an ImageView and two
 * TextViews. inflate builds the tree from R.layout.activity_splash and passes its root to bind.
 * bind looks up imageView7, splash_subtitleview and splash_titleview in that order and throws on
 * the first one not found. The root is kept as a RelativeLayout and returned by getRoot.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView splashSubtitleview;

  @NonNull
  public final TextView splashTitleview;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView7,
      @NonNull TextView splashSubtitleview, @NonNull TextView splashTitleview) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.splashSubtitleview = splashSubtitleview;
    this.splashTitleview = splashTitleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   * It is still passed to inflate so the root's layout parameters are built for it.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // If only splash_titleview is absent, the first two lookups succeed and id is
    // R.id.splash_titleview when the break reaches the throw.
    missingId: {
      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.splash_subtitleview;
      TextView splashSubtitleview = rootView.findViewById(id);
      if (splashSubtitleview == null) {
        break missingId;
      }

      id = R.id.splash_titleview;
      TextView splashTitleview = rootView.findViewById(id);
      if (splashTitleview == null) {
        break missingId;
      }

      // Casting after the lookups means a missing view is reported before a root that is not a
      // RelativeLayout causes a ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, imageView7, splashSubtitleview,
          splashTitleview);
    }
    // getResourceName maps the failed ID back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
