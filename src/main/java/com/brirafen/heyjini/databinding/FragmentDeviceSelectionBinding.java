/*
 * Binds the fragment_device_selection layout: a LinearLayout root with a MaterialButton
 * action_cancel, a ListView under android.R.id.list and a TextView permission_rationale. inflate
 * loads the layout and passes the root to bind. The button and list are required and stop binding
 * when absent, while the text view is stored whether or not it is found.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDeviceSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton actionCancel;

    @NonNull
    public final ListView list;

    /**
     * Unlike the other fields, this one can be null, so callers must check it before use.
     */
    @Nullable
    public final TextView permissionRationale;

    private FragmentDeviceSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton actionCancel, @NonNull ListView list,
            @Nullable TextView permissionRationale) {
        this.rootView = rootView;
        this.actionCancel = actionCancel;
        this.list = list;
        this.permissionRationale = permissionRationale;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here, because attaching is done separately below.
        // It must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceSelectionBinding bind(@NonNull View rootView) {
        // Looks up each required view and breaks out with the ID of the first one missing.
        int id;
        missingId:
        {
            MaterialButton actionCancel = rootView.findViewById(R.id.action_cancel);
            if (actionCancel == null) {
                id = R.id.action_cancel;
                break missingId;
            }

            ListView list = rootView.findViewById(android.R.id.list);
            if (list == null) {
                id = android.R.id.list;
                break missingId;
            }

            // Optional view: may be absent in some layout variants.
            TextView permissionRationale = rootView.findViewById(R.id.permission_rationale);

            // permissionRationale is passed even when null, so a layout without it still yields a
            // binding. For example, a root with the button and list but no rationale returns
            // normally with permissionRationale set to null.
            return new FragmentDeviceSelectionBinding((LinearLayout) rootView, actionCancel, list,
                    permissionRationale);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
