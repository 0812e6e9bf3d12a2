/*
 * Draws a finished recording as a static bar waveform with a cursor that playback or a finger drag
 * can move. init builds the paints from sizes the base class sets, drawAudioData colors each bar
 * by whether it starts left of cursorPosition, and postDataAnalysis grows the bars from zero
 * height to full. cursorPosition is a pixel offset shared by updateCursor, which follows playback,
 * and onTouchEvent, which follows drags; while onDrag is set, playback updates are ignored. Pixels
 * become times by scaling duration against getMaxDataWidth.
 */
package com.prirovio.waveformview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 预览模式的波形绘制策略：显示整段录音的波形，并支持拖动游标
 */
public class PreviewPolicy extends WaveformView.DefaultWaveformPolicy {
    private Paint pCursor;
    private Paint pText;
    private Paint pMain;
    private Paint pEdge;
    private Paint pDot;
    private Paint pDivider;
    /**
     * Set by the first move of a gesture and cleared when the finger lifts; while set,
     * updateCursor returns at once so playback cannot move the cursor during a drag.
     */
    private boolean onDrag;
    /**
     * Cursor x in pixels, kept between 0 and getMaxDataWidth by onTouchEvent; bars whose start
     * lies left of it use the first color.
     */
    private int cursorPosition;
    /**
     * Finger x from the previous event, so each move shifts the cursor by the difference instead
     * of jumping to the touch point.
     */
    private float lastX;
    private float currentX;
    /**
     * Height scale from 0 to 1 set by the animation in postDataAnalysis; until that runs it is 0
     * and every bar has zero height.
     */
    private float dataAnimPercent;

    public PreviewPolicy(WaveformView view) {
        super(view);
    }

    @Override
    public void init(int width, int height, int density) {
        // super.init must run first because it sets columnWidth, which the stroke widths below
        // depend on.
        super.init(width, height, density);

        final int dataTextSize = 10 * density;
        pMain = new Paint();
        pMain.setColor(Color.parseColor("#fb7e00"));
        pMain.setStrokeWidth(columnWidth);

        pEdge = new Paint();
        pEdge.setColor(Color.parseColor("#3c3c3c"));
        pEdge.setStrokeWidth(density);

        pDot = new Paint();
        pDot.setColor(Color.parseColor("#bfbfbf"));
        pDot.setStrokeWidth(density);

        pDivider = new Paint();
        pDivider.setStrokeWidth(1);
        pDivider.setColor(Color.parseColor("#3c3c3c"));

        pText = new Paint();
        pText.setAntiAlias(true);
        pText.setTextSize(dataTextSize);
        pText.setColor(Color.WHITE);

        pCursor = new Paint();
        pCursor.setAntiAlias(true);
        pCursor.setStrokeWidth(columnWidth * 2);
        pCursor.setColor(Color.RED);
    }

    @Override
    public void drawEdge(Canvas canvas) {
        // 绘制上下边框
        canvas.drawLine(0, mEdgeMargin, mWidth, mEdgeMargin, pEdge);
        canvas.drawLine(0, mHeight - mEdgeMargin, mWidth, mHeight - mEdgeMargin, pEdge);
        // 绘制等分点与分割线
        for (int i = 1; i < mDivideNum; i++) {
            // The dot is a short tick centered on the top border; with density 2 mDividerDotLength
            // is 6, so it spans from 3 px above the border to 3 px below.
            int startY = (int) (mEdgeMargin - mDividerDotLength / 2);
            int spotY = (int) (mEdgeMargin + mDividerDotLength / 2);
            // Lines are a tenth of the width apart, and i runs from 1 to 9, so nine inner dividers
            // are drawn.
            int lastX = i * mSegmentWidth;
            canvas.drawLine(lastX, startY, lastX, spotY, pDot);
            canvas.drawLine(lastX, mEdgeMargin, lastX, mHeight - mEdgeMargin, pDivider);
        }
    }

