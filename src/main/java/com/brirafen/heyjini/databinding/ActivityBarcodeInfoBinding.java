/*
 * Gives typed access to the seven child views of the activity_barcode_info layout and its
 * RelativeLayout root, so callers skip repeated lookups. Both inflate overloads create the view
 * tree and pass it to bind. bind resolves each required id in a fixed order, then either builds
 * the binding through the private constructor or throws. Every reference is final and set once, so
 * a binding always matches the one tree it was built from.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class ActivityBarcodeInfoBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, which casts it to RelativeLayout, so a layout
   * whose top element is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout barcodeInfoNaviLayout;

  @NonNull
  public final ImageView barcodeInfoPopupImageview;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private ActivityBarcodeInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout barcodeInfoNaviLayout,
      @NonNull ImageView barcodeInfoPopupImageview, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView6, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.barcodeInfoNaviLayout = barcodeInfoNaviLayout;
    this.barcodeInfoPopupImageview = barcodeInfoPopupImageview;
    this.imageButton = imageButton;
    this.imageView6 = imageView6;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the new tree
    // stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // parent still supplies layout params, and attaching is done by hand below, which throws at
    // addView if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_barcode_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.barcode_info_navi_layout;
      RelativeLayout barcodeInfoNaviLayout = rootView.findViewById(id);
      if (barcodeInfoNaviLayout == null) {
        break missingId;
      }

      id = R.id.barcode_info_popup_imageview;
      ImageView barcodeInfoPopupImageview = rootView.findViewById(id);
      if (barcodeInfoPopupImageview == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      return new ActivityBarcodeInfoBinding((RelativeLayout) rootView, barcodeInfoNaviLayout,
          barcodeInfoPopupImageview, imageButton, imageView6, textView2, textView3, textView4);
    }
    // Only the first absent id in lookup order is reported, as a full name such as
    // "com.brirafen.heyjini:id/textView4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
