/*
 * Adds runtime permission requests to the framework activity. A request stores its granted and
 * deny actions under the request code, and the system's answer selects which one runs. Several
 * permissions are asked as a chain, where each grant starts the request for the next permission.
 * Every answer is also passed on to each fragment in fm.
 */
package com.prirovio.android.expert.common;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * The app's activities: the framework activity that can also ask for runtime permissions.
 */
public abstract class BaseActivity extends com.prirovio.android.capvisionframework.view.BaseActivity implements PermissionCheckable {

    private final Map<Integer, Action0> grantedActions = new HashMap<>();
    private final Map<Integer, Action0> denyActions = new HashMap<>();

    /**
     * Asks one permission after the other; deny runs at the first refusal.
     */
    @Override
    public void checkPermissions(int requestCode, String[] permissions, Action0 granted, Action0 deny) {
        // For [A, B, C], granting A asks [B, C], granting B asks [C], and granting C runs granted.
        // An empty array runs neither action.
        if (permissions.length > 1)
            checkPermission(requestCode, permissions[0], () -> checkPermissions(requestCode, Arrays.copyOfRange(permissions, 1, permissions.length), granted, deny), deny);
        else if (permissions.length == 1)
            checkPermission(requestCode, permissions[0], granted, deny);
    }

    @Override
    public void checkPermission(int requestCode, String permission, Action0 granted, Action0 deny) {
        // A permission already held runs granted at once, with no dialog and nothing stored.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (granted != null)
                granted.call();
            return;
        }
        // The actions are kept per request code, so a second request with the same code before the
        // answer replaces the first pair.
        grantedActions.put(requestCode, granted);
        denyActions.put(requestCode, deny);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because each request asks for one permission. An empty
        // result, as after a cancelled dialog, counts as deny.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Action0 action = (granted ? grantedActions : denyActions).get(requestCode);
        if (action != null)
            action.call();
        // The screens ask through their activity (BaseFragment), so each gets the answer too.
        for (Fragment fragment : fm.getFragments())
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
