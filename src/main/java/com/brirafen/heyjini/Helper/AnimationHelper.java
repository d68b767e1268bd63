/*
 * Runs one-shot view animations for moving, fading and rotating. Each call builds a fresh
 * animation with setFillAfter, so the view stays drawn in its end state. An instance comes from a
 * lazy singleton, or from from(), which ignores its context and returns a new object each time.
 */
package com.brirafen.heyjini.Helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper extends Activity {

    private static AnimationHelper instance;

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists.
     */
    public static AnimationHelper getInstance() {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null)
                    instance = new AnimationHelper();
            }
            return instance;
        }
        return instance;
    }

    private AnimationHelper(){

    }

    private AnimationHelper(Context context) {
    }

    public static AnimationHelper from(Context context) {
        return new AnimationHelper(context);
    }

    /**
     * Offsets are absolute pixels relative to the view's current position, and the view's real
     * layout position does not change.
     */
    public void moveAnimation(View view, float fromX, float toX, float fromY, float toY, int duration){
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY , toY);
        animation.setDuration(duration);  //애니메이션 지속시간
        animation.setFillAfter(true);  //애니메이션 후 상태로 고정

        view.startAnimation(animation);
    }

    /**
     * Only the drawn alpha changes, and the view's visibility flag is left as it is.
     */
    public void alphaAnimation(View view, boolean isShow, int duration) {

        if(isShow){
            AlphaAnimation animation = new AlphaAnimation(0.0f , 1.0f ); //0의 투명도부터 1의 투명도로
            animation.setDuration(duration);
            animation.setFillAfter(true);  //애니메이션 후 상태로 고정

            view.startAnimation(animation);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1.0f , 0.0f ); //1의 투명도부터 0의 투명도로
            animation.setDuration(duration);
            animation.setFillAfter(true);  //애니메이션 후 상태로 고정

            view.startAnimation(animation);
        }
    }

    public void rotateAnimation(View view, float angle1, float angle2, int duration){
        // Both pivots are 0.5 relative to the view itself, so it turns around its own centre from
        // angle1 to angle2 degrees.
        RotateAnimation animation = new RotateAnimation(angle1, angle2, Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF , 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);  //애니메이션 후 상태로 고정

        view.startAnimation(animation);
    }
}
