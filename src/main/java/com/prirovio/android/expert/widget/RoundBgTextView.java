/*
 * Draws a filled circle with white, centered text. The background color and the text come from XML
 * attributes, with bg_color defaulting to std_blue. onSizeChanged computes the radius and center,
 * and onDraw paints the circle and then the text. The text size used for drawing is derived from
 * the radius.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prirovio.android.expert.R;

public class RoundBgTextView extends View{
    private int width;
    private int height;

    /**
     * 自定义属性
     */
    // 背景
    private int backgroundColor;
    // 文字大小
    private int textSize;
    // 文字
    private String text;
    /**
     * Half of the shorter side, so the circle fits inside the view: for 100x60 the radius is 30.
     */
    private int radius;

    /**
     * 绘制属性
     */
    private Paint mPaint;
    private int center_X;
    private int center_y;

    public RoundBgTextView(Context context) {
        this(context, null, 0);
    }

    public RoundBgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes read from the styled array must be taken before recycle releases it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundBgTextView);
        backgroundColor = typedArray.getColor(R.styleable.RoundBgTextView_bg_color,
                getResources().getColor(R.color.std_blue));
        text = typedArray.getString(R.styleable.RoundBgTextView_text);
        // Read as a plain integer, with 12 as the default.
        textSize = typedArray.getInteger(R.styleable.RoundBgTextView_text_size, 12);

        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // For w=100 and h=60: 50 > 30, so the radius is 30 and the center is (50, 30).
        radius = width / 2 > height / 2 ? height / 2 : width / 2;
        center_X = width / 2;
        center_y = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景
        mPaint.setColor(backgroundColor);
        canvas.drawCircle(center_X, center_y, radius, mPaint);
        // 绘制文字
        initText(canvas);
    }

    /**
     * A null text becomes "", so measureText and drawText always get a string.
     */
    private void initText(Canvas canvas) {
        if(text == null){
            text = "";
        }
        // Scales with the circle: a radius of 30 gives a 39px text size.
        float textSize = radius * 1.3F;
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setTextSize(textSize);
        //计算文字宽度
        float fWidth = mPaint.measureText(text);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // 使用FontMetrics设置
        float baseline = center_y + Math.abs(fontMetrics.descent + fontMetrics.ascent ) / 2 ;
        // Centers horizontally: a width of 100 and text 40 wide start the text at x=30.
        canvas.drawText(text, (width - fWidth) / 2, baseline, mPaint);
        canvas.drawText(text, (width - fWidth) / 2, center_y + Math.abs(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }

    /**
     * These setters only store the value and do not call invalidate, so the change shows on the
     * next redraw.
     */
    public void setBgcolor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setText(String text) {
        this.text = text;
    }
}
