/*
 * Immutable pair of an index and a name; its package-private constructor lets only this package
 * create items.
 */
package com.brirafen.heyjini.Common.CustomViews;

public class Control_ViewPager_Item {

    private int mIdx;
    private String mName;

    Control_ViewPager_Item(int idx, String name) {
        mIdx  = idx;
        mName = name;
    }

    public int getIdx() {
        return mIdx;
    }

    public String getName() {
        return mName;
    }
}
