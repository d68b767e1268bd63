/*
 * Binds the activity_qna layout, whose RelativeLayout root holds 21 required children: three
 * RelativeLayouts, a DoneButton, an ImageButton, two ImageViews and fourteen AutofitTextViews for
 * titles, subtitles, guide lines and a version. inflate creates the tree from the layout resource
 * and hands its root to bind. bind looks up every child by id in a fixed order and either builds
 * the binding or throws naming the first absent id. After that, callers reach the views through
 * the public final fields and use getRoot to put the tree on screen.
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

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

@SuppressWarnings("unused")
public final class ActivityQnaBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind's cast requires this layout's root to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each field name is its layout id turned into camel case: content_layout becomes
     * contentLayout, and ids such as imageButton and imageView6 are kept as written.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final DoneButton firmwareInitializeStartbutton;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView qnaBgImageview;

    @NonNull
    public final RelativeLayout qnaFirmwareupdateLayout;

    @NonNull
    public final AutofitTextView qnaGuidePretitle;

    /**
     * The six guide subtitle fields follow the numbers in their ids. bind checks them from 1 to 6,
     * so a missing qna_guide_subtitleview3 is the one reported even if 4 to 6 are also missing.
     */
    @NonNull
    public final AutofitTextView qnaGuideSubtitleview1;

    @NonNull
    public final AutofitTextView qnaGuideSubtitleview2;

    @NonNull
    public final AutofitTextView qnaGuideSubtitleview3;

    @NonNull
    public final AutofitTextView qnaGuideSubtitleview4;

    @NonNull
    public final AutofitTextView qnaGuideSubtitleview5;

    @NonNull
    public final AutofitTextView qnaGuideSubtitleview6;

    @NonNull
    public final AutofitTextView qnaGuideTitleview;

    @NonNull
    public final RelativeLayout qnaNaviLayout;

    @NonNull
    public final AutofitTextView qnaNavititleview;

    /**
     * These three use the qna_subtitleview ids, separate from the guide subtitles, and bind looks
     * them up after qna_navititleview.
     */
    @NonNull
    public final AutofitTextView qnaSubtitleview1;

    @NonNull
    public final AutofitTextView qnaSubtitleview2;

    @NonNull
    public final AutofitTextView qnaSubtitleview3;

    @NonNull
    public final AutofitTextView qnaTitleview;

    /**
     * Last of the 21 lookups, so if only this view is absent, all 20 earlier lookups still run
     * before the exception.
     */
    @NonNull
    public final AutofitTextView qnaVersion;

    /**
     * Takes the root plus the 21 views in the same order bind finds them. It is private, so only
     * bind creates instances, after its null checks.
     */
    private ActivityQnaBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout,
            @NonNull DoneButton firmwareInitializeStartbutton, @NonNull ImageButton imageButton,
            @NonNull ImageView imageView6, @NonNull ImageView qnaBgImageview,
            @NonNull RelativeLayout qnaFirmwareupdateLayout,
            @NonNull AutofitTextView qnaGuidePretitle,
            @NonNull AutofitTextView qnaGuideSubtitleview1,
            @NonNull AutofitTextView qnaGuideSubtitleview2,
            @NonNull AutofitTextView qnaGuideSubtitleview3,
            @NonNull AutofitTextView qnaGuideSubtitleview4,
            @NonNull AutofitTextView qnaGuideSubtitleview5,
            @NonNull AutofitTextView qnaGuideSubtitleview6,
            @NonNull AutofitTextView qnaGuideTitleview, @NonNull RelativeLayout qnaNaviLayout,
            @NonNull AutofitTextView qnaNavititleview, @NonNull AutofitTextView qnaSubtitleview1,
            @NonNull AutofitTextView qnaSubtitleview2, @NonNull AutofitTextView qnaSubtitleview3,
            @NonNull AutofitTextView qnaTitleview, @NonNull AutofitTextView qnaVersion) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.firmwareInitializeStartbutton = firmwareInitializeStartbutton;
        this.imageButton = imageButton;
        this.imageView6 = imageView6;
        this.qnaBgImageview = qnaBgImageview;
        this.qnaFirmwareupdateLayout = qnaFirmwareupdateLayout;
        this.qnaGuidePretitle = qnaGuidePretitle;
        this.qnaGuideSubtitleview1 = qnaGuideSubtitleview1;
        this.qnaGuideSubtitleview2 = qnaGuideSubtitleview2;
        this.qnaGuideSubtitleview3 = qnaGuideSubtitleview3;
        this.qnaGuideSubtitleview4 = qnaGuideSubtitleview4;
        this.qnaGuideSubtitleview5 = qnaGuideSubtitleview5;
        this.qnaGuideSubtitleview6 = qnaGuideSubtitleview6;
        this.qnaGuideTitleview = qnaGuideTitleview;
        this.qnaNaviLayout = qnaNaviLayout;
        this.qnaNavititleview = qnaNavititleview;
        this.qnaSubtitleview1 = qnaSubtitleview1;
        this.qnaSubtitleview2 = qnaSubtitleview2;
        this.qnaSubtitleview3 = qnaSubtitleview3;
        this.qnaTitleview = qnaTitleview;
        this.qnaVersion = qnaVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view passed to bind. After inflate with attachToParent true, it is the child
        // that was added to parent, not parent itself.
        return rootView;
    }

    @NonNull
    public static ActivityQnaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the tree is attached nowhere, and the caller must place
        // getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQnaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes the inflater return the layout's own root, which bind needs to
        // search and cast. parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_qna, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the returned root unchanged, and parent is touched only when
            // attachToParent is true, so a null parent is fine otherwise.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQnaBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The labelled block can only be left by return or by break, so the lines after it run
        // only when a lookup has failed and id names that lookup.
        missingId: {
            id = R.id.content_layout;
            // findViewById searches rootView and its descendants; the first null result stops the
            // remaining lookups.
            RelativeLayout contentLayout = rootView.findViewById(R.id.content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.firmware_initialize_startbutton;
            DoneButton firmwareInitializeStartbutton = rootView.findViewById(R.id.firmware_initialize_startbutton);
            if (firmwareInitializeStartbutton == null) {
                break missingId;
            }

            // imageButton, imageView6 and qna_navi_layout are the same R.id constants the settings
            // layout uses. Lookups are limited to rootView's subtree, so this binding finds only
            // the views in its own tree.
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

            id = R.id.qna_bg_imageview;
            ImageView qnaBgImageview = rootView.findViewById(R.id.qna_bg_imageview);
            if (qnaBgImageview == null) {
                break missingId;
            }

            id = R.id.qna_firmwareupdate_layout;
            RelativeLayout qnaFirmwareupdateLayout = rootView.findViewById(R.id.qna_firmwareupdate_layout);
            if (qnaFirmwareupdateLayout == null) {
                break missingId;
            }

            id = R.id.qna_guide_pretitle;
            AutofitTextView qnaGuidePretitle = rootView.findViewById(R.id.qna_guide_pretitle);
            if (qnaGuidePretitle == null) {
                break missingId;
            }

            id = R.id.qna_guide_subtitleview1;
            AutofitTextView qnaGuideSubtitleview1 = rootView.findViewById(R.id.qna_guide_subtitleview1);
            if (qnaGuideSubtitleview1 == null) {
                break missingId;
            }

            id = R.id.qna_guide_subtitleview2;
            AutofitTextView qnaGuideSubtitleview2 = rootView.findViewById(R.id.qna_guide_subtitleview2);
            if (qnaGuideSubtitleview2 == null) {
                break missingId;
            }

            id = R.id.qna_guide_subtitleview3;
            AutofitTextView qnaGuideSubtitleview3 = rootView.findViewById(R.id.qna_guide_subtitleview3);
            if (qnaGuideSubtitleview3 == null) {
                break missingId;
            }

            id = R.id.qna_guide_subtitleview4;
            AutofitTextView qnaGuideSubtitleview4 = rootView.findViewById(R.id.qna_guide_subtitleview4);
            if (qnaGuideSubtitleview4 == null) {
                break missingId;
            }

            id = R.id.qna_guide_subtitleview5;
            AutofitTextView qnaGuideSubtitleview5 = rootView.findViewById(R.id.qna_guide_subtitleview5);
            if (qnaGuideSubtitleview5 == null) {
                break missingId;
            }

            id = R.id.qna_guide_subtitleview6;
            AutofitTextView qnaGuideSubtitleview6 = rootView.findViewById(R.id.qna_guide_subtitleview6);
            if (qnaGuideSubtitleview6 == null) {
                break missingId;
            }

            id = R.id.qna_guide_titleview;
            AutofitTextView qnaGuideTitleview = rootView.findViewById(R.id.qna_guide_titleview);
            if (qnaGuideTitleview == null) {
                break missingId;
            }

            id = R.id.qna_navi_layout;
            RelativeLayout qnaNaviLayout = rootView.findViewById(R.id.qna_navi_layout);
            if (qnaNaviLayout == null) {
                break missingId;
            }

            id = R.id.qna_navititleview;
            AutofitTextView qnaNavititleview = rootView.findViewById(R.id.qna_navititleview);
            if (qnaNavititleview == null) {
                break missingId;
            }

            id = R.id.qna_subtitleview1;
            AutofitTextView qnaSubtitleview1 = rootView.findViewById(R.id.qna_subtitleview1);
            if (qnaSubtitleview1 == null) {
                break missingId;
            }

            id = R.id.qna_subtitleview2;
            AutofitTextView qnaSubtitleview2 = rootView.findViewById(R.id.qna_subtitleview2);
            if (qnaSubtitleview2 == null) {
                break missingId;
            }

            id = R.id.qna_subtitleview3;
            AutofitTextView qnaSubtitleview3 = rootView.findViewById(R.id.qna_subtitleview3);
            if (qnaSubtitleview3 == null) {
                break missingId;
            }

            id = R.id.qna_titleview;
            AutofitTextView qnaTitleview = rootView.findViewById(R.id.qna_titleview);
            if (qnaTitleview == null) {
                break missingId;
            }

            id = R.id.qna_version;
            AutofitTextView qnaVersion = rootView.findViewById(R.id.qna_version);
            if (qnaVersion == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; another root type throws ClassCastException
            // here, after all 21 lookups have succeeded.
            return new ActivityQnaBinding((RelativeLayout) rootView, contentLayout,
                    firmwareInitializeStartbutton, imageButton, imageView6, qnaBgImageview,
                    qnaFirmwareupdateLayout, qnaGuidePretitle, qnaGuideSubtitleview1,
                    qnaGuideSubtitleview2, qnaGuideSubtitleview3, qnaGuideSubtitleview4,
                    qnaGuideSubtitleview5, qnaGuideSubtitleview6, qnaGuideTitleview, qnaNaviLayout,
                    qnaNavititleview, qnaSubtitleview1, qnaSubtitleview2, qnaSubtitleview3,
                    qnaTitleview, qnaVersion);
        }
        // Example: if qna_guide_titleview, the 14th lookup, is absent, the first 13 succeed, id
        // holds R.id.qna_guide_titleview, and getResourceName turns it into a name ending in
        // id/qna_guide_titleview for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, in keeping with the @NonNull return. Only the first
        // missing id appears in the message even when several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
