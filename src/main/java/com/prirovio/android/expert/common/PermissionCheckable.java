package com.prirovio.android.expert.common;

import rx.functions.Action0;

/**
 * Views that ask for runtime permissions: granted or deny runs once the answer for requestCode is known.
 */
public interface PermissionCheckable {

    /**
     * granted runs only after every permission in the array is granted; deny runs at the first
     * refusal.
     */
    void checkPermissions(int requestCode, String[] permissions, Action0 granted, Action0 deny);

    void checkPermission(int requestCode, String permission, Action0 granted, Action0 deny);
}
