/*
 * Wraps a SpeechRecognizer behind a listener that receives state codes and the final text.
 * initVoiceHelper must run first: it stores the listener, creates the recognizer and reports
 * ready. startRecognize and stopRecognize then drive one session, and destoryVoiceHelper releases
 * the recognizer.
 */
package com.prirovio.android.expert.tools.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Press-to-talk recognition on the platform's SpeechRecognizer. States reported: 0 available,
 * 1 recording, 2 recognizing, 10 init failed, 11 start failed, 12 error.
 */
public class VoiceHelper {
    private SpeechRecognizer recognizer;
    private RecognizeListener listener;

    public void initVoiceHelper(Context context, RecognizeListener listener) {
        this.listener = listener;
        // Without a recognition service no recognizer is created, so any later start reports 11
        // instead of listening.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            listener.onRecoginzeStateChanged(10);
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Only the first candidate is passed on; with no candidates the text callback is
                // skipped, but state 0 still follows.
                if (texts != null && !texts.isEmpty()) {
                    VoiceHelper.this.listener.onRecognizeCompleted(texts.get(0));
                }
                VoiceHelper.this.listener.onRecoginzeStateChanged(0);
            }

            @Override
            public void onError(int error) {
                // Every error code maps to the single state 12, and the code itself is not passed
                // on.
                VoiceHelper.this.listener.onRecoginzeStateChanged(12);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        // Reported last, once the recognizer and its callbacks are in place.
        listener.onRecoginzeStateChanged(0);
    }

    public void startRecognize() {
        if (recognizer == null) {
            listener.onRecoginzeStateChanged(11);
            return;
        }
        // Uses the free-form language model, which suits dictation rather than short commands.
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
        // State 1 is reported as soon as the request is made, not when the recognizer signals it
        // is ready for speech.
        listener.onRecoginzeStateChanged(1);
    }

    public void stopRecognize() {
        // stopListening ends capture, and the result then arrives through onResults, which reports
        // 0 again; with no recognizer, nothing is reported.
        if (recognizer != null) {
            recognizer.stopListening();
            listener.onRecoginzeStateChanged(2);
        }
    }

    public void destoryVoiceHelper() {
        if (recognizer != null) {
            recognizer.destroy();
            // Cleared so that a later start reports 11 instead of using a destroyed recognizer.
            recognizer = null;
        }
    }

    public interface RecognizeListener {
        void onRecoginzeStateChanged(int state);

        void onRecognizeCompleted(String text);
    }
}
