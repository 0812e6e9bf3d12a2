/*
 * Draws one horizontal line per adapter page, spaced by lineWidth plus gapWidth, with the current
 * page's line in the selected paint. It registers itself as the pager's page-change listener. On
 * selection it updates currentPage and redraws. It passes every pager callback on to the listener
 * set through setOnPageChangeListener. Nothing is drawn until a pager is set whose adapter has at
 * least one page.
 */
package com.prirovio.android.expert.widget.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;

/**
 * One short line a page, the current page's in selectedColor.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private Paint paintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Compared with each line's index in onDraw; if it falls outside the adapter's range, no line
     * is highlighted.
     */
    private int currentPage;
    private boolean centered;
    private float lineWidth;
    private float gapWidth;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Values come from the layout attributes, then the vpiLinePageIndicatorStyle theme
        // attribute. The fallbacks are 12 dp lines, 4 dp gaps and a 1 dp stroke.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinePageIndicator, R.attr.vpiLinePageIndicatorStyle, 0);
        centered = a.getBoolean(R.styleable.LinePageIndicator_centered, true);
        lineWidth = a.getDimension(R.styleable.LinePageIndicator_lineWidth, 12 * density);
        gapWidth = a.getDimension(R.styleable.LinePageIndicator_gapWidth, 4 * density);
        float strokeWidth = a.getDimension(R.styleable.LinePageIndicator_strokeWidth, density);
        paintUnselected.setStrokeWidth(strokeWidth);
        paintUnselected.setColor(a.getColor(R.styleable.LinePageIndicator_unselectedColor, 0xffbbbbbb));
        paintSelected.setStrokeWidth(strokeWidth);
        paintSelected.setColor(a.getColor(R.styleable.LinePageIndicator_selectedColor, 0xff33b5e5));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float step = lineWidth + gapWidth;
        float left = getPaddingLeft();
        if (centered) {
            // The row is count steps long, less the gap after the last line. Three pages of 12 px
            // lines with 4 px gaps take 44 px, so in a 100 px content width the first line starts
            // 28 px in.
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - gapWidth)) / 2f;
        }
        // The lines run through the vertical middle of the area inside the padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * step;
            canvas.drawLine(start, y, start + lineWidth, y, i == currentPage ? paintSelected : paintUnselected);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again does nothing, so the indicator is never registered on it
        // twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The previous pager no longer reports to this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // view must not be null: a null pager throws here.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs setViewPager to have been called first. The highlighted line is set here directly
        // as well as through selection callbacks.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives every pager callback after the indicator has handled it; null stops the
        // forwarding.
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Redrawing is enough, because onDraw reads the adapter's page count each time.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and programmatic page changes both move the highlight here before the caller's
        // listener hears of them.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
