/*
 * Extends the base list item with a title image view and two flags, clickable and details-enabled.
 * Each is a plain field with a getter and a setter that do no checks, so both flags start false
 * and the image view starts null until set.
 */
package com.brirafen.heyjini.Connect;

import android.widget.ImageView;

public class SCImageTitleListItem extends SCListItem {

    private boolean clickable;
    private boolean enableDetails;
    private ImageView titleImageView;

    public ImageView getTitleImageView() {
        return titleImageView;
    }

    public void setTitleImageView(ImageView titleImageView) {
        this.titleImageView = titleImageView;
    }

    public boolean isEnableDetails() {
        return enableDetails;
    }

    public void setEnableDetails(boolean enableDetails) {
        this.enableDetails = enableDetails;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
