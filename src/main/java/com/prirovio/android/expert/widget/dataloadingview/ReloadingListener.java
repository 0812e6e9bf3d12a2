/*
 * Callback a loading layout runs when the user taps the failed-state screen to retry.
 */
package com.prirovio.android.expert.widget.dataloadingview;

/**
 * 重新加载监听
 */

public interface ReloadingListener {

    void onReload();

}
