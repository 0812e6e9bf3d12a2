package com.prirovio.android.expert.share;

/**
 * Receives one of three share outcomes: success, cancellation or error.
 */
public interface OnShareEventListener {
    void onShareSucceed();
    void onShareCanceled();
    void onShareError();
}
