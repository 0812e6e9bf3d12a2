/*
 * Draws a pill-shaped switch entirely in onDraw from the toggleOn flag. In the on state the whole
 * pill is filled with onColor and the spot sits at the right end. In the off state an
 * offBorderColor pill is drawn with an offColor pill inset inside it, and the spot sits at the
 * left end. The colours and border width are read once from XML attributes in the constructor, so
 * the view must be inflated with attrs.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prirovio.android.expert.R;

/**
 * 开关按钮
 * A tap flips the switch and reports it; toggleOn/toggleOff also report, setToggleOn/setToggleOff only
 * change what is shown.
 */
public class KSHToggleButton extends View {

    private boolean toggleOn;
    private int onColor;
    private int offColor;
    private int offBorderColor;
    private int spotColor;
    private float borderWidth;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private OnToggleChanged listener;

    public KSHToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        onColor = typedArray.getColor(R.styleable.ToggleButton_onColor, 0xff4ebb7f);
        offColor = typedArray.getColor(R.styleable.ToggleButton_offColor, 0xffffffff);
        offBorderColor = typedArray.getColor(R.styleable.ToggleButton_offBorderColor, 0xffdadbda);
        spotColor = typedArray.getColor(R.styleable.ToggleButton_spotColor, 0xffffffff);
        // The fallback border width is 2dp converted to pixels with the screen density.
        borderWidth = typedArray.getDimension(R.styleable.ToggleButton_toggleBorderWidth, 2 * getResources().getDisplayMetrics().density);
        typedArray.recycle();
        setOnClickListener(v -> {
            if (toggleOn) {
                toggleOff();
            } else {
                toggleOn();
            }
        });
    }

    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            // The listener is told the new state even when the switch was already on.
            listener.onToggle(toggleOn);
        }
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        // There is a single listener; passing null stops the reports.
        listener = onToggleChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Assumes the view is at least as wide as it is tall. Example: 100x40 gives radius 20 and
        // a spot centre at x 80 when on or x 20 when off.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!toggleOn) {
            // The inset leaves a ring of borderWidth in offBorderColor showing around the offColor
            // fill; the corner radius shrinks by the same amount so the two outlines stay
            // parallel.
            rect.inset(borderWidth, borderWidth);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, radius - borderWidth, radius - borderWidth, paint);
        }
        paint.setColor(spotColor);
        float spotX = toggleOn ? getWidth() - radius : radius;
        // In both states the spot is smaller than the pill end by borderWidth, which leaves a
        // margin of that width around it.
        canvas.drawCircle(spotX, radius, radius - borderWidth, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
