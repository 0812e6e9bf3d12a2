/*
 * Points the base policy at AudioLivePlayService and adds no behaviour.
 */
package com.prirovio.audio;

public class DefaultAudioPolicy extends BaseAudioPolicy  {

    public DefaultAudioPolicy(KSAudioManager audioManager) {
        super(audioManager,AudioLivePlayService.class);
    }
}
