// Stand-in for the PLDroid player (not served by any registry): the info callback of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
