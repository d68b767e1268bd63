/*
 * Wraps the activity_main layout in an object whose final fields point straight at its views, so
 * callers reach each view through a typed field instead of searching the tree themselves. inflate
 * builds the view tree from R.layout.activity_main, attaches it to a parent by hand when asked,
 * and passes the new root to bind. bind casts that root to FrameLayout, finds every other view by
 * its resource ID in a fixed order, and calls the private constructor only when all of them are
 * present. A missing ID stops binding with a NullPointerException naming that ID, so a half-filled
 * object is never returned.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.HJMain.HJViewPager;
import com.brirafen.heyjini.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds only references: every field is final and set once in the constructor, so the object
 * reflects the tree as it was at bind time and does not follow views that are added or replaced
 * later. getRoot is the one member the ViewBinding interface requires.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and handed out through getRoot; it is the same view
     * that bind received.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not looked up by ID: bind casts the root view itself into this field, so activityMain and
     * getRoot() refer to one object.
     */
    @NonNull
    public final FrameLayout activityMain;

    @NonNull
    public final RelativeLayout alertLayout;

    @NonNull
    public final RelativeLayout alertLayoutDescription;

    @NonNull
    public final RelativeLayout baseLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    @NonNull
    public final HorizontalScrollView buttonLayout;

    @NonNull
    public final RelativeLayout controlBottomLayout;

    @NonNull
    public final SeekBar controlBrightnessSlider;

    @NonNull
    public final SeekBar controlColorSlider;

    @NonNull
    public final RelativeLayout controlLayout;

    @NonNull
    public final ImageView controlMaskImageview;

    @NonNull
    public final ImageButton controlOpenButton;

    @NonNull
    public final RelativeLayout controlTopLayout;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final LinearLayout downloadView;

    @NonNull
    public final TextView fromToDate;

    @NonNull
    public final RelativeLayout hjLayout;

    @NonNull
    public final TabLayout hjTablelayout;

    /**
     * Typed as the app's own HJViewPager, so the view carrying hj_viewpager in the layout must be
     * that class or a subclass, or bind fails with a cast error.
     */
    @NonNull
    public final HJViewPager hjViewpager;

    @NonNull
    public final ImageButton imageButton10;

    @NonNull
    public final ImageButton imageButton11;

    @NonNull
    public final ImageButton imageButton12;

    @NonNull
    public final ImageButton imageButton13;

    @NonNull
    public final ImageButton imageButton14;

    @NonNull
    public final ImageButton imageButton15;

    @NonNull
    public final ImageButton imageButton16;

    @NonNull
    public final ImageButton imageButton17;

    @NonNull
    public final ImageButton imageButton5;

    @NonNull
    public final ImageButton imageButton6;

    @NonNull
    public final ImageButton imageButton9;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final ListView leftListview;

    @NonNull
    public final RelativeLayout leftTopView;

    @NonNull
    public final ImageView leftTopviewPlayImageview;

    @NonNull
    public final TextView mTextView;

    @NonNull
    public final ImageView mainBgImageview;

    @NonNull
    public final TextView mainControlBrightnesstitleview;

    @NonNull
    public final TextView mainControlColortitleview;

    @NonNull
    public final TextView mainControlModetitleview;

    @NonNull
    public final TextView mainControltitleview;

    @NonNull
    public final ImageView mainDimView;

    @NonNull
    public final TextView mainLefttitleview;

    @NonNull
    public final ImageButton mainNaviLeftButton;

    @NonNull
    public final Switch mainPushSwitch;

    @NonNull
    public final ImageView mainTopBar;

    @NonNull
    public final ImageView mainTopBarTitle;

    @NonNull
    public final RelativeLayout posterLayout;

    @NonNull
    public final ImageButton settingButton;

    @NonNull
    public final TextView textView;

    @NonNull
    public final RelativeLayout toolLayout;

    @NonNull
    public final LinearLayout viewPagerCountDots;

    @NonNull
    public final RelativeLayout viewPagerIndicator;

    /**
     * Bound like the other views; this object does no set-up on the WebView, so its settings and
     * any page loading are left to the code that holds the binding.
     */
    @NonNull
    public final WebView webview;

    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityMain,
            @NonNull RelativeLayout alertLayout, @NonNull RelativeLayout alertLayoutDescription,
            @NonNull RelativeLayout baseLayout, @NonNull Button button, @NonNull Button button2,
            @NonNull HorizontalScrollView buttonLayout, @NonNull RelativeLayout controlBottomLayout,
            @NonNull SeekBar controlBrightnessSlider, @NonNull SeekBar controlColorSlider,
            @NonNull RelativeLayout controlLayout, @NonNull ImageView controlMaskImageview,
            @NonNull ImageButton controlOpenButton, @NonNull RelativeLayout controlTopLayout,
            @NonNull TextView descriptionView, @NonNull LinearLayout downloadView,
            @NonNull TextView fromToDate, @NonNull RelativeLayout hjLayout,
            @NonNull TabLayout hjTablelayout, @NonNull HJViewPager hjViewpager,
            @NonNull ImageButton imageButton10, @NonNull ImageButton imageButton11,
            @NonNull ImageButton imageButton12, @NonNull ImageButton imageButton13,
            @NonNull ImageButton imageButton14, @NonNull ImageButton imageButton15,
            @NonNull ImageButton imageButton16, @NonNull ImageButton imageButton17,
            @NonNull ImageButton imageButton5, @NonNull ImageButton imageButton6,
            @NonNull ImageButton imageButton9, @NonNull ImageView imageView,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4,
            @NonNull RelativeLayout leftLayout, @NonNull ListView leftListview,
            @NonNull RelativeLayout leftTopView, @NonNull ImageView leftTopviewPlayImageview,
            @NonNull TextView mTextView, @NonNull ImageView mainBgImageview,
            @NonNull TextView mainControlBrightnesstitleview,
            @NonNull TextView mainControlColortitleview,
            @NonNull TextView mainControlModetitleview, @NonNull TextView mainControltitleview,
            @NonNull ImageView mainDimView, @NonNull TextView mainLefttitleview,
            @NonNull ImageButton mainNaviLeftButton, @NonNull Switch mainPushSwitch,
            @NonNull ImageView mainTopBar, @NonNull ImageView mainTopBarTitle,
            @NonNull RelativeLayout posterLayout, @NonNull ImageButton settingButton,
            @NonNull TextView textView, @NonNull RelativeLayout toolLayout,
            @NonNull LinearLayout viewPagerCountDots, @NonNull RelativeLayout viewPagerIndicator,
            @NonNull WebView webview) {
        // Plain assignments with no checks or copying; the order is free because no field depends
        // on another.
        this.rootView = rootView;
        this.activityMain = activityMain;
        this.alertLayout = alertLayout;
        this.alertLayoutDescription = alertLayoutDescription;
        this.baseLayout = baseLayout;
        this.button = button;
        this.button2 = button2;
        this.buttonLayout = buttonLayout;
        this.controlBottomLayout = controlBottomLayout;
        this.controlBrightnessSlider = controlBrightnessSlider;
        this.controlColorSlider = controlColorSlider;
        this.controlLayout = controlLayout;
        this.controlMaskImageview = controlMaskImageview;
        this.controlOpenButton = controlOpenButton;
        this.controlTopLayout = controlTopLayout;
        this.descriptionView = descriptionView;
        this.downloadView = downloadView;
        this.fromToDate = fromToDate;
        this.hjLayout = hjLayout;
        this.hjTablelayout = hjTablelayout;
        this.hjViewpager = hjViewpager;
        this.imageButton10 = imageButton10;
        this.imageButton11 = imageButton11;
        this.imageButton12 = imageButton12;
        this.imageButton13 = imageButton13;
        this.imageButton14 = imageButton14;
        this.imageButton15 = imageButton15;
        this.imageButton16 = imageButton16;
        this.imageButton17 = imageButton17;
        this.imageButton5 = imageButton5;
        this.imageButton6 = imageButton6;
        this.imageButton9 = imageButton9;
        this.imageView = imageView;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.leftLayout = leftLayout;
        this.leftListview = leftListview;
        this.leftTopView = leftTopView;
        this.leftTopviewPlayImageview = leftTopviewPlayImageview;
        this.mTextView = mTextView;
        this.mainBgImageview = mainBgImageview;
        this.mainControlBrightnesstitleview = mainControlBrightnesstitleview;
        this.mainControlColortitleview = mainControlColortitleview;
        this.mainControlModetitleview = mainControlModetitleview;
        this.mainControltitleview = mainControltitleview;
        this.mainDimView = mainDimView;
        this.mainLefttitleview = mainLefttitleview;
        this.mainNaviLeftButton = mainNaviLeftButton;
        this.mainPushSwitch = mainPushSwitch;
        this.mainTopBar = mainTopBar;
        this.mainTopBarTitle = mainTopBarTitle;
        this.posterLayout = posterLayout;
        this.settingButton = settingButton;
        this.textView = textView;
        this.toolLayout = toolLayout;
        this.viewPagerCountDots = viewPagerCountDots;
        this.viewPagerIndicator = viewPagerIndicator;
        this.webview = webview;
    }

    /**
     * Returns the FrameLayout given to bind; for objects made by inflate this is the freshly
     * inflated layout root, not the parent it may have been added to.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent: the root is left detached, and because no parent is
     * supplied the inflater cannot build layout parameters for it, so the layout_ attributes on
     * the layout's top element are not applied until the view is added somewhere.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when a parent is given, it shapes the
     * layout parameters of the inflated root even if that root is not attached.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching is wanted, because
        // LayoutInflater.inflate returns the parent rather than the new root when it attaches the
        // view itself; bind needs the layout root, and the FrameLayout cast would otherwise be
        // applied to the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Attaching is done by hand after inflation, so root is the new view in both cases. If
        // attachToParent is true and parent is null, addView is called on null and a
        // NullPointerException ends the call before any binding.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation has already created every view, so bind only looks them up; a layout that
        // lacks one of the IDs still fails at this point.
        return bind(root);
    }

    /**
     * Binds an already built tree, whether it came from inflate or from some other inflation of
     * activity_main. rootView must be a FrameLayout, or the cast below throws ClassCastException
     * before any lookup. Each ID is searched among rootView and its descendants, so views outside
     * that subtree are not found even when they are on screen.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one ends the lookup
        // and its ID is reported below.
        int id;
        // Labelled block: each break jumps straight past the return to the lines after the block,
        // so those lines run only when a lookup failed, and id then holds the ID that failed.
        missingId: {
            // The root is the layout's top element itself, so it is cast rather than searched for;
            // it is the one view with no null check.
            FrameLayout activityMain = (FrameLayout) rootView;

            // id is set before each lookup rather than after, which lets the error after the block
            // name exactly the view that was absent. Example: if alert_layout and
            // alert_layout_description are found but base_layout is not, id equals
            // R.id.base_layout at the break and the message names base_layout.
            id = R.id.alert_layout;
            // findViewById returns the first match in the subtree, cast to the type of the
            // variable it is assigned to. If two views share this ID, only the first is bound. A
            // view with this ID but a different class throws ClassCastException here instead of
            // reaching the missing-view error.
            RelativeLayout alertLayout = rootView.findViewById(id);
            if (alertLayout == null) {
                break missingId;
            }

            id = R.id.alert_layout_description;
            RelativeLayout alertLayoutDescription = rootView.findViewById(id);
            if (alertLayoutDescription == null) {
                break missingId;
            }

            id = R.id.base_layout;
            RelativeLayout baseLayout = rootView.findViewById(id);
            if (baseLayout == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.button2;
            Button button2 = rootView.findViewById(id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button_layout;
            HorizontalScrollView buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.control_bottom_layout;
            RelativeLayout controlBottomLayout = rootView.findViewById(id);
            if (controlBottomLayout == null) {
                break missingId;
            }

            id = R.id.control_brightness_slider;
            SeekBar controlBrightnessSlider = rootView.findViewById(id);
            if (controlBrightnessSlider == null) {
                break missingId;
            }

            id = R.id.control_color_slider;
            SeekBar controlColorSlider = rootView.findViewById(id);
            if (controlColorSlider == null) {
                break missingId;
            }

            id = R.id.control_layout;
            RelativeLayout controlLayout = rootView.findViewById(id);
            if (controlLayout == null) {
                break missingId;
            }

            id = R.id.control_mask_imageview;
            ImageView controlMaskImageview = rootView.findViewById(id);
            if (controlMaskImageview == null) {
                break missingId;
            }

            id = R.id.control_open_button;
            ImageButton controlOpenButton = rootView.findViewById(id);
            if (controlOpenButton == null) {
                break missingId;
            }

            id = R.id.control_top_layout;
            RelativeLayout controlTopLayout = rootView.findViewById(id);
            if (controlTopLayout == null) {
                break missingId;
            }

            // IDs keep their spelling from the layout, so descriptionView and downloadView stay in
            // camel case here while most other IDs use underscores; only the Java field names
            // follow one style.
            id = R.id.descriptionView;
            TextView descriptionView = rootView.findViewById(id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.downloadView;
            LinearLayout downloadView = rootView.findViewById(id);
            if (downloadView == null) {
                break missingId;
            }

            id = R.id.from_to_date;
            TextView fromToDate = rootView.findViewById(id);
            if (fromToDate == null) {
                break missingId;
            }

            id = R.id.hj_layout;
            RelativeLayout hjLayout = rootView.findViewById(id);
            if (hjLayout == null) {
                break missingId;
            }

            id = R.id.hj_tablelayout;
            // TabLayout comes from the Material Components library, so the view declared with
            // hj_tablelayout must be that library's class.
            TabLayout hjTablelayout = rootView.findViewById(id);
            if (hjTablelayout == null) {
                break missingId;
            }

            id = R.id.hj_viewpager;
            // Lookup of the app's HJViewPager; as with every step, a match of another class fails
            // on the cast, not on the null check.
            HJViewPager hjViewpager = rootView.findViewById(id);
            if (hjViewpager == null) {
                break missingId;
            }

            id = R.id.imageButton10;
            ImageButton imageButton10 = rootView.findViewById(id);
            if (imageButton10 == null) {
                break missingId;
            }

            id = R.id.imageButton11;
            ImageButton imageButton11 = rootView.findViewById(id);
            if (imageButton11 == null) {
                break missingId;
            }

            id = R.id.imageButton12;
            ImageButton imageButton12 = rootView.findViewById(id);
            if (imageButton12 == null) {
                break missingId;
            }

            id = R.id.imageButton13;
            ImageButton imageButton13 = rootView.findViewById(id);
            if (imageButton13 == null) {
                break missingId;
            }

            id = R.id.imageButton14;
            ImageButton imageButton14 = rootView.findViewById(id);
            if (imageButton14 == null) {
                break missingId;
            }

            id = R.id.imageButton15;
            ImageButton imageButton15 = rootView.findViewById(id);
            if (imageButton15 == null) {
                break missingId;
            }

            id = R.id.imageButton16;
            ImageButton imageButton16 = rootView.findViewById(id);
            if (imageButton16 == null) {
                break missingId;
            }

            id = R.id.imageButton17;
            ImageButton imageButton17 = rootView.findViewById(id);
            if (imageButton17 == null) {
                break missingId;
            }

            id = R.id.imageButton5;
            ImageButton imageButton5 = rootView.findViewById(id);
            if (imageButton5 == null) {
                break missingId;
            }

            id = R.id.imageButton6;
            ImageButton imageButton6 = rootView.findViewById(id);
            if (imageButton6 == null) {
                break missingId;
            }

            id = R.id.imageButton9;
            ImageButton imageButton9 = rootView.findViewById(id);
            if (imageButton9 == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = rootView.findViewById(id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = rootView.findViewById(id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.left_layout;
            RelativeLayout leftLayout = rootView.findViewById(id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.left_listview;
            ListView leftListview = rootView.findViewById(id);
            if (leftListview == null) {
                break missingId;
            }

            // The mixed-case ID left_TopView maps to the field leftTopView; renaming the ID in the
            // layout means changing this R.id reference as well.
            id = R.id.left_TopView;
            RelativeLayout leftTopView = rootView.findViewById(id);
            if (leftTopView == null) {
                break missingId;
            }

            id = R.id.left_topview_play_imageview;
            ImageView leftTopviewPlayImageview = rootView.findViewById(id);
            if (leftTopviewPlayImageview == null) {
                break missingId;
            }

            id = R.id.mTextView;
            TextView mTextView = rootView.findViewById(id);
            if (mTextView == null) {
                break missingId;
            }

            id = R.id.main_bg_imageview;
            ImageView mainBgImageview = rootView.findViewById(id);
            if (mainBgImageview == null) {
                break missingId;
            }

            id = R.id.main_control_brightnesstitleview;
            TextView mainControlBrightnesstitleview = rootView.findViewById(id);
            if (mainControlBrightnesstitleview == null) {
                break missingId;
            }

            id = R.id.main_control_colortitleview;
            TextView mainControlColortitleview = rootView.findViewById(id);
            if (mainControlColortitleview == null) {
                break missingId;
            }

            id = R.id.main_control_modetitleview;
            TextView mainControlModetitleview = rootView.findViewById(id);
            if (mainControlModetitleview == null) {
                break missingId;
            }

            id = R.id.main_controltitleview;
            TextView mainControltitleview = rootView.findViewById(id);
            if (mainControltitleview == null) {
                break missingId;
            }

            id = R.id.main_dim_view;
            ImageView mainDimView = rootView.findViewById(id);
            if (mainDimView == null) {
                break missingId;
            }

            id = R.id.main_lefttitleview;
            TextView mainLefttitleview = rootView.findViewById(id);
            if (mainLefttitleview == null) {
                break missingId;
            }

            id = R.id.main_navi_left_button;
            ImageButton mainNaviLeftButton = rootView.findViewById(id);
            if (mainNaviLeftButton == null) {
                break missingId;
            }

            id = R.id.main_push_switch;
            Switch mainPushSwitch = rootView.findViewById(id);
            if (mainPushSwitch == null) {
                break missingId;
            }

            id = R.id.main_top_bar;
            ImageView mainTopBar = rootView.findViewById(id);
            if (mainTopBar == null) {
                break missingId;
            }

            id = R.id.main_top_bar_title;
            ImageView mainTopBarTitle = rootView.findViewById(id);
            if (mainTopBarTitle == null) {
                break missingId;
            }

            id = R.id.poster_layout;
            RelativeLayout posterLayout = rootView.findViewById(id);
            if (posterLayout == null) {
                break missingId;
            }

            id = R.id.setting_button;
            ImageButton settingButton = rootView.findViewById(id);
            if (settingButton == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tool_layout;
            RelativeLayout toolLayout = rootView.findViewById(id);
            if (toolLayout == null) {
                break missingId;
            }

            id = R.id.viewPagerCountDots;
            LinearLayout viewPagerCountDots = rootView.findViewById(id);
            if (viewPagerCountDots == null) {
                break missingId;
            }

            id = R.id.viewPagerIndicator;
            RelativeLayout viewPagerIndicator = rootView.findViewById(id);
            if (viewPagerIndicator == null) {
                break missingId;
            }

            // Last required view; reaching the return below means that all of them, the root
            // included, were present.
            id = R.id.webview;
            WebView webview = rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }

            // rootView is passed twice, once as the private root and once as activityMain, so both
            // hold the same FrameLayout. The arguments must follow the constructor's parameter
            // order exactly: many parameters share a type, so a swap would still compile but bind
            // the wrong view.
            return new ActivityMainBinding((FrameLayout) rootView, activityMain, alertLayout,
                    alertLayoutDescription, baseLayout, button, button2, buttonLayout,
                    controlBottomLayout, controlBrightnessSlider, controlColorSlider, controlLayout,
                    controlMaskImageview, controlOpenButton, controlTopLayout, descriptionView,
                    downloadView, fromToDate, hjLayout, hjTablelayout, hjViewpager, imageButton10,
                    imageButton11, imageButton12, imageButton13, imageButton14, imageButton15,
                    imageButton16, imageButton17, imageButton5, imageButton6, imageButton9,
                    imageView, imageView3, imageView4, leftLayout, leftListview, leftTopView,
                    leftTopviewPlayImageview, mTextView, mainBgImageview,
                    mainControlBrightnesstitleview, mainControlColortitleview,
                    mainControlModetitleview, mainControltitleview, mainDimView, mainLefttitleview,
                    mainNaviLeftButton, mainPushSwitch, mainTopBar, mainTopBarTitle, posterLayout,
                    settingButton, textView, toolLayout, viewPagerCountDots, viewPagerIndicator,
                    webview);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/entry name, for instance one ending in id/base_layout, which is easier to
        // trace back to the layout than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing instead of returning null, which keeps the
        // @NonNull promise on the return value. Only the first absent ID is named, so a layout
        // that lacks several views shows them one run at a time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
