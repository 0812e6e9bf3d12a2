/*
 * Lets callers query a pinned header's position as an int and its bounds as a Rect.
 */
package com.prirovio.android.expert.widget.headerablerecycleview.pinnedheaderrecyclerview;

import android.graphics.Rect;

public interface IPinnedHeaderDecoration {

    int getPinnedHeaderPosition();

    Rect getPinnedHeaderRect();

}
