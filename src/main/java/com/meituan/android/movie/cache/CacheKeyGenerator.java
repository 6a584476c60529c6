/*
 * Builds a stable text key for a cached call and hashes it to 32 hex digits. defaultKey writes the
 * service name, the method name, the generic parameter types and deepToString of the arguments,
 * then hashes that string. The builder hashes the result once more.
 */
package com.meituan.android.movie.cache;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Names the cache entry of a call. defaultKey is built from the service, the method with its
 * parameter types and the argument values; subclasses override generateKey to add more scope
 * (user, city ...). The builder stores entries under an MD5 of the generated key.
 */
public class CacheKeyGenerator {

    public String generateKey(CacheRequest request) {
        return defaultKey(request);
    }

    public String defaultKey(CacheRequest request) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.getServiceClass().getName()).append('#').append(request.getMethod().getName()).append('(');
        Type[] types = request.getMethod().getGenericParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Generic types print in full, for example java.util.List<java.lang.String>, so
            // overloads with different parameter types get different keys.
            sb.append(types[i]);
        }
        // deepToString recurses into array arguments, so two calls with equal array contents share
        // a key. Other arguments are keyed by their own toString.
        sb.append(')').append(Arrays.deepToString(request.getArgs()));
        return md5(sb.toString());
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, high nibble first; for example, byte
                // 0xA3 yields a and then 3.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must provide MD5 and UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
