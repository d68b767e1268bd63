/*
 * Binds the views of the activity_skin layout to typed, final fields so callers reach them without
 * their own lookups. Either inflate overload builds the tree from R.layout.activity_skin and hands
 * its root to bind. bind finds fourteen views by ID in field order and stops at the first one
 * absent; otherwise it passes them all to the private constructor. The root must be a
 * RelativeLayout, because bind casts it, and getRoot returns it. No state is shared beyond the
 * final fields, each set once during construction.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

/**
 * Only bind creates instances, since the constructor is private, so every public field holds a
 * view that bind has already found and checked for null.
 */
public final class ActivitySkinBinding implements ViewBinding {
  /**
   * The view bind received, kept as a RelativeLayout and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButton5;

  @NonNull
  public final ImageButton imageButton6;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout skinDimLayout;

  @NonNull
  public final DoneButton skinDonebutton;

  @NonNull
  public final AutofitTextView skinDownloadititleview;

  @NonNull
  public final RelativeLayout skinNaviLayout;

  @NonNull
  public final AutofitTextView skinNavititleview;

  @NonNull
  public final AutofitTextView skinProgresstitleview;

  @NonNull
  public final ImageView skinRoundImageview;

  @NonNull
  public final AutofitTextView skinTitleview;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Stores the views exactly as bind passes them and does no lookups or checks of its own, so the
   * non-null guarantee rests entirely on bind.
   */
  private ActivitySkinBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton imageButton,
      @NonNull ImageButton imageButton5, @NonNull ImageButton imageButton6,
      @NonNull ImageView imageView2, @NonNull ImageView imageView6,
      @NonNull RelativeLayout skinDimLayout, @NonNull DoneButton skinDonebutton,
      @NonNull AutofitTextView skinDownloadititleview, @NonNull RelativeLayout skinNaviLayout,
      @NonNull AutofitTextView skinNavititleview, @NonNull AutofitTextView skinProgresstitleview,
      @NonNull ImageView skinRoundImageview, @NonNull AutofitTextView skinTitleview,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageButton5 = imageButton5;
    this.imageButton6 = imageButton6;
    this.imageView2 = imageView2;
    this.imageView6 = imageView6;
    this.skinDimLayout = skinDimLayout;
    this.skinDonebutton = skinDonebutton;
    this.skinDownloadititleview = skinDownloadititleview;
    this.skinNaviLayout = skinNaviLayout;
    this.skinNavititleview = skinNavititleview;
    this.skinProgresstitleview = skinProgresstitleview;
    this.skinRoundImageview = skinRoundImageview;
    this.skinTitleview = skinTitleview;
    this.viewpager = viewpager;
  }

  /**
   * Returns the same object bind received as its argument, so the whole layout can be handed on as
   * one view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters written on the XML root
   * are not resolved against any container.
   */
  @NonNull
  public static ActivitySkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches afterwards with addView, so the parent still
   * shapes the root's layout parameters while bind works on the bare root. When attachToParent is
   * true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivitySkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree holding these IDs, not only one from inflate. A view found under an ID
   * but of another type than its field fails with ClassCastException at the assignment.
   */
  @NonNull
  public static ActivitySkinBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw below with
    // id still holding the ID whose lookup just failed.
    missingId: {
      // Lookups run in field order. For example, if imageButton and imageButton5 are found but
      // imageButton6 is not, id is R.id.imageButton6 at the break and the later eleven IDs are
      // never searched.
      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageButton5;
      ImageButton imageButton5 = rootView.findViewById(id);
      if (imageButton5 == null) {
        break missingId;
      }

      id = R.id.imageButton6;
      ImageButton imageButton6 = rootView.findViewById(id);
      if (imageButton6 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.skin_dim_layout;
      RelativeLayout skinDimLayout = rootView.findViewById(id);
      if (skinDimLayout == null) {
        break missingId;
      }

      id = R.id.skin_donebutton;
      DoneButton skinDonebutton = rootView.findViewById(id);
      if (skinDonebutton == null) {
        break missingId;
      }

      id = R.id.skin_downloadititleview;
      AutofitTextView skinDownloadititleview = rootView.findViewById(id);
      if (skinDownloadititleview == null) {
        break missingId;
      }

      id = R.id.skin_navi_layout;
      RelativeLayout skinNaviLayout = rootView.findViewById(id);
      if (skinNaviLayout == null) {
        break missingId;
      }

      id = R.id.skin_navititleview;
      AutofitTextView skinNavititleview = rootView.findViewById(id);
      if (skinNavititleview == null) {
        break missingId;
      }

      id = R.id.skin_progresstitleview;
      AutofitTextView skinProgresstitleview = rootView.findViewById(id);
      if (skinProgresstitleview == null) {
        break missingId;
      }

      id = R.id.skin_round_imageview;
      ImageView skinRoundImageview = rootView.findViewById(id);
      if (skinRoundImageview == null) {
        break missingId;
      }

      id = R.id.skin_titleview;
      AutofitTextView skinTitleview = rootView.findViewById(id);
      if (skinTitleview == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing view is reported before a
      // root of the wrong type causes a ClassCastException.
      return new ActivitySkinBinding((RelativeLayout) rootView, imageButton, imageButton5,
          imageButton6, imageView2, imageView6, skinDimLayout, skinDonebutton,
          skinDownloadititleview, skinNaviLayout, skinNavititleview, skinProgresstitleview,
          skinRoundImageview, skinTitleview, viewpager);
    }
    // getResourceName turns the integer ID back into its resource name, so for the example above
    // the message ends with imageButton6.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing catches this, so it propagates out of bind and out of both inflate overloads to the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
