package com.prirovio.android.expert.util;

public class KshTimeUtil {

    /**
     * The value is 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms. That is beyond the int range,
     * hence the leading 30L.
     */
    private static final long DAY_30 = 30L * 24 * 60 * 60 * 1000;

    //true when more than 30 days have passed since the given time in milliseconds
    public static boolean isOver30Days(long time) {
        return System.currentTimeMillis() - time > DAY_30;
    }
}
