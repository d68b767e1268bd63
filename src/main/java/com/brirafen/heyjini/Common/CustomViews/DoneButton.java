package com.brirafen.heyjini.Common.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The confirm button of the screens' layouts. It is a plain Button; the layouts give its look.
 */
public class DoneButton extends Button {

    public DoneButton(Context context) {
        super(context);
    }

    public DoneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoneButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
