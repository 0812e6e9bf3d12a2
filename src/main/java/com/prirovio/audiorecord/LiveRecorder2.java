/*
 * Records microphone audio to an AAC file with the platform MediaRecorder at 64000 bps and 44100
 * Hz, written to a fixed path under external storage. The constructor applies those settings,
 * startRecording prepares and starts, and stopRecording stops and then applies every setting again
 * so a later startRecording can prepare. pause and resume map onto stop and start, so resuming
 * begins a new recording to the same path rather than continuing.
 */
package com.prirovio.audiorecord;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public class LiveRecorder2 implements IAudioRecorder {
    MediaRecorder mediaRecorder;
    private int state = LiveRecorder.STATE_INIT;
    public LiveRecorder2() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        /* 设置输出格式 */
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        /* 设置编码器  */
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        /*These are the call in order :

          MediaRecorder.setAudioSource();
          MediaRecorder.setOutputFormat();
          MediaRecorder.setAudioEncoder();
          MediaRecorder.setOutputFile();
          MediaRecorder.prepare();*/


        //比特率 64000bps
        mediaRecorder.setAudioEncodingBitRate(64000);
        //采样率 44100Hz
        mediaRecorder.setAudioSamplingRate(44100);

        //设置文件输出路径
        String filePath = Environment.getExternalStorageDirectory()
                + "/prirovio/media_record.aac";
        mediaRecorder.setOutputFile(filePath);
    }

    @Override
    public void startRecording() {
        try {

            // prepare must follow all the setters in the constructor. A failure is only logged,
            // and state does not become STATE_RECORDING.
            mediaRecorder.prepare();
            mediaRecorder.start();
            state = LiveRecorder.STATE_RECORDING;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopRecording() {
        // After stop the MediaRecorder returns to its initial state without its configuration, so
        // source, format, encoder, rates and output file are set again, in the constructor's
        // order, before the next prepare.
        if (state == LiveRecorder.STATE_RECORDING) {
            mediaRecorder.stop();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioEncodingBitRate(64000);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setOutputFile(Environment.getExternalStorageDirectory() + "/prirovio/media_record.aac");
        }
        // Set even when nothing was recording, so a later call does not stop again.
        state = LiveRecorder.STATE_STOPPED;
    }

    @Override
    public void pause() {
        stopRecording();
    }

    @Override
    public void resume() {
        startRecording();
    }

    @Override
    public boolean isPlaying() {
        return state == LiveRecorder.STATE_RECORDING;
    }

    @Override
    public void setLiveRecordListener() {

    }
}
