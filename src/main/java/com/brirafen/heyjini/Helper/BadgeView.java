package com.brirafen.heyjini.Helper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge drawn over another view. bind() puts the target view and the badge in one
 * FrameLayout at the target's place; the badge sits there by its gravity and is hidden while the
 * count is 0 or less.
 */
public class BadgeView extends TextView {
    private int mWidthDp = 20;
    private int mHeightDp = 20;
    private int mGravity = Gravity.RIGHT | Gravity.TOP;
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackground(mBackground);
        setVisibility(View.GONE);
    }

    public BadgeView setWidthAndHeight(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
        return this;
    }

    public BadgeView setTextSize(int sp) {
        super.setTextSize(sp);
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * shape is a GradientDrawable shape, such as GradientDrawable.OVAL.
     */
    public BadgeView setShape(int shape) {
        mBackground.setShape(shape);
        return this;
    }

    public void setBadgeBackground(int color) {
        mBackground.setColor(color);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The FrameLayout takes the target's layout params and id, so the parent's rules that name the
     * target keep working.
     */
    public void bind(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        container.setId(target.getId());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        container.addView(this, new FrameLayout.LayoutParams((int) (mWidthDp * density), (int) (mHeightDp * density), mGravity));
    }
}
