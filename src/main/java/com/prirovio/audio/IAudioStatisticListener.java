/*
 * Receives heartbeat reports carrying the current state and a beat rate.
 */
package com.prirovio.audio;

public interface IAudioStatisticListener {
    public void onHeartBeating(AudioStateInfo audioStateInfo, int beatRate);
}
