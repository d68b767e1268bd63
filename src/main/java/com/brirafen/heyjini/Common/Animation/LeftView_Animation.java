package com.brirafen.heyjini.Common.Animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view horizontally from fromX to toX. It moves the view's real X (setX), not only its
 * drawing, so getX() reads the new place during and after the animation.
 */
public class LeftView_Animation extends Animation {
    private View mView;
    private float mFromX;
    private float mToX;

    public LeftView_Animation(View view, float fromX, float toX) {
        mView = view;
        mFromX = fromX;
        mToX = toX;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mView.setX(mFromX + (mToX - mFromX) * interpolatedTime);
    }
}
