/*
 * Signs a request's parameter map in place and hands the same map back, so the caller's map must
 * be mutable. Signing drops any old "sign" entry, adds a millisecond timestamp if none is set,
 * joins the entries in key order as key=value pairs separated by '&', and stores the lowercase hex
 * MD5 of that text under "sign".
 */
package com.zalnovan.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adds a timestamp and a digest of the request parameters. Sign type 1 signs; any other type
 * (-1 is the usual "no signature") leaves the map as it is.
 */
public class ParamSigner {
    public static final int SIGN_NONE = -1;
    public static final int SIGN_MD5 = 1;
    public static final String KEY_SIGN = "sign";
    public static final String KEY_TIMESTAMP = "timestamp";

    private ParamSigner() {
    }

    public static Map<String, String> sign(Map<String, String> params, int signType) {
        if (params == null || signType != SIGN_MD5) {
            return params;
        }
        // The old signature is removed first so it never becomes part of the text being digested.
        params.remove(KEY_SIGN);
        // A caller-supplied timestamp is kept; only a missing or empty one is replaced with the
        // current time.
        if (TextUtils.isEmpty(params.get(KEY_TIMESTAMP))) {
            params.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        }
        StringBuilder sb = new StringBuilder();
        // Sorting a copy by key makes the text independent of the map's order, e.g. {b=2, a=1,
        // timestamp=5} gives "a=1&b=2&timestamp=5". Entries with an empty key or a null value are
        // left out.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(e.getKey()) || e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        params.put(KEY_SIGN, md5(sb.toString()));
        return params;
    }

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff gives each byte two hex digits, e.g. -1 becomes "ff", so the
                // result is 32 characters long.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
