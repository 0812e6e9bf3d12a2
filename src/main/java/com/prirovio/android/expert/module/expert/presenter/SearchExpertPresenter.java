/*
 * Connects a search screen to voice recognition. The constructor fetches a VoiceHelper from
 * HelperFactory, initialises it with the view as an Android Context, and forwards recognition
 * state changes and recognised text to the view. The view then drives recognition by calling
 * pressToSpeak to start, releaseToRecognize to stop, and destroyVoiceHelper when done.
 */
package com.prirovio.android.expert.module.expert.presenter;

import android.content.Context;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.voice.VoiceHelper;

public class SearchExpertPresenter extends BasePresenter {
    private ISearchExpertActivity mView;
    private VoiceHelper voiceHelper;

    public SearchExpertPresenter(ISearchExpertActivity view){
        mView = view;
        voiceHelper = (VoiceHelper) HelperFactory.getHelper(1);
        // The view must also be a Context, otherwise this cast throws ClassCastException.
        voiceHelper.initVoiceHelper((Context) view, new VoiceHelper.RecognizeListener() {
            @Override
            public void onRecoginzeStateChanged(int state) {
                // Events are dropped when no view is set.
                if (null!= mView)
                    mView.onRecognizeStateChanged(state);
            }

            @Override
            public void onRecognizeCompleted(String text) {
                if (null!= mView)
                    mView.onRecognizeSucceed(text);
            }
        });
    }

    public interface ISearchExpertActivity{
        void onRecognizeSucceed(String data);
        void onRecognizeStateChanged(int state);
    }

    public void pressToSpeak(){
        voiceHelper.startRecognize();
    }

    public void releaseToRecognize(){
        voiceHelper.stopRecognize();
    }

    public void destroyVoiceHelper(){
        voiceHelper.destoryVoiceHelper();
    }

}
