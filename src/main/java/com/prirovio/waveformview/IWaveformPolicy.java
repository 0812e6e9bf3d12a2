/*
 * Defines what a waveform view needs from a pluggable policy: setup with the view size, analysis
 * of loaded data, per-frame drawing, touch and scroll handling, live input of values, and file
 * analysis. ClipPolicy shows one call order: init, then data and postDataAnalysis, then drawing
 * and touch.
 */
package com.prirovio.waveformview;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;

public interface IWaveformPolicy {

    void init(int width, int height, int density);

    int computeColumnNumMax();

    void postDataAnalysis();

    void drawEdge(Canvas canvas);

    void drawAudioData(Canvas canvas);

    void drawCursor(Canvas canvas);

    void drawText(Canvas canvas);

    void updateCursor(long cursorPosition);

    void updateSubCursor(long position);

    boolean onTouchEvent(MotionEvent event);

    void computeScroll();

    void input(double value);

    void input(double[] data);

    boolean inputInProgress();

    void prepareForInput();

    void startInput();

    void stopInput();

    long getPassedTime();

    int computeSampleNumPerColumn(long duration, int totalNum);

    double[] analyzeFile(File file, int totalNum) throws IOException;

    boolean initialized();

    void reset();
}
