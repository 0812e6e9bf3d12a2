package com.prirovio.android.expert.util;

import android.os.Bundle;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class LoginUtil {

    //result code LoginFragment sets after an inner login
    public static final int CODE_LOGIN_SUCCEED = 111;

    /**
     * Given straight to the listener when the user is not a tourist; no login screen is shown
     * then.
     */
    public static final int CODE_ALREADY_LOGIN = 333;

    /**
     * A tourist is sent to the login screen first and the listener gets its result code
     * (CODE_LOGIN_SUCCEED after a login); a logged-in user gets CODE_ALREADY_LOGIN at once.
     */
    public static void executeAfterLogin(BaseActivity context, int requestCode, BaseActivity.OnResultListener listener) {
        // Only the "tourist" role counts as logged out. Any other role, null included, is treated
        // as logged in.
        if ("tourist".equals(SharedPreferenceHelper.getRole())) {
            if (listener != null) {
                // The listener is registered before the jump so the result for requestCode reaches
                // it. Without a listener the login screen still opens, but nobody gets the result.
                context.addOnResultListener(requestCode, listener);
            }
            Bundle bundle = new Bundle();
            bundle.putInt(LoginFragment.ARG_LOGIN_MODE, LoginFragment.LOGIN_MODE_INNER);
            context.jumpContainerActivityForResult(LoginFragment.class, bundle, requestCode);
        } else if (listener != null) {
            listener.onResult(CODE_ALREADY_LOGIN);
        }
    }
}
