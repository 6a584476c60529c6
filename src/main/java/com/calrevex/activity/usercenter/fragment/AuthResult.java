/*
 * Parses in two stages. The String constructor turns the raw text into a key-to-value map with
 * parseRaw and passes it on to the Map constructor, which copies three entries and splits result
 * into its pairs. Missing keys and null or empty input leave the fields null, and no value is
 * checked.
 */
package com.calrevex.activity.usercenter.fragment;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of an Alipay authorisation (AuthTask.auth): resultStatus ("9000" is success), memo, and
 * from the "result" string (key="value" pairs joined by &) the result_code, auth_code and
 * alipay_open_id, with their quotes removed.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * The string form AuthTask.auth returns: key={value} entries joined by ';'
     * (resultStatus={9000};memo={...};result={...}).
     */
    public AuthResult(String rawResult) {
        this(parseRaw(rawResult));
    }

    private static Map<String, String> parseRaw(String rawResult) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(rawResult)) {
            return map;
        }
        for (String entry : rawResult.split(";")) {
            // The key is the text before the first "={" and the value is everything after it
            // except the final "}", which must be present. "memo={ok}" gives memo -> ok, and "a=b"
            // is skipped.
            int brace = entry.indexOf("={");
            if (brace < 0 || !entry.endsWith("}")) {
                continue;
            }
            // Only the key is trimmed; a later entry with the same key replaces the earlier one.
            map.put(entry.substring(0, brace).trim(), entry.substring(brace + 2, entry.length() - 1));
        }
        return map;
    }

    public AuthResult(Map<String, String> rawResult) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // Without a result text, only the three raw fields are set.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Each pair is split at its first '=', so an '=' inside the value is kept: auth_code=a=b
        // gives a=b. Pairs without '=' and unknown keys are ignored.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = unquote(pair.substring(eq + 1));
            if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    private static String unquote(String value) {
        // Strips one pair of enclosing double quotes, so the quoted text "x" gives x. A lone quote
        // character stays, because the length must be at least 2.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        // Rebuilds the raw form from three fields only; a null field prints as the text null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
