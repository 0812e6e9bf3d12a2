/*
 * Joins a string map into URL query text.
 */
package com.prirovio.android.capvisionframework.util;

import android.net.Uri;

import java.util.Map;

public class HttpUtil {
    /**
     * "k1=v1&k2=v2" with URL-encoded values; empty for no parameters.
     */
    public static String getQueryStr(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null)
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes before every pair but the first, so {a=1, b=2} gives a=1&b=2,
                // in the map's iteration order.
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
        return sb.toString();
    }
}
