/*
 * Static helpers that start an animation on a given view and return at once: a combined
 * move-and-fade, a fade in or out, a grow-and-settle scale pulse, and a change of layout size. The
 * methods share no state and can be called in any order. The first, second and fourth use the
 * older view animations (Animation and AnimationSet), while scaleAnimation uses property animators
 * that change the view's real scaleX and scaleY.
 */
package com.prirovio.android.expert.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Moves the view from (fromX, fromY) to (toX, toY) while fading from fromAlpha to toAlpha.
     */
    public static void showBottomStyle(View view, float fromX, float toX, float fromY, float toY, float fromAlpha, float toAlpha, long duration) {
        // Passing true makes the children share the set's interpolator, and the duration set on
        // the set is applied to both children.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(duration);
        // Without fill-after the view would jump back to its start position and alpha when the run
        // ends. A view animation moves only the drawing, not the view's layout bounds.
        set.setFillAfter(true);
        view.startAnimation(set);
    }

    //fade in (show) or out
    public static void show(View view, boolean show, Animation.AnimationListener listener) {
        // The duration is fixed at 500 ms. The listener (which may be null) hears the start,
        // repeat and end of this fade.
        AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    //grows from "from" to "to" and back to "end"
    public static void scaleAnimation(View view, float from, float to, float end) {
        AnimatorSet set = new AnimatorSet();
        // Three values make two evenly spaced phases within the 300 ms run. For example, 1, 1.2, 1
        // peaks at the midpoint and settles back to normal size.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to, end),
                ObjectAnimator.ofFloat(view, "scaleY", from, to, end));
        set.setDuration(300);
        set.start();
    }

    /**
     * Changes the view's layout size from (fromWidth, fromHeight) to (toWidth, toHeight).
     */
    public static void scale(final View view, final int fromWidth, final int toWidth, final int fromHeight, final int toHeight, Animation.AnimationListener listener) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Linear blend from the start size to the end size, truncated by the int cast. For
                // example, 100 to 300 at interpolatedTime 0.5 gives 200.
                lp.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
                lp.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
                // Setting the params again asks for a new layout on every frame. The view must
                // already have layout params, as any view added to a parent does.
                view.setLayoutParams(lp);
            }
        };
        animation.setDuration(300);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
