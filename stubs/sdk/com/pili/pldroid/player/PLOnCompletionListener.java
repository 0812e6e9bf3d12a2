// Stand-in for the PLDroid player (not served by any registry): the completion callback of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
