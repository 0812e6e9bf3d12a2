package com.prirovio.audiorecord;

/**
 * Recorder commands shared by LiveRecorder and LiveRecorder2.
 */
public interface IAudioRecorder {
    void startRecording();

    void stopRecording();

    void pause();

    void resume();

    boolean isPlaying();

    void setLiveRecordListener();
}
