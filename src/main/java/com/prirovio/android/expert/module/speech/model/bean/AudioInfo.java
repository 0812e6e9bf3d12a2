/*
 * Describes one audio item for playback: ids for the room, live session and host, plus the media
 * URL, cover, title, duration and current position. Values enter through the eleven-argument
 * constructor, usually by way of the nested Builder, whose build() passes its current values
 * straight into it. The fields audioState, playState and isPlaying are not constructor parameters.
 * They start at 0, 0 and false and change only through their setters. The public int constants
 * name the values expected in audioType, playState and audioState, but no method here checks or
 * maps them.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class AudioInfo extends BaseBean {


    /**
     * These two values equal AudioSpeechRoomInfo's constants of the same names, so an audioType
     * can be copied between the two classes unchanged.
     */
    public static final int     AUDIO_TYPE_LIVE                        = 1;                        //直播音频类型
    public static final int     AUDIO_TYPE_RECORD                      = 2;                        //录播音频类型

    //播放器专用
    public static final int     PLAY_STATE_PAUSE                       = 1;                        //播放状态：暂停
    public static final int     PLAY_STATE_PLAYING                     = 2;                        //播放状态：播放中
    public static final int     PLAY_STATE_BUFFER                      = 3;                        //播放状态：缓冲中

    //状态转换专用
    public static final int     AUDIO_STATE_ON_STREAM_DISCONNECTED     = 1;                        //端流通知服务得到的状态，不需要使用
    public static final int     AUDIO_DISCONNECTED_AS_NO_NETWORK       = 2;                        //没有网络时断流
    public static final int     AUDIO_RECONNECT_FAILED                 = 3;                        //自动重连失败
    public static final int     AUDIO_DISCONNECTED_WHILE_PLAYING       = 4;                        //播放时断流


    public static final String  TAG                                    = "AudioInfo";
    private              int    room_id;
    private              int    live_id;
    private              int    roomer_uid;
    private              int    audioType;                                                          //数据类型：1=直播音频，2=录播音频
    private              String audioUrl;
    private              String audioCoverUrl;
    private              String audioTitle;
    private              long   duration;                                                           //总时长
    private              long   currentPosition;                                                    //当前进度
    private              String roomer_name;
    private              String roomer_title;

    //音频新增业务状态
    private int audioState;

    /**
     * UI操作专用字段，JSON转化过程中无用
     */
    private int     playState;                                                                      //播放状态
    /**
     * Stored independently of playState: setting one does not update the other, so callers that
     * need the two to agree must set both.
     */
    private boolean isPlaying;                                                                      //是否播放中

    /**
     * The only declared constructor, so plain Java code cannot create an instance without
     * supplying all eleven values; Builder fills in defaults for any it was not given. No argument
     * is checked, so nulls and negative durations pass straight through.
     */
    public AudioInfo(int room_id, int live_id, int roomer_uid, int audioType, String audioUrl, String audioCoverUrl, String audioTitle, long duration, long currentPosition, String roomer_name, String roomer_title) {
        this.room_id = room_id;
        this.live_id = live_id;
        this.roomer_uid = roomer_uid;
        this.audioType = audioType;
        this.audioUrl = audioUrl;
        this.audioCoverUrl = audioCoverUrl;
        this.audioTitle = audioTitle;
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.roomer_name = roomer_name;
        this.roomer_title = roomer_title;
    }

    /**
     * Includes the three playback state fields as well as the constructor values, so log output
     * reflects the current playback state; string fields are wrapped in quotes, so a null prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "AudioInfo{" +
                "room_id=" + room_id +
                ", live_id=" + live_id +
                ", roomer_uid=" + roomer_uid +
                ", audioType=" + audioType +
                ", audioUrl='" + audioUrl + '\'' +
                ", audioCoverUrl='" + audioCoverUrl + '\'' +
                ", audioTitle='" + audioTitle + '\'' +
                ", duration=" + duration +
                ", currentPosition=" + currentPosition +
                ", isPlaying=" + isPlaying +
                ", roomer_name='" + roomer_name + '\'' +
                ", roomer_title='" + roomer_title + '\'' +
                ", audioState=" + audioState +
                ", playState=" + playState +
                '}';
    }

    public String getAudioCoverUrl() {
        return audioCoverUrl;
    }

    public int getAudioState() {
        return audioState;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public int getAudioType() {
        return audioType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public int getLive_id() {
        return live_id;
    }

    public int getPlayState() {
        return playState;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getRoomer_name() {
        return roomer_name;
    }

    public String getRoomer_title() {
        return roomer_title;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAudioCoverUrl(String audioCoverUrl) {
        this.audioCoverUrl = audioCoverUrl;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Position and duration are stored exactly as given; nothing here keeps currentPosition within
     * 0 to duration.
     */
    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoomer_name(String roomer_name) {
        this.roomer_name = roomer_name;
    }

    public void setRoomer_title(String roomer_title) {
        this.roomer_title = roomer_title;
    }

    public void setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
    }


    /**
     * Mutable collector for the eleven constructor values; each setter returns the same Builder so
     * calls can chain, and the getters let code inspect values before build(). Fields never set
     * keep Java defaults: 0 for the ids, duration and position, null for the strings.
     */
    public static class Builder {
        private int room_id;
        private int live_id;
        private int roomer_uid;
        /**
         * Defaults to AUDIO_TYPE_LIVE, so a Builder that never calls setAudioType yields a live
         * audio item, while the direct constructor has no default.
         */
        private int audioType = AUDIO_TYPE_LIVE;                        //数据类型：1=直播音频，2=录播音频
        private String audioUrl;
        private String audioCoverUrl;
        private String audioTitle;
        private long duration;                                                        //总时长
        private long currentPosition;                                        //当前进度
        private String roomer_name;
        private String roomer_title;

        public Builder() {
        }

        /**
         * Creates a new AudioInfo from the Builder's current values on each call; later Builder
         * changes do not touch instances already built. For example, setRoom_id(5), build(),
         * setRoom_id(6), build() gives two objects with room_id 5 and 6.
         */
        public AudioInfo build() {
            return new AudioInfo(room_id, live_id, roomer_uid, audioType, audioUrl, audioCoverUrl, audioTitle, duration, currentPosition, roomer_name, roomer_title);
        }

        public String getAudioCoverUrl() {
            return audioCoverUrl;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public int getAudioType() {
            return audioType;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        public long getDuration() {
            return duration;
        }

        public int getLive_id() {
            return live_id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getRoomer_name() {
            return roomer_name;
        }

        public String getRoomer_title() {
            return roomer_title;
        }

        public int getRoomer_uid() {
            return roomer_uid;
        }

        public Builder setAudioCoverUrl(String audioCoverUrl) {
            this.audioCoverUrl = audioCoverUrl;
            return this;
        }

        public Builder setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
            return this;
        }

        /**
         * Accepts any int; only 1 and 2 correspond to the AUDIO_TYPE constants.
         */
        public Builder setAudioType(int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
            return this;
        }

        public Builder setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setLive_id(int live_id) {
            this.live_id = live_id;
            return this;
        }

        public Builder setRoom_id(int room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder setRoomer_name(String roomer_name) {
            this.roomer_name = roomer_name;
            return this;
        }

        public Builder setRoomer_title(String roomer_title) {
            this.roomer_title = roomer_title;
            return this;
        }

        public Builder setRoomer_uid(int roomer_uid) {
            this.roomer_uid = roomer_uid;
            return this;
        }


    }
}
