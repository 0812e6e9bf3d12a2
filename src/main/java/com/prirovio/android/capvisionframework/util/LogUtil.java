/*
 * Forwards error and warning messages unchanged to Android's Log.
 */
package com.prirovio.android.capvisionframework.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
