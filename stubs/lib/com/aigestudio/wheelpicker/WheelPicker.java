/*
 * Keeps a list and one selected index, which every change clamps into the list, and draws that
 * many rows on each side of the selection, skipping positions beyond either end. The height it
 * asks for is the font spacing plus item space, times twice the count plus one, plus padding. On
 * release, the drag is divided by that row height and rounded to a step count, so the selection
 * jumps without scrolling or animating.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelPicker library class, written from its callers (StadiumActivity,
 * Stadium_Picker_Dialog, HJSettings). It draws the list as a vertical wheel with the selected item in
 * the middle and visibleItemCount items above and below it. Dragging up or down steps by the rows
 * dragged; a tap above the middle row selects the previous item and a tap below it the next one.
 */
public class WheelPicker extends View {
    private final List<Object> mData = new ArrayList<>();
    private int mSelectedPosition = 0;
    private int mVisibleItemCount = 2;
    private int mItemSpace = 12;
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(40);
    }

    public void setData(List data) {
        mData.clear();
        mData.addAll(data);
        setSelectedItemPosition(mSelectedPosition);
    }

    public void setSelectedItemPosition(int position) {
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelectedPosition;
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count;
        requestLayout();
    }

    public void setItemSpace(int space) {
        mItemSpace = space;
        requestLayout();
    }

    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        requestLayout();
    }

    private float itemHeight() {
        return mPaint.getFontSpacing() + mItemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * (mVisibleItemCount * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = centerY - (mPaint.descent() + mPaint.ascent()) / 2f;
        for (int offset = -mVisibleItemCount; offset <= mVisibleItemCount; offset++) {
            int position = mSelectedPosition + offset;
            if (position < 0 || position >= mData.size()) continue;
            mPaint.setColor(offset == 0 ? mSelectedItemTextColor : mItemTextColor);
            canvas.drawText(String.valueOf(mData.get(position)), centerX, baseline + offset * itemHeight(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int steps = Math.round((mDownY - event.getY()) / itemHeight());
                if (steps == 0) {
                    // A tap: the row above the middle goes back one item, the row below goes on one.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > itemHeight() / 2f) steps = fromCenter < 0 ? -1 : 1;
                }
                setSelectedItemPosition(mSelectedPosition + steps);
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
