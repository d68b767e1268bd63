package io.feeeei.circleseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the CircleSeekBar library class, written from its callers: only the
 * activity_main_backup layout, its binding and unused MainActivity fields use it, as a view type,
 * and nothing is called on it.
 */
public class CircleSeekBar extends View {

    public CircleSeekBar(Context context) {
        super(context);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
