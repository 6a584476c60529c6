/*
 * Static byte helpers for the log files: appending to a file, reading a whole file, a bit
 * transform applied to UTF-8 text, GZIP compression and Base32 encoding. Failures are logged and
 * signalled by returning null or by writing nothing, never by throwing.
 */
package com.meituan.mars.android.libmain.log;

import android.text.TextUtils;

import com.meituan.mars.android.libmain.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

/**
 * 日志文件读写工具
 */
public class AlogFileUtils {
    /**
     * 往文件添加内容
     * @param file 待写文件
     * @param content 待写内容
     */
    public static final void appendToFile(File file, byte[] content) {
        try {
            // The file is opened in append mode, so each call adds to the end and creates the file
            // if it is absent.
            FileOutputStream outputStream = new FileOutputStream(file, true);
            outputStream.write(content);
            outputStream.close();
        } catch (FileNotFoundException e) {
            LogUtils.log(AlogFileUtils.class, e);
        } catch (IOException e) {
            LogUtils.log(AlogFileUtils.class, e);
        }
    }

    /**
     * 加密内容
     * @param content 待加密内容
     * @return 加密内容
     */
    public static byte[] encryptString(String content) {
        // Null or empty input returns null, not an empty array.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            int off = 0x7f;
            byte[] raw = content.getBytes("UTF-8");
            for (int i = 0; i < raw.length; i++) {
                // Inverting a byte and then XORing it with 0x7f flips only the top bit, the same
                // as XOR with 0x80. For 0x41, ~ gives 0xBE and ^0x7f gives 0xC1. Running the same
                // loop again restores the original bytes.
                raw[i] = (byte) (((byte) ~raw[i]) ^ off);
            }
            return raw;
        } catch (UnsupportedEncodingException e) {
            LogUtils.d("encryptStr exception: " + e.getMessage());
            return null; // impossible
        }
    }

    /**
     * 读取文件内容
     * @param file 文件
     * @return 内容
     */
    public static final byte[] readFile(File file) {
        byte[] buffer = null;

        // A missing file returns null without logging; other I/O errors are logged and also return
        // null.
        try {
            FileInputStream inputStream = new FileInputStream(file);
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            LogUtils.log(AlogFileUtils.class, e);
            return null;
        }

        return buffer;
    }

    /**
     * 将字符串通过GZIP进行压缩
     * @param content 待压缩字符串
     * @return 压缩后的字节
     */
    public static byte[] gzipString(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream  gzip = new GZIPOutputStream (out);
            // getBytes() with no charset uses the platform default encoding, whereas encryptString
            // always uses UTF-8.
            gzip.write(content.getBytes());
            // Closing the GZIP stream writes the trailer, so the byte array is taken only after
            // close.
            gzip.close();
            byte[] byteArray = out.toByteArray();
            out.flush();
            out.close();
            return byteArray;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            LogUtils.log(AlogFileUtils.class, e);
            return null;
        }
    }

    /**
     * 32进制编码
     * @param bytes byte数组
     * @return 32进制编码字符串
     */
    public static String base32Encode(byte[] bytes) {
        // The capacity is an upper bound; the output is ceil(8n/5) characters with no '=' padding.
        StringBuffer base32 = new StringBuffer((bytes.length + 7) * 8 / 5);
        int i = 0;
        int poolBits = 0;
        while (i < bytes.length) {
            // Converts the signed byte to the range 0 to 255.
            int bits = bytes[i] >= 0 ? bytes[i] : bytes[i] + 256;
            int part;
            // poolBits counts the bits of the current byte already consumed. When more than 3 are
            // used, fewer than 5 remain, so the leftover low bits are joined with the top bits of
            // the next byte, or with 0 past the end.
            if (poolBits > 3) {
                // 当前字节剩余位不足5位,与下一字节拼接
                i++;
                int pool = i < bytes.length ? bytes[i] >= 0 ? (int) bytes[i] : bytes[i] + 256 : 0;
                int head = bits & (0xFF >> poolBits);
                poolBits = (poolBits + 5) % 8;
                // With poolBits 5, head keeps the low 3 bits and poolBits becomes 2, so the next
                // byte's top 2 bits complete the 5-bit group.
                part = head << poolBits | (pool >> 8 - poolBits);
            } else {
                // Otherwise all 5 bits come from this byte. When exactly 8 bits are used, as
                // happens when starting from 3, the index moves to the next byte.
                poolBits += 5;
                part = (bits >> 8 - poolBits) & 0x1F;
                poolBits %= 8;
                if (poolBits == 0) {
                    i++;
                }
            }
            // The standard Base32 alphabet maps 0 to 25 onto A to Z and 26 to 31 onto 2 to 7. For
            // the single byte 0xFF, the top 5 bits give 31 ('7'), then the last 3 bits shifted
            // left by 2 give 28 ('4'), so the result is "74".
            base32.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(part));
        }
        return base32.toString();
    }
}
