package com.selvanix.sdk.utils;

import android.util.Base64;

import unnamed.LogUtils;

/**
 * 加解密类
 * 
 */
public class Encryptor {
    static {
        // Must be loaded before decryption can be called.
        System.loadLibrary("encryptor"); //$NON-NLS-1$
    }

    /**
     * 解密
     * 
     * @param data Base64 encoded encrypted text
     * @return the decrypted text, the input itself if it is not valid Base64, or null if it is null
     */
    public static String decrypt(String data) {
        // Invalid Base64 leaves this value, so the input comes back unchanged.
        String result = data;
        try {
            // Two Base64 layers: the input is decoded before native decryption, and the decrypted
            // bytes are decoded again.
            result = new String(Base64.decode(decryption(Base64.decode(data.getBytes(), Base64.DEFAULT)), Base64.DEFAULT));
        } catch (final IllegalArgumentException e) {
            LogUtils.d("Encryptor", "decrypt illegal argument!"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (NullPointerException e) {
            result = null;
        }

        return result;
    }

    /**
     * 解密
     * 
     * @param data encrypted bytes
     * @return decrypted bytes
     */
    public static native byte[] decryption(byte[] data);
}
