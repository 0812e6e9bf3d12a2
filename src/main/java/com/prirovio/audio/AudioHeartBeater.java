/*
 * Fires a repeating callback every beatRate seconds between startHearBeat and stopHeartBeat,
 * passing the rate to the listener. One subscription is held at a time, so repeated starts do
 * nothing until stop clears it.
 */
package com.prirovio.audio;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class AudioHeartBeater {

    private Subscription heartBeatSubscription;

    /**
     * Seconds between beats. The constructor always overwrites this default.
     */
    private int beatRate = 10;

    private AudioHeartBeatListener audioHeartBeatListener;


    public AudioHeartBeater(AudioHeartBeatListener beatListener, int beatRate) {

        if (beatListener == null) throw new IllegalArgumentException("AudioHeartBeatListener should not be null");
        this.beatRate = beatRate;
        this.audioHeartBeatListener = beatListener;

    }

    public AudioHeartBeatListener getAudioHeartBeatListener() {
        return audioHeartBeatListener;
    }

    public void setAudioHeartBeatListener(AudioHeartBeatListener audioHeartBeatListener) {
        this.audioHeartBeatListener = audioHeartBeatListener;
    }

    public void startHearBeat() {

        if (heartBeatSubscription == null) {
            // The first beat comes after one full period and then one beat per period, for example
            // at 10, 20 and 30 s for a rate of 10. Ticks arrive on RxJava's computation scheduler,
            // and onBackpressureLatest drops ticks that were missed instead of queuing them.
            heartBeatSubscription = Observable.interval(beatRate, beatRate, TimeUnit.SECONDS).
                    onBackpressureLatest().subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    audioHeartBeatListener.onHeartBeat(beatRate);
                }
            });
        }

    }

    public void stopHeartBeat() {
        if (heartBeatSubscription != null) {
            heartBeatSubscription.unsubscribe();
            heartBeatSubscription = null;
        }
    }

    public interface AudioHeartBeatListener {

        void onHeartBeat(int beatRate);
    }
}
