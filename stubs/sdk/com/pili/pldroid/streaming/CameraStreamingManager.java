// Stand-in for the PLDroid camera streaming SDK (not served by any registry). This host has no
// encoder and no stream server: the stream is sent nowhere. startStreaming reports STREAMING (3)
// and stopStreaming SHUTDOWN (4) to the listener at once, the states the app waits on.
package com.pili.pldroid.streaming;

import android.content.Context;

public class CameraStreamingManager {
    private static final int STATE_STREAMING = 3;
    private static final int STATE_SHUTDOWN = 4;

    public enum EncodingType {
        SW_AUDIO_CODEC
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    private StreamingStateListener listener;

    public CameraStreamingManager(Context context, EncodingType encodingType) {
    }

    /**
     * Ignores the profile; the real manager sets up its stream from it.
     */
    public void prepare(StreamingProfile profile) {
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        this.listener = listener;
    }

    public void startStreaming() {
        report(STATE_STREAMING);
    }

    public void stopStreaming() {
        report(STATE_SHUTDOWN);
    }

    public void destroy() {
        listener = null;
    }

    private void report(int state) {
        if (listener != null) {
            listener.onStateChanged(state, null);
        }
    }
}
