/*
 * Replaces the spanned text with a small tag. A copy of the line's paint, set to the tag text
 * size, both measures and draws it. getSize reserves the tag width plus a trailing gap. draw
 * centres a rounded box, and the text inside it, on the middle of the surrounding line's text.
 * Subclasses only choose padding, radius and gap in dp and the text size in sp.
 */
package com.prirovio.android.expert.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.prirovio.android.capvisionframework.util.DeviceUtil;

/**
 * Draws the spanned text smaller, in textColor, on a round-cornered bgColor tag. The numbered variants
 * differ in padding, corner radius, text size and the gap after the tag.
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    private int padding;
    private int radius;
    private int gap;
    private float textSize;

    public RoundBackgroundSpan(Context context, int bgColor, int textColor) {
        // The defaults are 4 dp padding, 2 dp corner radius, a 4 dp gap and 11 sp text.
        this(context, bgColor, textColor, 4, 2, 4, 11);
    }

    protected RoundBackgroundSpan(Context context, int bgColor, int textColor, float paddingDp, float radiusDp, float gapDp, float textSizeSp) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.padding = DeviceUtil.getPixelFromDip(context, paddingDp);
        this.radius = DeviceUtil.getPixelFromDip(context, radiusDp);
        this.gap = DeviceUtil.getPixelFromDip(context, gapDp);
        // Scaled with scaledDensity, so the tag text follows the user's font size setting while
        // padding, radius and gap do not.
        this.textSize = textSizeSp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured with the tag paint, not the line's paint, so the reserved width matches the
        // smaller text that draw paints.
        return (int) tagPaint(paint).measureText(text, start, end) + padding * 2 + gap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tagPaint = tagPaint(paint);
        float width = tagPaint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics outer = paint.getFontMetrics();
        Paint.FontMetrics inner = tagPaint.getFontMetrics();
        // the tag is centred on the line's own text box
        float centerY = y + (outer.ascent + outer.descent) / 2;
        // Half the box height is half the tag font's height plus half a padding, so the box
        // reaches padding/2 past the glyphs above and below.
        float half = (inner.descent - inner.ascent) / 2 + padding / 2f;
        tagPaint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, centerY - half, x + width, centerY + half), radius, radius, tagPaint);
        tagPaint.setColor(textColor);
        // The ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down until the middle of the tag text meets centerY.
        canvas.drawText(text, start, end, x + padding, centerY - (inner.ascent + inner.descent) / 2, tagPaint);
    }

    private Paint tagPaint(Paint paint) {
        // A copy keeps the line's typeface and flags but leaves the caller's paint untouched. It
        // is built afresh on each call, so measuring and drawing always use the same settings.
        Paint tagPaint = new Paint(paint);
        tagPaint.setAntiAlias(true);
        tagPaint.setTextSize(textSize);
        return tagPaint;
    }
}
