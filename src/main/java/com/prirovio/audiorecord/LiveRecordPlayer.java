/*
 * play ends any running thread and starts a new one that streams the file into a streaming
 * AudioTrack. On each pass the thread checks that it is still playThread and that the state is not
 * 3, so endThread stops it by changing those shared fields. pause only sets state 2, and the
 * thread then waits on lock until resume or endThread wakes it. A seek is stored in seekPosition
 * and taken up by the thread before its next read.
 */
package com.prirovio.audiorecord;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Plays a LiveRecorder PCM file (44100 Hz, stereo, 16 bit) through an AudioTrack on its own thread.
 * Play states: 0 never played, 1 playing, 2 paused, 3 stopped or finished. Progress is reported on
 * the playing thread, state changes on the main thread.
 */
public class LiveRecordPlayer {
    private static final int SAMPLE_RATE = 44100;
    /**
     * A frame is 2 channels of 2 bytes each.
     */
    private static final int BYTES_PER_FRAME = 4;

    private final String filePath;
    private volatile int playState;
    /**
     * -1 means no seek is pending; the playing thread resets it once it has moved the file
     * position.
     */
    private volatile long seekPosition = -1;
    private final Object lock = new Object();
    /**
     * Marks the one current thread. An older thread that finds a different value leaves its loop
     * without reporting an end.
     */
    private volatile Thread playThread;
    private LiveRecordPlayListener liveRecordPlayListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiveRecordPlayer(String filePath) {
        this.filePath = filePath;
    }

    public void setLiveRecordPlayListener(LiveRecordPlayListener liveRecordPlayListener) {
        this.liveRecordPlayListener = liveRecordPlayListener;
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isPlaying() {
        return playState == 1;
    }

    public long getDuration() {
        // Bytes to milliseconds: 176400 bytes are 44100 frames, which is 1000 ms.
        return new File(filePath).length() / BYTES_PER_FRAME * 1000 / SAMPLE_RATE;
    }

    public void play() {
        play(0);
    }

    public void play(int startPosition) {
        endThread();
        // Set before the thread starts, so the first pass seeks; play() seeks to 0.
        seekPosition = startPosition;
        playState = 1;
        playThread = new Thread(this::playFile);
        playThread.start();
        // State 1 is reported asynchronously on the main thread.
        notifyState(1);
    }

    public void pause() {
        if (playState == 1) {
            playState = 2;
            notifyState(2);
        }
    }

    public void resume() {
        if (playState == 2) {
            // The state changes under lock, so the waiting thread cannot miss the wake-up between
            // its check and its wait.
            synchronized (lock) {
                playState = 1;
                lock.notifyAll();
            }
            notifyState(1);
        }
    }

    public void seekTo(long position) {
        // The thread applies the seek before its next read; while paused, that happens after
        // resume.
        seekPosition = position;
    }

    public void stop() {
        // Stopping from state 0 or 3 does nothing and reports nothing.
        if (playState == 1 || playState == 2) {
            endThread();
            notifyState(3);
        }
    }

    private void endThread() {
        synchronized (lock) {
            // State 3 with notifyAll wakes a paused thread so it leaves its loop. Clearing
            // playThread makes the old thread skip its final state report.
            playState = 3;
            lock.notifyAll();
        }
        playThread = null;
    }

    private void playFile() {
        Thread self = Thread.currentThread();
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // Falls back to 8192 bytes when getMinBufferSize returns an error value instead of a size.
        if (bufferSize <= 0) bufferSize = 8192;
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        byte[] buffer = new byte[bufferSize];
        boolean finished = false;
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            audioTrack.play();
            long bytes = 0;
            while (playThread == self && playState != 3) {
                if (playState == 2) {
                    synchronized (lock) {
                        audioTrack.pause();
                        while (playState == 2) lock.wait();
                    }
                    audioTrack.play();
                    // Goes back to the loop check, so a stop that arrived while paused ends the
                    // thread before anything is written.
                    continue;
                }
                if (seekPosition >= 0) {
                    // Milliseconds to a frame-aligned byte offset: 1000 ms is 44100 frames, so
                    // 176400 bytes.
                    bytes = seekPosition * SAMPLE_RATE / 1000 * BYTES_PER_FRAME;
                    file.seek(bytes);
                    seekPosition = -1;
                }
                int read = file.read(buffer);
                // The end of the file counts as finishing normally.
                if (read <= 0) {
                    finished = true;
                    break;
                }
                audioTrack.write(buffer, 0, read);
                bytes += read;
                if (liveRecordPlayListener != null) {
                    // Progress in milliseconds from the bytes written so far, reported on this
                    // playing thread.
                    liveRecordPlayListener.onUpdateProgress(bytes / BYTES_PER_FRAME * 1000 / SAMPLE_RATE);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            // A read or wait failure also ends playback as finished.
            finished = true;
        } finally {
            // The track is stopped and released however the loop ended.
            audioTrack.stop();
            audioTrack.release();
        }
        // Only a thread that is still the current one reports the end; a replaced thread stays
        // silent.
        if (finished && playThread == self) {
            playState = 3;
            notifyState(3);
        }
    }

    private void notifyState(int state) {
        // Posted to the main looper, so the listener is read when the message is delivered, not
        // when it is posted.
        handler.post(() -> {
            if (liveRecordPlayListener != null) liveRecordPlayListener.onPlayStateChanged(state);
        });
    }

    public interface LiveRecordPlayListener {
        void onUpdateProgress(long milliSecond);

        void onPlayStateChanged(int playState);
    }
}
