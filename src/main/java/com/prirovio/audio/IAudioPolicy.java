/*
 * Listener registration that a policy provides alongside its playback commands.
 */
package com.prirovio.audio;

public interface IAudioPolicy {

    public void addAudioPlayListener(IAudioPlayListener audioPlayListener);

    public void removeAudioPlayListener(IAudioPlayListener audioProgressListener);
}
