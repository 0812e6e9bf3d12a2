/*
 * Custom view that hands all drawing, touch handling and data work to a pluggable IWaveformPolicy
 * and forwards policy events to an optional WaveformListener. setPolicy must be called before the
 * first layout, because onLayout initializes the policy with the measured size; initLatch then
 * releases any setFile thread waiting on that. setFile analyzes a file on a new thread and posts
 * success or failure to mHandler, which runs the callbacks on the thread that created the view.
 * onDraw runs the policy's draw steps in a fixed order and redraws continuously while input is in
 * progress.
 */
package com.prirovio.waveformview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

@SuppressWarnings("all")
public class WaveformView extends View {

    private static final int DATA_ANALYSIS_COMPLETED = 1;
    private static final int DATA_ANALYSIS_FAILED = 2;
    /**
     * Set with setPolicy; every method below that uses it needs that call made first.
     */
    private IWaveformPolicy policy;
    private float density;
    /**
     * Counted down once, after the first policy.init in onLayout; setFile threads started before
     * layout wait on it.
     */
    private CountDownLatch initLatch = new CountDownLatch(1);


    /**
     * Built with no explicit looper, so it uses the looper of the creating thread; the analysis
     * thread posts its result here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DATA_ANALYSIS_COMPLETED:
                    onDataAnalysisCompleted();
                    break;
                case DATA_ANALYSIS_FAILED:
                    onDataAnalysisFailed();
                    break;
            }
        }
    };

    public WaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept as a float; onLayout rounds it before passing it to the policy.
        density = context.getResources().getDisplayMetrics().density;
    }

    public WaveformListener getWaveformListener() {
        return waveformListener;
    }

    public void setWaveformListener(WaveformListener waveformListener) {
        this.waveformListener = waveformListener;
    }

    public WaveformListener waveformListener;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setFile(String filePath, final int sampleRate) {
        final File mFile = new File(filePath);
        // A missing file is only logged; no listener callback fires.
        if (!mFile.exists()) {
            Log.d("WaveformView", "file not exists");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Waits only if layout hasn't initialized the policy yet; an interrupt is printed
                // and analysis continues anyway.
                if (!policy.initialized()) {
                    try {
                        initLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                long start = System.currentTimeMillis();
                Log.d("wave", "analyzeFile start");
                try {
                    // Runs off the UI thread; only an IOException counts as failure, and then no
                    // completion message is sent.
                    policy.analyzeFile(mFile, sampleRate);
                    Log.d("wave", "analyzeFile cost time " + (System.currentTimeMillis() - start));
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(DATA_ANALYSIS_FAILED).sendToTarget();
                    return;
                }

                mHandler.obtainMessage(DATA_ANALYSIS_COMPLETED).sendToTarget();
            }
        }).start();
    }

    public void setPolicy(IWaveformPolicy policy) {
        this.policy = policy;
    }

    public long getPassedTime() {
        return policy.getPassedTime();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Initialization happens once; later layouts at a different size do not re-run it.
        if (!policy.initialized()) {
            // Density is rounded and raised to at least 1 so sizes built from it are never 0; 0.75
            // gives 1 and 2.625 gives 3.
            policy.init(getWidth(), getHeight(), Math.max(1, Math.round(density)));
            initLatch.countDown();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Steps run in this order, so the cursor and text paint over the bars, and the bars over
        // the grid.
        policy.drawEdge(canvas);
        policy.drawAudioData(canvas);
        policy.drawCursor(canvas);
        policy.drawText(canvas);

        // Each frame schedules the next while input runs, so the time-based scroll animates
        // continuously.
        if (policy.inputInProgress())
            invalidate();
    }

    private void onDataAnalysisCompleted() {
        // The policy's post-analysis work, such as the preview's grow animation, starts before the
        // listener is told.
        policy.postDataAnalysis();
        if (waveformListener != null) waveformListener.onDataAnalysisCompleted();
    }

    private void onDataAnalysisFailed() {
        if (waveformListener != null) waveformListener.onDataAnalysisFailed();
    }

    public void onCursorMoved(long duration, long time) {
        // Forwarded from the policy; a null listener means the event is dropped.
        if (waveformListener != null) waveformListener.onCursorMoved(duration, time);
    }

    public void onSubCursorUpdated(long duration, long time) {
        if (waveformListener != null) waveformListener.onSubCursorUpdated(duration, time);
    }

    public void updateCursorPosition(long position) {
        policy.updateCursor(position);
    }

    public void updateSubCursorPosition(long position) {
        policy.updateSubCursor(position);
    }

    public void startInput() {
        policy.startInput();
    }

    public void stopInput() {
        policy.stopInput();
    }

    public void input(double data) {
        policy.input(data);
    }

    public void input(double[] data) {
        // Null arrays stop here, before reaching the policy.
        if (data == null) return;
        policy.input(data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The policy's return value decides whether later events of the gesture arrive;
        // RecordPolicy returns false, so it sees only the down event.
        return policy.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        policy.computeScroll();
    }

    public void onCursorReset(long duration, long position) {
        if (waveformListener != null) waveformListener.onCursorReset(duration, position);
    }

    public void reset() {
        policy.reset();
    }

    public boolean initialiezd() {
        return policy.initialized();
    }

    /**
     * Callbacks from the view; cursor times use the same unit as the policy's duration.
     */
    public interface WaveformListener {

