package com.prirovio.android.expert.util;

import android.os.Build;

public class PhoneBrandCheckUtil {

    //Huawei and Honor phones run EMUI
    public static boolean isEmui() {
        // The manufacturer is matched for Huawei and the brand for Honor, ignoring case in both.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
