/*
 * Contract for a footer below pullable content: an integer state, a tracked visible height, show
 * and hide, and a switch that enables pull-to-load.
 */
package com.prirovio.android.expert.widget.pullablelayout.footer;

import android.view.View;

public interface PullableFooter {

    int getState();

    void setState(int state);

    int getVisiableHeight();

    void setVisiableHeight(int height);


    View getPullableView();

    void show();

    void hide();

    void setPullLoadEnable(boolean isEnable, boolean needAnim);
}
