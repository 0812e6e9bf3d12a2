/*
 * Computes points on a cubic Bézier curve for property animation. The animator passes progress t
 * with the start and end points, and the two control points fixed at construction bend the path.
 */
package com.prirovio.android.expert.widget.periscopelayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔方程
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF control1;
    private PointF control2;


    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // The weights (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and t^3 sum to 1; at t=0.5 they are 0.125,
        // 0.375, 0.375 and 0.125.
        float timeLeft = 1.0f - t;
        // Each call returns a fresh point, so frames share no result object.
        PointF point = new PointF();//结果
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * t * (control1.x)
                + 3 * timeLeft * t * t * (control2.x)
                + t * t * t * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * t * (control1.y)
                + 3 * timeLeft * t * t * (control2.y)
                + t * t * t * (endValue.y);
        return point;
    }
}
