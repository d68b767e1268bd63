/*
 * ImageView that clips its drawing to a circle. Each onDraw rebuilds one reused Path as the
 * largest circle centred in the view's current size, then clips the canvas before the image is
 * drawn.
 */
package com.brirafen.heyjini.Common.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to the largest circle centred in the view.
 */
public class RoundImageView extends ImageView {
    private final Path circlePath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        circlePath.reset();
        // For a 200×120 view the centre is (100,60) and the radius is 60, so the sides are cut
        // off. The path is rebuilt on every draw, so it follows size changes.
        circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circlePath);

        // The clip comes before super, so the image is drawn only inside the circle.
        super.onDraw(canvas);
    }
}
