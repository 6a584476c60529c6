/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding. The key's UTF-8
 * bytes serve as both the AES key and the IV, and EncodeUtils turns the ciphertext to text and
 * back. Both methods catch exceptions, and decrypt then returns null.
 */
package com.meituan.passport.plugins;

import androidx.annotation.RestrictTo;

import com.sankuai.common.utils.EncodeUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类说明：AES加解密
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AesCipher {

    public static String encrypt(String text, String key) {
        // A null text or key returns null before any cipher work.
        if (text == null || key == null) {
            return null;
        }
        byte[] textBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES in CBC mode needs a 16-byte IV, so init throws unless the key's UTF-8 form is
            // exactly 16 bytes, which also makes it an AES-128 key.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("utf-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            textBytes = text.getBytes("utf-8");
            textBytes = cipher.doFinal(textBytes);
        } catch (Exception e) {
        }
        return EncodeUtils.encode(textBytes);

    }

    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("utf-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] textBytes = cipher.doFinal(EncodeUtils.decode(text));
            return new String(textBytes, "utf-8");
        } catch (Exception e) {
            return null;
        }

    }
}
