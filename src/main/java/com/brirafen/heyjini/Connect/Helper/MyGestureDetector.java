/*
 * Toggles a row's delete button when a fling starts over that row of a RecyclerView. onFling finds
 * the child under the first touch point and flips its tvDeleteButton visibility. It consumes the
 * gesture whenever a row was found and otherwise falls back to default handling.
 */
package com.brirafen.heyjini.Connect.Helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.heyjini.R;

public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
{
    private RecyclerView list;

    public MyGestureDetector (RecyclerView recyclerView) {
        list = recyclerView;
    }

    // Gesture detection
    @Override
    public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (showDeleteButton(e1))
            return true;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    private boolean showDeleteButton (MotionEvent e1) {
        View view = list.findChildViewUnder((int)e1.getX(), (int)e1.getY());

        // With no row under the point, findChildViewUnder gives null, indexOfChild gives -1 and
        // getChildAt(-1) gives null, so the fling is not consumed.
        return showDeleteButton(list.indexOfChild(view));
    }

    private boolean showDeleteButton (int pos) {
        View view = list.getChildAt(pos);
        if (view != null) {
            ImageButton button = view.findViewById(R.id.tvDeleteButton);
            if (button != null) {
                // Any state other than INVISIBLE, including GONE, becomes INVISIBLE.
                if (button.getVisibility() == View.INVISIBLE) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            }
            // True even when the row has no such button, so the fling is still consumed.
            return true;
        }
        return false;
    }
}