    @Override
    public void drawAudioData(Canvas canvas) {
        if (audioData != null) {
            int startX, startY, stopX, stopY;
            // Bar i starts at columnWidth*i + columnGap*(i+1); at density 1 (width 1, gap 5) bar 0
            // is at x=5 and bar 1 at x=11.
            for (int i = 0; i < audioData.length; i++) {
                //1. 计算每一条波开始绘制位置的x坐标
                startX = columnWidth * i + columnGap * (i + 1);
                //2. 设置当前波的画笔颜色（游标左侧为橙色）
                if (startX < cursorPosition)
                    pMain.setColor(Color.parseColor("#fb7e00"));
                else
                    pMain.setColor(Color.parseColor("#ffffff"));
                // Height is half the view height times the value from LiveRecordUtil.normalizeDb
                // times the animation fraction, drawn upward from the bottom border; height 400,
                // value 0.5 and fraction 1 give 100 px.
                int ratioSum = (int) (mHeight / 2 * LiveRecordUtil.normalizeDb(audioData[i]) * dataAnimPercent);
                stopX = startX;
                startY = (int) (mHeight - mEdgeMargin);
                stopY = startY - ratioSum;
                canvas.drawLine(startX, startY, stopX, stopY, pMain);
            }
        }
    }

    @Override
    public void drawCursor(Canvas canvas) {
        // 绘制预览Cursor
        canvas.drawLine(cursorPosition, mDensity*20, cursorPosition, mHeight - mDensity*20, pCursor);
    }

    @Override
    public void drawText(Canvas canvas) {
        // 绘制文字
        if (duration > 0)
            canvas.drawText(DateUtil.getHourMinuteSecondByMilliSecond(duration), mWidth - mDensity*50, mHeight - mDensity*10, pText);
    }

    /**
     * 计算所有波形的最大显示宽度
     */
    private int getMaxDataWidth() {
        // Width covered by all bars and gaps, capped at the view width; it is both the cursor's
        // right limit and the divisor for pixel-to-time mapping. 100 bars at density 1 give
        // 101*5+100 = 605.
        return Math.min(mWidth, columnGap * (audioData.length+1) + columnWidth * audioData.length);
    }

    @Override
    public void updateCursor(long position) {
        if (onDrag) return;
        int maxDataWidth = getMaxDataWidth();
        // Maps the playback position proportionally: maxDataWidth 600, position 3000 and duration
        // 6000 give 300.
        int updatePosition = (int) (maxDataWidth * (((float) position) / duration));
        Log.d("cursor","updateCursor   maxDataWidth :"+maxDataWidth+"    updatePosition:"+updatePosition+"   position:"+position+"    duration:"+duration);
        // The cursor follows only targets within 10 px of where it is; a farther target leaves the
        // cursor unchanged and fires no callback.
        if (Math.abs(cursorPosition - updatePosition) <= 10) {
            cursorPosition = updatePosition;
            // Reports the time by inverting the mapping, so the listener gets a time rounded to
            // the pixel grid rather than the raw position.
            mView.onCursorMoved(duration, duration* cursorPosition /maxDataWidth);
            mView.invalidate();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns true for every action, so the view keeps receiving the moves and the up event of
        // the gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that moved reports onCursorReset with the final time; a plain tap
                // just clears onDrag.
                if (onDrag)
                    mView.onCursorReset(duration, duration * cursorPosition / getMaxDataWidth());

                onDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag = true;

                currentX = motionEvent.getX();
                // The compound assignment truncates the float sum back to int.
                cursorPosition += (currentX - lastX);

                // Clamps the cursor to the data width on the right and to 0 on the left.
                if (cursorPosition > getMaxDataWidth()) cursorPosition = getMaxDataWidth();
                if (cursorPosition < 0) cursorPosition = 0;

                if (onDrag)
                    mView.onCursorMoved(duration, duration * cursorPosition / getMaxDataWidth());

                lastX = currentX;
                mView.invalidate();

                break;
        }

        return true;
    }

    @Override
    public void postDataAnalysis() {
        // Animates dataAnimPercent from 0 to 1 over 300 ms, invalidating on every frame so the
        // bars grow in once analysis completes.
        ValueAnimator va = new ValueAnimator();
        va.setFloatValues(0f, 1.0f);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                PreviewPolicy.this.dataAnimPercent = value;
                mView.invalidate();
            }
        });
        va.start();
    }

    @Override
    public void reset() {
        // Only returns the cursor to the start; audioData, duration and drag state stay as they
        // are.
        cursorPosition = 0;
    }
}
