/*
 * Lays out a fixed set of children by index inside a square area. onMeasure works out parent_width
 * and parent_height, measures every child against the parent's own specs and reports a
 * parent_width by parent_width size. onLayout then lets RelativeLayout place the children and
 * moves each of them again by index: the background fills the square, and the amount, loading and
 * flag views are placed around a point at 0.63 of parent_height. The two size fields carry data
 * from measuring to layout, so onLayout relies on onMeasure having run first.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class WithdrawBgLayout extends RelativeLayout {

    /**
     * Written in onMeasure and read in onLayout, where it serves as the square's side and as the
     * width for horizontal centring.
     */
    private int parent_width;

    /**
     * Read only for the 0.63 vertical anchors in onLayout; it can differ from parent_width.
     */
    private int parent_height;

    public WithdrawBgLayout(Context context) {
        super(context);
    }

    public WithdrawBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithdrawBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Child 0 is measured first so that its size can serve as the fallback when a spec is not
        // EXACTLY.
        View backgroundV = getChildAt(0);

        measureChild(backgroundV, widthMeasureSpec, heightMeasureSpec);

        int child_width = backgroundV.getMeasuredWidth();
        int child_height = backgroundV.getMeasuredHeight();

        // Example: AT_MOST 1080 with a background measuring 900 gives 900, while EXACTLY 1080
        // gives 1080.
        if (widthMode == MeasureSpec.EXACTLY) {
            parent_width = widthSize;
        } else {
            parent_width = child_width;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            parent_height = heightSize;
        } else {
            parent_height = child_height;
        }
        // When the "is_pad" preference is set, both fields take the window width, so the anchor
        // height equals the square's side.
        if (SharedPreferenceHelper.getBoolean("is_pad")) {
            parent_width = DeviceUtil.getWindowWidth();
            parent_height = DeviceUtil.getWindowWidth();

        }

        int childCount = getChildCount();
        // Each child, including the background again, is measured against the full parent specs
        // and not the narrower widths given in onLayout.
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }

        // the layout is always square, sized by its width
        setMeasuredDimension(parent_width, parent_width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout places the children first; the calls below then replace the positions of
        // children 0 to 7.
        super.onLayout(changed, l, t, r, b);

        int child_left = 0;
        int child_top = 0;
        int child_width;
        int child_height;

        View backgroundV = getChildAt(0);//背景
        // The background is stretched to the whole square, whatever its measured size.
        backgroundV.layout(child_left, child_top, parent_width, parent_width);

        View contentV = getChildAt(1);//最新金额
        // Example: parent_width 1080 gives a width of 600 and a left edge of 240.
        child_width = (int) (parent_width / 1.8);
        child_height = contentV.getMeasuredHeight();
        child_left = (this.parent_width - child_width) / 2;

        // Both this line and the withdraw flag's child_top compute the same parent_height * 0.63 anchor, so the content
        // view and the stack above it move together only if the two factors stay equal.
        child_top = (int) (parent_height * 0.63);//手动调节位置  深坑
        // From here child_height holds the content view's bottom edge, which the loading view uses
        // as its start.
        child_height = child_height + child_top;
        contentV.layout(child_left, child_top, child_left + child_width, child_height);

        View loadingV = getChildAt(2);//就行中动画
        child_left = (this.parent_width - loadingV.getMeasuredWidth()) / 2;
        child_top = child_height + DeviceUtil.getPixelFromDip(getContext(), 10);
        loadingV.layout(child_left, child_top, child_left + loadingV.getMeasuredWidth(), child_top + loadingV.getMeasuredHeight());

        View loadingTextV = getChildAt(3);
        child_left = (this.parent_width - loadingTextV.getMeasuredWidth()) / 2;
        // Moves down past the animation's height plus 6dp, so the text sits under it.
        child_top += loadingV.getMeasuredHeight() + DeviceUtil.getPixelFromDip(getContext(), 6);
        loadingTextV.layout(child_left, child_top, child_left + loadingTextV.getMeasuredWidth(), child_top + loadingTextV.getMeasuredHeight());

        // the following children are stacked upwards from above the content view
        ViewGroup withdrawFlagV = (ViewGroup) getChildAt(4);
        child_left = (this.parent_width - withdrawFlagV.getMeasuredWidth()) / 2;
        // Example: parent_height 1080 and a flag 100 high give 680 - 40 - 100 = 540; the 40 and 30
        // gaps are raw pixels, not dp.
        child_top = (int) (parent_height * 0.63) - 40 - withdrawFlagV.getMeasuredHeight();
        withdrawFlagV.layout(child_left, child_top, child_left + withdrawFlagV.getMeasuredWidth(), child_top + withdrawFlagV.getMeasuredHeight());

        View upTimeV = getChildAt(5);
        child_left = (this.parent_width - upTimeV.getMeasuredWidth()) / 2;
        // Each step leaves this view's bottom 30px above the top of the view placed before it.
        child_top -= 30 + upTimeV.getMeasuredHeight();
        upTimeV.layout(child_left, child_top, child_left + upTimeV.getMeasuredWidth(), child_top + upTimeV.getMeasuredHeight());

        View count_shareV = getChildAt(6);
        child_left = (this.parent_width - count_shareV.getMeasuredWidth()) / 2;
        child_top -= 30 + count_shareV.getMeasuredHeight();
        count_shareV.layout(child_left, child_top, child_left + count_shareV.getMeasuredWidth(), child_top + count_shareV.getMeasuredHeight());

        View close = getChildAt(7);
        child_left = this.parent_width - close.getMeasuredWidth() - DeviceUtil.getPixelFromDip(getContext(), 10);
        // parent_width is used as the bottom edge because the area is square, so close sits 15dp
        // above the bottom and 10dp in from the right.
        child_top = this.parent_width - close.getMeasuredHeight() - DeviceUtil.getPixelFromDip(getContext(), 15);
        close.layout(child_left, child_top, child_left + close.getMeasuredWidth(), child_top + close.getMeasuredHeight());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The exception is caught at once, so it only prints a stack trace and inflation goes on.
        if (getChildCount() < 6) {
            try {
                throw new Exception("only support current withdraw style");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
