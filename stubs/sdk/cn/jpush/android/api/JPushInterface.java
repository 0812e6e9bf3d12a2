// Stand-in for the JPush SDK (not served by any registry): lets the app's calls run; does no push.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    /**
     * This does nothing here, unlike JPush, whose init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void setBadgeNumber(Context context, int number) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    /** Reports success (0) at once: there is no push server to refuse the tags. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }

    /** A random id made on first use and kept in the app's own preferences. */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("rid", id).apply();
        }
        return id;
    }
}
