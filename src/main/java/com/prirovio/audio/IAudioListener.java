/*
 * Declares the callbacks the player service makes, each carrying an AudioStateInfo. The abstract
 * Stub turns an implementation into a Binder registered under its descriptor, and asBinder returns
 * the object itself.
 */
package com.prirovio.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks AudioLivePlayService sends back to the app over the binder passed to
 * AudioPlay.addAudioPlayListener.
 */
public interface IAudioListener extends IInterface {
    void onProgress(AudioStateInfo audioStateInfo) throws RemoteException;

    void onPlayStateChanged(AudioStateInfo audioStateInfo) throws RemoteException;

    void onHeartBeat(AudioStateInfo audioStateInfo, int beatRate) throws RemoteException;

    void onAudioPlayStateCache(AudioStateInfo audioStateInfo) throws RemoteException;

    abstract class Stub extends Binder implements IAudioListener {
        private static final String DESCRIPTOR = "com.prirovio.audio.IAudioListener";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder with
            // that descriptor returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
