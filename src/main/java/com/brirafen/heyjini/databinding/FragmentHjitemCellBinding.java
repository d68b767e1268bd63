/*
 * Binds the fragment_hjitem_cell layout: a LinearLayout root with an ImageView content, a
 * LinearLayout sticker_container_layout and a HorizontalScrollView sticker_scrollview. inflate
 * loads the layout and defers to bind. bind resolves the three views in that order and throws
 * NullPointerException naming the first missing ID.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

public final class FragmentHjitemCellBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView content;

    /**
     * This is a second LinearLayout found by ID, separate from the root view that getRoot returns.
     */
    @NonNull
    public final LinearLayout stickerContainerLayout;

    @NonNull
    public final HorizontalScrollView stickerScrollview;

    private FragmentHjitemCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView content,
            @NonNull LinearLayout stickerContainerLayout,
            @NonNull HorizontalScrollView stickerScrollview) {
        this.rootView = rootView;
        this.content = content;
        this.stickerContainerLayout = stickerContainerLayout;
        this.stickerScrollview = stickerScrollview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHjitemCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHjitemCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only lends layout parameters and the
        // attach happens next. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_hjitem_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHjitemCellBinding bind(@NonNull View rootView) {
        // Looks up each required view and breaks out with the ID of the first one missing.
        int id;
        missingId:
        {
            // R.id.content here is the app's own constant, separate from the platform's
            // android.R.id.content.
            ImageView content = rootView.findViewById(R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }

            LinearLayout stickerContainerLayout = rootView.findViewById(R.id.sticker_container_layout);
            if (stickerContainerLayout == null) {
                id = R.id.sticker_container_layout;
                break missingId;
            }

            HorizontalScrollView stickerScrollview = rootView.findViewById(R.id.sticker_scrollview);
            if (stickerScrollview == null) {
                id = R.id.sticker_scrollview;
                break missingId;
            }

            return new FragmentHjitemCellBinding((LinearLayout) rootView, content,
                    stickerContainerLayout, stickerScrollview);
        }
        // Reached only through a break, so id holds the first missing ID. That ID is turned into
        // its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
