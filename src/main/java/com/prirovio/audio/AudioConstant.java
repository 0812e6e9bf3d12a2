/*
 * Play state codes shared by the player, the service and views that react to playback.
 */
package com.prirovio.audio;

public class AudioConstant {

    /**
     * Idle state. The error code is the only negative value.
     */
    public static final int PLAY_STATE_IDLE = 0;
    /**
     * 暂停 播放
     */
    public static final int PLAY_STATE_PAUSE = 1;
    /**
     * 正在播放
     */
    public static final int PLAY_STATE_PLAYING = 2;
    /**
     * 缓冲状态
     */
    public static final int PLAY_STATE_BUFFER = 3;
    /**
     * 播放完成
     */
    public static final int PLAY_STATE_COMPLETE = 4;
    /**
     * 播放失败
     */
    public static final int PLAY_STATE_ERROR = -1;

}
