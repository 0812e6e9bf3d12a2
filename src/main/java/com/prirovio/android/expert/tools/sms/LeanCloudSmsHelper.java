package com.prirovio.android.expert.tools.sms;

/**
 * SMS helper handed out by HelperFactory for HELPER_SMS; verify codes go through the app's own
 * server requests, so nothing calls into it.
 */
public class LeanCloudSmsHelper {
}
