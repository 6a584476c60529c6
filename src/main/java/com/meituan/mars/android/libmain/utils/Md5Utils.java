package com.meituan.mars.android.libmain.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Returns false for an empty expected hash, a null file, or a file that cannot be opened. The
     * hex comparison ignores case.
     */
    public static boolean verifyMd5(String md5Expecting, File apkFile) {

        boolean ret = false;
        do {
            if (TextUtils.isEmpty(md5Expecting) || apkFile == null) {
                break;
            }

            String md5Actual = computeMd5(apkFile);
            if (md5Actual == null) {
                break;
            }

            if (md5Actual.equalsIgnoreCase(md5Expecting)) {
                ret = true;
            }
        } while (false);
        return ret;
    }

    /**
     * Digests the file in 8 KB chunks and stops at the first read that returns 0 or less.
     */
    public static String computeMd5(File file) {
        final int BUFFER_SIZE = 8192;

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.log(e);
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LogUtils.log(e);
            return null;
        }

        byte[] buf = new byte[BUFFER_SIZE];
        try {
            while (true) {
                int read = is.read(buf);
                if (read <= 0) {
                    break;
                }
                md5.update(buf, 0, read);
            }

            byte[] resultBytes = md5.digest();
            // BigInteger drops leading zeros, so the hex is padded to 32 digits. For example, a
            // digest starting with byte 0x0f gives "0f…" instead of "f…".
            String result = String.format("%32s", new BigInteger(1, resultBytes).toString(16)).replace(
                    ' ', '0');
            return result;
        } catch (IOException e) {
            // A read error throws rather than returning null, so verifyMd5 passes it on to its
            // caller.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogUtils.log(e);
            }
        }
    }

}
