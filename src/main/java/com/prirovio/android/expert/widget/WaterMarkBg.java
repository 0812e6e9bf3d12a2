/*
 * A Drawable that tiles a rotated text watermark over its bounds. draw rotates the canvas by
 * degress around its origin and writes the first label in rows spaced a tenth of the diagonal
 * apart, with every other row shifted by one text width. Only labels.get(0) is drawn, so the list
 * must not be empty. setAlpha and setColorFilter ignore their input.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.List;

public class WaterMarkBg extends Drawable {

    private final List<String> labels;
    private final Paint paint = new Paint();
    private final Context context;
    private final int degress;
    private final int fontSize;

    public WaterMarkBg(Context context, List<String> labels,int degress,int fontSize) {
        this.labels = labels;
        this.context = context;
        this.degress = degress;
        this.fontSize = fontSize;
    }

    @Override
    public void draw(Canvas canvas) {
        final int width  = getBounds().right;
        final int height = getBounds().bottom;
        // Uses the diagonal so the rotated rows still reach every corner: 300x400 gives 500, so
        // rows fall every 50px.
        final int LEN = (int) Math.sqrt(width*width + height*height);
        // The first two hex digits are alpha, so the text is drawn translucent.
        paint.setColor(Color.parseColor("#50AEAEAE"));
        // 设置TextSize 记得转换DP 和sp
        paint.setTextSize(sp2px( context, fontSize));
        // 设置抗锯齿 不加会有毛边有锯齿(对画笔设置)
        paint.setAntiAlias(true);
        // Measured once and used as the horizontal step for every row.
        final float textLen = paint.measureText(labels.get(0));
        canvas.drawColor(Color.TRANSPARENT);
        canvas.save();
        // Rotates around the canvas origin at the top-left. save and restore undo the rotation for
        // whatever is drawn next.
        canvas.rotate(degress);
        // 每块文字间隔
        int pDistance = LEN / 10;
        for (int startY = pDistance, lineNum = 0; startY <= LEN; startY += pDistance, lineNum++) {
            // x runs from -width up to width in steps of two text widths, and odd rows start one
            // text width later. With a text width of 80, row 0 starts at -w and -w+160, and row 1
            // at -w+80.
            for (float startX = -width + (lineNum % 2) * textLen; startX < width; startX += 2 * textLen) {
                canvas.drawText(labels.get(0), startX , startY, paint);
            }
        }
        canvas.restore();
    }

    /**
     * Converts sp to px and rounds: 14sp at a scaledDensity of 3 gives 42.5, which becomes 42.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * TRANSLUCENT because the text is partly transparent and leaves gaps between labels.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
