// Stand-in for the PLDroid player (not served by any registry): the error callback of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
