/*
 * Sends playback commands for recorded audio to the same AudioLivePlayService that plays live
 * audio. Before attaching the given AudioInfo as "audioInfo", each method stamps it
 * AUDIO_TYPE_RECORD, and that stamp is the only thing that tells these commands apart from live
 * ones, since the actions are shared. Intents are started with the context given to the
 * constructor.
 */
package com.prirovio.android.expert.tools.media;

import android.content.Context;
import android.content.Intent;

import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.service.AudioLivePlayService;

public class AudioRecordHelper extends MediaHelper {

    private Context context;

    public AudioRecordHelper(Context context) {
        this.context = context;
    }

    /**
     * Uses the same start action as live playback; only the audio type set above differs.
     */
    public void startAudio(AudioInfo audioInfo) {
        audioInfo.setAudioType(AudioInfo.AUDIO_TYPE_RECORD);
        Intent audioIntent = new Intent(context, AudioLivePlayService.class);
        audioIntent.putExtra("audioInfo", audioInfo);
        audioIntent.setAction("action_start_audio_live");
        context.startService(audioIntent);
    }

    public void stopAudio(AudioInfo audioInfo) {
        audioInfo.setAudioType(AudioInfo.AUDIO_TYPE_RECORD);
        Intent audioIntent = new Intent(context, AudioLivePlayService.class);
        audioIntent.putExtra("audioInfo", audioInfo);
        audioIntent.setAction("action_stop_audio_live");
        context.startService(audioIntent);
    }

    /**
     * The position goes in the "seek_to_position" extra; its unit is whatever the service expects.
     */
    public void seekTo(AudioInfo audioInfo, int position) {
        audioInfo.setAudioType(AudioInfo.AUDIO_TYPE_RECORD);
        Intent audioIntent = new Intent(context, AudioLivePlayService.class);
        audioIntent.putExtra("audioInfo", audioInfo);
        audioIntent.putExtra("seek_to_position", position);
        audioIntent.setAction("action_seek_to");
        context.startService(audioIntent);
    }

    public void toggle(AudioInfo audioInfo){
        audioInfo.setAudioType(AudioInfo.AUDIO_TYPE_RECORD);
        Intent audioIntent = new Intent(context, AudioLivePlayService.class);
        audioIntent.putExtra("audioInfo",audioInfo);
        audioIntent.setAction("action_toggle");
        context.startService(audioIntent);
    }
}
