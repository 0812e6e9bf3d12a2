/*
 * Contract for a header above pullable content: an integer state, a settable visible height, an
 * enable switch and the view to place.
 */
package com.prirovio.android.expert.widget.pullablelayout.header;

import android.view.View;

public interface PullableHeader {

    int getState();

    int getVisiableHeight();

    void setVisiableHeight(int height);

    void setPullRefreshEnable(boolean enable);

    void setState(int state);

    View getPullableView();

}
