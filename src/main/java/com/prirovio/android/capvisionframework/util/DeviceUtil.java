/*
 * Static device helpers: a persisted random install id, screen size in pixels, dp-to-pixel
 * conversion, free app storage and a large-screen check.
 */
package com.prirovio.android.capvisionframework.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.app.PriroVioApplication;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import java.io.File;
import java.util.UUID;

public class DeviceUtil {
    public static String getUniqueId() {
        String id = SharedPreferenceHelper.getInstance().getString("device_id");
        // Only the first call, or one after the stored value is gone, makes a new random UUID and
        // saves it under device_id.
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else {
            String uuid = UUID.randomUUID().toString();
            SharedPreferenceHelper.getInstance().putString("device_id", uuid);
            return uuid;
        }
    }

    public static int getWindowWidth() {
        return PriroVioApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return PriroVioApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getPixelFromDip(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 is 4.5, plus 0.5 is 5.0, giving 5 instead of 4.
        return (int) (dpToPx(context, dip) + 0.5f);
    }

    /**
     * Free space in MB where the app keeps its files.
     */
    public static long getSDFreeSize() {
        // Integer division truncates, so 1.5 MB of usable space reports as 1.
        return new File(Config.getAppDataRootDir()).getUsableSpace() / 1024 / 1024;
    }

    public static boolean isPad(Context context) {
        // The mask keeps only the size bits, so both large and xlarge layouts count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
