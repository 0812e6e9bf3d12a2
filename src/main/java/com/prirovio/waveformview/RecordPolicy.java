/*
 * Draws a live recording as a scrolling bar waveform whose horizontal offset comes from elapsed
 * wall-clock time, not from how many values arrived. audioData is a ring sized about 1.2 times the
 * columns that fit; input writes each value at currentIndex and advances it modulo the length,
 * while drawAudioData reads the ring starting at the column under the current offset. startTime
 * and pauseTime track elapsed time across pauses so the offset freezes while stopped. init must
 * run first: it allocates the ring, and input returns early before it.
 */
package com.prirovio.waveformview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;

public class RecordPolicy extends WaveformView.DefaultWaveformPolicy {
    private Paint pMain;
    private Paint pEdge;
    private Paint pDot;
    private Paint pDivider;

    /**
     * Wall-clock ms at which recording notionally began, pushed forward on each resume by the
     * paused span; 0 means not started and keeps the offset at 0.
     */
    private long startTime;
    /**
     * Time of the last stop; it freezes computeTimePass while paused and measures the pause on
     * resume.
     */
    private long pauseTime;
    /**
     * True while recording; it selects the live clock in computeTimePass and keeps onDraw
     * re-invalidating.
     */
    private boolean startInput = false;
    /**
     * Next ring slot to write; -1 means the next input computes it from the current scroll
     * position.
     */
    private int currentIndex = -1;
    private int dataPadding = 0;

    public RecordPolicy(WaveformView view) {
        super(view);
    }

    @Override
    public void init(int width, int height, int density) {
        super.init(width, height, density);

        pMain = new Paint();
        pMain.setColor(Color.parseColor("#ffffff"));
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

        prepareForInput();
    }

    @Override
    public int computeColumnNumMax() {
        // Adds five columns to the visible count; prepareForInput sizes the ring from this value.
        return super.computeColumnNumMax() + 5;
    }

    @Override
    public void postDataAnalysis() {

    }

    @Override
    public void drawEdge(Canvas canvas) {
        // 绘制上下边框
        canvas.drawLine(0, mEdgeMargin, mWidth, mEdgeMargin, pEdge);
        canvas.drawLine(0, mHeight - mEdgeMargin, mWidth, mHeight - mEdgeMargin, pEdge);
        // 绘制等分点与分割线
        for (int i = 1; i < mDivideNum; i++) {
            int startY = (int) (mEdgeMargin - mDividerDotLength / 2);
            int spotY = (int) (mEdgeMargin + mDividerDotLength / 2);
            int lastX = i * mSegmentWidth;
            canvas.drawLine(lastX, startY, lastX, spotY, pDot);
            canvas.drawLine(lastX, mEdgeMargin, lastX, mHeight - mEdgeMargin, pDivider);
        }
    }

    @Override
    public void drawAudioData(Canvas canvas) {
        // Pixel offset derived from elapsed time, shared by every bar in this pass.
        final int xOffset = computeXOffset();

        if (audioData != null) {
            int startX, startY, stopX, stopY;
            // Starts at the column that has scrolled to the left edge and walks right until past
            // the width; with pitch 6 and xOffset 600 the loop starts at i=100, drawn at x=0.
            for (int i = xOffset / (columnGap + columnWidth); ; i++) {
                startX = (columnGap + columnWidth) * i - xOffset + dataPadding;
                if (startX > mWidth - dataPadding) break;

                // i grows without bound over time, so it is wrapped into the ring with modulo.
                int index = i % audioData.length;
                if (index < 0 || index >= audioData.length) break;

                double audiodB = audioData[i % audioData.length];

                // Same height rule as the preview, without animation: half the view height times
                // the normalized level, drawn up from the bottom border.
                int ratioSum = (int) (mHeight / 2 * LiveRecordUtil.normalizeDb(audiodB));
                stopX = startX;
                startY = (int) (mHeight - mEdgeMargin);
                stopY = startY - ratioSum;
                canvas.drawLine(startX, startY, stopX, stopY, pMain);
            }
        } else {
            Log.d("wave", "audioData is null");
        }
    }

    @Override
    public void drawText(Canvas canvas) {
    }

    @Override
    public void drawCursor(Canvas canvas) {

    }

    @Override
    public void updateCursor(long position) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void prepareForInput() {
        startTime = 0;
        pauseTime = 0;
        currentIndex = -1;
        // Ring length is 1.2 times computeColumnNumMax, truncated; 65 columns give 78 slots.
        audioData = new double[(int) (computeColumnNumMax() * 1.2)];
    }

