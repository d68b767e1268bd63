/*
 * Holds typed references to the views of layout R.layout.activity_pdf_view: a ConstraintLayout
 * root, a PDFView, a ProgressBar and six other descendants. The inflate overloads inflate that
 * layout and delegate to bind. bind looks up the nine descendants by ID in a fixed sequence and
 * throws on the first one absent, so a returned binding always has every field set. Callers can
 * also bind a tree inflated by other means, provided its root is a ConstraintLayout.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;
import com.github.barteksc.pdfviewer.PDFView;

import me.grantland.widget.AutofitTextView;

public final class ActivityPdfViewBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot; it is typed as ConstraintLayout by
   * the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DoneButton buttonDone;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView6;

  /**
   * The view at R.id.pdfView must be a PDFView from the com.github.barteksc.pdfviewer library; a
   * view of another type there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final AutofitTextView privacyNavititleview;

  @NonNull
  public final ImageView privacyWebviewBgImageview;

  @NonNull
  public final RelativeLayout privacyWebviewLayout;

  @NonNull
  public final RelativeLayout privacyWebviewNaviLayout;

  @NonNull
  public final ProgressBar progressbar;

  private ActivityPdfViewBinding(@NonNull ConstraintLayout rootView, @NonNull DoneButton buttonDone,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView6, @NonNull PDFView pdfView,
      @NonNull AutofitTextView privacyNavititleview, @NonNull ImageView privacyWebviewBgImageview,
      @NonNull RelativeLayout privacyWebviewLayout, @NonNull RelativeLayout privacyWebviewNaviLayout,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.imageButton = imageButton;
    this.imageView6 = imageView6;
    this.pdfView = pdfView;
    this.privacyNavititleview = privacyNavititleview;
    this.privacyWebviewBgImageview = privacyWebviewBgImageview;
    this.privacyWebviewLayout = privacyWebviewLayout;
    this.privacyWebviewNaviLayout = privacyWebviewNaviLayout;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the root is created detached and without parent
   * layout params.
   */
  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call so that bind runs on the layout's own root
   * rather than on parent. When attachToParent is true the root is then added to parent, which
   * must not be null.
   */
  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so after a break it identifies exactly the view whose
    // lookup returned null.
    missingId: {
      id = R.id.buttonDone;
      DoneButton buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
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

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.privacy_navititleview;
      AutofitTextView privacyNavititleview = rootView.findViewById(id);
      if (privacyNavititleview == null) {
        break missingId;
      }

      id = R.id.privacy_webview_bg_imageview;
      ImageView privacyWebviewBgImageview = rootView.findViewById(id);
      if (privacyWebviewBgImageview == null) {
        break missingId;
      }

      id = R.id.privacy_webview_layout;
      RelativeLayout privacyWebviewLayout = rootView.findViewById(id);
      if (privacyWebviewLayout == null) {
        break missingId;
      }

      id = R.id.privacy_webview_navi_layout;
      RelativeLayout privacyWebviewNaviLayout = rootView.findViewById(id);
      if (privacyWebviewNaviLayout == null) {
        break missingId;
      }

      // Checked last, so a missing progress bar is reported only when the eight views before it
      // were all found.
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      return new ActivityPdfViewBinding((ConstraintLayout) rootView, buttonDone, imageButton,
          imageView6, pdfView, privacyNavititleview, privacyWebviewBgImageview, privacyWebviewLayout,
          privacyWebviewNaviLayout, progressbar);
    }
    // Converts the numeric ID to its resource name for the message. With pdfView and progressbar
    // both missing, the break at pdfView means the message names pdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
