/*
 * Reads resultStatus directly from the map. It parses result by splitting on '&' and cutting each
 * pair at its first '=', keeping only result_code and auth_code. A null map leaves all three
 * fields null; an empty result leaves only the two codes null.
 */
package com.syrovex.fastaward.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's answer to an authorization: resultStatus, and in "result" an "&"-joined list of
 * key=value pairs holding result_code and auth_code. With removeBrackets the values lose the
 * quotes around them.
 */
public class AuthResult {

    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Cuts at the first '=' only, so a value that itself contains '=' is kept whole; a
            // pair with no '=' is skipped.
            int equals = pair.indexOf('=');
            if (equals < 0) {
                continue;
            }
            String value = pair.substring(equals + 1);
            // The minimum length of 2 keeps a lone quote from producing an invalid substring
            // range. Example: auth_code="A1" gives A1 with removeBrackets and "A1" without.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, equals);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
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
