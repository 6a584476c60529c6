/*
 * Stateless helper that returns null both for null input and when hashing fails.
 */
package com.meituan.android.common.unionid;

import java.security.MessageDigest;

/**
 * Hex MD5 of a string's UTF-8 bytes (lower case).
 */
public class TomDigest {

    public static String getStringMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so %02x prints two digits. For
                // example, byte -1 becomes ff and byte 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
