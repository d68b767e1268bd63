/*
 * Binds the activity_settings layout, a RelativeLayout root with 15 required children: two text
 * views for app and firmware versions, three DoneButtons, six ImageButtons, three ImageViews and a
 * RelativeLayout. inflate builds the tree from the layout resource and passes its root to bind.
 * bind resolves every child by id in alphabetical id order, builds the binding once all are found,
 * and otherwise throws naming the first absent id. Callers then read the views through the public
 * final fields, and getRoot gives the tree to attach.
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
public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Exposed through getRoot; it is the view given to bind, which must be a RelativeLayout for
     * bind's cast to succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutofitTextView appVersion;

    @NonNull
    public final DoneButton button1;

    @NonNull
    public final DoneButton button2;

    @NonNull
    public final DoneButton button3;

    /**
     * buttonCleanCycle and buttonCleanNoncycle come from button_clean_cycle and
     * button_clean_noncycle, and bind checks them right after the three DoneButtons.
     */
    @NonNull
    public final ImageButton buttonCleanCycle;

    @NonNull
    public final ImageButton buttonCleanNoncycle;

    /**
     * The three volume buttons are looked up in the order max, mid, min, which is the alphabetical
     * order of their ids.
     */
    @NonNull
    public final ImageButton buttonVolumeMax;

    @NonNull
    public final ImageButton buttonVolumeMid;

    @NonNull
    public final ImageButton buttonVolumeMin;

    @NonNull
    public final AutofitTextView firmwareVersion;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageView6;

    /**
     * Uses the same qna_navi_layout id as the QnA layout. Lookups stay within this layout's own
     * root, so the two bindings do not pick up each other's views.
     */
    @NonNull
    public final RelativeLayout qnaNaviLayout;

    @NonNull
    public final ImageView settingLabel;

    @NonNull
    public final ImageView settingsBgImageview;

    /**
     * Receives the root and the 15 children in bind's lookup order. It is private, so a binding
     * exists only after every lookup has returned a view.
     */
    private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull AutofitTextView appVersion, @NonNull DoneButton button1,
            @NonNull DoneButton button2, @NonNull DoneButton button3,
            @NonNull ImageButton buttonCleanCycle, @NonNull ImageButton buttonCleanNoncycle,
            @NonNull ImageButton buttonVolumeMax, @NonNull ImageButton buttonVolumeMid,
            @NonNull ImageButton buttonVolumeMin, @NonNull AutofitTextView firmwareVersion,
            @NonNull ImageButton imageButton, @NonNull ImageView imageView6,
            @NonNull RelativeLayout qnaNaviLayout, @NonNull ImageView settingLabel,
            @NonNull ImageView settingsBgImageview) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.buttonCleanCycle = buttonCleanCycle;
        this.buttonCleanNoncycle = buttonCleanNoncycle;
        this.buttonVolumeMax = buttonVolumeMax;
        this.buttonVolumeMid = buttonVolumeMid;
        this.buttonVolumeMin = buttonVolumeMin;
        this.firmwareVersion = firmwareVersion;
        this.imageButton = imageButton;
        this.imageView6 = imageView6;
        this.qnaNaviLayout = qnaNaviLayout;
        this.settingLabel = settingLabel;
        this.settingsBgImageview = settingsBgImageview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is attached nowhere until the caller adds
        // getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the settings root itself, not parent, which is what
        // bind must search and cast.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            // parent is used here only when attachToParent is true, so a null parent passes when
            // nothing is to be attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The block ends in return, so the code after it runs only after a break, with id set to
        // the lookup that returned null.
        missingId: {
            id = R.id.app_version;
            AutofitTextView appVersion = rootView.findViewById(R.id.app_version);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.button1;
            // button1 to button3 are checked in numeric order, so with button2 and button3 both
            // missing, only button2 is reported.
            DoneButton button1 = rootView.findViewById(R.id.button1);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            DoneButton button2 = rootView.findViewById(R.id.button2);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button3;
            DoneButton button3 = rootView.findViewById(R.id.button3);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.button_clean_cycle;
            ImageButton buttonCleanCycle = rootView.findViewById(R.id.button_clean_cycle);
            if (buttonCleanCycle == null) {
                break missingId;
            }

            id = R.id.button_clean_noncycle;
            ImageButton buttonCleanNoncycle = rootView.findViewById(R.id.button_clean_noncycle);
            if (buttonCleanNoncycle == null) {
                break missingId;
            }

            id = R.id.button_volume_max;
            ImageButton buttonVolumeMax = rootView.findViewById(R.id.button_volume_max);
            if (buttonVolumeMax == null) {
                break missingId;
            }

            id = R.id.button_volume_mid;
            ImageButton buttonVolumeMid = rootView.findViewById(R.id.button_volume_mid);
            if (buttonVolumeMid == null) {
                break missingId;
            }

            id = R.id.button_volume_min;
            ImageButton buttonVolumeMin = rootView.findViewById(R.id.button_volume_min);
            if (buttonVolumeMin == null) {
                break missingId;
            }

            id = R.id.firmware_version;
            AutofitTextView firmwareVersion = rootView.findViewById(R.id.firmware_version);
            if (firmwareVersion == null) {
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

            id = R.id.qna_navi_layout;
            RelativeLayout qnaNaviLayout = rootView.findViewById(R.id.qna_navi_layout);
            if (qnaNaviLayout == null) {
                break missingId;
            }

            id = R.id.setting_label;
            ImageView settingLabel = rootView.findViewById(R.id.setting_label);
            if (settingLabel == null) {
                break missingId;
            }

            id = R.id.settings_bg_imageview;
            ImageView settingsBgImageview = rootView.findViewById(R.id.settings_bg_imageview);
            if (settingsBgImageview == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; other root types throw
            // ClassCastException after all 15 lookups.
            return new ActivitySettingsBinding((RelativeLayout) rootView, appVersion, button1,
                    button2, button3, buttonCleanCycle, buttonCleanNoncycle, buttonVolumeMax,
                    buttonVolumeMid, buttonVolumeMin, firmwareVersion, imageButton, imageView6,
                    qnaNaviLayout, settingLabel, settingsBgImageview);
        }
        // Example: if only settings_bg_imageview is missing, the first 14 lookups succeed, id
        // holds R.id.settings_bg_imageview, and the message ends with id/settings_bg_imageview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
