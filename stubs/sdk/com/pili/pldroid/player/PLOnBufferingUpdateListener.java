// Stand-in for the PLDroid player (not served by any registry): the buffering callback of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
