/*
 * Draws the drawable as a circle with up to two border rings. onDraw takes the shorter side as the
 * diameter and calls drawRing for the outer ring and then the inner ring; each call returns the
 * radius still free inside it. The drawable is then rendered into a square bitmap, and the
 * remaining circle is filled from that bitmap through a BitmapShader. One Paint is shared by all
 * these steps: it is switched between stroke and fill, and its shader is cleared after the image
 * is drawn.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirovio.android.expert.R;

/**
 * Shows its image cropped to a circle, inside an outer and an inner ring of border_thickness each
 * (attrs border_outside_color, border_inside_color; a ring with no color is left out).
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderThickness;
    private int insideColor;
    private int outsideColor;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // The default thickness 0 switches both rings off.
        borderThickness = a.getDimensionPixelSize(R.styleable.CircleImageView_border_thickness, 0);
        // Colour 0 (fully transparent) means that ring is skipped.
        insideColor = a.getColor(R.styleable.CircleImageView_border_inside_color, 0);
        outsideColor = a.getColor(R.styleable.CircleImageView_border_outside_color, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Example: a 200x120 view gives size 120 and radius 60; with thickness 4 and both colours,
        // the rings are stroked at 58 and 54 and the image fills radius 52.
        int size = Math.min(getWidth(), getHeight());
        if (drawable == null || size == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = size / 2f;
        radius = drawRing(canvas, cx, cy, radius, outsideColor);
        radius = drawRing(canvas, cx, cy, radius, insideColor);
        // A new bitmap is created on every draw, and the drawable is stretched to a size x size
        // square.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.save();
        // Moves the origin to the top-left of the centred square, so the shader's bitmap lines up
        // with the circle drawn at its centre.
        canvas.translate(cx - size / 2f, cy - size / 2f);
        canvas.drawCircle(size / 2f, size / 2f, radius, paint);
        canvas.restore();
        // Without clearing it, the next drawRing stroke would paint the bitmap instead of its
        // colour.
        paint.setShader(null);
    }

    private float drawRing(Canvas canvas, float cx, float cy, float radius, int color) {
        if (color == 0 || borderThickness == 0) return radius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderThickness);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius - borderThickness / 2f, paint);
        // The stroke is centred half a thickness inside the radius, so the ring fills the outer
        // thickness pixels exactly.
        return radius - borderThickness;
    }
}
