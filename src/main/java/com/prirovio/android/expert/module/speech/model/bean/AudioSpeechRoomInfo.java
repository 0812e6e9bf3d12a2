/*
 * Identifies the room behind an audio item by type, room id, live id and host id, with getters,
 * setters and a toString for logging. No constructor is declared, so a new instance holds 0 in all
 * four ints until they are set.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class AudioSpeechRoomInfo extends BaseBean {
    /**
     * Same values as AudioInfo's constants of the same names; audioType is expected to hold one of
     * them, though the setter accepts any int.
     */
    public static final int AUDIO_TYPE_LIVE   = 1;                        //直播音频类型
    public static final int AUDIO_TYPE_RECORD = 2;                        //录播音频类型

    private int audioType;                                                        //数据类型：1=直播音频，2=录播音频
    private int room_id;                                                          //房间ID，普通音频此处为-1
    private int live_id;                                                          //当前直播ID，普通音频此处为-1
    private int roomer_uid;                                                       //主播ID，普通音频此处为主播ID

    @Override
    public String toString() {
        return "AudioSpeechRoomInfo{" +
                "audioType=" + audioType +
                ", room_id=" + room_id +
                ", live_id=" + live_id +
                ", roomer_uid=" + roomer_uid +
                '}';
    }

    public int getAudioType() {
        return audioType;
    }

    public int getLive_id() {
        return live_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
    }
}
