package com.prirovio.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Commands the app sends to AudioLivePlayService over its binder (the service runs in the app's
 * process, so the binder is the local Stub itself).
 */
public interface AudioPlay extends IInterface {
    void startAudio(AudioStateInfo audioStateInfo) throws RemoteException;

    void stopAudio() throws RemoteException;

    void resumeAudio() throws RemoteException;

    void pauseAudio() throws RemoteException;

    void seekTo(long position) throws RemoteException;

    void addAudioPlayListener(IAudioListener audioListener) throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    AudioStateInfo getPlayState() throws RemoteException;

    abstract class Stub extends Binder implements AudioPlay {
        private static final String DESCRIPTOR = "com.prirovio.audio.AudioPlay";

        public Stub() {
            // This registers the object under DESCRIPTOR so that asInterface finds it through
            // queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static AudioPlay asInterface(IBinder obj) {
            // queryLocalInterface finds the Stub only within the same process; a binder from
            // another process yields null, as no proxy exists.
            return obj == null ? null : (AudioPlay) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
