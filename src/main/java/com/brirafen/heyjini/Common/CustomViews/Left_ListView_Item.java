package com.brirafen.heyjini.Common.CustomViews;

/**
 * One row of the left menu; Left_ListView_Adapter shows its title.
 */
public class Left_ListView_Item {

    private String mTitle;

    public Left_ListView_Item(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
