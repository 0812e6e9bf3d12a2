package com.prirovio.android.capvisionframework.util;

import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    public static String getUniqueId() {
        // The id is created once and persisted, so it stays the same until app data is cleared.
        String id = SharedPreferenceHelper.getInstance().getString("device_id");
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else {
            // Random UUID, not derived from hardware; concurrent first calls can store different
            // ids.
            String uuid = UUID.randomUUID().toString();
            SharedPreferenceHelper.getInstance().putString("device_id", uuid);
            return uuid;
        }
    }
}
