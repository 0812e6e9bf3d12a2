package com.prirovio.android.expert.util;

import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class UserUtil {

    //role_list bit of the client role (consultant 0x2, visitor 0x4)
    private static final int ROLE_CLIENT = 0x1;

    //the push tag is the stored role, the same tag login adds
    public static String getJPushTag() {
        return SharedPreferenceHelper.getRole();
    }

    public static boolean loginInAsExpertAndIsNotClient() {
        // Both must hold: the stored role is "consultant" and the client bit is clear. For
        // example, role_list 0x3 gives false.
        return "consultant".equals(SharedPreferenceHelper.getRole())
                && (SharedPreferenceHelper.getInt("role_list") & ROLE_CLIENT) == 0;
    }
}
