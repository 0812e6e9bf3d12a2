package com.prirovio.android.capvisionframework.util;

public class StringUtil {
    /**
     * Length where a character outside ASCII (a Chinese character) counts 2 and any other 1.
     */
    public static int strlen(CharSequence text) {
        int len = 0;
        // Counts UTF-16 chars, so "ab中" gives 1 + 1 + 2 = 4.
        for (int i = 0; i < text.length(); i++)
            len += text.charAt(i) > 127 ? 2 : 1;
        return len;
    }
}
