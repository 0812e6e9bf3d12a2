/*
 * Events a player back end reports: prepared, completed, error codes, buffer percent and
 * play-state codes.
 */
package com.prirovio.audio;

public interface IMediaPlayerListener {
    void onPrepared();
    void onCompleted();
    void onError(int ep);
    void onBufferUpdate(int percent);
    void onPlayStateChanged(int playState);
}
