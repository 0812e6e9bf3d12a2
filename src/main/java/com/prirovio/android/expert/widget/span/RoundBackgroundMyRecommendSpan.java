/*
 * Replaces the spanned text with a framed date tag. getSize reserves the text width plus three
 * paddings. draw fills a rounded box with bgColor, then strokes the same box in edgeColor. It puts
 * back the paint's own colour and style before drawing the text, so the text keeps the line's look
 * and later spans get the paint unchanged.
 */
package com.prirovio.android.expert.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.prirovio.android.capvisionframework.util.DeviceUtil;

/**
 * Date tag in front of a recommendation detail: a round-cornered bgColor box edged in edgeColor,
 * the text keeping the line's own colour and size.
 */
public class RoundBackgroundMyRecommendSpan extends ReplacementSpan {
    private final int bgColor;
    private final int edgeColor;
    private final int padding;
    private final int radius;

    public RoundBackgroundMyRecommendSpan(Context context, int bgColor, int edgeColor) {
        this.bgColor = bgColor;
        this.edgeColor = edgeColor;
        this.padding = DeviceUtil.getPixelFromDip(context, 4);
        this.radius = DeviceUtil.getPixelFromDip(context, 2);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Two paddings sit inside the box and the third is left free after it. For example, 40 px
        // of text with an 8 px padding reserves 64 px.
        return (int) paint.measureText(text, start, end) + padding * 3;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        // The box spans the font's ascent to descent around the baseline, grown by half a padding
        // above and below. It is two paddings wider than the text, so the text at x + padding has
        // one padding on each side.
        RectF box = new RectF(x, y + paint.ascent() - padding / 2f, x + paint.measureText(text, start, end) + padding * 2, y + paint.descent() + padding / 2f);
        paint.setColor(bgColor);
        canvas.drawRoundRect(box, radius, radius, paint);
        paint.setColor(edgeColor);
        paint.setStyle(Paint.Style.STROKE);
        // The same paint draws the fill and then the stroke, so the edge lies on top of the fill.
        canvas.drawRoundRect(box, radius, radius, paint);
        paint.setStyle(style);
        paint.setColor(color);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
