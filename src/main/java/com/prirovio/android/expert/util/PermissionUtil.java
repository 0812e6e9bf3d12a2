/*
 * Thin front for PermissionCheckable.checkPermission, which runs either the granted or the deny
 * action; the shorter overload sends request code 0 for callers that need not tell requests apart.
 */
package com.prirovio.android.expert.util;

import com.prirovio.android.expert.common.PermissionCheckable;

import rx.functions.Action0;

public class PermissionUtil {
    private static final int DEFAULT_REQUEST_CODE = 0;

    public static void requestPermission(PermissionCheckable checkable, String permission, int requestCode, Action0 granted, Action0 deny) {
        checkable.checkPermission(requestCode, permission, granted, deny);
    }

    public static void requestPermission(PermissionCheckable checkable, String permission, Action0 granted, Action0 deny) {
        requestPermission(checkable, permission, DEFAULT_REQUEST_CODE, granted, deny);
    }
}
