// Stand-in for ShareSDK (not served by any registry). No other app can be reached here: every
// platform reports no client installed (isClientValid false) and share() calls onError with that.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    /** One platform object per name, as the app sets its listener on it before each share. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
