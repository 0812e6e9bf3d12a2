/*
 * Records 16-bit stereo microphone audio at 44100 Hz on a background thread, appending raw samples
 * to a ".pcm" file, passing each buffer to an AudioEncoder for a ".aac" file, and appending about
 * one sound level per second to a ".info" file. The volatile state field steers that thread:
 * startRecording launches it, pause parks it on LOCK, resume and stopRecording change state and
 * notify LOCK, and the STOPPED case closes the streams and ends the loop. A Timer sets updateDb
 * every second to tell the thread when to write a level and report it to the listener.
 */
package com.prirovio.audiorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class LiveRecorder implements IAudioRecorder{

    private int sampleRateInHz = 44100;//输入采样率

    private int bitRate = 64000;//输出比特率


    private int bufferSizeInBytes;
    private int bufferSize;
    private int channelConfig;
    private int audioFormat;
    private AudioRecord audioRecord;
    private AudioEncoder audioEncoder;
    private File recordingFile;//生成的文件
    private File audioInfoFile;//实时用于显示振幅的数据等
    private DataOutputStream dos;//写入recordingFile
    private DataOutputStream audioInfoDos;//写入audioInfoFile
    /**
     * Written by caller threads and read by the recording thread on every loop pass, hence
     * volatile.
     */
    private volatile int state;
    private short[] buffer;
    /**
     * Static, so all instances wait and notify on this one monitor.
     */
    private static final Object LOCK = new Object();//暂停的解锁



    public LiveRecorder(String filePath) {
        this(new File(filePath));
    }


    public LiveRecorder(File outputFile) {

        this(outputFile.getParent(), outputFile.getName());

    }

    /**
     * fileNameNoType must end in ".pcm"; the ".info" and ".aac" names are made by replacing that
     * suffix.
     */
    public LiveRecorder(String dir, String fileNameNoType) {
        if(!fileNameNoType.endsWith(".pcm")){
            throw new IllegalArgumentException("do not generate LiveRecord.filePath by yourself. Use LiveRecordUtil.generateFilePath()");
        }

        //16bit 4个字节是一个采样  单声道2个字节
        channelConfig = AudioFormat.CHANNEL_IN_STEREO;//立体声
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);//最少缓存大小

        // Holds bufferSizeInBytes / 4 shorts, half of what the minimum buffer holds: an 8192-byte
        // minimum gives 2048 shorts, so each read fills 4096 bytes.
        buffer = new short[bufferSizeInBytes / 4];//初始化临时存放缓存的数组 (4 = 个字节/2， 因为array是以short为单位的数组， 所以减半)
        bufferSize = bufferSizeInBytes / 4;
        recordingFile = new File(dir, fileNameNoType);
        audioInfoFile = new File(dir, fileNameNoType.replace(".pcm", ".info"));

        audioEncoder = new AudioEncoder(recordingFile.getAbsolutePath().replace(".pcm", ".aac"), true);
        try {
            // Both streams append, so a new instance on an existing path continues that recording;
            // the sample-rate header is written only when the info file is still empty, keeping a
            // single header at its start.
            dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordingFile, true)));
            Log.d("record","audioInfoFile.length()" + audioInfoFile.length());
            audioInfoDos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(audioInfoFile, true)));
            if (audioInfoFile.length() == 0) {
                audioInfoDos.writeInt(sampleRateInHz);
            }

        } catch (IOException e) {
            // The streams stay null; startRecording reports it through the listener.
            e.printStackTrace();
        }

        state = STATE_INIT;
    }

    /**
     * LiveRecorder2 uses STATE_INIT, STATE_RECORDING and STATE_STOPPED as well.
     */
    final static public int STATE_INIT = 0;
    final static public int STATE_RECORDING = 1;
    final static public int STATE_PAUSE = 2;
    final static public int STATE_STOPPED = 3;

    private LiveRecordListener liveRecordListener;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            double db = (Double) msg.obj;
            if (liveRecordListener != null) {
                liveRecordListener.onRecordInProgress(db);
            }
        }
    };

    Timer timer;
    long lastUpdateTime;
    /**
     * Initial delay for the next timer; pause sets it to the time since the last tick.
     */
    long timeTaskDelay = 0;


    /**
     * Set by the timer thread and cleared by the recording thread; each set requests one level
     * write.
     */
    volatile boolean updateDb = false;

    /**
     * Does nothing while a timer exists, so the double call on the resume path schedules only one;
     * pause clears timer so the next call reschedules.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    lastUpdateTime = System.currentTimeMillis();
                    updateDb = true;
                }
            }, timeTaskDelay, 1000);

        }
    }

    @Override
    public void startRecording() {
        // A paused recorder wakes its existing thread instead of starting a second one.
        if (state == STATE_PAUSE) {//如果是暂停的状态
            resume();
            startTimer();
        } else if (dos == null || audioInfoDos == null) {//输出文件没有打开
            if (liveRecordListener != null) {
                liveRecordListener.onError();
            }
        } else {

            // Set before the thread starts so its first loop pass enters the RECORDING case.
            state = STATE_RECORDING;
            //计时器启动监听振幅 1秒
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

            startTimer();


            new Thread(new Runnable() {
                @Override
                public void run() {
                    isPlaying = true;
                    long sum = 0;
                    // Continues the sample count past the whole seconds already in an appended
                    // file: a 352804-byte file holds 88201 frames, and 88201 % 44100 = 1.
                    int dbIn1Sec = (int) (recordingFile.length() / 4 % sampleRateInHz);//保证每秒只存入一个振幅值
                    audioRecord.startRecording();//开始录音
                    int bufferReadResult =  0;
                    boolean finished = false;
                    while (!finished) {
                        switch (state) {
                            case STATE_RECORDING:

                                // Returns the number of shorts read, or a negative error code.
                                bufferReadResult = audioRecord.read(buffer, 0, bufferSize);//每次读取bufferReadResult个short ＝ *2个byte
                                Log.d("record", "recording buffer read" + bufferReadResult);
                                if (bufferReadResult < 0) {//读取出错
                                    state = STATE_STOPPED;
                                    if (liveRecordListener != null) {
                                        liveRecordListener.onError();
                                    }
                                    // Release runs whether or not a listener is set. The loop then
                                    // reaches the STOPPED case, which closes both streams.
                                    release();
                                } else {

                                    // A short read passes only the filled prefix, so the encoder
                                    // never gets samples left from the previous read.
                                    if (bufferReadResult < bufferSize) {//当读取的short个数小于初始化的buffer的大小时 丢弃后面多余的
                                        short[] temp = new short[bufferReadResult];
                                        System.arraycopy(buffer, 0, temp, 0, bufferReadResult);
                                        audioEncoder.offerEncoder(temp);
                                    } else {//读取到的short个数等于初始化的buffer的大小
                                        audioEncoder.offerEncoder(buffer);
                                    }



                                    for (int i = 0; i < bufferReadResult; i++) {
                                        //循环一次读取一个short: 等于2个byte ( 所以写一个short到文件输出流  )
                                        try {
                                            dos.writeShort(buffer[i]);

                                            // sum collects squared amplitudes since the last level
                                            // write, and dbIn1Sec counts those samples.
                                            sum += Math.pow(buffer[i], 2);
                                            dbIn1Sec++;

                                            if (updateDb) {//存够一秒钟

                                                updateDb = false;
                                                // The level is 10 * log10 of the mean square; sum /
                                                // dbIn1Sec is integer division, and dbIn1Sec is at
                                                // least 1 here because it was just incremented. For
                                                // example, sum 3000000 over 3 samples gives 1000000,
                                                // which is 60.0.
                                                double health = 10 * Math.log10(sum / dbIn1Sec);
                                                Log.d("transform","分贝值:" + health);
                                                // PCM is flushed with each level so the data on disk
                                                // covers every level already written.
                                                dos.flush();

                                                // Stored truncated to a whole number, so 59.8
                                                // becomes 59.0, while the listener below gets the
                                                // unrounded value.
                                                audioInfoDos.writeDouble((int) health);
                                                audioInfoDos.flush();

                                                sum = 0;
                                                dbIn1Sec = 0;

                                                if (liveRecordListener != null) {
                                                    liveRecordListener.onRecordInProgress(health);
                                                }

                                            }

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }
                                break;

                            case STATE_PAUSE:
                                // Holding LOCK across the state check and the wait means a resume
                                // or stop, which also takes LOCK to notify, cannot slip in between
                                // and be missed.
                                synchronized (LOCK) {//暂停就等着通知 继续
                                    try {

                                        Log.d("record","pause  " + Thread.currentThread().getId());
                                        // An uninitialized recorder moves straight to STOPPED
                                        // rather than waiting.
                                        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                                            state = STATE_STOPPED;
                                        } else if (state == STATE_PAUSE) {
                                            // Capture is stopped while parked and restarted only
                                            // when the wake-up came from resume; a wake-up from
                                            // stopRecording leaves STOPPED for the next pass.
                                            audioRecord.stop();
                                            LOCK.wait();
                                            Log.d("record", "pause wakeup state " + state);
                                            if (state == STATE_RECORDING) {//继续
                                                Log.d("record", "pause resume");
                                                audioRecord.startRecording();
                                            }
                                        }


                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Log.d("record", "pause wakeup error " + e.getMessage());
                                    }
                                }
                                break;

                            // Reached once the state is stopped, whether from inside the loop body
                            // or from stopRecording; it closes the streams and ends the loop.
                            // release() stops the recorder first and, unlike stop(), does not
                            // throw when it was already released (a read error, or the screen).
                            case STATE_STOPPED:
                                audioRecord.release();
                                Log.d("record", "record stop~~~~~~~~~~~~~~~" );
                                //stop的时候才关闭
                                try {
                                    // Closing flushes what is still buffered in both streams.
                                    dos.close();
                                    audioInfoDos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                finished = true;
                                break;
                        }
                    }

                    Log.d("record", "record thread finish &&&&&&&&&&&&&&&&&&");
                }
            }).start();
        }

    }

    @Override
    public void pause() {
        // Only a recording in progress can pause; cancelling the timer keeps paused time out of
        // the one-second ticks.
        if (isPlaying()) {
            Log.d("record", "pause set state" + state);
            state = STATE_PAUSE;
            isPlaying = false;
            if (timer != null) {
                timer.cancel();
                // Pausing 300 ms after the last tick gives a 300 ms first delay on resume; a gap
                // over 1000 ms resets it to 0.
                timeTaskDelay = System.currentTimeMillis() - lastUpdateTime;
                if (timeTaskDelay > 1000)//每过一秒就会更新一次分贝,所以最多延时一秒.如果超过一秒,直接设置成0
                    timeTaskDelay = 0;
                timer = null;
            }
        }
    }

    /**
     * Changes state and notifies under LOCK so the parked thread wakes and sees RECORDING.
     */
    @Override
    public void resume() {
        startTimer();

        synchronized (LOCK) {
            state = STATE_RECORDING;
            Log.d("record", "resume state" + state);
            LOCK.notify();
        }
    }

    private void wakeUp() {
        synchronized (LOCK) {
            LOCK.notify();
        }
    }

    /**
     * Setting state before notifying lets a parked thread wake straight into the STOPPED case; a
     * running thread sees it on its next pass.
     */
    @Override
    public void stopRecording() {
        state = STATE_STOPPED;
        wakeUp();
    }

    private boolean isPlaying;

    @Override
    public boolean isPlaying() {
        return state == STATE_RECORDING;
    }

    /**
     * True while recording or paused.
     */
    public boolean isRunning() {
        return !(state == STATE_INIT || state == STATE_STOPPED);
    }

    @Override
    public void setLiveRecordListener() {

    }

    public String getFilePath() {
        return recordingFile.getAbsolutePath();
    }

    public LiveRecordListener getLiveRecordListener() {
        return liveRecordListener;
    }

    public void setLiveRecordListener(LiveRecordListener liveRecordListener) {
        this.liveRecordListener = liveRecordListener;
    }

    public interface LiveRecordListener {
        void onRecordInProgress(double db);

        void onError();
    }

    /**
     * Frees the recorder and encoder and closes the PCM stream; the info stream is closed only by
     * the thread's STOPPED case.
     */
    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
        }
        if (audioEncoder != null) {
            audioEncoder.close();
        }

        if (dos != null) {
            try {
                dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
