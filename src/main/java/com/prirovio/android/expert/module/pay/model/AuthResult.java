package com.prirovio.android.expert.module.pay.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay sign-in (AuthTask.authV2): resultStatus ("9000" = done), memo, and the
 * "result" string of key=value pairs joined by "&" holding result_code and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the quotes around each value of the result string
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result string, only resultStatus is filled and both codes stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // A piece without "=" is skipped. The value is everything after the first "=", so
            // "auth_code=a=b" gives "a=b".
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // The length check keeps a lone quote from reaching substring(1, 0), which would
            // throw. For example, "\"abc\"" becomes "abc".
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys are matched by prefix. If a key repeats, the later value overwrites the earlier
            // one.
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
