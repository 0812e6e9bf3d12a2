/*
 * Draws a scrollable clip-selection waveform with one column per second of audio, a draggable
 * cursor, and a mask over everything right of the cursor. init builds paints and geometry from the
 * view size and density. postDataAnalysis runs once the audio data and duration are known: it
 * sizes the scroll range, places the cursor and starts the columns' grow-in animation. Touches
 * either drag the cursor or scroll the data. xOffset and cursorPosition are shared by every draw
 * method, and computeCursorTime maps them back to a clamped time reported to the view. A fling is
 * handed to a Scroller that computeScroll steps on later frames.
 */
package com.prirovio.waveformview;

import android.animation.ValueAnimator;
import com.prirovio.android.expert.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class ClipPolicy extends WaveformView.DefaultWaveformPolicy {
    //画笔
    private Paint pMain, pEdge, pDot, pDivider, pText, pMask;
    /**
     * Draws the cursor line at twice the column width and is also the paint passed when drawing
     * the cursor bitmap.
     */
    private Paint pCursor;


    //数据的总绘制宽度（不含两侧的 dataPadding）
    private int totalWidth;
    /**
     * Set to 10 * density in init; drawAudioData draws columns only between dataPadding and mWidth
     * - dataPadding.
     */
    private int dataPadding;
    //数据距离屏幕左侧的水平偏移，随着拖动时会变化
    private int xOffset;
    /**
     * Largest allowed xOffset, 0 when all data fits on screen; postDataAnalysis starts xOffset
     * here so the end of the data is visible.
     */
    private int maxOffset;


    //cursor示意的图片
    private Rect cursorRect;
    /**
     * cursorRect grown by half its size on every side, rebuilt on each ACTION_DOWN, so the hit
     * area is twice the icon's width and height.
     */
    private Rect cursorTouchRect;
    private Rect maskRect;
    /**
     * Screen x of the cursor in pixels; its position in the data is cursorPosition - dataPadding +
     * xOffset.
     */
    private float cursorPosition;
    /**
     * Screen x of a second marker; columns between the cursor and this marker get their own
     * colour, but only while it lies right of the cursor.
     */
    private float subCursorPosition;
    private Bitmap cursorBitmap;
    //指示图标的宽度和高度
    private int cursorBitmapWidth, cursorBitmapHeight;
    //cursor 竖线的范围
    private float cursorYFrom, cursorYTo;
    /**
     * Pixels of data per second, totalWidth * 1000 / duration; the cursor limits keep it at least
     * one second from the data's start and two seconds from its end.
     */
    private float widthPerSecond;
    private VelocityTracker velocityTracker;
    private Scroller scroller;


    /**
     * Chosen on ACTION_DOWN and read on ACTION_MOVE to decide whether a move drags the cursor,
     * scrolls the data or does nothing.
     */
    private static final int DRAG_MODE_NONE = 0;
    private static final int DRAG_MODE_CURSOR = 1;
    private static final int DRAG_MODE_VIEW = 2;
    private int dragMode;

    /**
     * X of the previous touch event, so each ACTION_MOVE uses only the distance since the last
     * one.
     */
    private float lastX;

    /**
     * Upper bound passed to the velocity tracker when a fling speed is read on ACTION_UP.
     */
    private int mMaximumVelocity;

    /**
     * Scale from 0 to 1 on every column's height, driven by the animator in postDataAnalysis;
     * before that it stays 0 and the columns have no height.
     */
    private float dataAnimPercent;
    /**
     * -1 or 1 while the cursor is pinned at its left or right limit, 0 otherwise; while it is
     * non-zero, every drawText call moves the cursor by 20 * dragRelay pixels, which scrolls the
     * data on each frame even when the finger stands still.
     */
    private int dragRelay = 0;


    public ClipPolicy(WaveformView view) {
        super(view);
    }

    /**
     * super.init is called first; the paints then read the inherited columnWidth, so every draw
     * and touch method depends on this having run.
     */
    @Override
    public void init(int width, int height, int density) {
        super.init(width, height, density);

        int textSize = 10 * density;
        dataPadding = 10 * density;

        pMain = new Paint();
        pMain.setColor(Color.parseColor("#fb7e00"));
        pMain.setStrokeWidth(columnWidth);

        pEdge = new Paint();
        pEdge.setColor(Color.parseColor("#3c3c3c"));
        pEdge.setStrokeWidth(density);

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
        pText.setTextSize(textSize);
        pText.setTextAlign(Paint.Align.CENTER);
        pText.setColor(Color.WHITE);

        pCursor = new Paint();
        pCursor.setAntiAlias(true);
        // The cursor line is twice as wide as a data column.
        pCursor.setStrokeWidth(columnWidth * 2);
        pCursor.setColor(Color.RED);

        pMask = new Paint();
        pMask.setColor(Color.parseColor("#330b78e3"));


        cursorBitmap = BitmapFactory.decodeResource(mView.getContext().getResources()
                , R.drawable.icon_audio_clip_cursor);

        cursorRect = new Rect();
        cursorTouchRect = new Rect();
        maskRect = new Rect();
        // The cursor line stops 20 * density short of the top and bottom of the view.
        cursorYFrom = 20 * mDensity;
        cursorYTo = mHeight - 20 * mDensity;
        cursorBitmapWidth = 30 * mDensity;
        cursorBitmapHeight = 30 * mDensity;

        // A linear interpolator makes a fling move at a constant speed for the whole scroll
        // instead of slowing down.
        scroller = new Scroller(mView.getContext(), new LinearInterpolator());

        final ViewConfiguration configuration = ViewConfiguration.get(mView.getContext());
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * One column per whole second plus one; a duration of 5500 ms gives 6 columns.
     */
    @Override
    public int computeColumnNumMax() {
        return (int) (duration / 1000) + 1;
    }

    @Override
    public void postDataAnalysis() {
        // Gaps sit only between columns: 6 columns 2 px wide with 3 px gaps give 6 * 5 - 3 = 27
        // px.
        totalWidth = (columnWidth + columnGap) * computeColumnNumMax() - columnGap;
        // Both paddings must also fit, so the range is 0 when the data and its margins are
        // narrower than the view.
        maxOffset = Math.max(totalWidth - mWidth + 2 * dataPadding, 0);
        xOffset = maxOffset;
        // Puts the cursor two seconds' width before the data's end, in screen x; with totalWidth
        // 1000, duration 10000, xOffset 0 and dataPadding 20 it lands at 800 - 0 + 20 = 820.
        cursorPosition = (totalWidth - totalWidth * 2000f / duration) - xOffset + dataPadding;
        widthPerSecond = totalWidth * 1000 / duration;

        mView.onCursorReset(duration, computeCursorTime());

        // Animates from 0 to 1 over 800 ms, redrawing each frame so the columns grow to full
        // height.
        ValueAnimator va = new ValueAnimator();
        va.setFloatValues(0, 1);
        va.setDuration(800);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                dataAnimPercent = value;
                Log.d("dataAnimPercent", "updated:" + dataAnimPercent);
                mView.invalidate();
            }
        });
        va.start();
    }


    /**
     * Draws the top line, the bottom line in two colours split at the cursor, evenly spaced
     * divider dots and lines, and finally the mask over the area right of the cursor, so the mask
     * tints the dividers under it.
     */
    @Override
    public void drawEdge(Canvas canvas) {
        // The colour is reset on every call because the next segment switches the same paint to
        // another colour.
        pEdge.setColor(Color.parseColor("#3c3c3c"));
        canvas.drawLine(0, mEdgeMargin, mWidth, mEdgeMargin, pEdge);
        canvas.drawLine(0, mHeight - mEdgeMargin, cursorPosition, mHeight - mEdgeMargin, pEdge);
        pEdge.setColor(Color.parseColor("#0c78e4"));
        canvas.drawLine(cursorPosition, mHeight - mEdgeMargin, mWidth, mHeight - mEdgeMargin, pEdge);


        int startX = (int) cursorPosition;
        int endX = mWidth;
        int endY = (int) (mHeight - mEdgeMargin);


        // draw divider dot
        for (int i = 1; i < mDivideNum; i++) {
            int minY = (int) (mEdgeMargin - mDividerDotLength / 2f);
            int maxY = (int) (mEdgeMargin + mDividerDotLength / 2f);

            // Dividers start at i = 1, so there are mDivideNum - 1 of them and none at x = 0.
            int x = mSegmentWidth * i;
            canvas.drawLine(x, minY, x, maxY, pDot);

            // draw divider line
            canvas.drawLine(x, mEdgeMargin, x, mHeight - mEdgeMargin, pDivider);
        }

        maskRect.set(startX, (int) mEdgeMargin, endX, endY);
        canvas.drawRect(maskRect, pMask);

    }


    @Override
    public void drawAudioData(Canvas canvas) {
        // draw audio data
        if (audioData == null) {
            Log.d("wave", "audioData is null");
        } else {

            // Columns are taken as evenly spaced in the data; each is turned into a screen x by
            // removing the scroll offset and adding the left padding.
            for (int i = 0; i < audioData.length; i++) {
                int realWidth = columnWidth * i + columnGap * i;
                int startX = realWidth - xOffset + dataPadding;
                // Columns whose x falls inside either padding are skipped, so nothing is drawn in
                // the margins.
                if (startX > mWidth - dataPadding || startX < dataPadding) {
                    continue;
                }
                // Columns left of the cursor, columns between the cursor and the sub-cursor, and
                // all others each get their own colour.
                if (startX < cursorPosition) {
                    pMain.setColor(Color.parseColor("#999999"));
                } else if (startX < subCursorPosition && subCursorPosition > cursorPosition) {
                    pMain.setColor(Color.parseColor("#fb7e00"));
                } else {
                    pMain.setColor(Color.parseColor("#bfbfbf"));
                }
                // Height is half the view height times the normalized level times the animation
                // fraction; a level of 70 with mHeight 200 gives 100 * 0.5 = 50 px at full
                // animation.
                int dataHeight = (int) ((mHeight / 2) * LiveRecordUtil.normalizeDb(audioData[i]) * dataAnimPercent);
                // Columns grow upward from the bottom edge line.
                int minY = (int) (mHeight - mEdgeMargin);
                int maxY = minY - dataHeight;
                canvas.drawLine(startX, minY, startX, maxY, pMain);
            }
        }
    }

    @Override
    public void drawCursor(Canvas canvas) {
        canvas.drawLine(cursorPosition, cursorYFrom, cursorPosition, cursorYTo, pCursor);
        // The icon is a square of cursorBitmapWidth centred on the cursor x and on the bottom edge
        // line; drawCursor's rect is later reused as the touch hit area.
        cursorRect.set((int) (cursorPosition - cursorBitmapWidth / 2), (int) (mHeight - mEdgeMargin - cursorBitmapHeight / 2), (int) (cursorPosition + cursorBitmapWidth / 2), (int) (mHeight - mEdgeMargin + cursorBitmapHeight / 2));
        canvas.drawBitmap(cursorBitmap, null, cursorRect, pCursor);
    }

    @Override
    public void drawText(Canvas canvas) {
        // The time label's baseline sits one text size below the bottom of the cursor icon.
        int maxY = (int) (mHeight - mEdgeMargin + cursorBitmapHeight / 2 + pText.getTextSize());
        canvas.drawText(DateUtil.getHourMinuteSecondByMilliSecond(computeCursorTime()), cursorPosition, maxY, pText);
        // Moving the cursor here while it is pinned at an edge keeps the data scrolling on each
        // frame.
        if (dragRelay != 0) {
            onCursorDraggedBy(10 * 2 * dragRelay);
        }
    }

    /**
     * Maps the cursor's position in the data to milliseconds; with totalWidth 1000, duration
     * 10000, cursorPosition 820, dataPadding 20 and xOffset 0 it gives 10000 * 800 / 1000 = 8000.
     */
    private long computeCursorTime() {
        long time = (long) (duration * (cursorPosition - dataPadding + xOffset) /
                totalWidth);
        // Clamps the time to between 1000 and duration - 2000; when duration is under 3000 the
        // lower bound wins and the result is always 1000.
        time = Math.max(Math.min(duration - 2000, time), 1000);

        Log.d("computeCursorTime", "duration - result:" + (duration - time));

        return time;
    }

    /**
     * Left empty; cursorPosition changes only in postDataAnalysis and onCursorDraggedBy.
     */
    @Override
    public void updateCursor(long position) {

    }

    /**
     * Every event is consumed, so the whole gesture stays with this policy.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event, including ACTION_DOWN, is fed to the tracker so that the speed read on
        // ACTION_UP covers the whole gesture.
        detectVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Built from the cursorRect set by the most recent drawCursor call.
                cursorTouchRect.set(cursorRect.left - cursorRect.width() / 2, cursorRect.top - cursorRect.height() / 2, cursorRect.right + cursorRect.width() / 2, cursorRect.bottom + cursorRect.height() / 2);
                if (cursorTouchRect.contains((int) event.getX(), (int) event.getY())) {
                    dragMode = DRAG_MODE_CURSOR;
                } else {
                    // A touch outside the cursor scrolls the data and stops any fling that is
                    // running.
                    onViewDragged();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // A positive deltaX means the finger moved right; the cursor follows it, while a
                // view drag subtracts it from xOffset so the data follows the finger.
                float deltaX = x - lastX;
                lastX = x;
                switch (dragMode) {
                    case DRAG_MODE_CURSOR:
                        onCursorDraggedBy(deltaX);
                        break;
                    case DRAG_MODE_VIEW:
                        onViewDraggedBy(deltaX);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragMode == DRAG_MODE_VIEW) {
                    // Units of 1 give pixels per millisecond, capped by the system's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1, mMaximumVelocity);
                    int xVelocity = (int) velocityTracker.getXVelocity();
                    Log.d("velocity", "Action Up   xOffset : " + xOffset + "   xVel :" + (-xVelocity));
                    // The scroll distance is the opposite of the velocity times 125; at 2 px/ms to
                    // the right, xOffset falls by 250 over the Scroller's default duration, and
                    // computeScroll applies it frame by frame.
                    scroller.startScroll(xOffset, 0, -xVelocity * 125, 0);
                    // The time reported here comes from xOffset before the fling has moved it.
                    mView.onCursorReset(duration, computeCursorTime());
                    mView.invalidate();
                } else if (dragMode == DRAG_MODE_CURSOR) {
                    mView.onCursorReset(duration, computeCursorTime());
                }
                // The tracker is released and dragRelay cleared, so edge auto-scrolling stops once
                // the finger lifts.
                releaseVelocityTracker();
                dragMode = DRAG_MODE_NONE;
                dragRelay = 0;
                break;
            // A cancelled gesture resets the same state but reports no cursor time.
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                dragMode = DRAG_MODE_NONE;
                dragRelay = 0;
                break;

        }
        return true;
    }


    /**
     * The tracker is obtained lazily and released at the end of each gesture, so every gesture
     * starts with empty samples.
     */
    private void detectVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * abortAnimation stops a running fling, so touching the data halts it.
     */
    private void onViewDragged() {
        dragMode = DRAG_MODE_VIEW;
        scroller.abortAnimation();
    }

    /**
     * Moves the cursor, then clamps it between one second's width after the left padding and two
     * seconds' width before the right end. At a screen limit it scrolls the data by the same delta
     * and sets dragRelay so that drawing keeps the scroll going. With widthPerSecond 100 and
     * dataPadding 20, the left limit is 120.
     */
    private void onCursorDraggedBy(float deltaX) {
        cursorPosition += deltaX;


        if (cursorPosition < (widthPerSecond + dataPadding)) {
            cursorPosition = widthPerSecond + dataPadding;
            if (xOffset > 0) {
                xOffset = (int) Math.max(0, xOffset + deltaX);
            }
            dragRelay = -1;
        } else if (totalWidth < mWidth) {
            if (cursorPosition > totalWidth - widthPerSecond * 2 + dataPadding) {
                cursorPosition = totalWidth - widthPerSecond * 2 + dataPadding;
            }
            dragRelay = 0;
        } else if (cursorPosition > mWidth - widthPerSecond * 2 - dataPadding) {
            cursorPosition = mWidth - widthPerSecond * 2 - dataPadding;
            if (xOffset < maxOffset) {
                xOffset = (int) Math.min(maxOffset, xOffset + deltaX);
            }
            dragRelay = 1;
        } else {
            dragRelay = 0;
        }

        mView.onCursorMoved(duration, computeCursorTime());

        // Setting the sub-cursor to the cursor empties the highlighted range, since drawAudioData
        // highlights only while the sub-cursor lies right of the cursor.
        subCursorPosition = cursorPosition;
        mView.invalidate();

    }

    /**
     * @param position 需要 position 对应的起始时间
     */
    @Override
    public void updateSubCursor(long position) {
        // The inverse of computeCursorTime: with totalWidth 1000, duration 10000, xOffset 0 and
        // dataPadding 20, a position of 9000 gives 900 + 20 = 920.
        subCursorPosition = position / (float) duration * totalWidth - xOffset + dataPadding;
        Log.d("wave", "updateSubCursor" + position + "   cursorposition:" + cursorPosition + "   subCursor:" + subCursorPosition);
        mView.onSubCursorUpdated(duration, position);
        mView.invalidate();
    }

    /**
     * The float delta is added to the int field through a compound assignment, which casts the
     * result back to int.
     */
    private void onViewDraggedBy(float deltaX) {
        xOffset -= deltaX;
        onViewDraggedTo(xOffset);
    }

    /**
     * The parameter shadows the field. The value is clamped to the range 0 to maxOffset; when the
     * data fits, xOffset is pinned to 0 and no cursor time is reported.
     */
    private void onViewDraggedTo(int xOffset) {
        if (totalWidth - mWidth + 2 * dataPadding <= 0) {
            this.xOffset = 0;
        } else {
            this.xOffset = Math.min(Math.max(0, xOffset), maxOffset);

            mView.onCursorMoved(duration, computeCursorTime());
            mView.invalidate();
        }
    }

    /**
     * While the Scroller is still running, each frame moves to its current x through the same
     * clamping; postInvalidate then asks for another frame so it can be stepped again.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            onViewDraggedTo(currX);
            mView.postInvalidate();
        }
    }

}
