/*
 * Acts as the client of the audio player service: it starts and binds the service, forwards
 * playback commands over the binder, and turns the service's callbacks into calls on local
 * listeners, a statistics adapter and a play-state cache. When the connection arrives, the
 * IAudioListener stub built in the constructor is registered with the remote AudioPlay, and the
 * current state is pushed to listeners added earlier. Each callback clones its AudioStateInfo and
 * posts it to mHandler, which dispatches by message code on the thread whose Looper created the
 * policy. Commands are skipped while audioPlay is still null, that is, before binding completes.
 */
package com.prirovio.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAudioPolicy implements IAudioPolicy,IAudioPlay{
    /**
     * Walked on the handler thread during dispatch and changed by the add and remove methods. The
     * constructor assigns a fresh list, so it is never null.
     */
    protected List<IAudioPlayListener> audioProgressListeners = new ArrayList<>();
    protected KSAudioManager audioManager;

    /**
     * Null until onServiceConnected runs; onServiceDisconnected only logs and leaves it set.
     */
    protected AudioPlay audioPlay;
    protected Context mContext;
    /**
     * Service class to start and bind; each subclass passes its own.
     */
    protected Class mAudioService;

    /**
     * Message codes for mHandler, one for each IAudioListener callback.
     */
    private static final int MSG_ON_PROGRESS  = 1;
    private static final int MSG_ON_PLAY_STATE_CHANGED = 2;
    private static final int MSG_ON_HEART_BEAT = 3;
    private static final int MSG_ON_AUDIO_PLAY_STATE_CACHE = 4;

    protected IAudioListener audioListener;


    /**
     * Reads its Context from audioManager, so the manager must have set its context before
     * constructing the policy.
     */
    public BaseAudioPolicy(KSAudioManager audioManager,Class audioService) {
        this.audioProgressListeners = new ArrayList<>();
        this.mContext = audioManager.getContext();
        this.mAudioService = audioService;
        this.audioManager = audioManager;
        connectService();
        this.audioListener = new IAudioListener.Stub() {
            @Override
            public void onProgress(AudioStateInfo audioStateInfo) throws RemoteException {
                // Binder callbacks arrive off the handler thread and the object goes on to several
                // listeners, so each message carries its own clone.
                mHandler.obtainMessage(MSG_ON_PROGRESS, audioStateInfo.clone()).sendToTarget();
            }

            @Override
            public void onPlayStateChanged(AudioStateInfo audioStateInfo) throws RemoteException {
                mHandler.obtainMessage(MSG_ON_PLAY_STATE_CHANGED, audioStateInfo.clone()).sendToTarget();
            }

            @Override
            public void onHeartBeat(AudioStateInfo audioStateInfo, int beatRate) throws RemoteException {
                // beatRate travels in arg1 and the state in obj.
                mHandler.obtainMessage(MSG_ON_HEART_BEAT, beatRate,0, audioStateInfo.clone()).sendToTarget();
            }

            @Override
            public void onAudioPlayStateCache(AudioStateInfo audioStateInfo) throws RemoteException {
                mHandler.obtainMessage(MSG_ON_AUDIO_PLAY_STATE_CACHE, audioStateInfo.clone()).sendToTarget();
            }
        };
    }

    /**
     * A field initializer creates this, so it exists before the constructor body builds the stub
     * that posts to it. The no-argument Handler binds to the Looper of the thread constructing the
     * policy, so that thread must have one.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message code carries an AudioStateInfo in obj.
            AudioStateInfo audioStateInfo = (AudioStateInfo) msg.obj;

            switch (msg.what){
                case MSG_ON_PROGRESS:
                    for(IAudioPlayListener audioProgressListener : audioProgressListeners){
                        audioProgressListener.onUpdateProgress(audioStateInfo);
                    }
                    break;
                case MSG_ON_PLAY_STATE_CHANGED:
                    for(IAudioPlayListener audioProgressListener : audioProgressListeners){
                        audioProgressListener.onPlayStateChanged(audioStateInfo);
                    }
                    break;
                case MSG_ON_HEART_BEAT:
                    // The manager's own adapter is used first and the global one only when that is
                    // unset; with neither set, the beat is dropped.
                    if(audioManager.getAudioStatisticAdapter()!=null){
                        audioManager.getAudioStatisticAdapter().onHeartBeating(audioStateInfo,msg.arg1);
                     }else if(KSAudioManager.globalStatisticAdapter!=null){
                        KSAudioManager.globalStatisticAdapter.onHeartBeating(audioStateInfo,msg.arg1);
                    }
                    break;
                case MSG_ON_AUDIO_PLAY_STATE_CACHE:
                    //当全局和自定义都存在 使用全局缓存
                    if(KSAudioManager.globalAudioPlayStateCache !=null){
                        KSAudioManager.globalAudioPlayStateCache.onCache(audioStateInfo);
                    }else if(audioManager.getAudioPlayStateCache()!=null){
                        audioManager.getAudioPlayStateCache().onCache(audioStateInfo);
                    }
                    break;
            }

        }
    };

    /**
     * startService keeps the service running apart from this binding, and BIND_AUTO_CREATE creates
     * the service if it is not yet running.
     */
    private void connectService() {

        Intent intent = new Intent(mContext, mAudioService);
        mContext.startService(intent);
        Intent intent1 = new Intent(mContext,mAudioService);
        mContext.bindService(intent1, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface wraps the binder as AudioPlay, returning the local object when the
                // service runs in this process.
                audioPlay = AudioPlay.Stub.asInterface(service);
                try {
                    // Registers the stub so the service's callbacks reach mHandler. It then sends
                    // the current state to each listener added before binding, since
                    // addAudioPlayListener could not do that while audioPlay was null.
                    audioPlay.addAudioPlayListener(audioListener);
                    for(IAudioPlayListener audioPlayListener : audioProgressListeners) {
                        onAudioPlayStateChanged(audioPlayListener);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("BaseAudio", "onServiceDisconnected   name=>"+ name);
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void startAudio(AudioStateInfo audioStateInfo) {
        if (audioPlay != null) {
            try {
                Log.d("AUDIO_START",audioStateInfo.toString());
                audioPlay.startAudio(audioStateInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("AUDIO", "audioPlay is null");
        }
    }

    @Override
    public void stopAudio() {
        if (audioPlay != null) {
            try {
                audioPlay.stopAudio();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("AUDIO", "audioPlay is null");
        }
    }

    @Override
    public void resumeAudio() {
        if (audioPlay != null) {
            try {
                audioPlay.resumeAudio();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pauseAudio() {
        if (audioPlay != null) {
            try {
                audioPlay.pauseAudio();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public AudioStateInfo getPlayState() {
        // Returns null before binding or when the remote call fails; KSAudioManager.stopAudioByTag
        // checks for this.
        if (audioPlay != null) {
            try {
                return audioPlay.getPlayState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void seekTo(long position) {
        if (audioPlay != null) {
            try {
                audioPlay.seekTo(position);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
        if(audioPlay !=null){
            try {
                audioPlay.setSpeed(speed);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addAudioPlayListener(IAudioPlayListener audioPlayListener) {
        if (audioPlayListener != null) {
            onAudioPlayStateChanged(audioPlayListener);
            audioProgressListeners.add(audioPlayListener);
        }
    }

    @Override
    public void removeAudioPlayListener(IAudioPlayListener audioProgressListener) {
        // Removes one occurrence; removing a listener that is not present does nothing.
        audioProgressListeners.remove(audioProgressListener);
    }

    /**
     * Does nothing before binding or when the service reports no state.
     */
    private void onAudioPlayStateChanged(IAudioPlayListener audioPlayListener) {
        try {
            if (audioPlay != null && audioPlay.getPlayState()!=null) {
                audioPlayListener.onPlayStateChanged(audioPlay.getPlayState());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
