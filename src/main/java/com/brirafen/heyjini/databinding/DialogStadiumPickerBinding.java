/*
 * Binds the dialog_stadium_picker layout. Its LinearLayout root holds a confirm Button, a
 * WheelPicker from the aigestudio wheelpicker library, a RelativeLayout with ID
 * stadium_standingpicker_layout and an AutofitTextView title. inflate loads the layout and passes
 * the root to bind. bind resolves the four views in that order and stops at the first missing one;
 * otherwise it returns a binding that holds a direct reference to each.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public final class DialogStadiumPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final WheelPicker stadiumSelectWheel;

    @NonNull
    public final RelativeLayout stadiumStandingpickerLayout;

    @NonNull
    public final AutofitTextView stadiumTitle;

    private DialogStadiumPickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull WheelPicker stadiumSelectWheel,
            @NonNull RelativeLayout stadiumStandingpickerLayout, @NonNull AutofitTextView stadiumTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.stadiumSelectWheel = stadiumSelectWheel;
        this.stadiumStandingpickerLayout = stadiumStandingpickerLayout;
        this.stadiumTitle = stadiumTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStadiumPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStadiumPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view, so parent only supplies layout parameters and the
        // attach is done next. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_stadium_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStadiumPickerBinding bind(@NonNull View rootView) {
        // Looks up each required view and breaks out with the ID of the first one missing.
        int id;
        // Resource IDs use underscores, such as R.id.btn_confirm, while fields use camel case,
        // such as btnConfirm. Renaming an ID in the layout means changing both the lookup and the
        // id assigned for the error.
        missingId: {
            Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
            if (btnConfirm == null) {
                id = R.id.btn_confirm;
                break missingId;
            }

            WheelPicker stadiumSelectWheel = rootView.findViewById(R.id.stadium_select_wheel);
            if (stadiumSelectWheel == null) {
                id = R.id.stadium_select_wheel;
                break missingId;
            }

            // findViewById searches the whole view tree under the root, so this layout is found
            // even if it is not a direct child.
            RelativeLayout stadiumStandingpickerLayout = rootView
                    .findViewById(R.id.stadium_standingpicker_layout);
            if (stadiumStandingpickerLayout == null) {
                id = R.id.stadium_standingpicker_layout;
                break missingId;
            }

            AutofitTextView stadiumTitle = rootView.findViewById(R.id.stadium_title);
            if (stadiumTitle == null) {
                id = R.id.stadium_title;
                break missingId;
            }

            return new DialogStadiumPickerBinding((LinearLayout) rootView, btnConfirm, stadiumSelectWheel,
                    stadiumStandingpickerLayout, stadiumTitle);
        }
        // The numeric ID is turned into its resource name, so the exception message names the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
