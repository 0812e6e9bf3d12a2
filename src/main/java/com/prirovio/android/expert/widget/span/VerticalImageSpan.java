/*
 * Reports the drawable's width as the span width. When asked for line metrics, it widens the
 * ascent and descent just enough for an image taller than the font to fit when centred. draw then
 * shifts the drawable so its middle meets the middle of the font's ascent-to-descent box.
 */
package com.prirovio.android.expert.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan centred on the text line instead of sitting on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // This is the font box's middle, measured from the baseline. For example, with ascent
            // -30 and descent 10 it is -10. A 60 px image then widens the line to ascent -40 and
            // descent 20, while a 20 px image leaves it at -30 and 10.
            int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = fm.top = Math.min(fmPaint.ascent, centerY - drHeight / 2);
            fm.descent = fm.bottom = Math.max(fmPaint.descent, centerY + drHeight / 2);
        }
        // The width is taken as bounds.right, so the bounds are expected to start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // centre of the font box around the baseline y, less half the image height
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
