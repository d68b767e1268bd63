/*
 * Binds the custom_dialog layout: a LinearLayout root with two ImageViews, a Button and a
 * TextView, all of them required. inflate loads the layout and passes it to bind. bind looks the
 * four views up in a fixed order and builds the binding only when every one is present.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImgView;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView titleImgView;

  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImgView,
      @NonNull Button btnOK, @NonNull TextView textView, @NonNull ImageView titleImgView) {
    this.rootView = rootView;
    this.backImgView = backImgView;
    this.btnOK = btnOK;
    this.textView = textView;
    this.titleImgView = titleImgView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout parameters and the attach
    // is done on the next line. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view and breaks out with the ID of the first one missing.
    int id;
    // Lookups run in the order backImgView, btnOK, textView, titleImgView. If both btnOK and
    // titleImgView were absent, only R.id.btnOK would be reported, because the block is left at
    // the first failure.
    missingId: {
      ImageView backImgView = rootView.findViewById(R.id.backImgView);
      if (backImgView == null) {
        id = R.id.backImgView;
        break missingId;
      }

      Button btnOK = rootView.findViewById(R.id.btnOK);
      if (btnOK == null) {
        id = R.id.btnOK;
        break missingId;
      }

      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      ImageView titleImgView = rootView.findViewById(R.id.titleImgView);
      if (titleImgView == null) {
        id = R.id.titleImgView;
        break missingId;
      }

      return new CustomDialogBinding((LinearLayout) rootView, backImgView, btnOK, textView,
          titleImgView);
    }
    // This point is reached only through a break, so id always holds the failed ID here. It is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
