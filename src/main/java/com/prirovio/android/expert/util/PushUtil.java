/*
 * Checks whether a push target bitmask includes the role stored in shared preferences, and maps a
 * single role bit to a display name.
 */
package com.prirovio.android.expert.util;

import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class PushUtil {

    /**
     * //用户中心正确下发
     * 客户：  0x01
     * 专家：  0x02
     * 用户：  0x04
     * 游客：  0x08
     */
    public static boolean isTargetCorrect(int target) {
        // 0xF and 0 both pass without reading the stored role.
        if (target == 0xF) {
            return true;
        }
        if (target == 0) {  //为0的话为群发消息
            return true;
        }
        // 二进制位按十六进制解析，每一位对应一个角色
        String binary = Integer.toBinaryString(target);
        // Each binary digit becomes a hex digit, so bit n of target moves to 1 << 4n. For example,
        // 0x5 becomes "101", parsed as 0x101, which matches client (0x1) and visitor (0x100).
        // Targets of 256 or more, and negative ones, produce too many digits, and parseInt throws
        // NumberFormatException.
        int data = Integer.parseInt(binary, 0x10);

        String role = SharedPreferenceHelper.getString("role");    //当前角色

        // A missing or unknown role keeps curRole at 0, so the check returns false.
        int curRole = 0;
        if ("tourist".equals(role)) {
            curRole = 0x1000;
        } else if ("visitor".equals(role)) {
            curRole = 0x100;
        } else if ("client".equals(role)) {
            curRole = 0x1;
        } else if ("consultant".equals(role)) {
            curRole = 0x10;
        }

        return isHave(curRole, data);
    }

    //判断Role需要推送的角色
    public static String getExpectedRole(int role) {
        // Only 0x1, 0x2, 0x4 and 0x8 have names; any other value, including combined bits, returns
        // null.
        String expectedRole = null;
        switch (role) {
            case 0x1:
                expectedRole = "客户";
                break;
            case 0x2:
                expectedRole = "专家";
                break;
            case 0x4:
                expectedRole = "用户";
                break;
            case 0x8:
                expectedRole = "游客";
                break;
        }
        return expectedRole;
    }

    private static boolean isHave(int curRole, int data) {
        if ((data & curRole) != 0) return true;
        return false;
    }

}
