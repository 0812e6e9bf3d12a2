// Stand-in for the PLDroid player (not served by any registry): the prepared callback of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
