/*
 * Image view that draws its picture clipped to a hexagon with one vertex at the top and one at the
 * bottom. Each measure pass centres the hexagon and sizes it to half of the smaller measure-spec
 * side, and onDraw applies the clip before the normal image drawing. setRadius rebuilds the shape
 * with a given radius, but the next measure pass replaces it.
 */
package com.brirafen.heyjini.Common.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class HexagonImageView extends ImageView {
    private Path hexagonPath;

    public HexagonImageView(Context context) {
        super(context);
        init();
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        hexagonPath = new Path();
    }

    public void setRadius(float radius) {
        calculatePath(radius);
    }

    /**
     * Every vertex lies one radius from the centre. For radius 100, slant is 50 and halfWidth is
     * about 86.6, giving points at (cx, cy±100) and (cx±86.6, cy±50).
     */
    private void calculatePath(float radius) {
        float slant = radius / 2f;
        float halfWidth = (float) (Math.sqrt(3) * slant);
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;

        hexagonPath.reset();
        hexagonPath.moveTo(centerX, centerY + radius);
        hexagonPath.lineTo(centerX - halfWidth, centerY + slant);
        hexagonPath.lineTo(centerX - halfWidth, centerY - slant);
        hexagonPath.lineTo(centerX, centerY - radius);
        hexagonPath.lineTo(centerX + halfWidth, centerY - slant);
        hexagonPath.lineTo(centerX + halfWidth, centerY + slant);
        hexagonPath.close();

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.clipPath(hexagonPath, Region.Op.INTERSECT);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float width = View.MeasureSpec.getSize(widthMeasureSpec) / 2f;
        float height = View.MeasureSpec.getSize(heightMeasureSpec) / 2f;

        // A 200×300 spec gives halves of 100 and 150, so the radius is 100 and the hexagon fits
        // the narrower side.
        float radius = Math.min(width, height);
        calculatePath(radius);
    }
}
