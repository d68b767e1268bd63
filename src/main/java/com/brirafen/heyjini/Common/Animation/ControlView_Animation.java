package com.brirafen.heyjini.Common.Animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view vertically from fromY to toY. It moves the view's real Y (setY), not only its
 * drawing, so getY() reads the new place during and after the animation.
 */
public class ControlView_Animation extends Animation {
    private View mView;
    private float mFromY;
    private float mToY;

    public ControlView_Animation(View view, float fromY, float toY) {
        mView = view;
        mFromY = fromY;
        mToY = toY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mView.setY(mFromY + (mToY - mFromY) * interpolatedTime);
    }
}