        void onCursorMoved(long duration, long position);

        void onCursorReset(long duration, long position);

        void onDataAnalysisCompleted();

        void onDataAnalysisFailed();

        void onSubCursorUpdated(long duration, long time);
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class SimpleWaveformListener implements WaveformListener {

        @Override
        public void onDataAnalysisCompleted() {}

        @Override
        public void onDataAnalysisFailed() {}

        @Override
        public void onCursorReset(long duration, long position) {}

        @Override
        public void onCursorMoved(long duration, long position) {}

        @Override
        public void onSubCursorUpdated(long duration, long time) {}
    }

    /**
     * 波形的显示策略
     */
    public static abstract class DefaultWaveformPolicy implements IWaveformPolicy {
        protected static final float DEFAULT_EDGE_MARGIN = 30f;
        protected static final int DEFAULT_DIVIDE_NUM = 10;
        protected static final float DEFAULT_DIVIDER_DOT_LENGTH = 3f;

        /**
         * Per-column level values: filled by analyzeFile for a file, and used as a ring by
         * RecordPolicy.
         */
        protected double[] audioData;
        protected int columnWidth;
        protected int columnGap;
        protected WaveformView mView;
        protected int mWidth, mHeight, mDensity;
        protected int mSegmentWidth;
        protected int mDivideNum;
        protected float mDividerDotLength;
        protected float mEdgeMargin;
        /**
         * Set by analyzeFile from LiveRecordUtil.computeDuration; PreviewPolicy maps pixels to
         * time with it.
         */
        protected long duration;
        protected int samplePerColumn;

        private boolean initialized;
        /**
         * 指明当前策略是否已经完成初始化
         * @return 是否已经初始化
         */
        @Override
        public boolean initialized() {
            return initialized;
        }
        /**
         * 设置初始化参数
         * 警告： 该方法是必须调用的，否则后续的操作都不能进行
         *
         * @param width   控件宽度
         * @param height  控件高度
         * @param density 显示密度
         */
        @Override
        public void init(int width, int height, int density) {
            this.mWidth = width;
            this.mHeight = height;
            this.mDensity = density;
            // A tenth of the width, matching the ten divisions drawn by the policies' drawEdge.
            this.mSegmentWidth = mWidth / 10;

            // Column pitch is 6 px per density unit: 1 for the bar and 5 for the gap.
            columnWidth = 1 * density;
            columnGap = 5 * density;

            mDivideNum = DEFAULT_DIVIDE_NUM;
            mDividerDotLength = DEFAULT_DIVIDER_DOT_LENGTH * density;
            mEdgeMargin = 30 * density;
            initialized = true;
        }

        /**
         * 构造函数。
         *
         * @param view WaveformView实例
         */
        public DefaultWaveformPolicy(WaveformView view) {
            this.mView = view;
        }

