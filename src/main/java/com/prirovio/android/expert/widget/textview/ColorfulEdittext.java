/*
 * An edit text on a pink-bordered background whose text is painted with a horizontal two-color
 * gradient. Every draw measures the current text, builds a LinearGradient over the span that
 * centered text would occupy, sets it as the shader on the view's own text paint, and then lets
 * the superclass draw. Rebuilding it on each draw keeps the gradient following edits and width
 * changes.
 */
package com.prirovio.android.expert.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.prirovio.android.expert.R;

public class ColorfulEdittext extends AppCompatEditText {
    /**
     * Reused on each draw to receive the text bounds.
     */
    private Rect mTextBound = new Rect();
    private Paint mPaint;
    private int mViewWidth;
    private LinearGradient mLinearGradient;
    private int textWidth;
    private int paddingLeft;
    private int paddingRight;

    public ColorfulEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ColorfulEdittext(Context context) {
        this(context, null);
    }

    public ColorfulEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setBackground(getResources().getDrawable(R.drawable.bg_pink_border));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        // getPaint returns the paint the superclass draws text with, so the shader set on it
        // colors the drawn text.
        mPaint = getPaint();
        String mTxt = getText().toString();
        mPaint.getTextBounds(mTxt, 0, mTxt.length(), mTextBound);
        textWidth = (int) mPaint.measureText(mTxt);
        // Example: width 400, bound width 100, measured width 104 gives a gradient from 150 to
        // 254; CLAMP extends the end colors past both ends. The span matches the text only when it
        // is centered in the view.
        paddingLeft = mViewWidth / 2 - mTextBound.width() / 2;
        paddingRight = paddingLeft + textWidth;
        // 文字范围内的横向渐变
        mLinearGradient = new LinearGradient(paddingLeft, 0, paddingRight, 0,
                new int[]{0xFFEA70CF, 0xFFEB6100}, null,
                Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        // The superclass draws the text with the gradient paint, along with cursor, selection and hint.
        super.onDraw(canvas);
    }
}
