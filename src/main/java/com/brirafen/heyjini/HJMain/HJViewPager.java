/*
 * ViewPager with a switch for user swiping. While mPagingEnabled is false, both touch handlers
 * return false without passing the event to ViewPager, so drags neither turn pages nor are taken
 * from child views.
 */
package com.brirafen.heyjini.HJMain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class HJViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public HJViewPager(Context context) {
        super(context);
    }

    public HJViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits: when paging is disabled, super never sees the event, so no drag state
        // builds up.
        return mPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }
}