        @Override
        public int computeSampleNumPerColumn(long fileLength, int maxColumn) {
            // Byte length over two bytes per 16-bit sample, spread over the columns; 120000 bytes
            // and 60 columns give 1000 samples each.
            return (int) (fileLength / (maxColumn * 2));
        }

        /**
         * 声音数据分析， 该方法会计算音频文件的采样点所对应的分贝值
         *
         * @param inputPcmFile 录音文件
         * @return 录音的分贝值
         */
        @Override
        public double[] analyzeFile(File inputPcmFile, int sampleRate) throws IOException {
            // Duration and the column budget come first, because both the file path taken and the
            // array sizes depend on them.
            duration = LiveRecordUtil.computeDuration(inputPcmFile);
            int columnNumMax = computeColumnNumMax();
            double[] tempData = new double[columnNumMax];
            samplePerColumn = computeSampleNumPerColumn(inputPcmFile.length(), columnNumMax);

            // A sidecar with ".info" in place of ".pcm" holds precomputed values and is used
            // instead of the PCM when it exists.
            File audioInfoFile = new File(inputPcmFile.getAbsolutePath().replace(".pcm", ".info"));
            DataInputStream dis;

            if (audioInfoFile.exists()) {
                dis = new DataInputStream(new BufferedInputStream(new FileInputStream(audioInfoFile)));
                // Skips a leading int, then reads doubles until the file ends or the column budget
                // is full; the result is trimmed to the count read.
                dis.readInt();

                int count = 0;
                while (dis.available() > 0 && count < tempData.length) {
                    double data = dis.readDouble();
                    Log.d("analyze", "readDouble=>" + data);
                    tempData[count++] = data;
                }

                audioData = new double[count];
                System.arraycopy(tempData, 0, audioData, 0, count);
            } else {
                // 每samplePerColumn个采样（short）计算一次分贝值

                dis = new DataInputStream(new BufferedInputStream(new FileInputStream(inputPcmFile)));
                // Here audioData keeps the full column count, so columns the file does not reach
                // stay 0.
                audioData = tempData;

                int count = 0;
                long ampSquarSum = 0;
                // Stops once every column is filled; a file too short for one sample a column
                // fills none.
                while (dis.available() > 0 && count < samplePerColumn * audioData.length) {
                    short data = dis.readShort();
                    ampSquarSum += Math.pow(data, 2);
                    // Every samplePerColumn samples, the mean square becomes one decibel value
                    // relative to 600 in the next column; a mean square of 60000 gives
                    // 10*log10(100) = 20 dB, and an all-zero column gives negative infinity.
                    if (++count % samplePerColumn == 0) {
                        double avgSum = (double) ampSquarSum / samplePerColumn;
                        double db = 10 * Math.log10(avgSum / 600);
                        Log.d("wave", "分贝值:" + db);
                        audioData[(count / samplePerColumn) - 1] = db;
                        ampSquarSum = 0;
                    }
                }
            }

            dis.close();
            return audioData;
        }

        @Override
        public void computeScroll() {

        }

        @Override
        public void updateSubCursor(long position) {

        }

        @Override
        public void reset() {

        }

        @Override
        public void prepareForInput() {
            // All input methods throw by default; only policies that override them, like
            // RecordPolicy, accept live data.
            throw new UnsupportedOperationException("waveform policy not support input");
        }

        @Override
        public void startInput() {
            throw new UnsupportedOperationException("waveform policy not support input");
        }

        @Override
        public void stopInput() {
            throw new UnsupportedOperationException("waveform policy not support input");
        }

        @Override
        public void input(double data) {
            throw new UnsupportedOperationException("waveform policy not support input");
        }

        @Override
        public void input(double[] data) {
            throw new UnsupportedOperationException("waveform policy not support input");
        }

        @Override
        public boolean inputInProgress() {
            // false means onDraw does not re-invalidate itself for this policy.
            return false;
        }

        @Override
        public long getPassedTime() {
            return 0;
        }

        @Override
        public int computeColumnNumMax() {
            // Number of column pitches that fit in the width; 390 px at density 1 gives 65.
            return mWidth / (columnWidth + columnGap);
        }
    }
}
