/*
 * Gives typed access to the views of the activity_privacy_webview layout, whose root is a
 * ConstraintLayout holding a WebView, two RelativeLayouts, a title text view, two buttons and two
 * image views. The inflate overloads build the tree from the layout resource and pass its root to
 * bind. bind finds each of the eight children by id and builds a binding only when all are
 * present; otherwise it throws naming the first absent id. The binding keeps the root and the
 * eight child references in final fields, so callers reach views through it instead of repeating
 * findViewById.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

@SuppressWarnings("unused")
public final class ActivityPrivacyWebviewBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the same View handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DoneButton buttonDone;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final AutofitTextView privacyNavititleview;

    @NonNull
    public final WebView privacyWebview;

    @NonNull
    public final ImageView privacyWebviewBgImageview;

    @NonNull
    public final RelativeLayout privacyWebviewLayout;

    @NonNull
    public final RelativeLayout privacyWebviewNaviLayout;

    /**
     * Private so that instances come only from bind, which has already rejected every null lookup
     * before calling it.
     */
    private ActivityPrivacyWebviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull DoneButton buttonDone, @NonNull ImageButton imageButton,
            @NonNull ImageView imageView6, @NonNull AutofitTextView privacyNavititleview,
            @NonNull WebView privacyWebview, @NonNull ImageView privacyWebviewBgImageview,
            @NonNull RelativeLayout privacyWebviewLayout,
            @NonNull RelativeLayout privacyWebviewNaviLayout) {
        this.rootView = rootView;
        this.buttonDone = buttonDone;
        this.imageButton = imageButton;
        this.imageView6 = imageView6;
        this.privacyNavititleview = privacyNavititleview;
        this.privacyWebview = privacyWebview;
        this.privacyWebviewBgImageview = privacyWebviewBgImageview;
        this.privacyWebviewLayout = privacyWebviewLayout;
        this.privacyWebviewNaviLayout = privacyWebviewNaviLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and the caller must place
        // getRoot() in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the layout's own root rather than parent.
        // parent is still used to build the root's layout params. Attaching is done by hand
        // afterwards, so bind never searches or casts the parent.
        View root = inflater.inflate(R.layout.activity_privacy_webview, parent, false);
        if (attachToParent) {
            // addView is called on parent only in this branch, so a null parent is accepted when
            // attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyWebviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The label and the String declared after the block share the name missingId without
        // conflict, because Java keeps labels and variables in separate namespaces. The block ends
        // in return, so code after it runs only after a break.
        missingId: {
            id = R.id.buttonDone;
            // findViewById searches rootView and all its descendants, so bind also works on a tree
            // that did not come from inflate, as long as it contains every id.
            DoneButton buttonDone = rootView.findViewById(R.id.buttonDone);
            if (buttonDone == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = rootView.findViewById(R.id.imageButton);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = rootView.findViewById(R.id.imageView6);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.privacy_navititleview;
            AutofitTextView privacyNavititleview = rootView.findViewById(R.id.privacy_navititleview);
            if (privacyNavititleview == null) {
                break missingId;
            }

            id = R.id.privacy_webview;
            WebView privacyWebview = rootView.findViewById(R.id.privacy_webview);
            if (privacyWebview == null) {
                break missingId;
            }

            id = R.id.privacy_webview_bg_imageview;
            ImageView privacyWebviewBgImageview = rootView.findViewById(R.id.privacy_webview_bg_imageview);
            if (privacyWebviewBgImageview == null) {
                break missingId;
            }

            id = R.id.privacy_webview_layout;
            RelativeLayout privacyWebviewLayout = rootView.findViewById(R.id.privacy_webview_layout);
            if (privacyWebviewLayout == null) {
                break missingId;
            }

            id = R.id.privacy_webview_navi_layout;
            RelativeLayout privacyWebviewNaviLayout = rootView.findViewById(R.id.privacy_webview_navi_layout);
            if (privacyWebviewNaviLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all eight lookups have succeeded.
            return new ActivityPrivacyWebviewBinding((ConstraintLayout) rootView, buttonDone,
                    imageButton, imageView6, privacyNavititleview, privacyWebview,
                    privacyWebviewBgImageview, privacyWebviewLayout, privacyWebviewNaviLayout);
        }
        // Lookups run in alphabetical order of id name, and id holds the one that failed. With
        // both privacy_webview and privacy_webview_layout missing, only privacy_webview is named,
        // in the form package:id/privacy_webview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