    @Override
    public void startInput() {
        long current = System.currentTimeMillis();
        // On a resume, startTime moves forward by the time since stopInput, so paused time adds no
        // scroll.
        if (startTime == 0) startTime = current;
        else startTime += current - pauseTime;
        startInput = true;
        // Starts the draw loop; onDraw keeps invalidating while startInput is true.
        mView.invalidate();
        i = 0;
        testStart = System.currentTimeMillis();
    }

    @Override
    public void stopInput() {
        startInput = false;
        // Freezes elapsed time here, since computeTimePass reads pauseTime while not recording.
        pauseTime = System.currentTimeMillis();
    }

    long inputTime = 0;
    int i = 0;
    long testStart = -1;
    @Override
    public void input(double data) {
        if (!initialized()) return;
        // The first value after prepareForInput goes to the column at the right edge for the
        // current offset.
        if (currentIndex == -1) currentIndex = computeDataIndex();

        long now = System.currentTimeMillis();

        Log.d("input", "inputTime" + (now - inputTime) + "i:" + (i) + "    diff:" + ( (now - testStart - (i) * 1000)));
        i++;
        inputTime = now;
        Log.d("input", "audioData length" + audioData.length + "    currentIndex" + currentIndex);
        audioData[currentIndex] = data;
        // 补全7个空值
        if (currentIndex % 5 == 0) {
            // The seven slots after a written slot whose index is a multiple of five are cleared,
            // wrapping around the ring; writing slot 10 clears 11 through 17.
            audioData[(currentIndex+1)%audioData.length]=0;
            audioData[(currentIndex+2)%audioData.length]=0;
            audioData[(currentIndex+3)%audioData.length]=0;
            audioData[(currentIndex+4)%audioData.length]=0;
            audioData[(currentIndex+5)%audioData.length]=0;
            audioData[(currentIndex+6)%audioData.length]=0;
            audioData[(currentIndex+7)%audioData.length]=0;
        }

        // Wraps to 0 after the last slot, so the oldest values are overwritten.
        currentIndex = (++currentIndex) % audioData.length;
    }

    @Override
    public void input(double[] data) {
        if (!initialized() || data == null) return;

        // Replays every value through the single-value path, then sets the clock so the offset
        // equals one second per value.
        for (double d : data) input(d);
        pauseTime = System.currentTimeMillis();
        // startTime lands data.length seconds before now, so 30 values put it 30000 ms back;
        // pauseTime = now keeps that frozen.
        startTime = pauseTime - data.length*1000;
        // postInvalidate because this runs from analyzeFile on the thread started in setFile.
        mView.postInvalidate();
    }


    private int computeXOffset() {
        int xOffset;
        if(startTime==0)
            xOffset=0;
        else {
            // 计算画布x偏移值
            float time = computeTimePass() / 1000f;
            // One column pitch per elapsed second; 2.5 s at pitch 6 gives 15 px.
            xOffset = (int) ((columnWidth + columnGap) * time);
        }
        return xOffset;
    }

    private long computeTimePass() {
        long timePass = 0;
        if (startTime != 0) {
            // Uses the live clock while recording, otherwise the time frozen at the last stop.
            long current = startInput ? System.currentTimeMillis() : pauseTime;
            timePass = current - startTime;
        }
        return timePass;
    }

    // 根据当前时间以及初始时间计算录音数据在数组中的索引
    private int computeDataIndex() {
        int xOffset = computeXOffset();
        // Column at the right edge for this offset, wrapped into the ring; width 390, offset 12
        // and pitch 6 give 402/6 = 67, which stays 67 with 78 slots.
        return (int) Math.floor((mWidth + xOffset) / (columnGap + columnWidth)) % audioData.length;
    }

    @SuppressWarnings("all")
    @Override
    public boolean inputInProgress() {
        return startInput;
    }

    @Override
    public int computeSampleNumPerColumn(long fileLength, int maxColumn) {
        // A fixed value, whatever the file size or column count.
        return 44100;
    }

    @Override
    public long getPassedTime() {
        return computeTimePass();
    }

    @Override
    public double[] analyzeFile(File inputPcmFile, int sampleRate) throws IOException {
        // Rebuilds the ring, feeds the values through input, then replaces the clock that input
        // set with one based on the file's computed duration, so the offset reflects that duration
        // rather than the value count.
        double[] audioDB = LiveRecordUtil.getRecordDataInfo(inputPcmFile.getAbsolutePath());

        prepareForInput();

        if (audioDB != null) {
            input(audioDB);
        }
        pauseTime = System.currentTimeMillis();
        int pass = LiveRecordUtil.computeDuration(inputPcmFile);
        startTime = pauseTime - pass;

        return audioData;
    }

    @Override
    public void reset() {
        // Clears the ring and clock, then redraws the empty view.
        prepareForInput();
        mView.invalidate();
    }
}
