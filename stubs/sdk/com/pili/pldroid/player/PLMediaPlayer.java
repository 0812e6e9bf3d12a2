// Stand-in for the PLDroid player (not served by any registry): hands the work on to
// android.media.MediaPlayer and reports through the PL listener types. Errors come as PL codes
// (-3 for I/O or time-out, -1 otherwise); the first start() after a prepare reports info 10002
// (first audio rendered), which android's player has no code for.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Wraps a single android MediaPlayer created with the object; the Context is not used. The
 * prepared callback gets the milliseconds since the last prepareAsync. The first-render event is
 * posted only if an info listener is already set when start runs, on the creating thread's looper,
 * and release cancels it if it has not yet run.
 */
public class PLMediaPlayer {
    private static final int ERROR_CODE_IO_ERROR = -3;
    private static final int MEDIA_ERROR_UNKNOWN = -1;
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private PLOnInfoListener infoListener;
    private long prepareStart;
    private boolean rendered;
    private float speed = 1f;

    public PLMediaPlayer(Context context) {
    }

    public void setOnPreparedListener(final PLOnPreparedListener listener) {
        player.setOnPreparedListener(mp -> listener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart)));
    }

    public void setOnCompletionListener(final PLOnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void setOnErrorListener(final PLOnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(
                extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT
                        ? ERROR_CODE_IO_ERROR : MEDIA_ERROR_UNKNOWN));
    }

    public void setOnInfoListener(final PLOnInfoListener listener) {
        infoListener = listener;
        player.setOnInfoListener((mp, what, extra) -> {
            listener.onInfo(what, extra);
            return true;
        });
    }

    public void setOnBufferingUpdateListener(final PLOnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(percent));
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        prepareStart = SystemClock.elapsedRealtime();
        rendered = false;
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        player.start();
        if (speed != 1f) {
            applySpeed();
        }
        if (!rendered && infoListener != null) {
            rendered = true;
            handler.post(() -> infoListener.onInfo(MEDIA_INFO_AUDIO_RENDERING_START, 0));
        }
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** Kept until playing, since android's player starts when given a speed. */
    public void setPlaySpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    /** Needs API 23 (PlaybackParams); below that the speed stays 1. */
    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }
}
