/*
 * Builds a one-button alert dialog whose message is a string resource id passed in through the
 * fragment arguments; getInstance stores the id there so it survives the fragment being recreated,
 * and onCreateDialog reads it back.
 */
package com.brirafen.heyjini.NordicDFU.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.brirafen.heyjini.R;

/**
 * The "about" dialog of the firmware update: one text and an OK button.
 */
public class AppHelpFragment extends DialogFragment {
    private static final String ARG_TEXT = "ARG_TEXT";

    /**
     * Use this factory rather than the constructor, because onCreateDialog calls requireArguments,
     * which throws when no arguments were set.
     */
    public static AppHelpFragment getInstance(@StringRes int textId) {
        AppHelpFragment fragment = new AppHelpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEXT, textId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(requireArguments().getInt(ARG_TEXT))
                .setPositiveButton(R.string.kSTRING_ALERT_OK, null)
                .create();
    }
}
