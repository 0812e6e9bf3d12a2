package com.prirovio.android.expert.widget.pullablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.prirovio.android.expert.R;

/**
 * Ring of the pull header: the arc grows with the pull progress (0 to 1) and spins while refreshing.
 */
public class CircleProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private float progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        paint.setColor(typedArray.getColor(R.styleable.CircleProgressBar_mlpb_progress_color, 0xff999999));
        paint.setStrokeWidth(typedArray.getDimension(R.styleable.CircleProgressBar_mlpb_progress_stoke_width, 3 * getResources().getDisplayMetrics().density));
        typedArray.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        // a new pull stops the spin of the last refresh
        clearAnimation();
        this.progress = progress;
        invalidate();
    }

    /**
     * Spins the ring until the next setProgress; a full ring stays drawn meanwhile.
     */
    public void startAnimation() {
        // The full ring needs no invalidate here, because starting the animation redraws the view.
        progress = 1f;
        // The ring turns about its own centre once a second, without end, until setProgress clears
        // the animation.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        startAnimation(rotate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by the whole stroke width keeps
        // the stroke and its round caps inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // a gap of 30 degrees keeps the turning visible when the ring is full
        canvas.drawArc(oval, -90, 330 * progress, false, paint);
    }
}
