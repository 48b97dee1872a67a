/*
 * Parses the map from an auth call: resultStatus is copied, and the result string is split on &
 * into pairs whose result_code and auth_code values are kept.
 */
package com.galtatix.edaoxiu.base;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of Alipay's authV2: resultStatus, and in result the result_code and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Pairs with other names are ignored; a repeated key keeps its last value.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code")) {
                resultCode = valueOf(value, removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = valueOf(value, removeBrackets);
            }
        }
    }

    private static String valueOf(String pair, boolean removeBrackets) {
        // Takes everything after the first =; with no = the index is -1 and the whole pair is
        // returned.
        String value = pair.substring(pair.indexOf('=') + 1);
        // For example result_code="200" gives 200 when removeBrackets is true; the length check
        // keeps a lone quote as it is.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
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
