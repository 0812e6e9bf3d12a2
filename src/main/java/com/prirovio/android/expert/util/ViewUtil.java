/*
 * Reports whether a click comes within 500 ms of the last accepted one, using one static timestamp
 * shared by every caller.
 */
package com.prirovio.android.expert.util;

import android.view.View;

public class ViewUtil {
    private static long lastClickTime;
    public static boolean isFastDoubleClick(View view) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so a burst of quick taps is still measured from
        // the first accepted one.
        lastClickTime = time;
        return false;
    }
}
