/*
 * addHeart creates a new TextView, its animators and a random curve on every call, so several
 * hearts can be in flight at once. Each heart first scales in at its layout position, the bottom
 * centre. It then follows a ValueAnimator driven by a BezierEvaluator from the bottom middle to a
 * random point on the top edge. The heart's position and alpha are updated on every animation
 * frame.
 */
package com.prirovio.android.expert.widget.periscopelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Praise animation: each addHeart floats a heart of a random colour up from the bottom centre
 * along a random Bezier curve (BezierEvaluator), fading out, and removes it at the end.
 */
public class PeriscopeLayout extends RelativeLayout {
    /**
     * ARGB colour values; one is picked at random for each heart.
     */
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFFFB400, 0xFF00A699, 0xFF3F8CFF, 0xFFB14AED};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(24);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, params);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(300);

        // Clamped to at least 1 because Random.nextInt needs a positive bound, and the layout may
        // not be measured yet.
        int width = Math.max(getWidth(), 1), height = Math.max(getHeight(), 1);
        PointF start = new PointF(width / 2f, height);
        PointF end = new PointF(random.nextInt(width), 0);
        // The first control point lies in the lower half and the second in the upper half.
        // Example: with height 400, their y values are 200-399 and 0-199.
        BezierEvaluator evaluator = new BezierEvaluator(new PointF(random.nextInt(width), height / 2f + random.nextInt(Math.max(height / 2, 1))),
                new PointF(random.nextInt(width), random.nextInt(Math.max(height / 2, 1))));
        ValueAnimator path = ValueAnimator.ofObject(evaluator, start, end);
        path.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            // Places the heart so that its bottom centre sits on the current curve point.
            heart.setX(point.x - heart.getWidth() / 2f);
            heart.setY(point.y - heart.getHeight());
            // Alpha drops from 1 to 0 as the path's animated fraction rises.
            heart.setAlpha(1 - animation.getAnimatedFraction());
        });
        path.setDuration(2500);

        AnimatorSet all = new AnimatorSet();
        // The 300 ms scale-in runs first, then the 2500 ms path, so each heart lives about 2.8 s.
        all.playSequentially(enter, path);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps finished hearts from building up as children.
                removeView(heart);
            }
        });
        all.start();
    }
}
